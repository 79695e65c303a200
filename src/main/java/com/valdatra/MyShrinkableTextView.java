/*
 * A TextView that sets a bold asset typeface on construction and, while fit is on, shrinks its
 * paint's text size after each draw when the text is wider than the view.
 */
package com.valdatra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyShrinkableTextView extends TextView {

	/**
	 * On by default; turning it off stops further shrinking, but a size already reduced stays
	 * reduced.
	 */
	boolean fit = true;

	public MyShrinkableTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyShrinkableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyShrinkableTextView(Context context) {
		super(context);
		init();
	}

	public void init() {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/futura.ttf");
		setTypeface(tf, Typeface.BOLD);
	}

	public void setFitTextToBox(Boolean fit) {
		this.fit = fit;
	}

	/*
	 * Resize the font so the text fits in the width of the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (fit == true) {
			this._shrinkToFit();
		}
	}

	/**
	 * Scales the size by width/stringWidth minus 0.05: text 200 px wide in a 100 px view at size
	 * 20 gives 0.45, so size 9. It runs after super.onDraw, so the new size shows on the next
	 * draw.
	 */
	protected void _shrinkToFit() {
		float width = getWidth();

		float size = getPaint().getTextSize();

		TextPaint textPaint = getPaint();

		float stringWidth = textPaint.measureText(getText().toString());

		if (stringWidth > width) {

			float percent = width / stringWidth;

			percent = (float) (percent - 0.05);

			textPaint.setTextSize(size * percent);
		}
	}

}

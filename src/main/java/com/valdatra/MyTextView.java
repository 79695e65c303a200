/*
 * Every constructor ends in init, so the font is applied whether the view is inflated from a
 * layout or built in code.
 */
package com.valdatra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's font, fonts/futura.ttf from the assets.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * Each instance creates its own Typeface from the asset path.
	 */
	public void init() {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/futura.ttf");
		setTypeface(tf);
	}
}

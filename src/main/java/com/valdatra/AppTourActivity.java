/*
 * Runs a five-page walkthrough from three parallel arrays that share one index, page. onCreate
 * finds the views, wires the two buttons and renders page 0 through showPage. After that, Next
 * either advances page and renders again or, on the last index, finishes the activity.
 */
package com.valdatra;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 * Tutorial from the menu: one page per tab of the bottom bar, with the tab's icon, its name and
 * what it is for. Next steps through the pages and closes the tour on the last one; Skip closes
 * it at once.
 */
public class AppTourActivity extends Activity {

	/**
	 * icons, titles and texts are parallel: index i of each describes the same tab, so all three
	 * must keep the same length and order, and titles.length alone sets the page count.
	 */
	static final int[] icons = { R.drawable.feeds_active, R.drawable.brandsnew_active,
			R.drawable.posts_active, R.drawable.local_shop_active, R.drawable.more_active };

	static final String[] titles = { "Feed", "Database", "Post", "Local Shops", "More" };

	static final String[] texts = {
			"See what the vapers you follow post, like and comment on their posts, and find people to follow.",
			"Browse juices, mods and atomizers by brand, read and write reviews, and add what is missing.",
			"Share a photo and a few words with the community.",
			"Find the vape shops near you on the map, get directions and read their reviews.",
			"Your favourites, wish list, notes and juice box, the latest reviews, the top ten juices, the juice finder, guides and news." };

	ImageView tourimg;
	MyTextView tourtitle, tourtext, tourcount, tournext, tourskip;
	/**
	 * Index of the page on screen, from 0 to titles.length - 1; it only grows, one step per Next
	 * press.
	 */
	int page = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apptour);

		tourimg = (ImageView) findViewById(R.id.tourimg);
		tourtitle = (MyTextView) findViewById(R.id.tourtitle);
		tourtext = (MyTextView) findViewById(R.id.tourtext);
		tourcount = (MyTextView) findViewById(R.id.tourcount);
		tournext = (MyTextView) findViewById(R.id.tournext);
		tourskip = (MyTextView) findViewById(R.id.tourskip);

		tournext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the last page (index 4 of five), Next finishes instead of incrementing, so
				// page never runs past the end of the arrays.
				if (page == titles.length - 1) {
					finish();
				} else {
					page++;
					showPage();
				}
			}
		});

		tourskip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// showPage uses the views found above, so this first render must come after the
		// findViewById calls.
		showPage();
	}

	void showPage() {
		tourimg.setImageResource(icons[page]);
		tourtitle.setText(titles[page]);
		tourtext.setText(texts[page]);
		// One-based counter: page 2 shows "3 / 5".
		tourcount.setText((page + 1) + " / " + titles.length);
		// The label follows the click handler: it reads "Done" exactly when the next press
		// finishes the tour.
		tournext.setText(page == titles.length - 1 ? "Done" : "Next");
	}
}

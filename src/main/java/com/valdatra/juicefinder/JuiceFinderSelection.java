/*
 * Lets the user narrow the juice finder by PG/VG ratio and flavor, then starts the search.
 * onCreate fills two multiple-choice ListViews from the intent's lists, and one click listener
 * caps each list at MAX_SELECTED ticks. On "Find juices", checkedValues turns the ticked positions
 * back into strings from the same lists the adapters show. The five bottom bar tabs are wired in
 * onCreate, and highlightMore resets the bar to More both at creation and on each resume.
 */
package com.valdatra.juicefinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

import java.util.ArrayList;

/**
 * Juice finder options, opened by GetJuiceItemsData with the lists "pgvglist" and "flavorlist".
 * The user ticks up to three PG/VG ratios and up to three flavors; "Find juices" opens
 * JuiceFinderByFlavour with the ticked values as "pgvg" and "flavor". The bottom bar shows More,
 * the tab the finder was opened from.
 */
public class JuiceFinderSelection extends Activity {
	// JuiceFinderByFlavour searches by at most three values of each kind.
	static final int MAX_SELECTED = 3;

	/**
	 * These lists back the adapters and are indexed by checkedValues, so a row's position is its
	 * index in the list.
	 */
	ArrayList<String> pgvglist, flavorlist;
	ListView pgvgview, flavorview;
	MyTextView findjuice;

	/**
	 * One view of each kind per bottom bar tab; highlightMore and the tab handlers repaint all
	 * five so that only one tab looks active.
	 */
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juicefinderselection);

		Intent ii = getIntent();
		pgvglist = ii.getStringArrayListExtra("pgvglist");
		flavorlist = ii.getStringArrayListExtra("flavorlist");

		pgvgview = (ListView) findViewById(R.id.listpgvg);
		flavorview = (ListView) findViewById(R.id.listflavor);
		// Multiple choice makes each ListView keep its own ticks, which isItemChecked,
		// getCheckedItemCount and getCheckedItemPositions read back.
		pgvgview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		flavorview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		pgvgview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, pgvglist));
		flavorview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, flavorlist));

		// A fourth tick in either list is taken back at once.
		AdapterView.OnItemClickListener limit = new AdapterView.OnItemClickListener() {
			// The ListView flips the row's tick before calling this, so the count already includes
			// it. For example, with three rows ticked, tapping a fourth gives 4 > 3 and that tick
			// is removed. Tapping a ticked row unticks it, isItemChecked is false, and nothing
			// more happens.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView lv = (ListView) parent;
				if (lv.isItemChecked(position) && lv.getCheckedItemCount() > MAX_SELECTED) {
					lv.setItemChecked(position, false);
					Toast.makeText(JuiceFinderSelection.this,
							"You can choose up to " + MAX_SELECTED + ".", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// One listener serves both lists because it only works on the parent it is called with, so
		// each list keeps its own limit.
		pgvgview.setOnItemClickListener(limit);
		flavorview.setOnItemClickListener(limit);

		findjuice = (MyTextView) findViewById(R.id.findjuicetxt);
		findjuice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each list is read on its own, and either may come back empty.
				ArrayList<String> pgvg = checkedValues(pgvgview, pgvglist);
				ArrayList<String> flavor = checkedValues(flavorview, flavorlist);
				// The search is refused only when both are empty; one PG/VG and no flavor is
				// enough to start it.
				if (pgvg.size() == 0 && flavor.size() == 0) {
					showMessage("Please choose at least one PG/VG or flavor.");
				} else {
					Intent intent = new Intent(JuiceFinderSelection.this,
							JuiceFinderByFlavour.class);
					// Both extras are always set, possibly as empty lists.
					intent.putStringArrayListExtra("pgvg", pgvg);
					intent.putStringArrayListExtra("flavor", flavor);
					startActivity(intent);
				}
			}
		});

		// -----Bottombar code-----------
		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (MyTextView) findViewById(R.id.feedtext);
		databasetxt = (MyTextView) findViewById(R.id.databasetext);
		posttxt = (MyTextView) findViewById(R.id.posttext);
		localshopstxt = (MyTextView) findViewById(R.id.localshoptxt);
		moretxt = (MyTextView) findViewById(R.id.menutxt);

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		// Called only after every bar view has been found, since it sets all ten of them.
		highlightMore();

		// Each tab highlights itself, greys out the rest, and opens its screen.
		feedlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedtxt.setTextColor(Color.parseColor("#007078"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				// This screen is not finished, so back returns to it and onResume sets More again.
				Intent i = new Intent(JuiceFinderSelection.this, HomeScreen.class);
				startActivity(i);
			}
		});
		databaselyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				databasetxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent intent = new Intent(JuiceFinderSelection.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});
		postlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				posttxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent mIntent = new Intent(JuiceFinderSelection.this, PostScreen.class);
				startActivity(mIntent);
			}
		});
		localshopslyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				localshopstxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent intent = new Intent(JuiceFinderSelection.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});
		morelyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightMore();
				// Repaints the bar for More and opens MenuOption, even though this screen already
				// shows More as active.
				Intent ii = new Intent(JuiceFinderSelection.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tab handlers recolour the bar before leaving, so More is highlighted again on return.
		highlightMore();
	}

	/**
	 * Uses the same colours as the tab handlers: teal #007078 text and the active icon for More,
	 * and dark grey text and inactive icons for the other four.
	 */
	void highlightMore() {
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
	}

	/**
	 * The values of the ticked rows of lv, in list order.
	 */
	ArrayList<String> checkedValues(ListView lv, ArrayList<String> values) {
		// Returns an empty list when nothing is ticked.
		ArrayList<String> checked = new ArrayList<String>();
		SparseBooleanArray positions = lv.getCheckedItemPositions();
		// The array can also hold rows that were ticked and then unticked, stored as false, which
		// is why valueAt is checked. For example, tick rows 0 and 2, then untick 0: the entries
		// {0:false, 2:true} yield only values.get(2). Keys come in ascending order, which keeps
		// list order.
		for (int i = 0; i < positions.size(); i++) {
			if (positions.valueAt(i)) {
				checked.add(values.get(positions.keyAt(i)));
			}
		}
		return checked;
	}

	public void showMessage(String msg) {
		// Shown with a translucent, title-less theme over this screen; the ok view only dismisses
		// it, and the ticks stay as they were.
		final Dialog dialogBox = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
		MyTextView bodycontent = (MyTextView) dialogBox.findViewById(R.id.detailtext);
		bodycontent.setText(msg);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogBox.dismiss();
			}
		});
		dialogBox.show();
	}
}

/*
 * Shows a web page inside the app beneath the shared bottom bar. onCreate reads the address, title
 * and way extras, then sets up a WebView with JavaScript on. Its client keeps followed links in
 * the same view and hides the progress bar once a page finishes. The address loads only when the
 * network is available. onResume dims every tab and lights the one named by way, and Back walks
 * the WebView history before leaving. The static showLink binds a text view so that a tap opens
 * this activity on a given address.
 */
package com.valdatra.buildguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;

/**
 * In-app web page: loads the address in extra "linkurls" under the title in extra "source". Extra
 * "way" names the tab the page was reached from ("local", "brands", otherwise More), and that tab
 * shows active in the bottom bar.
 */
public class BuildGuide extends Activity {

	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt, titletxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	WebView webview;
	ProgressBar progress;
	/**
	 * Set from the intent. way is compared in every onResume, and linkurls is the first address
	 * the WebView loads.
	 */
	String linkurls, source, way;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildguide);

		Intent ii = getIntent();
		linkurls = ii.getStringExtra("linkurls");
		source = ii.getStringExtra("source");
		way = ii.getStringExtra("way");

		titletxt = (MyTextView) findViewById(R.id.buildguidetitle);
		titletxt.setText(source);
		progress = (ProgressBar) findViewById(R.id.buildguideprogress);
		webview = (WebView) findViewById(R.id.buildguideweb);
		// Needed for pages that run scripts.
		webview.getSettings().setJavaScriptEnabled(true);
		// Links followed inside the page open here too, not in another browser app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading in the same view and returning true keeps navigation inside this screen
				// and adds each page to the history that onBackPressed walks.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Nothing shows the bar again, so it stays hidden for later link loads.
				progress.setVisibility(View.GONE);
			}
		});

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

		if (ConnectionDetector.isNetworkAvailable(this)) {
			webview.loadUrl(linkurls);
		} else {
			// Offline, no page will finish, so the bar is hidden here instead of by
			// onPageFinished.
			progress.setVisibility(View.GONE);
			ConnectionDetector.DisplayConnectionAlert(this);
		}

		// Each tab lights itself, dims the other four, and starts its screen on top of this one.
		feedlyt.setOnClickListener(new OnClickListener() {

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

				Intent i = new Intent(BuildGuide.this, HomeScreen.class);
				startActivity(i);
			}
		});

		databaselyt.setOnClickListener(new OnClickListener() {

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

				// Back from that screen runs onResume, which restores the highlight from way.
				Intent intent = new Intent(BuildGuide.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		postlyt.setOnClickListener(new OnClickListener() {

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

				Intent mIntent = new Intent(BuildGuide.this, PostScreen.class);
				startActivity(mIntent);
			}
		});

		localshopslyt.setOnClickListener(new OnClickListener() {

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

				Intent intent = new Intent(BuildGuide.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});

		morelyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moretxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);

				Intent ii = new Intent(BuildGuide.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * Back first steps back through the pages opened inside the web view, then leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A tab tapped before leaving stays highlighted, so the tab named by "way" is selected again
	 * on every return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Every tab is dimmed first, so only the one chosen below ends up lit.
		feedtxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		moretxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);

		// For example, "local" lights Local shops and "brands" lights Brands. Any other value,
		// such as "more", lights More.
		if (way.equals("local")) {
			localshopstxt.setTextColor(Color.parseColor("#007078"));
			imglocalshop.setImageResource(R.drawable.local_shop_active);
		} else if (way.equals("brands")) {
			databasetxt.setTextColor(Color.parseColor("#007078"));
			imgbrands.setImageResource(R.drawable.brandsnew_active);
		} else {
			moretxt.setTextColor(Color.parseColor("#007078"));
			imgmore.setImageResource(R.drawable.more_active);
		}
	}

	/**
	 * Shows a review link by its name (or its URL when it has no name); a tap opens the URL in
	 * BuildGuide with the tab that way names. A link without a URL is hidden.
	 */
	public static void showLink(final Activity from, MyTextView view, String name, final String url,
			final String way) {
		// Unlike TypeActivity.showReview, this accepts a null name or url, and both are trimmed
		// before use.
		if (url == null || url.trim().equals("")) {
			view.setVisibility(View.GONE);
			return;
		}
		// For example, name "  " with url " u " gives the title "u", while name " Blog " gives
		// "Blog".
		final String title = (name == null || name.trim().equals("")) ? url.trim() : name.trim();
		view.setVisibility(View.VISIBLE);
		view.setText(title);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(from, BuildGuide.class);
				// The trimmed address is loaded, and the same title heads the new page.
				intent.putExtra("linkurls", url.trim());
				intent.putExtra("source", title);
				// Passed through, so the opened page lights the caller's tab in its onResume.
				intent.putExtra("way", way);
				// Started from the given activity, so Back from the page returns to it.
				from.startActivity(intent);
			}
		});
	}
}

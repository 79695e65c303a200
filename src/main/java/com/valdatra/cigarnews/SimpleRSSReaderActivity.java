/*
 * Shows a news list that is fetched once, when the screen is created. onCreate wires the list and
 * the five-tab bottom bar, then starts GetNews if a network is present. GetNews parses the feed
 * off the main thread into its own three lists. Back on the main thread, it swaps them into the
 * activity's titles, links and rows, which the item-click listener reads by position. A tab click
 * recolours the bar to mark that tab and starts its screen, and onResume resets the bar to More.
 * With no network, only the connection alert is shown and the list stays empty.
 */
package com.valdatra.cigarnews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;

/**
 * Vape news and videos: reads the RSS feed at Contact.News_Url and lists its items' titles and
 * dates. A tap
 * opens the item's link in BuildGuide. The bottom bar shows More as the current tab.
 */
public class SimpleRSSReaderActivity extends Activity {

	/**
	 * Bottom bar with one layout, label and icon per tab (feed, brands, post, local shops, more).
	 * Every tab handler and onResume set all five labels and icons together, so exactly one tab
	 * looks active.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	ListView list;
	/**
	 * titles, links and rows are parallel: index i of each describes the same feed item. The list
	 * shows rows, so a tapped position also indexes titles and links. They start empty and are
	 * replaced whole in GetNews.onPostExecute.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> links = new ArrayList<String>();
	ArrayList<String> rows = new ArrayList<String>();
	/**
	 * Holds the "No news found" dialog so its OK button can dismiss it.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rssreader);

		list = (ListView) findViewById(R.id.rsslist);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(SimpleRSSReaderActivity.this, BuildGuide.class);
				intent.putExtra("linkurls", links.get(pos));
				intent.putExtra("source", titles.get(pos));
				// Sends the same "way" value, "more", that JuiceBoxItems sends to its detail
				// screen.
				intent.putExtra("way", "more");
				startActivity(intent);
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
		// More is the tab this screen belongs to, so it is highlighted from the start; the other
		// tabs keep their layout defaults.
		moretxt.setTextColor(Color.parseColor("#007078"));
		imgmore.setImageResource(R.drawable.more_active);

		// The fetch starts only when ConnectionDetector reports a network. Otherwise no task runs
		// and the list never gets an adapter.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetNews().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
		}

		// Each tab handler marks its own tab active (teal text, active icon) and the others dark
		// grey and inactive, then opens its screen. This activity stays underneath, which is why
		// onResume has to restore the More highlight.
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

				Intent i = new Intent(SimpleRSSReaderActivity.this, HomeScreen.class);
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

				Intent intent = new Intent(SimpleRSSReaderActivity.this, BrandSelectionMenu.class);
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

				Intent mIntent = new Intent(SimpleRSSReaderActivity.this, PostScreen.class);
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

				Intent intent = new Intent(SimpleRSSReaderActivity.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});

		// The More tab opens MenuOption even though this screen already shows More as active.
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

				Intent ii = new Intent(SimpleRSSReaderActivity.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * A tab tapped before leaving stays highlighted, so More is selected again on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
	}

	/**
	 * Fetches the feed and reads the title, link and date of every item element. They are added
	 * together, so a row position indexes every list.
	 */
	class GetNews extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		/**
		 * Filled on the background thread and handed to the activity only in onPostExecute on the
		 * main thread, so the click listener never reads half-filled lists.
		 */
		ArrayList<String> newtitles = new ArrayList<String>();
		ArrayList<String> newlinks = new ArrayList<String>();
		ArrayList<String> newrows = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Neither back nor an outside touch cancels it, so the screen stays blocked until
			// onPostExecute dismisses it, whether the fetch worked or not.
			pDialog = new ProgressDialog(SimpleRSSReaderActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Log.v("news feed", Contact.News_Url);
				HttpParams httpParams = new BasicHttpParams();
				// Limits connecting to 30 seconds; a timeout lands in the catch below with no
				// items.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(new HttpGet(Contact.News_Url));
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser detect it from the stream and the XML
				// declaration.
				parser.setInput(is, null);
				// initem keeps the channel's own title and link elements, which sit outside any
				// item, from being taken as item fields.
				boolean initem = false;
				String title = "", link = "", date = "";
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						String name = parser.getName();
						// Tag names match case-insensitively. A new item clears the three fields,
						// so an item without a link or date gets "" rather than the previous
						// item's value.
						if (name.equalsIgnoreCase("item")) {
							initem = true;
							title = "";
							link = "";
							date = "";
						} else if (initem && name.equalsIgnoreCase("title")) {
							// nextText returns the element's text and leaves the parser on its end
							// tag, so the parser.next() at the loop's end moves past it.
							title = parser.nextText().trim();
						} else if (initem && name.equalsIgnoreCase("link")) {
							link = parser.nextText().trim();
						} else if (initem && name.equalsIgnoreCase("pubDate")) {
							date = parser.nextText().trim();
						}
					} else if (event == XmlPullParser.END_TAG
							&& parser.getName().equalsIgnoreCase("item")) {
						// Each item end adds one entry to all three lists, even with empty fields,
						// which keeps their indices aligned. For title "Coil guide" and date D,
						// the row is "Coil guide\nD", shown on two lines.
						initem = false;
						newtitles.add(title);
						newlinks.add(link);
						newrows.add(title + "\n" + date);
					}
					event = parser.next();
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Dismissed first, so the progress dialog goes away whatever the fetch produced.
			pDialog.dismiss();
			// The activity's lists are replaced, not appended to, so another run would show only
			// its own items.
			titles = newtitles;
			links = newlinks;
			rows = newrows;
			// An empty result covers both a feed without items and a failed fetch. OK only
			// dismisses the dialog; the screen stays open with no list.
			if (titles.size() == 0) {
				dialogBox = new Dialog(SimpleRSSReaderActivity.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.add_detail_dialog);
				MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
				MyTextView detailtext = (MyTextView) dialogBox.findViewById(R.id.detailtext);
				detailtext.setText("No news found");
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBox.dismiss();
					}
				});
				dialogBox.show();
			} else {
				// Shows each row string in the rowtext view of the productlistrow layout; an
				// adapter is set only when there are items.
				list.setAdapter(new ArrayAdapter<String>(SimpleRSSReaderActivity.this,
						R.layout.productlistrow, R.id.rowtext, rows));
			}
		}
	}
}

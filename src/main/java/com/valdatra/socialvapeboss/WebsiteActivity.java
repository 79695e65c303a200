package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdatra.R;

/**
 * A profile's website (extra "website_link") in a web view. The link is as the user typed it, so
 * one without a scheme ("example.com") is opened as http://example.com.
 */
public class WebsiteActivity extends Activity {
	TextView header_txt;
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.websiteactivity);

		String link = getIntent().getStringExtra("website_link");
		if (!link.contains("://")) {
			link = "http://" + link;
		}

		header_txt = (TextView) findViewById(R.id.header_txt);
		header_txt.setText(link);
		webview = (WebView) findViewById(R.id.webview);
		// pages open here, not in another app
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(link);
	}
}

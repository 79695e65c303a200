/*
 * Runs once at launch. onCreate records the display width and height in the shared "ValdaTra"
 * preferences. After a two-second Handler delay, it chooses the next screen from the stored
 * "userid" and finishes the splash, so Back cannot return to it.
 */
package com.valdatra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.valdatra.socialvapeboss.HomeScreen;

/**
 * Launcher: stores the screen size, then opens HomeScreen when a user is logged in, or the login
 * options otherwise.
 */
public class SplashScreenActivity extends Activity {

	public static String signup = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		final SharedPreferences prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Pixel sizes are saved with commit before the delay starts, so they are stored by the
		// time the next screen opens.
		prefs.edit().putInt("width", metrics.widthPixels)
				.putInt("height", metrics.heightPixels).commit();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A missing or empty userid (the default is "") counts as logged out.
				if (prefs.getString("userid", "").length() > 0) {
					startActivity(new Intent(SplashScreenActivity.this, HomeScreen.class));
				} else {
					startActivity(new Intent(SplashScreenActivity.this,
							LoginOptionsAndRegistration.class));
				}
				finish();
			}
		}, 2000);
	}
}

package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.os.Bundle;

import com.valdatra.R;

/**
 * The Feed tab, the first screen after login.
 */
public class HomeScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
	}
}

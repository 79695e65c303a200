package com.valdatra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Login options. Email login is the only one; LoginUserApi finishes this screen through obj once
 * the login answers.
 */
public class LoginOptionsAndRegistration extends Activity {

	public static Activity obj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_options);
		obj = this;

		final SharedPreferences prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		findViewById(R.id.emaillogin).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.edit().putString("logintypee", "email").commit();
				startActivity(new Intent(LoginOptionsAndRegistration.this, LoginScreen.class));
			}
		});
	}
}

package com.valdatra;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: the launcher activity first, then each activity the app
 * starts, printing what each screen shows. With -Dlogin=email:password it logs in on LoginScreen;
 * with -Dtap=id,id,... it then taps those views (by id name) one after another.
 * Run through the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		Host.startBackend();
		String login = System.getProperty("login", "");
		String tap = System.getProperty("tap", "");
		Deque<String> taps = new ArrayDeque<>(Arrays.asList(tap.isEmpty() ? new String[0] : tap.split(",")));
		Activity screen = Host.start(SplashScreenActivity.class);
		while (screen != null) {
			System.out.println("[" + screen.getClass().getSimpleName() + "] " + Host.screen(screen));
			if (screen instanceof LoginOptionsAndRegistration && login.contains(":")) {
				screen.findViewById(R.id.emaillogin).performClick();
			} else if (screen instanceof LoginScreen && login.contains(":")) {
				((EditText) screen.findViewById(R.id.login_email)).setText(login.split(":")[0]);
				((EditText) screen.findViewById(R.id.login_password)).setText(login.split(":")[1]);
				screen.findViewById(R.id.login_email_btn).performClick();
				login = "";
			} else if (!(screen instanceof SplashScreenActivity) && !taps.isEmpty()) {
				String id = taps.poll();
				System.out.println("tap " + id);
				screen.findViewById(screen.getResources().getIdentifier(id, "id", "com.valdatra"))
						.performClick();
			}
			try {
				screen = Host.follow();
			} catch (AssertionError timedOut) {
				if (Host.dialog() != null && Host.dialog().isShowing()) {
					System.out.println("[dialog] " + Host.screen(Host.dialog().getWindow().getDecorView()));
				}
				screen = null;
			}
		}
	}
}

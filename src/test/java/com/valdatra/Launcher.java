package com.valdatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does: the launcher activity first, then each activity the app
 * starts, printing what each screen shows. With -Dlogin=email:password it logs in on LoginScreen;
 * with -Dtap=step,step,... it then does those steps one after another on the screen (or the dialog)
 * in front (or the popup): "id" taps the view of that id name ("android:button1" for a dialog's own buttons),
 * "id=text" types into it, "~text" taps the view showing that text (or the nearest tappable
 * view around it: a map marker, an info window), "@N" taps row N of the screen's list, "back" presses back, "photo" has
 * the outside app last asked (camera, gallery, crop) hand back a photo. A screen
 * With -Dposition=lat,lng the host's location service puts the device there; with
 * -Dplace=name:lat,lng its geocoder finds that place. A screen
 * that finishes hands its result back to the one below it, which is resumed; an intent for an
 * outside app is printed. The device has one crop app.
 * Run through the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Places.class)
public class Launcher {

	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	Intent outside;

	@Test
	public void run() throws Exception {
		Host.startBackend();
		String place = System.getProperty("place", "");
		if (place.contains(":")) {
			String[] at = place.split(":")[1].split(",");
			Host.Places.FOUND.put(place.split(":")[0], new double[] { Double.parseDouble(at[0]), Double.parseDouble(at[1]) });
		}
		String position = System.getProperty("position", "");
		if (position.contains(",")) {
			Host.position(Double.parseDouble(position.split(",")[0]), Double.parseDouble(position.split(",")[1]));
		}
		Host.cropApp();
		String login = System.getProperty("login", "");
		String tap = System.getProperty("tap", "");
		Deque<String> taps = new ArrayDeque<>(Arrays.asList(tap.isEmpty() ? new String[0] : tap.split(",")));
		stack.push(Robolectric.buildActivity(SplashScreenActivity.class).setup());
		while (!stack.isEmpty()) {
			Activity screen = stack.peek().get();
			try {
				Host.waitFor(() -> !(Host.dialog() instanceof ProgressDialog && Host.dialog().isShowing()), 50);
			} catch (AssertionError stillLoading) {
				// printed as it is
			}
			System.out.println("[" + screen.getClass().getSimpleName() + "] " + Host.screen(screen));
			Dialog dialog = Host.dialog() != null && Host.dialog().isShowing() ? Host.dialog() : null;
			if (dialog != null) {
				System.out.println("[dialog] " + Host.screen(dialog.getWindow().getDecorView()));
			}
			int steps = 300;
			if (screen.isFinishing()) {
				// closed at once: hands back below
			} else if (screen instanceof LoginOptionsAndRegistration && login.contains(":")) {
				screen.findViewById(R.id.emaillogin).performClick();
			} else if (screen instanceof LoginScreen && login.contains(":")) {
				((EditText) screen.findViewById(R.id.login_email)).setText(login.split(":")[0]);
				((EditText) screen.findViewById(R.id.login_password)).setText(login.split(":")[1]);
				screen.findViewById(R.id.login_email_btn).performClick();
				login = "";
			} else if (!(screen instanceof SplashScreenActivity)) {
				if (taps.isEmpty()) {
					return;
				}
				String step = taps.poll();
				System.out.println("tap " + step);
				if (step.equals("photo")) {
					shadowOf(screen).receiveResult(outside, Activity.RESULT_OK, Host.photo(outside));
				} else {
					act(screen, dialog, step);
				}
				steps = 50;
			}
			try {
				Host.waitFor(() -> stack.peek().get().isFinishing()
						|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, steps);
			} catch (AssertionError timedOut) {
				continue;
			}
			if (stack.peek().get().isFinishing()) {
				Activity done = stack.pop().pause().stop().destroy().get();
				if (!stack.isEmpty()) {
					try {
						shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
								shadowOf(done).getResultIntent());
					} catch (RuntimeException notForResult) {
						// started without asking for a result
					}
					stack.peek().restart().start().resume();
				}
			}
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null && ours(intent)) {
				if (!stack.isEmpty()) {
					stack.peek().pause().stop();
				}
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				stack.push(Robolectric.buildActivity(cls, intent).setup());
			} else if (intent != null) {
				System.out.println("[outside app] " + intent);
				outside = intent;
			}
		}
	}

	static boolean ours(Intent intent) {
		try {
			Class.forName(intent.getComponent().getClassName());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	static void act(Activity screen, Dialog dialog, String step) {
		if (step.equals("back")) {
			screen.onBackPressed();
			return;
		}
		if (step.startsWith("~")) {
			Host.tap(dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView(), step.substring(1));
			return;
		}
		if (step.startsWith("@")) {
			AdapterView<?> list = Host.list(screen.getWindow().getDecorView());
			int row = Integer.parseInt(step.substring(1));
			list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
			return;
		}
		String name = step.split("=", 2)[0];
		int id = screen.getResources().getIdentifier(name, "id", name.contains(":") ? null : "com.valdatra");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id)
				: popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null
						? popup.getContentView().findViewById(id) : screen.findViewById(id);
		if (step.contains("=")) {
			((EditText) view).setText(step.split("=", 2)[1]);
		} else {
			view.performClick();
		}
	}
}

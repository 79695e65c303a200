/*
 * Tests the login path from the splash screen under Robolectric, against a backend started before
 * each test. The splash screen leads to the login options, and the email option records the login
 * type and opens LoginScreen. The login button then either stores the user in the ValdaTra
 * preferences and opens HomeScreen, or shows a dialog. dialogText reads that dialog's message as
 * an empty string while no dialog shows, so waiting on its length detects the server's answer.
 * Each case dismisses the dialog before the next input.
 */
package com.valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatra.socialvapeboss.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The app's ValdaTra preferences. Tests seed userid here and read the stored user back from
	 * them.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ValdaTra", 0);
	}

	/** From the start, through the login options, to LoginScreen. */
	LoginScreen openLogin() throws Exception {
		Host.start(SplashScreenActivity.class);
		Activity options = Host.follow();
		assertTrue(options instanceof LoginOptionsAndRegistration);
		options.findViewById(R.id.emaillogin).performClick();
		// The email option stores the login type before moving on. It is checked here so every
		// login test starts from the same state.
		assertEquals("email", prefs.getString("logintypee", ""));
		return (LoginScreen) Host.follow();
	}

	void login(LoginScreen screen, String email, String password) {
		((EditText) screen.findViewById(R.id.login_email)).setText(email);
		((EditText) screen.findViewById(R.id.login_password)).setText(password);
		screen.findViewById(R.id.login_email_btn).performClick();
	}

	/**
	 * Reads the detailtext view of the current dialog. No dialog, a hidden one, or one without
	 * that view all give an empty string rather than null.
	 */
	static String dialogText() {
		Dialog dialog = Host.dialog();
		TextView text = dialog == null || !dialog.isShowing() ? null
				: (TextView) dialog.findViewById(R.id.detailtext);
		return text == null ? "" : text.getText().toString();
	}

	@Test
	public void splashOpensHomeForAStoredUser() throws Exception {
		// With a userid already stored, the splash screen goes straight to HomeScreen and also
		// records a positive screen width.
		prefs.edit().putString("userid", "1").commit();
		Host.start(SplashScreenActivity.class);
		assertTrue(Host.follow() instanceof HomeScreen);
		assertTrue(prefs.getInt("width", 0) > 0);
	}

	@Test
	public void loginWithASeededAccountReachesHome() throws Exception {
		LoginScreen screen = openLogin();
		login(screen, "alex@example.com", "secret1");
		assertTrue(Host.follow() instanceof HomeScreen);
		assertEquals("1", prefs.getString("userid", ""));
		assertEquals("Alex Vaper", prefs.getString("username", ""));
		assertEquals("alex@example.com", prefs.getString("useremail", ""));
		// After a successful login, the login screen finishes, so Back does not return to it.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusedLoginShowsTheServersMessageAndClearsTheFields() throws Exception {
		LoginScreen screen = openLogin();
		// The server refuses this password: its message shows, the email field is emptied, no
		// userid is stored, and the screen stays open.
		login(screen, "alex@example.com", "wrongpass");
		Host.waitFor(() -> dialogText().length() > 0);
		assertEquals("Invalid email or password", dialogText());
		assertEquals("", ((EditText) screen.findViewById(R.id.login_email)).getText().toString());
		assertEquals("", prefs.getString("userid", ""));
		assertFalse(screen.isFinishing());
		// a password typed with a trailing '&' is another password, and refused too
		Host.dialog().dismiss();
		// secret1 followed by '&' must reach the server as a different password. The wait also
		// ends if the screen finishes, so an accepted login fails the asserts below instead of
		// timing out.
		login(screen, "alex@example.com", "secret1&");
		Host.waitFor(() -> dialogText().length() > 0 || screen.isFinishing());
		assertEquals("Invalid email or password", dialogText());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void loginChecksItsInputBeforeCallingTheBackend() throws Exception {
		LoginScreen screen = openLogin();
		// Each case gives an email, a password and the expected message: an empty email, an
		// address ending at @, a password of one space, and four characters against the
		// five-character minimum. The checks show before any request, so each message is read
		// right after the click, without waiting.
		String[][] cases = { { "", "secret1", "Please enter email." },
				{ "alex@", "secret1", "invalid email id." },
				{ "alex@example.com", " ", "Please enter password." },
				{ "alex@example.com", "abcd", "Please enter atleast 5 char in password." } };
		for (String[] c : cases) {
			login(screen, c[0], c[1]);
			assertEquals(c[2], dialogText());
			Host.dialog().dismiss();
		}
	}

	/**
	 * Opens the forgot-password dialog, types the email into its box and sends it. Callers then
	 * wait for dialogText to become non-empty to read the answer.
	 */
	void forgot(LoginScreen screen, String email) {
		screen.findViewById(R.id.staticforgotpass).performClick();
		Dialog popup = Host.dialog();
		((EditText) popup.findViewById(R.id.email_box)).setText(email);
		popup.findViewById(R.id.reset_password_text).performClick();
	}

	@Test
	public void forgotPasswordTellsAKnownFromAnUnknownEmail() throws Exception {
		LoginScreen screen = openLogin();
		forgot(screen, "sam@example.com");
		Host.waitFor(() -> dialogText().length() > 0);
		assertEquals("Check your mail, password sent\nsuccessfully.", dialogText());
		Host.dialog().dismiss();

		forgot(screen, "nobody@example.com");
		Host.waitFor(() -> dialogText().length() > 0);
		assertEquals("Mail id not exists.", dialogText());
	}
}

/*
 * Robolectric tests that drive the app from its splash screen through the More menu to event
 * registration, the build-guide page, the news list, the app tour and the contact popup. setUp
 * signs a user in before each test. menuRow, events and detail chain the navigation so that each
 * test starts from a loaded screen, and dialogText waits for the detail dialog before reading it.
 * Later tests call Host.offline part way through a flow, to check that a failed load or
 * registration leaves the screen open, shows an error toast and closes the dialog.
 */
package com.valdatra;

import static com.valdatra.Host.tap;
import static com.valdatra.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdatra.buildguide.BuildGuide;
import com.valdatra.cigarnews.SimpleRSSReaderActivity;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.wssoc.EventDetailActivity;
import com.valdatra.wssoc.EventsListActivity;
import com.valdatra.wssoc.RegisterActivity;
import com.valdatra.wssoc.WsoccRegActivity;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner lets these activity tests run on the JVM, with Android classes replaced
 * by shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test; menuRow's assertion that the splash screen leads to HomeScreen
		// is made under this signed-in state.
		Host.signedIn();
	}

	/** From the start, as a logged-in user: More, then that row of the menu. */
	static Activity menuRow(int row) throws Exception {
		Host.start(SplashScreenActivity.class);
		// Each Host.follow result is used as the screen that the preceding start or click opened,
		// so the three calls give home, then the menu, then the row's screen.
		Activity home = Host.follow();
		assertTrue(home instanceof HomeScreen);
		home.findViewById(R.id.menulyt).performClick();
		Host.follow().findViewById(row).performClick();
		return Host.follow();
	}

	static String dialogText() throws Exception {
		// The dialog must exist, be showing and already contain detailtext; a dialog without that
		// view is not the one whose text is read.
		Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing()
				&& Host.dialog().findViewById(R.id.detailtext) != null);
		return text(Host.dialog().getWindow().getDecorView(), R.id.detailtext);
	}

	/** The events list, reached through W.S.O.C.C., once its rows have loaded. */
	static ListView events() throws Exception {
		Activity list = tap(menuRow(R.id.wssoctxt), R.id.regEventImg);
		assertTrue(list instanceof EventsListActivity);
		ListView view = (ListView) list.findViewById(R.id.eventlist);
		// Exactly three rows are awaited, because the statuses test reads positions 0 to 2 as
		// fixed events; if the backend returns a different count, this wait is never satisfied.
		Host.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
		return view;
	}

	/** The row of the event at that place, opened, once its details have loaded. */
	static EventDetailActivity detail(ListView list, String place) throws Exception {
		// Each row is built fresh with getView(i, null, list) and matched on its e_name text; the
		// match is clicked with its index as both position and id. If no row matches, nothing is
		// clicked, and if two match, both are.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.e_name).equals(place)) {
				list.performItemClick(row, i, i);
			}
		}
		EventDetailActivity detail = (EventDetailActivity) Host.follow();
		// Waiting until the opened screen shows the same place name means callers read the loaded
		// details, not an empty layout.
		Host.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.e_name).equals(place));
		return detail;
	}

	@Test
	public void wsoccOpensItsMoreInfoPageAndTheEvents() throws Exception {
		Activity wsocc = menuRow(R.id.wssoctxt);
		assertTrue(wsocc instanceof WsoccRegActivity);
		Activity page = tap(wsocc, R.id.moreImg);
		// The more-info page gets its title through the "source" extra.
		assertEquals("W.S.O.C.C. Registration", page.getIntent().getStringExtra("source"));
		// tap starts again from the same wsocc screen, so the events list opens from registration
		// and not from the more-info page.
		assertEquals(EventsListActivity.class, tap(wsocc, R.id.regEventImg).getClass());
	}

	@Test
	public void anEventRowShowsItsEventAndOpensItsDetail() throws Exception {
		ListView list = events();
		// Position 1 is Cloud Arena in the loaded order, and its detail carries event_id "1".
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Cloud Arena", text(row, R.id.e_name));
		assertEquals("7:00 PM", text(row, R.id.e_time));
		assertEquals("Region: South", text(row, R.id.e_region));
		assertEquals("Registration Open", text(row, R.id.e_status));
		EventDetailActivity detail = detail(list, "Cloud Arena");
		assertEquals("1", detail.getIntent().getStringExtra("event_id"));
		assertEquals("12 Vapor Street", text(detail.getWindow().getDecorView(), R.id.e_address));
	}

	@Test
	public void registeringStoresTheParticipantAndTheSpotsShowOneFewer() throws Exception {
		ListView list = events();
		EventDetailActivity detail = detail(list, "Cloud Arena");
		// The spot count is read before registering so that the last assertion can check it
		// dropped by one, e.g. 12 shown before must become 11.
		int spots = Integer.parseInt(text(detail.getWindow().getDecorView(), R.id.e_spots));
		RegisterActivity form = (RegisterActivity) tap(detail, R.id.regEventImg);
		assertEquals("Championship Registration", tap(form, R.id.terms).getIntent().getStringExtra("source"));
		((EditText) form.findViewById(R.id.name)).setText("Jo Mist");
		((EditText) form.findViewById(R.id.email)).setText("jo" + System.nanoTime() + "@example.com");
		((EditText) form.findViewById(R.id.age)).setText("25");
		((EditText) form.findViewById(R.id.answer)).setText("Two years");
		// The terms box is ticked before the register tap, since the form requires it.
		form.findViewById(R.id.chBox).performClick();
		form.findViewById(R.id.regEventImg).performClick();
		assertEquals("Thank you for registering, Jo Mist.", dialogText());
		Host.dialog().findViewById(R.id.ok).performClick();
		// OK on the thank-you dialog must finish the form; detail then reopens the event from the
		// same list, so e_spots is reloaded.
		assertTrue(form.isFinishing());
		detail = detail(list, "Cloud Arena");
		assertEquals(String.valueOf(spots - 1), text(detail.getWindow().getDecorView(), R.id.e_spots));
	}

	@Test
	public void aWebPageShowsItsTitleWithItsTabLit() throws Exception {
		BuildGuide page = (BuildGuide) menuRow(R.id.buildguidetxt);
		assertEquals("Build Guide", text(page.getWindow().getDecorView(), R.id.buildguidetitle));
		assertEquals("http://www.steam-engine.org/coil.asp?ref=example",
				shadowOf((WebView) page.findViewById(R.id.buildguideweb)).getLastLoadedUrl());
		// More must be drawn in the highlight colour and Feed in dark grey, the same tab colours
		// the activities set in code.
		assertEquals(Color.parseColor("#007078"), ((TextView) page.findViewById(R.id.menutxt)).getCurrentTextColor());
		assertEquals(Color.DKGRAY, ((TextView) page.findViewById(R.id.feedtext)).getCurrentTextColor());
	}

	@Test
	public void vapeNewsListsTheItemsNewestFirstAndOpensOne() throws Exception {
		SimpleRSSReaderActivity news = (SimpleRSSReaderActivity) menuRow(R.id.vapenewstxt);
		ListView list = (ListView) news.findViewById(R.id.rsslist);
		Host.waitFor(() -> list.getAdapter() != null);
		// Only the adapter's presence is awaited, then exactly three items are required; each item
		// is the title, a newline, then the publication date.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Cloud chasing finals announced\nFri, 4 Dec 2026 00:00:00 GMT", list.getAdapter().getItem(0));
		// Position 2 opens the third item, whose title and link travel to the page as "source" and
		// "linkurls".
		list.performItemClick(null, 2, 2);
		Intent page = Host.follow().getIntent();
		assertEquals("Video: cleaning your atomizer", page.getStringExtra("source"));
		assertEquals("http://site.example/news/cleaning-video", page.getStringExtra("linkurls"));
	}

	@Test
	public void theAppTourStepsThroughItsPagesAndSkipCloses() throws Exception {
		AppTourActivity tour = (AppTourActivity) menuRow(R.id.tutorialtxt);
		for (int page = 1; page < 5; page++) {
			// The counter reads "page / 5" on pages 1 to 4; after four Next taps the button reads
			// Done, and only the fifth tap finishes the tour.
			assertEquals(page + " / 5", text(tour.getWindow().getDecorView(), R.id.tourcount));
			tour.findViewById(R.id.tournext).performClick();
		}
		assertEquals("Done", text(tour.getWindow().getDecorView(), R.id.tournext));
		assertFalse(tour.isFinishing());
		tour.findViewById(R.id.tournext).performClick();
		assertTrue(tour.isFinishing());
		// A new tour checks that Skip finishes it from the first page.
		tour = Host.start(AppTourActivity.class);
		tour.findViewById(R.id.tourskip).performClick();
		assertTrue(tour.isFinishing());
	}

	@Test
	public void contactUsHandsMailFacebookAndTwitterToOutsideApps() throws Exception {
		Host.start(SplashScreenActivity.class);
		Activity home = Host.follow();
		home.findViewById(R.id.menulyt).performClick();
		Activity menu = Host.follow();
		String[] sent = new String[3];
		int[] buttons = { R.id.btnmail, R.id.btnfb, R.id.btntwitter };
		// The popup is opened again on each pass because a button tap must dismiss it, as asserted
		// below.
		for (int i = 0; i < 3; i++) {
			menu.findViewById(R.id.contactustxt).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(buttons[i]).performClick();
			assertFalse(popup.isShowing());
			// getNextStartedActivity removes the intent from Robolectric's queue, so each pass
			// reads the intent its own button fired.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			sent[i] = intent.getAction() + " " + intent.getDataString();
			// Only the mail intent names a component and an EXTRA_EMAIL address; all three are
			// then compared as action plus data string.
			if (i == 0) {
				assertEquals("com.google.android.gm.ComposeActivityGmail", intent.getComponent().getClassName());
				assertEquals("contact@site.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			}
		}
		assertEquals("android.intent.action.VIEW contact@site.example", sent[0]);
		assertEquals("android.intent.action.VIEW http://www.facebook.com", sent[1]);
		assertEquals("android.intent.action.VIEW http://www.twitter.com", sent[2]);
	}

	// The rules the jobs rest on: the status colours and dates, the registration checks.

	@Test
	public void statusesFollowTheRegistrationDatesInTheirColours() throws Exception {
		ListView list = events();
		String[][] rows = { { "Mist Hall", "Registration Closed", "10" }, { "Cloud Arena", "Registration Open", "40" },
				{ "Vapor Dome", "Registration Not Yet Open", "90" } };
		// Closed shows red, open green, and not yet open the #FF7F50 colour, in row order.
		int[] colours = { Color.RED, Color.GREEN, Color.parseColor("#FF7F50") };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			LocalDate day = LocalDate.now().plusDays(Integer.parseInt(rows[i][2]));
			assertEquals(rows[i][0], text(row, R.id.e_name));
			assertEquals(rows[i][1], text(row, R.id.e_status));
			assertEquals(colours[i], ((TextView) row.findViewById(R.id.e_status)).getCurrentTextColor());
			assertEquals(String.valueOf(day.getDayOfMonth()), text(row, R.id.e_day));
			assertEquals(day.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(row, R.id.e_month));
		}
		EventDetailActivity closed = detail(list, "Mist Hall");
		closed.findViewById(R.id.regEventImg).performClick();
		assertTrue(dialogText().startsWith("Sorry, but registration for this event has been closed."));
		Host.dialog().findViewById(R.id.ok).performClick();
		// OK on the closed-event dialog finishes the detail screen, while the not-yet-open case
		// checks only the message.
		assertTrue(closed.isFinishing());
		EventDetailActivity notYet = detail(list, "Vapor Dome");
		notYet.findViewById(R.id.regEventImg).performClick();
		assertTrue(dialogText().startsWith("Sorry, registration for this event hasn't started yet."));
	}

	// A backend out of reach.

	@Test
	public void theEventsListTellsOfAFailedLoad() throws Exception {
		Activity wsocc = menuRow(R.id.wssoctxt);
		// Going offline after the registration screen has loaded means only the events-list load
		// fails.
		Host.offline();
		tap(wsocc, R.id.regEventImg);
		Host.waitFor(() -> "Some Error Occured...".equals(ShadowToast.getTextOfLatestToast()));
		// The toast has to appear with no dialog left showing.
		assertFalse(Host.dialog().isShowing());
	}

	@Test
	public void registerOnDetailsThatFailedToLoadDoesNothing() throws Exception {
		ListView list = events();
		// The list has already loaded online, so only the detail load fails.
		Host.offline();
		list.performItemClick(null, 1, 1);
		EventDetailActivity detail = (EventDetailActivity) Host.follow();
		// The current dialog is awaited until it closes, which marks the failed load as over.
		Host.waitFor(() -> !Host.dialog().isShowing());
		detail.findViewById(R.id.regEventImg).performClick();
		// With no details loaded, the register tap must start nothing and keep the detail screen
		// open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void aFailedRegistrationIsShownAndKeepsTheForm() throws Exception {
		RegisterActivity form = (RegisterActivity) tap(detail(events(), "Cloud Arena"), R.id.regEventImg);
		((EditText) form.findViewById(R.id.name)).setText("Jo Mist");
		((EditText) form.findViewById(R.id.email)).setText("jo@example.com");
		((EditText) form.findViewById(R.id.age)).setText("25");
		((EditText) form.findViewById(R.id.answer)).setText("Two years");
		form.findViewById(R.id.chBox).performClick();
		// Every field is filled and the box is ticked, so only the request itself fails.
		Host.offline();
		form.findViewById(R.id.regEventImg).performClick();
		Host.waitFor(() -> "Some Error Occured...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Host.dialog().isShowing());
		// The form stays open with its input after the error toast.
		assertFalse(form.isFinishing());
	}

	@Test
	public void registeringNeedsEveryFieldAndTheTickedBox() throws Exception {
		RegisterActivity form = (RegisterActivity) tap(detail(events(), "Cloud Arena"), R.id.regEventImg);
		((EditText) form.findViewById(R.id.name)).setText("Jo Mist");
		((EditText) form.findViewById(R.id.email)).setText("jo@example.com");
		((EditText) form.findViewById(R.id.age)).setText("25");
		form.findViewById(R.id.chBox).performClick();
		// The answer field is still empty here, so the first tap gets the message.
		form.findViewById(R.id.regEventImg).performClick();
		assertEquals("Please input each fields.", dialogText());
		Host.dialog().findViewById(R.id.ok).performClick();
		((EditText) form.findViewById(R.id.answer)).setText("Two years");
		// Clicking the box a second time unticks it, so the second message comes from the unticked
		// box even though every field now has text.
		form.findViewById(R.id.chBox).performClick();
		form.findViewById(R.id.regEventImg).performClick();
		assertEquals("Please input each fields.", dialogText());
		assertFalse(form.isFinishing());
	}
}

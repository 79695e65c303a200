/*
 * Runs the app's list screens from start to finish under Robolectric. Each test starts signed in,
 * walks from the splash screen through the menu to a list, and waits for the list's adapter to
 * fill from the backend seed. It then taps rows and checks the intent each tap starts. The helpers
 * chain: open or held reach the screen, rows waits for a given row count, row builds a fresh row
 * view, tap clicks a row and takes the started intent off the application's queue, and opens
 * checks its target. Robolectric only records started activities, so controller builds the next
 * one from its intent when a test needs it running.
 */
package com.valdatra;

import static com.valdatra.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.valdatra.atomizers.AtomizerColorDescription;
import com.valdatra.brand.TypeActivity;
import com.valdatra.latestreviews.NewAllLatestReview;
import com.valdatra.mods.ModColorDescription;
import com.valdatra.myfavourites.MyFavouriteItems;
import com.valdatra.socialvapeboss.OtherUserProfile;
import com.valdatra.toptenjuice.TopTenJuiceItemsBean;
import com.valdatra.util1.Contact;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The lists area: each job from the menu against the stand-in's seed (stubs/backend/lists.txt). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Each test starts with a user already signed in. Because of this, the splash screen leads to
	 * the screen holding the menu button (menulyt) rather than to the login options.
	 */
	@Before
	public void setUp() throws Exception {
		Host.signedIn();
	}

	/** From the start to the menu, then its row, then the type picked (0 for none). */
	static Activity open(int row, int type) throws Exception {
		// Each Host.follow call picks up the screen that the previous click started. The chain is
		// splash, then the screen with the menu button, then the menu, then the chosen row's
		// screen.
		Host.start(SplashScreenActivity.class);
		Host.follow().findViewById(R.id.menulyt).performClick();
		Host.follow().findViewById(row).performClick();
		Activity screen = Host.follow();
		// type is a view id on the row's screen, used to pick a kind of item. 0 marks a row whose
		// screen is already the list, as with the juice box and the top ten.
		if (type != 0) {
			screen.findViewById(type).performClick();
			screen = Host.follow();
		}
		return screen;
	}

	/** The same, with the screen's controller, to pause, resume or close it. */
	static ActivityController<? extends Activity> held(int row, int type) throws Exception {
		Host.start(SplashScreenActivity.class);
		Host.follow().findViewById(R.id.menulyt).performClick();
		Host.follow().findViewById(row).performClick();
		if (type != 0) {
			Host.follow().findViewById(type).performClick();
		}
		// Unlike open, the last screen is not followed but built with controller(null). The caller
		// gets the ActivityController back, so it can pause, resume or destroy the screen itself.
		return controller(null);
	}

	/** The backend goes out of reach and the screen comes back to the front: its reload fails. */
	static void reloadFails(ActivityController<? extends Activity> screen) throws Exception {
		// The backend is taken offline before the pause and resume, so the reload that runs on
		// resume fails. The wait then blocks until the current dialog is no longer showing, so
		// callers go on only after the failed reload has ended.
		Host.offline();
		screen.pause().resume();
		Host.waitFor(() -> !Host.dialog().isShowing());
	}

	/** The screen finishes and is destroyed. */
	static void close(ActivityController<? extends Activity> screen) {
		// finish() comes before the lifecycle calls, so the activity is finishing when it is
		// destroyed. Pausing, stopping and destroying alone would not set isFinishing.
		screen.get().finish();
		screen.pause().stop().destroy();
	}

	/**
	 * Waits until the list has an adapter with exactly count rows. If the list loads more or fewer
	 * rows, waitFor throws an AssertionError, so the count also checks the seed.
	 */
	static ListView rows(Activity screen, int id, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/**
	 * Builds the row view from the adapter with no view to recycle, so it shows the adapter's
	 * state at the moment of the call. Tests call it again after toggling edit mode instead of
	 * reusing an older view.
	 */
	static View row(ListView list, int n) {
		return list.getAdapter().getView(n, null, list);
	}

	/** Taps row n; the intent the app starts. */
	static Intent tap(ListView list, int n) throws Exception {
		// n is passed as both the position and the id. The wait covers a click that starts its
		// activity after performClick returns. getNextStartedActivity removes the intent from the
		// queue, so a later tap or controller(null) sees only newer intents.
		list.performItemClick(row(list, n), n, n);
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The target is checked by class name because the intent only carries the component. The extra
	 * must match exactly, so a missing extra reads as null and fails.
	 */
	static void opens(Intent intent, Class<?> screen, String key, String id) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra(key));
	}

	@Test
	public void favouritesShowTheItemsAndEditDeletesOne() throws Exception {
		// Juice favourites hold two rows, and the second opens the juice detail for id 3. In edit
		// mode, a row's delete control shows its confirm button, and confirming leaves one row
		// showing the other entry's date.
		Activity favs = open(R.id.myfavouritetxt, R.id.typejuicelyt);
		ListView list = rows(favs, R.id.listmyfavouriteitemss, 2);
		assertEquals("2026-11-02", text(row(list, 0), R.id.typetxtdate));
		opens(tap(list, 1), TypeActivity.class, "typeidd", "3");
		favs.findViewById(R.id.textedit).performClick();
		View first = row(list, 0);
		first.findViewById(R.id.atomdel).performClick();
		first.findViewById(R.id.deletebutton).performClick();
		// The delete starts a new list screen instead of refreshing this one. That is why the
		// remaining row is read from the followed activity.
		ListView after = rows(Host.follow(), R.id.listmyfavouriteitemss, 1);
		assertEquals("2026-11-20", text(row(after, 0), R.id.typetxtdate));
	}

	/** The wish list, and the type switch its rows share with favourites and reviews. */
	@Test
	public void wishListRowsOpenTheDetailScreenOfTheirType() throws Exception {
		Activity types = open(R.id.mywishtlisttxt, 0);
		// Each case lists the type to pick, the number of rows expected, the detail class the
		// first row opens, the extra key, and the id. Atomizers use the key atomtypeidd; the other
		// two use typeidd.
		Object[][] cases = { { R.id.typejuicelyt, 2, TypeActivity.class, "typeidd", "4" },
				{ R.id.typemodslyt, 1, ModColorDescription.class, "typeidd", "3" },
				{ R.id.typeatomizerslyt, 1, AtomizerColorDescription.class, "atomtypeidd", "1" } };
		for (Object[] c : cases) {
			types.findViewById((Integer) c[0]).performClick();
			// The types screen stays open while each pick starts a new list screen. That screen is
			// built here and closed at the end of the loop, so the next pick starts with only the
			// types screen behind it.
			ActivityController<? extends Activity> wish = controller(null);
			ListView list = rows(wish.get(), R.id.listmyfavouriteitemss, (Integer) c[1]);
			opens(tap(list, 0), (Class<?>) c[2], (String) c[3], (String) c[4]);
			close(wish);
		}
		// Checked once every list screen is closed: none of them may go on fetching its banner
		// after being destroyed.
		Host.noAdRefresh();
	}

	@Test
	public void notePadSavesTheNoteAndEditDeletesIt() throws Exception {
		// The menu is walked by hand here because the test needs the notes list's controller. It
		// uses it to bring the list back to the front after the pad closes.
		Host.start(SplashScreenActivity.class);
		Host.follow().findViewById(R.id.menulyt).performClick();
		Host.follow().findViewById(R.id.notestxt).performClick();
		Host.follow().findViewById(R.id.typemodslyt).performClick();
		ActivityController<? extends Activity> notes = controller(null);
		ListView list = rows(notes.get(), R.id.listmyfavouriteitemss, 1);
		// The pad is built from the intent the row tap started, and it opens with the note's
		// current text already in the field.
		Activity pad = controller(tap(list, 0)).get();
		assertEquals("Battery lasts two days", ((EditText) pad.findViewById(R.id.notetext)).getText().toString());
		((EditText) pad.findViewById(R.id.notetext)).setText("Charge it weekly");
		pad.findViewById(R.id.savenote).performClick();
		// Saving finishes the pad. The list reloads only when its screen comes back, hence the
		// full stop, restart, start and resume cycle below.
		Host.waitFor(pad::isFinishing);
		// Keeping the old adapter lets the wait detect that the reload replaced it. Waiting on the
		// row count would not work, because the count stays at one.
		ListAdapter before = list.getAdapter();
		notes.pause().stop().restart().start().resume();
		Host.waitFor(() -> list.getAdapter() != before);
		assertTrue(Host.screen(row(list, 0)).contains("Charge it weekly"));
		// The row's intent carries the saved text in the notesstatus extra, so the pad would
		// reopen showing the new note.
		assertEquals("Charge it weekly", tap(list, 0).getStringExtra("notesstatus"));
		notes.get().findViewById(R.id.textedit).performClick();
		View first = row(list, 0);
		first.findViewById(R.id.atomdel).performClick();
		first.findViewById(R.id.deletebutton).performClick();
		// Deleting starts another notes screen. With its only note gone, that screen shows a
		// dialog whose text begins with the capitalised no-result message.
		ActivityController<? extends Activity> after = controller(null);
		Host.waitFor(() -> Host.dialog() != null && Host.screen(Host.dialog().getWindow().getDecorView())
				.startsWith("No result found"));
		// Both notes screens are closed before noAdRefresh, so neither of them is still running
		// when the banner check is made.
		close(notes);
		close(after);
		Host.noAdRefresh();
	}

	/** The activity of an intent, or (with null) the one the app started last. */
	static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
		// With null, this waits for the app to start something and takes that intent off the
		// queue. In both cases the class is loaded by the component's name, and the activity is
		// built with the intent and taken through setup, which creates, starts and resumes it.
		if (intent == null) {
			Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	@Test
	public void juiceBoxListsTheUsersJuices() throws Exception {
		// The juice box shows its list directly (type 0), and row 1 opens juice 3.
		ListView list = rows(open(R.id.myjuiceboxtxt, 0), R.id.juiceboxlist, 2);
		opens(tap(list, 1), TypeActivity.class, "typeidd", "3");
	}

	@Test
	public void latestReviewsNewestFirstWithRatingAndReviewer() throws Exception {
		// Six juice reviews are expected. Row 1 shows its date, the reviewer's handle with an @,
		// and a rating drawn as filled clouds then empty ones; only the fourth and fifth clouds
		// are checked, to mark where the fill stops.
		ActivityController<? extends Activity> reviews = held(R.id.latestreviewtxt, R.id.typejuicelyt);
		ListView list = rows(reviews.get(), R.id.listmylatestitemss, 6);
		View second = row(list, 1);
		assertEquals("2026-11-26", text(second, R.id.datetext));
		assertEquals("@Sam Cloud", text(second, R.id.username));
		assertEquals(R.drawable.cloudfill, cloud(second, R.id.star4));
		assertEquals(R.drawable.cloudempty, cloud(second, R.id.star5));
		// Tapping the reviewer's name opens that user's profile with user_id 2. The row tap below
		// opens the juice instead.
		second.findViewById(R.id.username).performClick();
		opens(Host.follow().getIntent(), OtherUserProfile.class, "user_id", "2");
		opens(tap(list, 0), TypeActivity.class, "typeidd", "3");
		// After a failed reload, the rows already shown remain, and the first still opens juice 3.
		reloadFails(reviews);
		opens(tap(list, 0), TypeActivity.class, "typeidd", "3");
		close(reviews);
		Host.noAdRefresh();
	}

	/** A reload that finds no atomizer reviews keeps the rows shown, and they still open. */
	@Test
	public void atomizerReviewsKeepTheirRowsWhenNoneCome() throws Exception {
		// Built directly with typees=atomizers, skipping the menu walk.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAllLatestReview.class);
		ActivityController<? extends Activity> reviews = controller(intent.putExtra("typees", "atomizers"));
		ListView list = rows(reviews.get(), R.id.listmylatestitemss, 2);
		// A local server on a free port (port 0) answers every path with an empty JSON array. Its
		// length is sent as 2 to match the two bytes written.
		HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		none.createContext("/", x -> {
			x.sendResponseHeaders(200, 2);
			x.getResponseBody().write("[]".getBytes());
			x.close();
		});
		none.start();
		// Contact.BaseUrl is the static base the app's requests are built on. Pointing it at this
		// server makes the reload on resume receive zero reviews; the dialog's message here starts
		// with a lowercase "no".
		Contact.BaseUrl = "http://127.0.0.1:" + none.getAddress().getPort() + "/api.php?";
		reviews.pause().resume();
		Host.waitFor(() -> Host.screen(Host.dialog().getWindow().getDecorView()).startsWith("no result found"));
		none.stop(0);
		// With the server stopped, the rows loaded before still open atomizer 1 under atomtypeidd.
		opens(tap(list, 0), AtomizerColorDescription.class, "atomtypeidd", "1");
	}

	/**
	 * Reads the resource id that the ImageView's drawable was created from, through Robolectric's
	 * drawable shadow, so tests can compare it with R.drawable ids.
	 */
	static int cloud(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void topTenRanksJuicesByAverageRating() throws Exception {
		// Four juices are listed. Row 0 shows its profile flavours joined by commas and spaces.
		ActivityController<? extends Activity> top = held(R.id.topjuicetxt, 0);
		ListView list = rows(top.get(), R.id.listmyfavouriteitemss, 4);
		assertEquals("Coffee, Cream, Dessert", text(row(list, 0), R.id.topprofiletxt));
		List<String> ids = new ArrayList<>();
		// Tapping every row collects the typeidd extras in display order. The expected 3, 2, 1, 4
		// is the seed's ranking by average rating.
		for (int i = 0; i < 4; i++) {
			ids.add(tap(list, i).getStringExtra("typeidd"));
		}
		assertEquals(Arrays.asList("3", "2", "1", "4"), ids);
		reloadFails(top);
		opens(tap(list, 0), TypeActivity.class, "typeidd", "3");
		close(top);
		Host.noAdRefresh();
	}

	@Test
	public void newAndFeaturedProductsOfThePickedType() throws Exception {
		// New products need a type picked on the screen itself (mods here). Featured products list
		// at once, and their second row opens juice 1.
		Activity news = open(R.id.newtxt, 0);
		news.findViewById(R.id.producttypemods).performClick();
		ListView list = rows(news, R.id.productlist, 2);
		opens(tap(list, 0), ModColorDescription.class, "typeidd", "3");
		ListView featured = rows(open(R.id.featuredproducttxt, 0), R.id.productlist, 2);
		opens(tap(featured, 1), TypeActivity.class, "typeidd", "1");
	}

	@Test
	public void bannerOpensItsPage() throws Exception {
		Activity favs = open(R.id.myfavouritetxt, R.id.typeatomizerslyt);
		// The banner gets its click listener only after its ad has loaded, so the test waits for
		// the listener before clicking. The advert screen receives the link in the linkurls extra.
		Host.waitFor(() -> favs.findViewById(R.id.adBanner).hasOnClickListeners());
		favs.findViewById(R.id.adBanner).performClick();
		assertEquals("http://site.example/", Host.follow().getIntent().getStringExtra("linkurls"));
	}

	// The rules the jobs rest on.

	@Test
	public void topTenOrderIsTheRankAsANumber() {
		// Ranks are strings. Sorting with the bean as its own Comparator must order them as
		// numbers: 1, 2, 10 gives "1 2 10", where string order would put 10 between 1 and 2.
		List<TopTenJuiceItemsBean> beans = new ArrayList<>();
		for (String rank : new String[] { "10", "2", "1" }) {
			TopTenJuiceItemsBean bean = new TopTenJuiceItemsBean();
			bean.setRank(rank);
			beans.add(bean);
		}
		Collections.sort(beans, new TopTenJuiceItemsBean());
		assertEquals("1 2 10", beans.get(0).getRank() + " " + beans.get(1).getRank() + " " + beans.get(2).getRank());
	}

	@Test
	public void editModeShowsTheDeleteControlsOnlyWhileEditing() throws Exception {
		// Mods favourites are built directly, skipping the menu, and show one row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavouriteItems.class);
		ActivityController<? extends Activity> screen = controller(intent.putExtra("typees", "mods"));
		Activity favs = screen.get();
		ListView list = rows(favs, R.id.listmyfavouriteitemss, 1);
		// Outside edit mode the delete control is GONE. In edit mode it shows, but the confirm
		// button stays hidden until the control is tapped, and turning edit mode off hides the
		// control again.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.atomdel).getVisibility());
		favs.findViewById(R.id.textedit).performClick();
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.atomdel).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.deletebutton).getVisibility());
		row.findViewById(R.id.atomdel).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.deletebutton).getVisibility());
		favs.findViewById(R.id.textedit).performClick();
		// Checked as not VISIBLE rather than GONE, so either INVISIBLE or GONE passes.
		assertFalse(row(list, 0).findViewById(R.id.atomdel).getVisibility() == View.VISIBLE);
		close(screen);
		Host.noAdRefresh();
	}
}

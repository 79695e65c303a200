/*
 * Drives the shop screens under Robolectric with a signed-in user, the device at a fixed position,
 * and one place name registered with the Host.Places shadow for geocoding. The map is checked
 * through Host.screen's text of the map view (its centre, markers and info windows), and Host.tap
 * clicks them by the text they show. Store detail, directions, reviews and find-near-me screens
 * are built straight from intent extras through open and detail, and loaded waits for a list to
 * reach a row count. Screens that refresh a banner are destroyed at the end and checked for no
 * further fetches. The last test runs the place and route JSON parsers alone.
 */
package com.valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valdatra.Host.find;
import static com.valdatra.Host.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valdatra.brand.TypeActivity;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.findnearme.FindNearMeItems;
import com.valdatra.localvapeshops.GetGooglePathActivity;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.localvapeshops.PathJSONParser;
import com.valdatra.localvapeshops.PlaceJSONParser;
import com.valdatra.prefferedshops.PreferredShopsItemsDescription;
import com.valdatra.prefferedshops.PrefferedShopsItems;
import com.valdatra.prefferedstorereview.PrefferedUserReviewData;
import com.valdatra.socialvapeboss.OtherUserProfile;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Shops: the map and its search, directions, preferred shops, store detail, find near me. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Places.class)
public class ShopsTest {

	/**
	 * Used to read the intents the screens start, for those handed to outside apps.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/** The device is at 30.2672,-97.7431; the seeded stores are 3, 1 and 7 miles north of it. */
	@Before
	public void setUp() throws Exception {
		Host.signedIn();
		// A geocoder lookup of this name returns these coordinates. A name that isn't registered,
		// such as Nowhere below, finds no location.
		Host.Places.FOUND.put("Waco", new double[] { 31.5493, -97.1467 });
		Host.position(30.2672, -97.7431);
	}

	LocalVapeShops openMap() throws Exception {
		Host.start(SplashScreenActivity.class);
		Host.follow().findViewById(R.id.localshoplyt).performClick();
		final LocalVapeShops map = (LocalVapeShops) Host.follow();
		// The stores arrive after the map opens, so waiting for one store's name marks the map as
		// loaded.
		Host.waitFor(() -> Host.screen(map.findViewById(R.id.map)).contains("Mist Lab"));
		return map;
	}

	/**
	 * extras are read in pairs, key then value, so they must come in an even number. The activity
	 * is set up and returned with no screen below it.
	 */
	static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static PreferredShopsItemsDescription detail(String id) throws Exception {
		// The wait on the reviews heading shows that the store's data has arrived before the test
		// reads the screen.
		final PreferredShopsItemsDescription d = open(PreferredShopsItemsDescription.class, "storeidd", id, "way", "more");
		Host.waitFor(() -> Host.screen(d).contains("Reviews ("));
		return d;
	}

	/** Lets the app's background tasks run their course for a while. */
	static void settle() throws Exception {
		// Gives the main looper 3 s of time in 100 ms steps, with 50 ms real sleeps between them
		// so background threads can post their results. Tests use it where they must show that
		// nothing more arrives.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	static ListAdapter loaded(final ListView list, int rows) throws Exception {
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list.getAdapter();
	}

	/** Destroys the screen, left without Back, and checks that its 15 s banner refresh fetches no more. */
	static void destroyStopsTheAdRefresh(Activity screen) {
		// Calls onDestroy directly through the instrumentation, without finish. This way the check
		// covers a screen destroyed without Back being pressed.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
		Host.noAdRefresh();
	}

	static void clickRow(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void theMapShowsTheDeviceAndTheStoresWhoseWindowOpensTheStore() throws Exception {
		LocalVapeShops shops = openMap();
		View map = shops.findViewById(R.id.map);
		assertTrue(Host.screen(map).startsWith("Map centre 30.2672, -97.7431"));
		assertTrue(Host.screen(map).contains("You are here!"));
		// The first tap on a store's marker opens its info window, which shows the rating. Tapping
		// that text opens store 1 with way=local.
		tap(map, "Cloud Nine Vapor");
		assertTrue(Host.screen(map).contains("4.5 Clouds"));
		tap(map, "4.5 Clouds");
		Intent store = Host.follow().getIntent();
		assertEquals("1", store.getStringExtra("storeidd"));
		assertEquals("local", store.getStringExtra("way"));
	}

	@Test
	public void anEmptySearchFindsShopsNearTheDeviceAndAPlaceOpensItsDialog() throws Exception {
		LocalVapeShops shops = openMap();
		final View map = shops.findViewById(R.id.map);
		// An empty search looks around the device's position. The found places appear in the map
		// text in the order the search returned them, and the two excluded names do not show.
		shops.findViewById(R.id.buttonsearch).performClick();
		Host.waitFor(() -> Host.screen(map).contains("Smoke Cloud Vapor Shop"));
		String found = Host.screen(map);
		assertTrue(found.indexOf("Vapor Hut") < found.indexOf("Smoke Cloud Vapor Shop"));
		assertFalse(found.contains("Bean Coffee") || found.contains("Waco"));
		// This place has no phone: its dialog shows all the same.
		tap(map, "Smoke Cloud Vapor Shop");
		// The first tap opens the marker's info window, and the second taps that window, which
		// opens the place's dialog.
		tap(map, "Smoke Cloud Vapor Shop");
		Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing());
		View dialog = Host.dialog().getWindow().getDecorView();
		assertTrue(Host.screen(dialog).startsWith("Smoke Cloud Vapor Shop | Closed Now"));
		// Get directions hands off to an outside maps app. The start is the device
		// (30.2672,-97.7431) and the destination is the place (30.2383,-97.7431), with the same
		// longitude.
		dialog.findViewById(R.id.getdirectionView).performClick();
		Intent maps = shadowOf(app).getNextStartedActivity();
		assertEquals("http://maps.google.com/maps?saddr=30.2672,-97.7431&daddr=30.2383,-97.7431",
				maps.getDataString());
	}

	@Test
	public void aPlaceNameIsSearchedAroundAndOneNotFoundSearchesNothing() throws Exception {
		LocalVapeShops shops = openMap();
		final View map = shops.findViewById(R.id.map);
		((EditText) shops.findViewById(R.id.editsearch)).setText("Waco");
		shops.findViewById(R.id.buttonsearch).performClick();
		Host.waitFor(() -> Host.screen(map).contains("Waco Vapor Shop"));
		assertTrue(Host.screen(map).contains(", United States"));
		((EditText) shops.findViewById(R.id.editsearch)).setText("Nowhere");
		shops.findViewById(R.id.buttonsearch).performClick();
		// An unknown name gives only a toast. After settling, the earlier shop's name appears
		// once, because its first and last index are the same.
		Host.waitFor(() -> "No Location found".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		String shown = Host.screen(map);
		assertEquals(shown.indexOf("Waco Vapor Shop"), shown.lastIndexOf("Waco Vapor Shop"));
	}

	@Test
	public void directionsDrawTheRouteFromTheDeviceToTheStore() throws Exception {
		// Directions from store 1's detail start the path screen. Once loaded, it draws a route of
		// two points from the current location to the store.
		detail("1").findViewById(R.id.storedirections).performClick();
		final GetGooglePathActivity path = (GetGooglePathActivity) Host.follow();
		Host.waitFor(() -> Host.screen(path).contains("Route of 2 points"));
		assertTrue(Host.screen(path).contains("Current Location | \u25BC Cloud Nine Vapor"));
		destroyStopsTheAdRefresh(path);
	}

	@Test
	public void preferredShopsListTheStoresAndARowOpensTheStore() throws Exception {
		Host.start(SplashScreenActivity.class);
		Host.follow().findViewById(R.id.menulyt).performClick();
		Host.follow().findViewById(R.id.prefferedtxt).performClick();
		PrefferedShopsItems shops = (PrefferedShopsItems) Host.follow();
		ListView list = shops.findViewById(R.id.prefferedshoplist);
		// Three stores are listed. Row 1's rendered text is compared whole, and clicking that row
		// opens store 2.
		assertEquals("Vapor Den | Austin, TX | 3.0 Clouds |",
				Host.screen(loaded(list, 3).getView(1, null, list)));
		clickRow(list, 1);
		assertEquals("2", Host.follow().getIntent().getStringExtra("storeidd"));
	}

	@Test
	public void aStoreShowsItsDetailAndReviewsWithCloudsThatOpenTheReviewer() throws Exception {
		PreferredShopsItemsDescription store = detail("1");
		String shown = Host.screen(store);
		for (String text : new String[] { "Cloud Nine Vapor", "4.5 Clouds", "1200 Lamar Blvd\nAustin, TX 78703",
				"(512) 555-0101", "http://cloudnine.example", "Mon-Sat 10am-9pm", "Reviews (2)" }) {
			assertTrue(text, shown.contains(text));
		}
		store.findViewById(R.id.storecall).performClick();
		// The call button hands the number to the dialler: (512) 555-0101 becomes tel:512 5550101,
		// with the brackets and hyphen dropped and the space kept.
		assertEquals("tel:512 5550101", shadowOf(app).getNextStartedActivity().getDataString());
		store.findViewById(R.id.storereviews).performClick();
		PrefferedUserReviewData reviews = (PrefferedUserReviewData) Host.follow();
		ListView list = reviews.findViewById(R.id.userreviewlist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("@Alex Vaper | 03/02/2026 | Great tasting bar. |", Host.screen(row));
		// Counts the filled clouds among the five star views. This review's rating of four shows
		// four filled clouds.
		int full = 0;
		for (int star : new int[] { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 }) {
			ImageView cloud = row.findViewById(star);
			full += shadowOf(cloud.getDrawable()).getCreatedFromResId() == R.drawable.cloudfill ? 1 : 0;
		}
		assertEquals(4, full);
		// The reviewer's name opens their profile with user_id 1.
		row.findViewById(R.id.username).performClick();
		Activity profile = Host.follow();
		assertEquals(OtherUserProfile.class, profile.getClass());
		assertEquals("1", profile.getIntent().getStringExtra("user_id"));
		destroyStopsTheAdRefresh(reviews);
	}

	@Test
	public void theJuicesAStoreCarriesOpenTheJuiceDetail() throws Exception {
		// The store's juice list has two rows. Row 1 opens juice 3 and passes its brand id 2
		// along.
		ListView list = detail("1").findViewById(R.id.storejuicelist);
		loaded(list, 2);
		clickRow(list, 1);
		Activity juice = Host.follow();
		assertEquals(TypeActivity.class, juice.getClass());
		assertEquals("3", juice.getIntent().getStringExtra("typeidd"));
		assertEquals("2", juice.getIntent().getStringExtra("brandidd"));
	}

	@Test
	public void findNearMeListsTheStoresCarryingTheJuiceNearestFirst() throws Exception {
		// The juice detail is built directly for brand 1, type 1, reached by the brands route. Its
		// find-near-me link starts the list of stores that carry the juice.
		open(TypeActivity.class, "brandidd", "1", "typeidd", "1", "way", "brands").findViewById(R.id.findnearmetxt)
				.performClick();
		FindNearMeItems near = (FindNearMeItems) Host.follow();
		ListView list = near.getListView();
		ListAdapter rows = loaded(list, 3);
		// Each row starts with the store's name and its distance from the device position set in
		// setUp: 1, 3 and 7 miles, nearest first.
		String[] shown = { "Vapor Den | 1.0 Miles Away", "Cloud Nine Vapor | 3.0 Miles Away", "Mist Lab | 7.0 Miles Away" };
		for (int i = 0; i < 3; i++) {
			assertTrue(Host.screen(rows.getView(i, null, list)).startsWith(shown[i]));
		}
		// Mist Lab has no phone
		rows.getView(2, null, list).findViewById(R.id.clickherefordirections).performClick();
		// The call option in the row's dialog shows a not-available message for a store without a
		// phone.
		Host.dialog().findViewById(R.id.textcall).performClick();
		assertTrue(Host.screen(Host.dialog().getWindow().getDecorView()).contains("This action is not available"));
		// Store info from row 0's dialog opens store 2, passing on way=brands, the route this list
		// was reached by.
		rows.getView(0, null, list).findViewById(R.id.clickherefordirections).performClick();
		Host.dialog().findViewById(R.id.textstoreinfo).performClick();
		Intent store = Host.follow().getIntent();
		assertEquals("2", store.getStringExtra("storeidd"));
		assertEquals("brands", store.getStringExtra("way"));
	}

	@Test
	public void theMapsBannerOpensTheAdvert() throws Exception {
		final LocalVapeShops shops = openMap();
		// The banner becomes clickable only after its ad has loaded. The advert opens in
		// BuildGuide with its link in linkurls.
		Host.waitFor(() -> shops.findViewById(R.id.adBanner).hasOnClickListeners());
		shops.findViewById(R.id.adBanner).performClick();
		Activity advert = Host.follow();
		assertEquals(BuildGuide.class, advert.getClass());
		assertEquals("http://site.example/", advert.getIntent().getStringExtra("linkurls"));
		destroyStopsTheAdRefresh(shops);
	}

	@Test
	public void theParsersReadPlacesInOrderAndDecodeRoutes() throws Exception {
		// The second place has no name or vicinity, so its name reads as -NA-. Coordinates come
		// back as strings in their JSON form, so lng 2 reads "2".
		List<java.util.HashMap<String, String>> places = new PlaceJSONParser().parse(new JSONObject(
				"{results:[{name:'A',vicinity:'x',geometry:{location:{lat:1.5,lng:2}}},"
						+ "{geometry:{location:{lat:3,lng:4}}}]}"));
		assertEquals("A x 1.5 2", String.join(" ", places.get(0).get("place_name"), places.get(0).get("vicinity"),
				places.get(0).get("lat"), places.get(0).get("lng")));
		assertEquals("-NA-", places.get(1).get("place_name"));
		// A single polyline step in a single leg gives a route of three points, and the last one's
		// lat and lng are checked as text.
		List<java.util.HashMap<String, String>> route = new PathJSONParser().parse(new JSONObject(
				"{routes:[{legs:[{steps:[{polyline:{points:'_p~iF~ps|U_ulLnnqC_mqNvxq`@'}}]}]}]}")).get(0);
		assertEquals(3, route.size());
		assertEquals("43.252 -126.453", route.get(2).get("lat") + " " + route.get(2).get("lng"));
	}
}

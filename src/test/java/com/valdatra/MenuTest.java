/*
 * Checks the menu reached from HomeScreen, with a userid seeded before each test. Every row and
 * tab must start its own screen, the banner must open its advert, contact us must open and close a
 * popup, and logout must clear the user. opens clicks a view, follows the activity it starts and
 * compares that activity's exact class. All rows are clicked on the same menu object, even after
 * the menu itself has finished.
 */
package com.valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.cigarnews.SimpleRSSReaderActivity;
import com.valdatra.featuredproducts.FeaturedProductsTypes;
import com.valdatra.juicebox.JuiceBoxItems;
import com.valdatra.latestreviews.NewLatestReviewItems;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.myfavourites.MyFavouriteTypes;
import com.valdatra.newproducts.NewProductTypes;
import com.valdatra.prefferedshops.PrefferedShopsItems;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.toptenjuice.TopTenJuiceItems;
import com.valdatra.viewnotes.NoteTypes;
import com.valdatra.wishlist.WishTypes;
import com.valdatra.wssoc.WsoccRegActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ValdaTra", 0);
		// A stored userid makes the splash screen go straight to HomeScreen, where the More tab
		// (menulyt) opens the menu.
		prefs.edit().putString("userid", "1").commit();
	}

	/** From the start, a logged-in user reaches HomeScreen and its More tab opens the menu. */
	MenuOption openMenu() throws Exception {
		Host.start(SplashScreenActivity.class);
		Activity home = Host.follow();
		assertTrue(home instanceof HomeScreen);
		home.findViewById(R.id.menulyt).performClick();
		return (MenuOption) Host.follow();
	}

	void opens(Activity from, int id, Class<?> screen) throws Exception {
		from.findViewById(id).performClick();
		// The exact classes are compared, so a subclass of the expected screen would fail.
		assertEquals(screen, Host.follow().getClass());
	}

	@Test
	public void eachRowAndTabOpensItsScreen() throws Exception {
		MenuOption menu = openMenu();
		// Each pair is a view id on the menu and the class its click must start. Several rows open
		// the same BuildGuide class and differ only in their intents, which this table doesn't
		// check.
		Object[][] rows = { { R.id.wssoctxt, WsoccRegActivity.class },
				{ R.id.latestreviewtxt, NewLatestReviewItems.class },
				{ R.id.newtxt, NewProductTypes.class },
				{ R.id.featuredproducttxt, FeaturedProductsTypes.class },
				{ R.id.topjuicetxt, TopTenJuiceItems.class },
				{ R.id.prefferedtxt, PrefferedShopsItems.class },
				{ R.id.grimmgreentxt, BuildGuide.class }, { R.id.buildguidetxt, BuildGuide.class },
				{ R.id.ohmslawtxt, BuildGuide.class }, { R.id.myjuiceboxtxt, JuiceBoxItems.class },
				{ R.id.notestxt, NoteTypes.class }, { R.id.mywishtlisttxt, WishTypes.class },
				{ R.id.myfavouritetxt, MyFavouriteTypes.class },
				{ R.id.vapenewstxt, SimpleRSSReaderActivity.class },
				{ R.id.vapewikitxt, BuildGuide.class }, { R.id.tutorialtxt, AppTourActivity.class },
				{ R.id.forretailertxt, BuildGuide.class }, { R.id.vapeswag, BuildGuide.class },
				{ R.id.databaselyt, BrandSelectionMenu.class }, { R.id.postlyt, PostScreen.class },
				{ R.id.localshoplyt, LocalVapeShops.class }, { R.id.feedlyt, HomeScreen.class },
				{ R.id.hometxt, HomeScreen.class } };
		for (Object[] row : rows) {
			opens(menu, (Integer) row[0], (Class<?>) row[1]);
		}
		// The menu is finishing once the loop ends, so one of these clicks closes it. The clicks
		// after that still start their screens.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aScreensBannerLoadsFromTheAdAddress() throws Exception {
		MenuOption menu = openMenu();
		menu.findViewById(R.id.topjuicetxt).performClick();
		final Activity top = Host.follow();
		// Waits for the ad to load and give the banner its click listener. Clicking then opens the
		// advert page, which receives the link in linkurls.
		Host.waitFor(() -> top.findViewById(R.id.adBanner).hasOnClickListeners());
		top.findViewById(R.id.adBanner).performClick();
		assertEquals("http://site.example/", Host.follow().getIntent().getStringExtra("linkurls"));
		// a banner's (or any picture's) address keeps a space in its path as %20
		assertEquals("http://site.example/files/a%20b.png", UrlEncoder.UrlEncode("http://site.example/files/a b.png"));
	}

	@Test
	public void contactUsOpensItsPopupAndCancelClosesIt() throws Exception {
		MenuOption menu = openMenu();
		menu.findViewById(R.id.contactustxt).performClick();
		// Robolectric records the latest popup window on the application. The popup's Cancel
		// button must dismiss it.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btnCancel).performClick();
		assertTrue(!popup.isShowing());
	}

	@Test
	public void logoutClearsTheUserAndReturnsToLoginOptions() throws Exception {
		MenuOption menu = openMenu();
		menu.findViewById(R.id.logouttxt).performClick();
		// Logout asks for confirmation in an AlertDialog, and the positive button confirms. The
		// login options then open and userid reads as empty; the default "x" would show instead if
		// the key had been removed rather than cleared.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginOptionsAndRegistration.class, Host.follow().getClass());
		assertEquals("", prefs.getString("userid", "x"));
	}
}

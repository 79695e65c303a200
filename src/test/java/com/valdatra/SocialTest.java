/*
 * Robolectric tests that drive the app's social screens from the Feed tab: the feed list, the
 * image viewer, posting with mentions, the user's own profile and other users' profiles,
 * following, paging and pull-to-refresh. Each test reaches the feed through feed(), which clears
 * earlier started intents, launches the splash screen and waits until the feed list has an
 * adapter. The static helpers find feed rows by their "comment" value, tap views inside list rows
 * or grid cells, and take the next screen from Host.follow. Private fields
 * (PostScreen.taggedUserId, PullToRefreshBase.mOnRefreshListener2) are read by reflection, to
 * check tagging and to start refreshes without a gesture.
 */
package com.valdatra;

import static com.valdatra.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valdatra.imageviewer.ShowImage;
import com.valdatra.socialvapeboss.EditProfile;
import com.valdatra.socialvapeboss.Followers;
import com.valdatra.socialvapeboss.Following;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.OtherUserProfile;
import com.valdatra.socialvapeboss.PostDetail;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.socialvapeboss.UsersProfileScreen;
import com.valdatra.socialvapeboss.WebsiteActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The social jobs from the Feed tab, against the backend stand-in (user 1, alexv, follows samcloud). */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	@Before
	public void setUp() throws Exception {
		Host.signedIn();
	}

	/** From the start to the Feed tab, its posts loaded. */
	HomeScreen feed() throws Exception {
		// Drains every intent left in the application's started-activity queue, so the next screen
		// taken after the splash screen is the one it starts and not one from an earlier tap.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens started for a result earlier
		}
		Host.start(SplashScreenActivity.class);
		HomeScreen home = (HomeScreen) Host.follow();
		// The feed list's adapter stays null until its posts are loaded, so a non-null adapter
		// marks the feed as ready.
		Host.waitFor(() -> list(home, R.id.feed_list) != null);
		return home;
	}

	/**
	 * Returns null while the screen has set no adapter; a ClassCastException follows if the id is
	 * not a ListView.
	 */
	static ListAdapter list(Activity a, int id) {
		return ((ListView) a.findViewById(id)).getAdapter();
	}

	/** The row of the feed whose comment is that text, or -1. */
	static int row(HomeScreen home, String comment) {
		ListAdapter posts = list(home, R.id.feed_list);
		for (int i = 0; i < posts.getCount(); i++) {
			// Each feed item is read as a HashMap whose "comment" key holds the post text; equals
			// on the literal also copes with a missing comment, and the first matching index wins.
			if (comment.equals(((HashMap<?, ?>) posts.getItem(i)).get("comment"))) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the view of that id (0: the row itself) in a row of a list. */
	static void pick(Activity a, int list, int row, int id) {
		ListView lv = (ListView) a.findViewById(list);
		// A fresh row view is built from the adapter with no view to reuse, so the tap works
		// whether or not the list has laid that row out, and it fires the listeners the adapter
		// sets on the view.
		View v = lv.getAdapter().getView(row, null, lv);
		if (id == 0) {
			// Id 0 means the whole row, so the list's item-click listener runs with the row as
			// both position and id.
			lv.performItemClick(v, row, row);
		} else {
			v.findViewById(id).performClick();
		}
	}

	static Activity tap(Activity a, int list, int row, int id) throws Exception {
		pick(a, list, row, id);
		return Host.follow();
	}

	static <T extends Activity> ActivityController<T> controller(Activity a, Class<T> cls) {
		// Builds a second instance of cls from a's intent and runs it through create, start and
		// resume, giving the test a controller for later pause and resume calls; a itself is not
		// the returned activity.
		return Robolectric.buildActivity(cls, a.getIntent()).setup();
	}

	@Test
	public void feedShowsOwnAndFollowedPostsNewestFirstAndOpensThem() throws Exception {
		HomeScreen home = feed();
		// A larger index is lower in the list, so "Drip tips" must sit above "Fresh coil";
		// "O-rings" must be absent while its author is not followed, the state the follow test
		// toggles.
		assertTrue(row(home, "Fresh coil for @alexv") > row(home, "Drip tips"));
		assertEquals(-1, row(home, "O-rings"));
		// Tapping the author of another user's post opens OtherUserProfile for user 2, while the
		// author of the user's own post opens UsersProfileScreen.
		OtherUserProfile sam = (OtherUserProfile) tap(home, R.id.feed_list, row(home, "Fresh coil for @alexv"), R.id.user_name);
		assertEquals("2", sam.getIntent().getStringExtra("user_id"));
		assertEquals(UsersProfileScreen.class, tap(home, R.id.feed_list, row(home, "Drip tips"), R.id.user_name).getClass());
		assertEquals(UsersProfileScreen.class, Host.tap(home, R.id.profile_txt).getClass());
		Activity detail = tap(home, R.id.feed_list, row(home, "Drip tips"), 0);
		Host.waitFor(() -> Host.screen(detail).contains("Drip tips"));
		// The title is the first " | "-separated part of the screen text.
		assertEquals("People to follow", Host.screen(Host.tap(home, R.id.people_txt)).split(" \\| ")[0]);
	}

	@Test
	public void imageViewerShowsThePostImageTitled() throws Exception {
		HomeScreen home = feed();
		ShowImage viewer = (ShowImage) tap(home, R.id.feed_list, row(home, "Drip tips"), R.id.post_img);
		assertEquals("alexv", text(viewer, R.id.titlename));
		ImageView img = (ImageView) viewer.findViewById(R.id.imageproduct);
		Host.waitFor(() -> img.getDrawable() != null);
		// A drawable not created from the noimage resource shows that the post image replaced the
		// placeholder.
		assertTrue(shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.noimage);
		assertTrue(viewer.getIntent().getStringExtra("Image").endsWith("/files/post.png"));
	}

	@Test
	public void postWithCameraPhotoThroughCropAndEditorShowsInFeedAndProfile() throws Exception {
		HomeScreen home = feed();
		PostScreen post = (PostScreen) Host.tap(home, R.id.postlyt);
		Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing() && list(post, R.id.followers_list) != null);
		Dialog picker = Host.dialog();
		// Sharing before any photo is picked must raise the app's error toast, spelled as the app
		// spells it.
		post.findViewById(R.id.share_btn_lyt).performClick();
		Host.waitFor(() -> "Error occured...".equals(ShadowToast.getTextOfLatestToast()));
		picker.findViewById(R.id.camera_text).performClick();
		// Camera, crop and editor are each asked for in turn, and each request can only be read
		// after the result that triggers it has been delivered.
		IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
		Host.cropApp();
		shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, Host.photo(camera.intent));
		IntentForResult cropped = shadowOf(post).getNextStartedActivityForResult();
		shadowOf(post).receiveResult(cropped.intent, Activity.RESULT_OK, Host.photo(cropped.intent));
		IntentForResult edit = shadowOf(post).getNextStartedActivityForResult();
		// The editor activity is really built, so its own result code and intent are the ones
		// passed back to PostScreen.
		FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, edit.intent).setup().get();
		shadowOf(post).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// a mention picked from the suggestions, then more words
		EditText text = (EditText) post.findViewById(R.id.comment_txt);
		text.setText("hi @sa");
		// Typing "@sa" must narrow the mention suggestions to a single follower, samcloud.
		assertEquals(1, list(post, R.id.followers_list).getCount());
		pick(post, R.id.followers_list, 0, 0);
		// "hi @samcloud" is 12 characters, so substring(12) is " nice <nanos>"; picking the
		// suggestion must leave exactly "hi @samcloud", and appending the rest rebuilds the whole
		// comment, which is new to each run.
		String comment = "hi @samcloud nice " + System.nanoTime();
		text.append(comment.substring(12));
		assertEquals(comment, text.getText().toString());
		post.findViewById(R.id.share_btn_lyt).performClick();
		Field tagged = PostScreen.class.getDeclaredField("taggedUserId");
		tagged.setAccessible(true);
		// User 2 is samcloud, the followed user whose mention was picked.
		assertEquals("2", tagged.get(post));
		Host.waitFor(post::isFinishing);

		// A fresh feed must show the new post first, with its image under the path where uploaded
		// files are served back.
		home = feed();
		HashMap<?, ?> mine = (HashMap<?, ?>) list(home, R.id.feed_list).getItem(0);
		assertEquals(comment, mine.get("comment"));
		assertTrue(((String) mine.get("post_image")).contains("/files/up/"));
		UsersProfileScreen profile = (UsersProfileScreen) Host.tap(home, R.id.profile_txt);
		Host.waitFor(() -> grid(profile).getRefreshableView().getAdapter() != null);
		// The own profile's grid must open on the same post, matched by post_id.
		assertEquals(mine.get("post_id"), ((HashMap<?, ?>) grid(profile).getRefreshableView().getAdapter().getItem(0)).get("post_id"));
	}

	static PullToRefreshGridView grid(Activity a) {
		return (PullToRefreshGridView) a.findViewById(R.id.grid);
	}

	/** A followed user is tagged once by "@" and the whole name; a bare name tags nobody. */
	@Test
	public void rulesMentionsTagFollowedUsersByTheirAtName() throws Exception {
		PostScreen post = (PostScreen) Host.tap(feed(), R.id.postlyt);
		Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing() && list(post, R.id.followers_list) != null);
		Field tagged = PostScreen.class.getDeclaredField("taggedUserId");
		tagged.setAccessible(true);
		EditText text = (EditText) post.findViewById(R.id.comment_txt);
		text.setText("samcloud says hi");
		post.findViewById(R.id.share_btn_lyt).performClick();
		// A name without "@" leaves taggedUserId empty.
		assertEquals("", tagged.get(post));
		text.setText("@samcloud and @samcloud, then more words");
		post.findViewById(R.id.share_btn_lyt).performClick();
		// Two mentions of the same user still give the single id "2", not a repeated one.
		assertEquals("2", tagged.get(post));
	}

	@Test
	public void ownProfileShowsCountsOpensListsAndSavesAnEdit() throws Exception {
		HomeScreen home = feed();
		// The test works on the controller's instance and not on the tapped one, so it can pause
		// and resume that instance around the edit.
		ActivityController<UsersProfileScreen> c = controller(Host.tap(home, R.id.profile_txt), UsersProfileScreen.class);
		UsersProfileScreen profile = c.get();
		Host.waitFor(() -> grid(profile).getRefreshableView().getAdapter() != null);
		assertEquals("Alex Vaper", text(profile, R.id.user_profile_solution_btn));
		// "1" is the single account alexv follows.
		assertEquals("1", text(profile, R.id.profile_total_following));
		assertEquals(PostDetail.class, clickGrid(profile, 0).getClass());
		assertEquals(Following.class, Host.tap(profile, R.id.following_layout).getClass());
		assertEquals(Followers.class, Host.tap(profile, R.id.followers_layout).getClass());
		assertEquals(WebsiteActivity.class, Host.tap(profile, R.id.website_url).getClass());
		EditProfile edit = (EditProfile) Host.tap(profile, R.id.user_profile_edit_btn);
		String bio = "Bio " + System.nanoTime();
		((EditText) edit.findViewById(R.id.bio_edt)).setText(bio);
		// Pausing before the save and resuming after it check that returning to the profile
		// reloads it and shows the new bio.
		c.pause();
		edit.findViewById(R.id.save_btn).performClick();
		Host.waitFor(edit::isFinishing);
		c.resume();
		Host.waitFor(() -> text(profile, R.id.bio_text).equals(bio));
	}

	static Activity clickGrid(Activity a, int position) throws Exception {
		// No view is passed; only the position reaches the inner GridView's item-click listener.
		grid(a).getRefreshableView().performItemClick(null, position, position);
		return Host.follow();
	}

	@Test
	public void peopleToFollowOpensAProfileWhereFollowAndUnfollowShowAtOnce() throws Exception {
		HomeScreen home = feed();
		Followers trickers = (Followers) Host.tap(Host.tap(home, R.id.people_txt), R.id.trickers_item);
		Host.waitFor(() -> list(trickers, R.id.followers_list) != null);
		assertEquals("Trickers", text(trickers, R.id.header_txt));
		OtherUserProfile tia = (OtherUserProfile) tap(trickers, R.id.followers_list, 0, 0);
		assertEquals("3", tia.getIntent().getStringExtra("user_id"));
		Host.waitFor(() -> text(tia, R.id.header_txt).equals("tiatricks"));
		// Two passes toggle the follow state and then restore it. For example, with was false and
		// 5 followers, the pass expects "Successfully follow", 6 followers and "O-rings" in the
		// feed, and the next pass reverses each of these.
		for (int i = 0; i < 2; i++) {
			boolean was = followed(tia);
			int followers = Integer.parseInt(text(tia, R.id.profile_total_followers));
			tia.findViewById(R.id.user_profile_edit_btn).performClick();
			Host.waitFor(() -> (was ? "Successfully unfollow" : "Successfully follow").equals(ShadowToast.getTextOfLatestToast()));
			Host.waitFor(() -> text(tia, R.id.profile_total_followers).equals(String.valueOf(followers + (was ? -1 : 1))));
			assertEquals(!was, followed(tia));
			assertEquals(!was, row(feed(), "O-rings") >= 0);
		}
	}

	static boolean followed(Activity a) {
		// The button's drawable tells the state: following_active means the user is followed.
		return shadowOf(((ImageView) a.findViewById(R.id.user_profile_edit_btn)).getDrawable())
				.getCreatedFromResId() == R.drawable.following_active;
	}

	@Test
	public void rulesProfilePagesAddPostsAndGoBack() throws Exception {
		UsersProfileScreen profile = (UsersProfileScreen) Host.tap(feed(), R.id.profile_txt);
		Host.waitFor(() -> grid(profile).getRefreshableView().getAdapter() != null);
		int total = Integer.parseInt(text(profile, R.id.profile_total_post));
		// A page holds 4 posts. Pulling up adds the next page, so a total of 6 shows 6 and a total
		// of 10 shows 8. Pulling down goes back to the first 4.
		assertEquals(4, grid(profile).getRefreshableView().getAdapter().getCount());
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<?> pull = (PullToRefreshBase.OnRefreshListener2<?>) f.get(grid(profile));
		pull.onPullUpToRefresh(null);
		Host.waitFor(() -> grid(profile).getRefreshableView().getAdapter().getCount() == Math.min(total, 8));
		pull.onPullDownToRefresh(null);
		Host.waitFor(() -> grid(profile).getRefreshableView().getAdapter().getCount() == 4);
	}

	/** A user's pull down on the grid: its indicator shows refreshing, then its listener runs. */
	static void pullDown(Activity a) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		// Puts the grid into its refreshing state (false only skips the scroll); the listener is
		// then called directly, as a user's pull would call it.
		grid(a).setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener2<?>) f.get(grid(a))).onPullDownToRefresh(null);
	}

	/** A pull on either profile ends its refresh when the device is offline or the load fails. */
	@Test
	public void pullToRefreshEndsWhenOfflineOrTheLoadFails() throws Exception {
		HomeScreen home = feed();
		UsersProfileScreen own = (UsersProfileScreen) Host.tap(home, R.id.profile_txt);
		Host.waitFor(() -> grid(own).getRefreshableView().getAdapter() != null);
		OtherUserProfile sam = (OtherUserProfile) tap(home, R.id.feed_list, row(home, "Fresh coil for @alexv"), R.id.user_name);
		Host.waitFor(() -> grid(sam).getRefreshableView().getAdapter() != null);
		ConnectivityManager cm = (ConnectivityManager) own.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved, set to null so the device reads as offline, and restored
		// before the second round.
		NetworkInfo on = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		for (Activity a : new Activity[] { own, sam }) {
			pullDown(a);
			// Each grid must leave its refreshing state within the given wait.
			Host.waitFor(() -> !grid(a).isRefreshing(), 20);
		}
		shadowOf(cm).setActiveNetworkInfo(on);
		// With the network back, Host.offline makes the second round cover a failed load rather
		// than an offline device.
		Host.offline();
		for (Activity a : new Activity[] { own, sam }) {
			pullDown(a);
			Host.waitFor(() -> !grid(a).isRefreshing(), 50);
		}
	}

	/** Back on another user's profile, a post and the link open while the reload fails. */
	@Test
	public void otherProfilePostAndLinkOpenOnReturnWhileTheReloadFails() throws Exception {
		// The profile of user 3 is built straight from an intent, without the feed.
		ActivityController<OtherUserProfile> c = Robolectric.buildActivity(OtherUserProfile.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherUserProfile.class).putExtra("user_id", "3")).setup();
		OtherUserProfile tia = c.get();
		Host.waitFor(() -> grid(tia).getRefreshableView().getAdapter() != null);
		Host.offline();
		// Pause and resume start the reload that now fails; the already loaded post and the link
		// must still open.
		c.pause().resume();
		assertEquals(PostDetail.class, clickGrid(tia, 0).getClass());
		assertEquals(WebsiteActivity.class, Host.tap(tia, R.id.website_url).getClass());
	}
}

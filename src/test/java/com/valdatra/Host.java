package com.valdatra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.valdatra.util1.Contact;

import stub.Backend;

/**
 * The host's part for tests and the launcher: starts the backend stand-in, creates activities,
 * follows the ones the app starts, and reads what a screen shows.
 */
public class Host {

	public static void startBackend() throws Exception {
		Backend.startForTests();
		Contact.BaseUrl = Contact.Host + "api.php?";
	}

	/** The backend is out of reach (a closed port on this machine) until the next test's set-up. */
	public static void offline() throws Exception {
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Contact.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api.php?";
		}
	}

	/** Starts the backend stand-in, with user 1 signed in. */
	public static void signedIn() throws Exception {
		startBackend();
		RuntimeEnvironment.getApplication().getSharedPreferences("ValdaTra", 0).edit().putString("userid", "1").commit();
	}

	/** The device has one crop app, which answers the crop action. */
	public static void cropApp() {
		ResolveInfo crop = new ResolveInfo();
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "com.example.crop";
		crop.activityInfo.name = "com.example.crop.Crop";
		crop.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
	}

	/** The host's location service puts the device at lat, lng. */
	public static void position(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls))
				.setup().get();
	}

	/** Creates the activity the app started last, or returns null when it started none. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper, with its clock, and lets background tasks answer, until done. */
	public static void waitFor(BooleanSupplier done) throws Exception {
		waitFor(done, 300);
	}

	/** The same, for at most that many steps of 100 ms. */
	public static void waitFor(BooleanSupplier done, int steps) throws Exception {
		boolean ok = false;
		for (int i = 0; i < steps && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		if (!ok) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits for the app to start an activity and creates it. */
	public static Activity follow() throws Exception {
		Activity[] next = new Activity[1];
		waitFor(() -> {
			try {
				return (next[0] = next()) != null;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return next[0];
	}

	/**
	 * The device's camera, gallery or crop app answering pick with a photo: a JPEG written where the
	 * intent asks (EXTRA_OUTPUT), or else one in the Gallery, whose address is the result's data.
	 */
	public static Intent photo(Intent pick) throws Exception {
		Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = out != null ? new File(out.getPath()) : File.createTempFile("photo", ".jpg");
		file.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		if (out != null) {
			return new Intent();
		}
		Robolectric.setupContentProvider(Gallery.class, "media.images");
		return new Intent().setData(Uri.parse("content://media.images" + file.getPath()));
	}

	/** A document provider's answer to a pick: the photo's stream, but no file path. */
	public static Intent document() throws Exception {
		Robolectric.setupContentProvider(Documents.class, "media.documents");
		return new Intent().setData(Uri.parse(photo(new Intent()).getDataString().replace("media.images", "media.documents")));
	}

	public static class Documents extends Gallery {
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { null });
			return cursor;
		}
	}

	/** The device's gallery: content://media.images/<path> is the picture file at that path. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the view of that id and creates the screen it opens. */
	public static Activity tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return follow();
	}

	/** The first shown TextView under root whose text contains text. */
	public static TextView find(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView
				&& ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the text, or the nearest tappable view around it (a marker's row, an info window). */
	public static void tap(View root, String text) {
		View v = find(root, text);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Types text into the field of that id. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text of the view of that id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The host's geocoder: it finds the places put in FOUND (name: latitude, longitude), no other. */
	@Implements(Geocoder.class)
	public static class Places {
		public static final Map<String, double[]> FOUND = new HashMap<>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			List<Address> found = new ArrayList<>();
			if (FOUND.containsKey(name)) {
				Address place = new Address(Locale.US);
				place.setLatitude(FOUND.get(name)[0]);
				place.setLongitude(FOUND.get(name)[1]);
				place.setCountryName("United States");
				found.add(place);
			}
			return found;
		}
	}

	/** No closed screen's banner refresh runs on: nothing logs "adShow" (every 15 s) for 16 s. */
	public static void noAdRefresh() {
		ShadowLog.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		if (!ShadowLog.getLogsForTag("adShow").isEmpty()) {
			throw new AssertionError("the banner refresh runs on");
		}
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts a screen shows, in layout order. */
	public static String screen(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString().trim();
	}

	public static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text.length() == 0) {
				text = ((TextView) v).getHint();
			}
			if (text != null && text.length() > 0) {
				sb.append(text).append(" | ");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The first shown list (or grid) under v. */
	public static AdapterView<?> list(View v) {
		if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> found = list(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

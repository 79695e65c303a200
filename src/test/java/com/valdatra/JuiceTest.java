package com.valdatra;

import static com.valdatra.Host.tap;
import static com.valdatra.Host.text;
import static com.valdatra.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valdatra.allmodels.JuiceTypesModel;
import com.valdatra.brand.AddBrand;
import com.valdatra.brand.AddDetails;
import com.valdatra.brand.EditJuiceDescription;
import com.valdatra.brand.JuiceBrandsTab;
import com.valdatra.brand.JuiceTypes;
import com.valdatra.brand.TypeActivity;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.juicefinder.JuiceFinderByFlavour;
import com.valdatra.juicefinder.JuiceFinderSelection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuiceTest {

	@Before
	public void setUp() throws Exception {
		// Host.signedIn also resets the base URL through startBackend, so a test that called
		// Host.offline does not leave the next test without a backend.
		Host.signedIn();
	}

	/** The texts of a list's rows, once it has some. */
	static List<String> rows(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// Lists fill in after a background load, so this waits for rows; it throws "timed out" if
		// the list stays empty.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, and its texts are joined by Host.screen as
			// "a | b |". Removing " |" leaves single spaces, so "Cloud Nine |" becomes "Cloud
			// Nine" and a two-text row becomes "a b".
			rows.add(Host.screen(list.getAdapter().getView(i, null, list)).replace(" |", ""));
		}
		return rows;
	}

	static void tapRow(Activity screen, int id, int row) {
		ListView list = (ListView) screen.findViewById(id);
		// The row's position is passed as both the position and the id, so a listener that reads
		// the id gets the position, not the adapter's own id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The latest dialog's text, after tapping its view of that id (0: none). */
	static String dialog(int tap) {
		// Assumes a dialog has been shown; Host.dialog gives the latest one.
		Dialog dialog = Host.dialog();
		// The text is read before the tap, because the tapped button may dismiss the dialog. With
		// 0 nothing is tapped, which lets waitFor poll the dialog repeatedly.
		String text = Host.screen(dialog.getWindow().getDecorView());
		if (tap != 0) {
			dialog.findViewById(tap).performClick();
		}
		return text;
	}

	static Object field(Object of, String name) throws Exception {
		// getDeclaredField looks only at the activity's own class, so a field declared in a
		// superclass is not found here.
		java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	static Intent juice(String brand, String type) {
		// The typename extra is empty, so tests wait for the name the detail screen loads for
		// itself.
		return new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class).putExtra("brandidd", brand)
				.putExtra("typeidd", type).putExtra("typename", "").putExtra("way", "brands");
	}

	@Test
	public void databaseJuiceListsTheBrandsAToZUnderTheirLettersAndABrandOpensItsFlavours() throws Exception {
		Host.start(SplashScreenActivity.class);
		// The splash screen starts the next screen itself; follow creates it, and each tap opens
		// the next screen.
		Activity brands = tap(tap(Host.follow(), R.id.databaselyt), R.id.imagejuice);
		assertEquals(JuiceBrandsTab.class, brands.getClass());
		List<String> rows = rows(brands, R.id.listjuicebrands);
		// Letter rows head each group. "apex Vapors" comes straight under "A", so lower-case names
		// are not put after the upper-case ones.
		assertEquals(List.of("A", "apex Vapors"), rows.subList(0, 2));
		int cloud = rows.indexOf("Cloud Nine");
		assertEquals("C", rows.get(cloud - 1));
		// The "C" header row starts nothing, which Host.next confirms with null; the brand row
		// below it opens with brandid "1".
		tapRow(brands, R.id.listjuicebrands, cloud - 1);
		assertEquals(null, Host.next());
		tapRow(brands, R.id.listjuicebrands, cloud);
		assertEquals("1", Host.follow().getIntent().getStringExtra("brandid"));
		assertEquals(AddBrand.class, tap(brands, R.id.addbrandtxt).getClass());
	}

	@Test
	public void aBrandsFlavoursAreSortedAndOpenTheirDetailOrTheAddForm() throws Exception {
		ActivityController<JuiceTypes> screen = Robolectric.buildActivity(JuiceTypes.class, new Intent(RuntimeEnvironment.getApplication(),
				JuiceTypes.class).putExtra("brandid", "1").putExtra("brandname", "Cloud Nine")).setup();
		Activity flavours = screen.get();
		// "blue Razz" sorts before "Strawberry Fields" whatever its case.
		assertEquals(List.of("blue Razz", "Strawberry Fields"), rows(flavours, R.id.listtypesjuice));
		tapRow(flavours, R.id.listtypesjuice, 1);
		Intent detail = Host.follow().getIntent();
		assertEquals("1", detail.getStringExtra("typeidd"));
		assertEquals("Strawberry Fields", detail.getStringExtra("typename"));
		Intent add = tap(flavours, R.id.buttonadddetails).getIntent();
		assertEquals("addjuicetype", add.getStringExtra("page"));
		assertEquals("1", add.getStringExtra("brandid"));
		// With the backend out of reach, pause and resume make the screen reload, and that reload
		// fails.
		Host.offline();
		screen.pause().resume();
		// The wait is for the progress dialog to close after the failure. The rows that are then
		// tapped are the ones from the first load.
		Host.waitFor(() -> !Host.dialog().isShowing());
		tapRow(flavours, R.id.listtypesjuice, 1);
		assertEquals("1", Host.follow().getIntent().getStringExtra("typeidd"));
		screen.pause().stop().destroy();
		// Once destroyed, the screen must log no "adShow" in 16 s of looper time.
		Host.noAdRefresh();
	}

	@Test
	public void aJuicesDetailShowsItsValuesAndItsReviewAndEditLinks() throws Exception {
		Activity detail = Robolectric.buildActivity(TypeActivity.class, juice("2", "3")).setup().get();
		// The detail screen fills in asynchronously; the name comes from the backend, as the
		// intent's typename is empty.
		Host.waitFor(() -> text(detail, R.id.typenametxt).equals("Morning Brew"));
		assertTrue(Host.screen(detail), Host.screen(detail).startsWith("Morning Brew | apex Vapors | PG/VG: 50VG/50PG"
				+ " | Nicotine: 6mg | 15 ml: 7.50   30 ml: 13.00 | Flavor profile: Coffee, Cream, Dessert"
				+ " | Coffee with a splash of cream. | Brew Review | Edit juice"));
		// imageurl is a private field of the detail screen, read by reflection.
		assertTrue(((String) field(detail, "imageurl")).endsWith("/files/banner.png"));
		Activity link = tap(detail, R.id.blogreview1txt);
		assertEquals(BuildGuide.class, link.getClass());
		assertEquals("http://blog.example/morning-brew", link.getIntent().getStringExtra("linkurls"));
		// The edit form gets the juice's values as extras and starts with its review name filled
		// in.
		Activity edit = tap(detail, R.id.editjuicetxt);
		assertEquals(EditJuiceDescription.class, edit.getClass());
		assertEquals("50VG/50PG", edit.getIntent().getStringExtra("vgpg"));
		assertEquals("Dessert", edit.getIntent().getStringExtra("flavourprofile3"));
		assertEquals("Brew Review", text(edit, R.id.editbrandbolgreview1));
	}

	@Test
	public void aNewBrandGetsItsFlavoursEachStartingCleanAndTheyShowWithTheirPhoto() throws Exception {
		ActivityController<JuiceBrandsTab> list = Robolectric.buildActivity(JuiceBrandsTab.class).setup();
		Activity add = tap(list.get(), R.id.addbrandtxt);
		// The list is stopped while the form is in front, so that its later restart reloads it.
		list.pause().stop();
		// The nanoTime suffix gives a name that no brand saved before has, so the final check
		// finds this one.
		String brand = "Zest " + System.nanoTime();
		type(add, R.id.editjuicebrand, brand);
		add.findViewById(R.id.addbrand_button).performClick();
		// The yes button confirms the save; AddDetails is then started for the new brand.
		dialog(R.id.yes);
		Activity details = Host.follow();
		assertEquals(AddDetails.class, details.getClass());
		type(details, R.id.editflavor, "Mango");
		type(details, R.id.textbranddesc, "Ripe mango.");
		details.findViewById(R.id.addphoto).performClick();
		// The photo button opens a popup whose camera button starts the capture for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btncamera).performClick();
		Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
		// Host.photo writes a small JPEG to the intent's EXTRA_OUTPUT and answers with an empty
		// intent.
		shadowOf(details).receiveResult(camera, Activity.RESULT_OK, Host.photo(camera));
		details.findViewById(R.id.adddetail_button).performClick();
		Host.waitFor(() -> dialog(0).contains("add another"));
		// Answering yes to "add another" clears the form: the description and the photo are shown
		// empty below.
		dialog(R.id.yes);
		assertEquals("", text(details, R.id.textbranddesc));
		assertEquals(View.GONE, details.findViewById(R.id.brandimg).getVisibility());
		type(details, R.id.editflavor, "Apple");
		details.findViewById(R.id.adddetail_button).performClick();
		Host.waitFor(() -> dialog(0).contains("add another"));
		// Answering no opens the brand's flavour list, where Apple sorts before Mango.
		dialog(R.id.no);
		Activity flavours = Host.follow();
		assertEquals(List.of("Apple", "Mango"), rows(flavours, R.id.listtypesjuice));
		@SuppressWarnings("unchecked")
		List<JuiceTypesModel> models = (List<JuiceTypesModel>) field(flavours, "arraylistjuicebrands");
		// Apple was saved after the form was cleared, so it has no photo and an empty image URL,
		// while Mango's points into the uploads.
		assertEquals("", models.get(0).getImageurls());
		assertTrue(models.get(1).getImageurls().contains("/files/up/"));
		// Restarting the brand list reloads it; rows throws a checked exception, so it is wrapped
		// to fit the lambda.
		list.restart().start().resume();
		Host.waitFor(() -> {
			try {
				return rows(list.get(), R.id.listjuicebrands).contains(brand);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Native graphics mode makes the picked document's JPEG decode as it would on a device.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anEditedJuiceWithAPickedImageIsSavedAndShownOnReturn() throws Exception {
		ActivityController<TypeActivity> juice = Robolectric.buildActivity(TypeActivity.class, juice("1", "1")).setup();
		Host.waitFor(() -> text(juice.get(), R.id.typenametxt).equals("Strawberry Fields"));
		Activity edit = tap(juice.get(), R.id.editjuicetxt);
		// The detail is stopped while the form is in front, so that its restart reloads the saved
		// values.
		juice.pause().stop();
		String description = "Creamier " + System.nanoTime();
		type(edit, R.id.textbranddesc, description);
		type(edit, R.id.editbrandvideoname2, "Second Look");
		type(edit, R.id.editbrandvideoreview2, "http://video.example/second");
		edit.findViewById(R.id.clickhere).performClick();
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		// Host.document answers with a content URI whose DATA column is null, so the form must
		// read the picture through its stream.
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, Host.document());
		edit.findViewById(R.id.adddetail_button).performClick();
		// The form finishes itself once the save is done, which is the sign to go back.
		Host.waitFor(edit::isFinishing);
		juice.restart().start().resume();
		Host.waitFor(() -> text(juice.get(), R.id.descriptiontxt).equals(description));
		assertEquals("Second Look", text(juice.get(), R.id.videoreview2txt));
		assertTrue(((String) field(juice.get(), "imageurl")).contains("/files/up/"));
	}

	@Test
	public void theJuiceFinderListsTheJuicesOfTheChosenValuesOrSaysThereAreNone() throws Exception {
		Host.start(SplashScreenActivity.class);
		Activity choose = tap(tap(Host.follow(), R.id.menulyt), R.id.juicefindertxt);
		assertEquals(JuiceFinderSelection.class, choose.getClass());
		List<String> pgvg = rows(choose, R.id.listpgvg);
		List<String> flavor = rows(choose, R.id.listflavor);
		// Rows are looked up by text, so the test does not depend on where the values sit in each
		// list.
		tapRow(choose, R.id.listpgvg, pgvg.indexOf("70VG/30PG"));
		tapRow(choose, R.id.listflavor, flavor.indexOf("Mint"));
		Activity found = tap(choose, R.id.findjuicetxt);
		assertEquals(JuiceFinderByFlavour.class, found.getClass());
		// The single row's texts come from the juice's name, brand, PG/VG and nicotine views, with
		// the spacing they have inside one TextView.
		assertEquals(List.of("Arctic Mint apex Vapors PG/VG: 70VG/30PG   Nicotine: 0mg"), rows(found, R.id.listjuicess));
		tapRow(found, R.id.listjuicess, 0);
		Intent detail = Host.follow().getIntent();
		assertEquals("4", detail.getStringExtra("typeidd"));
		assertEquals("2", detail.getStringExtra("brandidd"));
		// The repeated taps on 70VG/30PG and Mint come before the new choices; the search that
		// follows, with 80VG/20PG and Coffee chosen, ends in the "No Data found" toast.
		tapRow(choose, R.id.listpgvg, pgvg.indexOf("70VG/30PG"));
		tapRow(choose, R.id.listpgvg, pgvg.indexOf("80VG/20PG"));
		tapRow(choose, R.id.listflavor, flavor.indexOf("Mint"));
		tapRow(choose, R.id.listflavor, flavor.indexOf("Coffee"));
		Activity none = tap(choose, R.id.findjuicetxt);
		Host.waitFor(() -> "No Data found".equals(ShadowToast.getTextOfLatestToast()));
		// When nothing is found the list is never given an adapter.
		assertEquals(null, ((ListView) none.findViewById(R.id.listjuicess)).getAdapter());
	}

	@Test
	public void theFindersRowsStillOpenAfterAFailedReloadAndItsAdsStopOnceItCloses() throws Exception {
		// The chosen values travel as string array lists under "pgvg" and "flavor".
		ActivityController<JuiceFinderByFlavour> finder = Robolectric.buildActivity(JuiceFinderByFlavour.class,
				new Intent(RuntimeEnvironment.getApplication(), JuiceFinderByFlavour.class)
						.putStringArrayListExtra("pgvg", new ArrayList<>(List.of("70VG/30PG")))
						.putStringArrayListExtra("flavor", new ArrayList<>(List.of("Mint")))).setup();
		assertEquals(1, rows(finder.get(), R.id.listjuicess).size());
		Host.offline();
		finder.pause().resume();
		// As for the flavour list: the failed reload must close its dialog, and the row from the
		// first load still opens juice 4.
		Host.waitFor(() -> !Host.dialog().isShowing());
		tapRow(finder.get(), R.id.listjuicess, 0);
		assertEquals("4", Host.follow().getIntent().getStringExtra("typeidd"));
		finder.pause().stop().destroy();
		Host.noAdRefresh();
	}

	@Test
	public void aBrandOrAFlavourThatIsNotSavedSaysSoAndKeepsItsForm() throws Exception {
		// Offline from the start, so both saves below fail.
		Host.offline();
		Activity brand = Host.start(AddBrand.class);
		type(brand, R.id.editjuicebrand, "Zest");
		brand.findViewById(R.id.addbrand_button).performClick();
		dialog(R.id.yes);
		Host.waitFor(() -> "Juice brand not added. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast the progress dialog must be closed, and the form stays on
		// screen.
		assertTrue(!Host.dialog().isShowing());
		Activity details = Robolectric.buildActivity(AddDetails.class, new Intent().putExtra("brandid", "1")
				.putExtra("page", "addjuicetype")).setup().get();
		type(details, R.id.editflavor, "Razz");
		details.findViewById(R.id.adddetail_button).performClick();
		Host.waitFor(() -> "Some Error Occured...".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!Host.dialog().isShowing());
	}

	/**
	 * Opens the add-flavour form for brand 1.
	 */
	static Activity flavourForm() {
		return Robolectric.buildActivity(AddDetails.class, new Intent().putExtra("brandid", "1")
				.putExtra("page", "addjuicetype")).setup().get();
	}

	@Test
	public void aFailedCaptureLeavesTheFlavourFormAsItWas() throws Exception {
		Activity details = flavourForm();
		details.findViewById(R.id.addphoto).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btncamera).performClick();
		Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
		// The camera answers OK, but no file was written, so the form has no picture to load.
		shadowOf(details).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals("Some Error Occured...", ShadowToast.getTextOfLatestToast());
		// The failed capture only shows a toast; the photo view stays hidden.
		assertEquals(View.GONE, details.findViewById(R.id.brandimg).getVisibility());
	}

	/** A gallery pick with no file path still gives the flavour its photo (real decoding, as on a device). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFlavoursPhotoMayBeADocument() throws Exception {
		Activity details = flavourForm();
		details.findViewById(R.id.addphoto).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btngallery).performClick();
		Intent gallery = shadowOf(details).getNextStartedActivityForResult().intent;
		shadowOf(details).receiveResult(gallery, Activity.RESULT_OK, Host.document());
		assertEquals(View.VISIBLE, details.findViewById(R.id.brandimg).getVisibility());
		// img_thumbnail holds the picture taken from the document's stream.
		assertTrue(!((String) field(details, "img_thumbnail")).isEmpty());
	}

	@Test
	public void namesStartWithALetterOrDigitAndEachReviewNeedsItsNameAndItsLink() throws Exception {
		Activity brand = Host.start(AddBrand.class);
		type(brand, R.id.editjuicebrand, "#Juice");
		// The first-character check runs while typing: its dialog appears at once, and the field
		// is cleared.
		assertEquals("First letter must not contain a character. | Ok |", dialog(R.id.ok));
		assertEquals("", text(brand, R.id.editjuicebrand));
		type(brand, R.id.editjuicebrand, "A brand name well over thirty characters");
		// The field keeps only the first 30 characters.
		assertEquals(30, text(brand, R.id.editjuicebrand).length());
		type(brand, R.id.editjuicebrand, "");
		brand.findViewById(R.id.addbrand_button).performClick();
		assertEquals("Please enter brand name | Ok |", dialog(R.id.ok));

		Activity details = Robolectric.buildActivity(AddDetails.class, new Intent().putExtra("brandid", "1")
				.putExtra("page", "addjuicetype")).setup().get();
		type(details, R.id.editflavor, "-Razz");
		assertEquals("First letter must not contain a character. | Ok |", dialog(R.id.ok));
		details.findViewById(R.id.adddetail_button).performClick();
		assertEquals("Please enter flavor | Ok |", dialog(R.id.ok));
		type(details, R.id.editflavor, "Razz");
		type(details, R.id.editatomvideoname2, "Clip");
		details.findViewById(R.id.adddetail_button).performClick();
		// A review name without its link is refused, and a link without its name likewise.
		assertEquals("Enter Url for video review 2. | Ok |", dialog(R.id.ok));
		type(details, R.id.editmodbolgreview1, "http://blog.example/razz");
		details.findViewById(R.id.adddetail_button).performClick();
		assertEquals("Enter Name for blog review 1. | Ok |", dialog(R.id.ok));

		Activity juice = Robolectric.buildActivity(TypeActivity.class, juice("2", "3")).setup().get();
		Host.waitFor(() -> text(juice, R.id.typenametxt).equals("Morning Brew"));
		Activity edit = tap(juice, R.id.editjuicetxt);
		type(edit, R.id.editbrandbolgreview1, "");
		edit.findViewById(R.id.adddetail_button).performClick();
		assertEquals("Enter Name for blog review 1. | Ok |", dialog(R.id.ok));
		// Clearing the blog name in the edit form blocks the save, so the form does not finish.
		assertTrue(!edit.isFinishing());
	}
}

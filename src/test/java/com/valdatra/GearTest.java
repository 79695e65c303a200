/*
 * Robolectric tests for the atomizer and mod brand and colour screens. They cover listing brands
 * by type, opening colours and details, adding a brand with colours, editing a description with a
 * photo, the sorting and section rows, and form checks. Helpers build the navigation (brands,
 * intent, open), read a list as one string through Host.screen (rows, image), and wait on dialogs
 * and toasts (shows, answer, failed, says). add and edit each make one save fail under
 * Host.offline, check with failed that a toast appeared and the loading dialog closed, then save
 * again once Host.startBackend has run.
 */
package com.valdatra;

import static com.valdatra.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatra.atomizermodel.CustomAtomComparators;
import com.valdatra.atomizers.AddAtomizerBrand;
import com.valdatra.atomizers.AddAtomizerColorDetail;
import com.valdatra.atomizers.AlphabetAtomizerColorListAdapter;
import com.valdatra.atomizers.AtomizerColorDescription;
import com.valdatra.atomizers.AtomizerColorModel;
import com.valdatra.atomizers.AtomizerColors;
import com.valdatra.atomizers.EditAtomizerDescription;
import com.valdatra.mods.AddModBrand;
import com.valdatra.mods.ModColorDescription;
import com.valdatra.mods.ModColorModel;
import com.valdatra.mods.ModTypes;
import com.valdatra.modmodels.BrandItemsSections;
import com.valdatra.modmodels.CustomModComparators;
import com.valdatra.modmodels.Item;
import com.valdatra.modmodels.NamesAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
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
public class GearTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so the brand screens and the add and edit forms are used by a
		// signed-in user.
		Host.signedIn();
	}

	/** From the start: Database, then the type's image, gives that type's brand list. */
	Activity brands(int typeImage) throws Exception {
		Host.start(SplashScreenActivity.class);
		// Three follows in a row: the splash screen's result, the Database screen, then the brand
		// list the type image opens.
		Host.follow().findViewById(R.id.databaselyt).performClick();
		Host.follow().findViewById(typeImage).performClick();
		return Host.follow();
	}

	static Intent intent(Class<?> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		// The extras are read as key, value pairs, e.g. intent(X, "a", "1", "b", "2") puts a=1 and
		// b=2; an odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	/** The rows a list screen shows once loaded, e.g. "A | aqua | V | Velocity |". */
	static String rows(Activity screen) throws Exception {
		AdapterView<?> list = Host.list(screen.getWindow().getDecorView());
		Host.waitFor(() -> list.getAdapter() != null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is rendered with getView(i, null, list) and flattened by Host.screen; the
			// rows are joined with single spaces and the trailing space is trimmed.
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(' ');
		}
		return sb.toString().trim();
	}

	/** Taps the list row showing text and returns the screen it opens. */
	static Activity open(Activity screen, String text) throws Exception {
		AdapterView<?> list = Host.list(screen.getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The whole rendered row must equal the text plus " |", so section letters and names
			// that only start with the text do not match.
			if (Host.screen(list.getAdapter().getView(i, null, list)).equals(text + " |")) {
				list.performItemClick(null, i, i);
				return Host.follow();
			}
		}
		// The failure message lists the current rows to show what was there instead.
		throw new AssertionError(text + " not in " + rows(screen));
	}

	static Activity shows(Activity screen, String text) throws Exception {
		Host.waitFor(() -> Host.screen(screen).contains(text));
		return screen;
	}

	/** Waits for a new dialog with a view of that id, and taps it. */
	static void answer(Dialog before, int id) throws Exception {
		// Comparing with before skips the dialog already on screen, so the tap goes to the dialog
		// this action raised; passing null accepts the first dialog that shows.
		Host.waitFor(() -> Host.dialog() != before && Host.dialog().isShowing() && Host.dialog().findViewById(id) != null);
		Host.dialog().findViewById(id).performClick();
	}

	/**
	 * The save just tapped with the backend out of reach failed: a toast says so, the loading
	 * dialog is gone and no dialog came after it. Then the backend is back.
	 */
	static void failed(String toast) throws Exception {
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The current dialog must be a ProgressDialog that is no longer showing, so no confirm or
		// message dialog followed the failure.
		assertTrue(Host.dialog() instanceof ProgressDialog);
		assertFalse(Host.dialog().isShowing());
		// Clearing the toast makes the next failed call wait for a toast of its own.
		ShadowToast.reset();
		Host.startBackend();
	}

	/** Hands the screen's picker (camera or gallery) a photo. */
	static void photo(Activity screen) throws Exception {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// The picker's own intent is answered with RESULT_OK and the data from Host.photo, as if
		// the user had chosen an image.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Host.photo(pick));
	}

	/** The image address of a list row. */
	static String image(Activity screen, String text) throws Exception {
		AdapterView<?> list = Host.list(screen.getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The adapter items are read, not the rendered views: atomizer lists hold
			// AlphabetAtomizerColorListAdapter.Item and mod lists hold ModColorModel, so one
			// helper serves both, and section rows match neither.
			Object row = list.getAdapter().getItem(i);
			if (row instanceof AlphabetAtomizerColorListAdapter.Item && ((AlphabetAtomizerColorListAdapter.Item) row).text.equals(text)) {
				return ((AlphabetAtomizerColorListAdapter.Item) row).imgurl;
			}
			if (row instanceof ModColorModel && ((ModColorModel) row).getModcolor().equals(text)) {
				return ((ModColorModel) row).getImageurl();
			}
		}
		throw new AssertionError(text);
	}

	/**
	 * Edit saves a new description and a photo picked from a document provider; a save that failed
	 * offline leaves nothing behind (a link cleared after it is sent empty). Back on the detail
	 * the description and photo show.
	 */
	static void edit(Intent detailIntent, Intent colours, String colour) throws Exception {
		// The detail screen class is taken from the intent's component and taken through setup, so
		// one helper serves the atomizer and mod details.
		ActivityController<? extends Activity> detail = Robolectric.buildActivity(
				Class.forName(detailIntent.getComponent().getClassName()).asSubclass(Activity.class), detailIntent).setup();
		shows(detail.get(), colour).findViewById(R.id.editdescription).performClick();
		Activity edit = Host.follow();
		// nanoTime makes the description new on each run, so the later shows(text) cannot be met
		// by an earlier edit.
		String text = "Edited " + System.nanoTime();
		type(edit, R.id.textbranddesc, text);
		type(edit, R.id.editbrandbolgreview1, "Old blog");
		type(edit, R.id.editbrandbolgname1s, "http://blog.example/old");
		edit.findViewById(R.id.clickhere).performClick();
		// clickhere starts a picker, which is answered with a document-provider result.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, Host.document());
		Host.offline();
		edit.findViewById(R.id.adddetail_button).performClick();
		// The expected toast depends on which edit screen opened.
		failed(edit instanceof EditAtomizerDescription ? "Atomizer brand not updated.Please try again." : "Mod brand not updated.Please try again.");
		// Blog name and link are cleared after the failure; the second save has to go through with
		// them empty.
		type(edit, R.id.editbrandbolgreview1, "");
		type(edit, R.id.editbrandbolgname1s, "");
		edit.findViewById(R.id.adddetail_button).performClick();
		Host.waitFor(edit::isFinishing);
		// The detail goes through stop and back to resume; afterwards it must show the new text
		// and no longer show the old blog name.
		detail.pause().stop().restart().start().resume();
		assertFalse(Host.screen(shows(detail.get(), text)).contains("Old blog"));
		Activity list = Robolectric.buildActivity(Class.forName(colours.getComponent().getClassName()).asSubclass(Activity.class), colours).setup().get();
		rows(list);
		String url = image(list, colour);
		// The colour's image address must no longer end in banner.png and must serve a non-empty
		// body.
		assertFalse(url, url.endsWith("banner.png"));
		assertTrue(new URL(url).openStream().readAllBytes().length > 0);
	}

	/**
	 * Adds a brand of a unique name, then two colours, the first with a photo; returns the colour
	 * list. Each form first fails offline, and a field cleared after that is sent empty.
	 */
	static Activity add(Activity form, int photo) throws Exception {
		// A new name on every run, starting with a letter so the first-character check below does
		// not clear it.
		String name = "Z" + System.nanoTime();
		type(form, R.id.editmodbrandname, name);
		type(form, R.id.editmoddescription, "Old");
		Host.offline();
		form.findViewById(R.id.addbrand_button).performClick();
		answer(null, R.id.yes);
		// The same toast text is expected here whichever brand form was passed in.
		failed("Juice brand not added. Please try again.");
		type(form, R.id.editmoddescription, "");
		// The dialog left over from the failed attempt is kept, so answer waits for a new confirm.
		Dialog confirm = Host.dialog();
		form.findViewById(R.id.addbrand_button).performClick();
		answer(confirm, R.id.yes);
		Activity colour = Host.follow();
		type(colour, R.id.editmodcolor, "Teal");
		type(colour, R.id.editmodprice, "12");
		colour.findViewById(R.id.addphoto).performClick();
		// The caller's button id picks camera or gallery in the photo popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(photo).performClick();
		photo(colour);
		Dialog before = Host.dialog();
		colour.findViewById(R.id.addmodcolor_button).performClick();
		answer(before, R.id.yes);
		// After yes on the colour confirm, the form stays open with the price cleared, ready for a
		// second colour.
		assertEquals("", ((EditText) colour.findViewById(R.id.editmodprice)).getText().toString());
		type(colour, R.id.editmodcolor, "amber");
		type(colour, R.id.editmodprice, "7");
		Host.offline();
		colour.findViewById(R.id.addmodcolor_button).performClick();
		// The expected toast depends on whether the colour form is the atomizer one.
		failed(colour instanceof AddAtomizerColorDetail ? "Some Error Occured..." : "Mod color not added. Please try again.");
		type(colour, R.id.editmodprice, "");
		before = Host.dialog();
		colour.findViewById(R.id.addmodcolor_button).performClick();
		// No on the second confirm ends the adding and opens the brand's colour list.
		answer(before, R.id.no);
		Activity colours = Host.follow();
		assertEquals(name, Host.screen(colours.findViewById(R.id.textView1)).replace(" |", ""));
		// Sorting ignores case and places each name under its letter, so amber, typed in lower
		// case, comes before Teal.
		assertEquals("A | amber | T | Teal |", rows(colours));
		assertTrue(new URL(image(colours, "Teal")).openStream().readAllBytes().length > 0);
		String amber = Host.screen(shows(open(colours, "amber"), "Price"));
		// amber was saved with an empty price and no description, so its detail shows "Price: -"
		// and the placeholder text.
		assertTrue(amber, amber.contains("Price: - |") && amber.contains("No description yet."));
		return colours;
	}

	@Test
	public void atomizerBrandsOfATypeListAToZAndOpenTheirColours() throws Exception {
		Activity types = brands(R.id.imagerdaatomizer);
		// Only the start of the list is fixed; Kayfun must not appear in this type's list.
		assertTrue(rows(types), rows(types).startsWith("A | aqua | V | Velocity |"));
		assertFalse(rows(types).contains("Kayfun"));
		assertEquals("B | black | S | Silver |", rows(open(types, "Velocity")));
		types.findViewById(R.id.buttonadddetails).performClick();
		// Add details opens the form with the type field already set to RDA.
		assertEquals("RDA", ((EditText) Host.follow().findViewById(R.id.editmodtype)).getText().toString());
	}

	@Test
	public void atomizerDetailShowsItsColourLinksAndReviews() throws Exception {
		Activity colours = Robolectric.buildActivity(AtomizerColors.class, intent(AtomizerColors.class, "atomidd", "1", "atomcolor", "Velocity")).setup().get();
		rows(colours);
		// Waiting for "Reviews (2)" makes sure both reviews loaded before the whole detail text is
		// compared.
		Activity detail = shows(open(colours, "Silver"), "Reviews (2)");
		assertTrue(Host.screen(detail), Host.screen(detail).startsWith("Silver | Velocity | RDA | Price: 29.99 | Description | A two-post rebuildable dripper. | Blog reviews | Vape Notes | Video reviews | Velocity build"));
		detail.findViewById(R.id.reviewsbutton).performClick();
		String reviews = rows(Host.follow());
		assertTrue(reviews, reviews.contains("@Sam Cloud | 2026-11-02 | Velocity - Silver | Big clouds, easy to build."));
		assertTrue(reviews, reviews.contains("@Alex Vaper"));
	}

	@Test
	public void addAtomizerBrandThenColoursWithACameraPhoto() throws Exception {
		add(Robolectric.buildActivity(AddAtomizerBrand.class, intent(AddAtomizerBrand.class, "atomtype", "rba")).setup().get(), R.id.btncamera);
	}

	/** A gallery pick with no file path still gives the colour its photo (real decoding, as on a device). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void atomizerColourTakesAGalleryPickWithoutAFilePath() throws Exception {
		Activity colour = Robolectric.buildActivity(AddAtomizerColorDetail.class, intent(AddAtomizerColorDetail.class, "brandid", "1", "brandname", "Velocity", "page", "addatomizerbrand")).setup().get();
		colour.findViewById(R.id.addphoto).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btngallery).performClick();
		// Host.document supplies the pick; the image view turning visible is taken as the sign
		// that the photo was accepted.
		shadowOf(colour).receiveResult(shadowOf(colour).getNextStartedActivity(), Activity.RESULT_OK, Host.document());
		assertEquals(View.VISIBLE, colour.findViewById(R.id.atomcolorimg).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editAtomizerSavesTheTextAndAPickedImage() throws Exception {
		// The detail and colour-list intents both refer to brand id 2, and Gold is the colour
		// whose image is checked afterwards.
		edit(intent(AtomizerColorDescription.class, "atombrandidd", "2", "atomtypeidd", "3", "way", "brands"),
				intent(AtomizerColors.class, "atomidd", "2", "atomcolor", "aqua"), "Gold");
	}

	@Test
	public void modBrandsOfATypeListAToZAndOpenColoursAndDetail() throws Exception {
		Activity types = brands(R.id.imagemechanicalmods);
		assertTrue(rows(types), rows(types).startsWith("C | chi you | N | Nemesis |"));
		assertFalse(rows(types).contains("Provari"));
		Activity colours = open(types, "Nemesis");
		assertEquals("B | Brass | C | copper |", rows(colours));
		// The detail line runs colour, brand, type, then price.
		assertTrue(Host.screen(shows(open(colours, "Brass"), "Price")).startsWith("Brass | Nemesis | Mechanical | Price: 89.00"));
		types.findViewById(R.id.buttonadddetails).performClick();
		assertEquals("Mechanical", ((EditText) Host.follow().findViewById(R.id.editmodtype)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editModSavesTheTextAndAPickedImage() throws Exception {
		edit(intent(ModColorDescription.class, "brandidd", "3", "typeidd", "3", "way", "brands"),
				intent(com.valdatra.mods.ModColors.class, "brandid", "3", "brandname", "Provari"), "Steel");
	}

	@Test
	public void addModBrandThenColoursShowsThemInTheLists() throws Exception {
		Activity colours = add(Robolectric.buildActivity(AddModBrand.class,
				intent(AddModBrand.class, "modtype", "regulated", "page", "addmodbrand")).setup().get(), R.id.btngallery);
		String name = Host.screen(colours.findViewById(R.id.textView1)).replace(" |", "");
		// The new brand's name, read from the colour list title, must appear in the regulated
		// ModTypes list.
		assertTrue(rows(Robolectric.buildActivity(ModTypes.class, intent(ModTypes.class, "modtype", "regulated")).setup().get()).contains(name));
	}

	@Test
	public void listsSortIgnoringCaseUnderLetterRows() throws Exception {
		List<AtomizerColorModel> atoms = new ArrayList<>();
		List<ModColorModel> mods = new ArrayList<>();
		for (String name : new String[] { "silver", "Amber", "black" }) {
			AtomizerColorModel atom = new AtomizerColorModel();
			atom.setAtomizercolor(name);
			atoms.add(atom);
			ModColorModel mod = new ModColorModel();
			mod.setModcolor(name);
			mods.add(mod);
		}
		atoms.sort(new CustomAtomComparators());
		mods.sort(new CustomModComparators());
		// Ignoring case, the three names order as Amber, black, silver, so index 1 is black for
		// both comparators.
		assertEquals("black", atoms.get(1).getAtomizercolor());
		assertEquals("black", mods.get(1).getModcolor());
		Activity screen = Host.start(ModTypes.class);
		// One section row for B and one item; both adapters must render a section as "B |" and an
		// item as its name.
		ArrayList<Item> rows = new ArrayList<>(Arrays.asList(new BrandItemsSections('B'), mods.get(1)));
		NamesAdapter names = new NamesAdapter(screen, rows);
		assertEquals("B |", Host.screen(names.getView(0, null, null)));
		assertEquals("black |", Host.screen(names.getView(1, null, null)));
		AlphabetAtomizerColorListAdapter alpha = new AlphabetAtomizerColorListAdapter();
		alpha.setRows(Arrays.asList(new AlphabetAtomizerColorListAdapter.Section("B"), new AlphabetAtomizerColorListAdapter.Item("black", "")), screen);
		assertEquals("B |", Host.screen(alpha.getView(0, null, new ListView(screen))));
		assertEquals("black |", Host.screen(alpha.getView(1, null, new ListView(screen))));
	}

	/** A dialog with that text shows; OK closes it. */
	static void says(Activity screen, int button, String text) throws Exception {
		// A button id of 0 means the dialog is expected to come from typing alone, as with the
		// first-character check.
		if (button != 0) {
			screen.findViewById(button).performClick();
		}
		Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing());
		assertEquals(text + " | Ok |", Host.screen(Host.dialog().getWindow().getDecorView()));
		Host.dialog().findViewById(R.id.ok).performClick();
	}

	@Test
	public void formsCheckTheFirstCharacterTheNameAndEachNameLinkPair() throws Exception {
		Activity atom = Robolectric.buildActivity(AddAtomizerBrand.class, intent(AddAtomizerBrand.class, "atomtype", "rda")).setup().get();
		Activity mod = Robolectric.buildActivity(AddModBrand.class, intent(AddModBrand.class, "modtype", "regulated", "page", "addmodbrand")).setup().get();
		Activity colour = Robolectric.buildActivity(AddAtomizerColorDetail.class, intent(AddAtomizerColorDetail.class, "brandid", "1", "brandname", "Velocity", "page", "addatomizertype")).setup().get();
		for (Activity form : new Activity[] { atom, mod, colour }) {
			// The colour form checks its colour field; the two brand forms check the brand name
			// field.
			int field = form == colour ? R.id.editmodcolor : R.id.editmodbrandname;
			type(form, field, "#Zeta");
			says(form, 0, "First letter must not contain a character.");
			// "#Zeta" is refused and the field is emptied, while "9 Zeta" is kept, so a leading
			// digit passes the check.
			assertEquals("", ((EditText) form.findViewById(field)).getText().toString());
			type(form, field, "9 Zeta");
			assertEquals("9 Zeta", ((EditText) form.findViewById(field)).getText().toString());
		}
		type(atom, R.id.editmodbrandname, "");
		says(atom, R.id.addbrand_button, "Please enter brand name");
		type(mod, R.id.editmodbrandname, "9  ");
		((EditText) mod.findViewById(R.id.editmodbrandname)).getText().delete(0, 1);
		says(mod, R.id.addbrand_button, "Please enter brand name");
		type(colour, R.id.editmodcolor, "");
		says(colour, R.id.addmodcolor_button, "Please enter color");
		type(atom, R.id.editmodbrandname, "Zeta");
		type(atom, R.id.editatombolgname1, "Zeta blog");
		// A blog name without its link gets the link message, and a video link without its name
		// gets the name message.
		says(atom, R.id.addbrand_button, "Enter Url for blog review 1.");
		type(mod, R.id.editmodbrandname, "Zeta");
		type(mod, R.id.editmodvideoreview2, "http://video.example/zeta");
		says(mod, R.id.addbrand_button, "Enter Name for video review 2.");
		Activity edit = Robolectric.buildActivity(EditAtomizerDescription.class, intent(EditAtomizerDescription.class, "brand_id", "1", "type_id", "1", "user_id", "1")).setup().get();
		type(edit, R.id.editbrandbolgname1s, "http://blog.example/zeta");
		// The edit form applies the same pair check: a blog link with no name is refused.
		says(edit, R.id.adddetail_button, "Enter Name for blog review 1.");
	}
}

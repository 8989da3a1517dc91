/*
 * Exercises the English chapter reader under Robolectric and holds static helpers that
 * BookReadParashaTest imports. open builds a reader from an action, sefer and one more extra. menu
 * opens the options menu through the reader's Options button, press taps a button of the latest
 * alert dialog, and started checks an outgoing intent against the manifest. slider sends the
 * slider menu's callback broadcast. Every helper that causes UI work idles the main looper
 * afterwards, so dialogs, toasts and started intents are ready to assert on.
 */
package org.zentetra.yemini.tora;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookReadEngTest {
	/**
	 * Prefix shared by the manifest actions; the helpers append the action name.
	 */
	static final String P = "org.zentetra.yemini.tora.";

	/**
	 * Returns the application's default preferences, the store the readers read and write, so
	 * tests can set flags before starting a reader and check what it saved.
	 */
	static SharedPreferences sp() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * The second extra's key differs by reader: "perek" for chapter readers, "parasha" for the
	 * parasha reader.
	 */
	static Activity open(Class<? extends Activity> c, String action, int sefer, String key, int n) {
		return Robolectric.buildActivity(c, new Intent(P + action).putExtra("sefer", sefer).putExtra(key, n)).setup().get();
	}

	static BookReadEng eng(int sefer, int perek) {
		return (BookReadEng) open(BookReadEng.class, "BOOKREADENG", sefer, "perek", perek);
	}

	/**
	 * Takes either an activity or a dialog, since views are looked up by id in both.
	 */
	static String text(Object v, int id) {
		View tv = v instanceof Activity ? ((Activity) v).findViewById(id) : ((Dialog) v).findViewById(id);
		return ((TextView) tv).getText().toString();
	}

	static int vis(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Opens the options menu with the reader's Options button and selects a visible item of it. */
	static void menu(Activity a, int id) {
		click(a, R.id.bPrefs);
		// The shadow's options menu stays null until the Options button has opened it, so the item
		// can only be found after the click.
		MenuItem item = shadowOf(a).getOptionsMenu().findItem(id);
		assertTrue(item.isVisible());
		a.onOptionsItemSelected(item);
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** The next started intent, checked to resolve to the declared activity. */
	static Intent started(Activity a, String action, Class<?> target) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Checking both the action and the resolved class catches a wrong action string as well as
		// a missing intent filter.
		assertEquals(P + action, i.getAction());
		assertEquals(target.getName(), a.getPackageManager()
				.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return i;
	}

	/**
	 * The callbackId names the slider entry. The broadcast goes out through the application, so it
	 * reaches the reader currently open.
	 */
	static void slider(String id) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.ironsource.mcslidermenu.MCWidgetCallbackAction").putExtra("callbackId", id));
		idle();
	}

	@Test
	public void showsChapterPagesWithEdgeButtonsAndSliderOpensBookmarks() {
		// Chapter 2 of Genesis has a previous chapter, so Previous is visible. After stepping to
		// chapter 1, Previous is invisible and the new place is saved as PEREK, PEREKNAME and
		// SEFERNAME.
		BookReadEng a = eng(1, 2);
		assertEquals("Genesis - Chapter 2", text(a, R.id.tvTitle));
		String t = text(a, R.id.tvSefer);
		assertTrue(t, t.contains("Chapter 2") && t.contains("1. Genesis 2:1") && t.contains("2. Genesis 2:2"));
		assertFalse(t.contains("Genesis 1:") || t.contains("Genesis 3:"));
		assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		click(a, R.id.bPreviousPerek);
		assertEquals("Genesis - Chapter 1", text(a, R.id.tvTitle));
		assertTrue(text(a, R.id.tvSefer).contains("2. Genesis 1:2"));
		assertEquals(View.INVISIBLE, vis(a, R.id.bPreviousPerek));
		assertEquals(1, sp().getInt("PEREK", 0));
		assertEquals("Chapter 1", sp().getString("PEREKNAME", null));
		assertEquals("Genesis", sp().getString("SEFERNAME", null));

		// No options menu exists yet. The "settings" entry of the slider opens it with four items.
		assertNull(shadowOf(a).getOptionsMenu());
		slider("callback()settings");
		assertEquals(4, shadowOf(a).getOptionsMenu().size());
		slider("callback()bookmark");
		started(a, "ASSIGNMENTTRACKER", AssignmentTracker.class);
		assertTrue(a.isFinishing());

		// Going from chapter 49 to 50 reaches the last chapter of Genesis and hides Next. Stepping
		// back shows both buttons again.
		a = eng(1, 49);
		click(a, R.id.bNextPerek);
		assertEquals("Genesis - Chapter 50", text(a, R.id.tvTitle));
		assertTrue(text(a, R.id.tvSefer).contains("1. Genesis 50:1"));
		assertEquals(View.INVISIBLE, vis(a, R.id.bNextPerek));
		assertEquals(50, sp().getInt("PEREK", 0));
		assertEquals(1, sp().getInt("SEFER", 0));
		click(a, R.id.bPreviousPerek);
		assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		// Haggai has two chapters: each step shows the way back
		a = eng(24, 1);
		click(a, R.id.bNextPerek);
		assertEquals("Haggai - Chapter 2", text(a, R.id.tvTitle));
		assertEquals(View.INVISIBLE, vis(a, R.id.bNextPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		click(a, R.id.bPreviousPerek);
		assertEquals(View.INVISIBLE, vis(a, R.id.bPreviousPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
	}

	@Test
	public void zoomAndBackgroundAreKept() {
		// With an empty preference store the text size starts at 20 and each zoom step changes it
		// by 2: 20 + 2 - 2 - 2 = 18.
		BookReadEng a = eng(2, 5);
		TextView tv = a.findViewById(R.id.tvSefer);
		assertEquals(20f, tv.getTextSize(), 0);
		click(a, R.id.bZoomIn);
		assertEquals(22f, sp().getFloat("TEXTSIZE", 0), 0);
		click(a, R.id.bZoomOut);
		click(a, R.id.bZoomOut);
		assertEquals(18f, tv.getTextSize(), 0);
		menu(a, R.id.textSizePrefs);
		// The positive button of the text size dialog resets the size to 20 and stores it.
		press(BUTTON_POSITIVE);
		assertEquals(20f, tv.getTextSize(), 0);
		assertEquals(20f, sp().getFloat("TEXTSIZE", 0), 0);

		// The three buttons set BGPREFS: neutral 2 (black background, white text), negative 1
		// (white background, black text), positive 0 (no color drawable).
		menu(a, R.id.bgPrefs);
		press(BUTTON_NEUTRAL);
		assertEquals(2, sp().getInt("BGPREFS", 0));
		assertEquals(Color.WHITE, tv.getCurrentTextColor());
		// Reopening the reader checks that the dark background is restored from BGPREFS at
		// startup.
		a = eng(2, 5);
		tv = a.findViewById(R.id.tvSefer);
		assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.main_layout).getBackground()).getColor());
		assertEquals(Color.WHITE, tv.getCurrentTextColor());
		menu(a, R.id.bgPrefs);
		press(BUTTON_NEGATIVE);
		assertEquals(1, sp().getInt("BGPREFS", 0));
		assertEquals(Color.BLACK, tv.getCurrentTextColor());
		assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.main_layout).getBackground()).getColor());
		menu(a, R.id.bgPrefs);
		press(BUTTON_POSITIVE);
		assertEquals(0, sp().getInt("BGPREFS", 1));
		assertFalse(a.findViewById(R.id.main_layout).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void bookmarksWithAndWithoutNotesAreStoredAsEnglish() {
		BookReadEng a = eng(1, 3);
		// The notes dialog's title defaults to the reader's title. This bookmark is saved under
		// the edited title with the typed notes.
		click(a, R.id.bBookMark1);
		assertEquals("Genesis - Chapter 3", text(dialog(), R.id.etNotesTitle));
		((EditText) dialog().findViewById(R.id.etNotesTitle)).setText("my place");
		((EditText) dialog().findViewById(R.id.etNotesContent)).setText("my notes");
		press(BUTTON_POSITIVE);
		assertEquals("bookmark created", ShadowToast.getTextOfLatestToast());
		// The menu's bookmark path, pressed positive then negative, stores a second row under the
		// default title with null notes.
		menu(a, R.id.bookmarkPrefs);
		press(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);

		DBAdapter db = new DBAdapter(a).open();
		assertEquals("1", db.getSefer("my place"));
		assertEquals("3", db.getPerek("my place"));
		assertEquals("my notes", db.getNotes("my place"));
		// English readers store the type "notragilenglish", which the bookmark list uses to reopen
		// BookReadEng.
		assertEquals("notragilenglish", db.getRagil("my place"));
		assertEquals("3", db.getPerek("Genesis - Chapter 3"));
		assertNull(db.getNotes("Genesis - Chapter 3"));
		assertEquals("notragilenglish", db.getRagil("Genesis - Chapter 3"));
		db.close();
	}

	@Test
	public void translatesVerseInBothLanguagesAndSwitchesToHebrewText() {
		BookReadEng a = eng(1, 3);
		menu(a, R.id.translate);
		// The positive button asks for a verse number. Verse 2 of Genesis 3 is then shown in both
		// languages in the prompt view.
		press(BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.etTranslate)).setText("2");
		press(BUTTON_POSITIVE);
		AlertDialog d = dialog();
		assertEquals(View.VISIBLE, d.findViewById(R.id.translatePromptView).getVisibility());
		assertEquals("בראשית ג:ב", text(d, R.id.tvHebrewVerse));
		assertEquals("2. Genesis 3:2", text(d, R.id.tvEnglishVerse));
		d.findViewById(R.id.bPreviousVerse).performClick();
		assertEquals("בראשית ג:א", text(d, R.id.tvHebrewVerse));
		assertEquals("1. Genesis 3:1", text(d, R.id.tvEnglishVerse));
		d.findViewById(R.id.bNextVerse).performClick();
		d.findViewById(R.id.bNextVerse).performClick();
		assertEquals("לא נמצא פסוק מתאים", text(d, R.id.tvHebrewVerse));
		assertEquals("didn't find the verse", text(d, R.id.tvEnglishVerse));

		menu(a, R.id.translate);
		// The negative button switches to the Hebrew text: it sets TEXTLANG true, finishes, and
		// opens BookRead at the same book and chapter.
		press(BUTTON_NEGATIVE);
		assertTrue(sp().getBoolean("TEXTLANG", false));
		assertTrue(a.isFinishing());
		Intent i = started(a, "BOOKREAD", BookRead.class);
		assertEquals(1, i.getIntExtra("sefer", 0));
		assertEquals(3, i.getIntExtra("perek", 0));
		Activity heb = Robolectric.buildActivity(BookRead.class, i).setup().get();
		assertTrue(text(heb, R.id.tvTitle).startsWith("בראשית"));
		assertTrue(text(heb, R.id.tvSefer).contains("בראשית ג:א"));
	}

	@Test
	public void psalmsShowDedicationAndBackGoesToTheRightMenu() {
		// In Psalms the new-title view is visible and empty here, and the dedication button leads,
		// through its dialog, to a mail intent.
		BookReadEng a = eng(29, 23);
		assertEquals("Psalms - Chapter 23", text(a, R.id.tvTitle));
		assertEquals(View.VISIBLE, vis(a, R.id.tvNewTitle));
		assertEquals("", text(a, R.id.tvNewTitle));
		click(a, R.id.bDedicationEng);
		press(BUTTON_POSITIVE);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("dedications@tanach-reader.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(a, R.id.bNextPerek);
		assertEquals("Psalms - Chapter 24", text(a, R.id.tvTitle));
		// Back from Psalms opens the Psalms list, carrying the book number.
		a.onBackPressed();
		assertEquals(29, started(a, "PSALMSENG", PsalmsEng.class).getIntExtra("sefer", 0));
		a = eng(29, 1);
		slider("callback()donations");
		started(a, "DONATIONS", Donations.class);
		assertTrue(a.isFinishing());

		// The Back target follows MENULANG: the English book menu with the default store here, the
		// Hebrew one once MENULANG is true.
		a = eng(5, 1);
		a.onBackPressed();
		assertEquals(5, started(a, "BOOKMENUENG", BookMenuEng.class).getIntExtra("sefer", 0));
		sp().edit().putBoolean("MENULANG", true).commit();
		a = eng(5, 1);
		a.onBackPressed();
		assertEquals(5, started(a, "BOOKMENU", BookMenu.class).getIntExtra("sefer", 0));
		// With BOOKMARKLUNCH set, Back starts nothing and only finishes. It also clears the flag,
		// so a later reader's Back works as usual.
		sp().edit().putBoolean("BOOKMARKLUNCH", true).commit();
		a = eng(5, 1);
		a.onBackPressed();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		assertFalse(sp().getBoolean("BOOKMARKLUNCH", true));
	}
}

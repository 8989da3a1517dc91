/*
 * Robolectric tests for the Psalms and PsalmsEng screens, each started with sefer 29 through its
 * intent action, and for the readers they open. The helpers resolve an intent to its activity as
 * Android would, click views by resource-name id, and drain the main looper so that posted work
 * and dialogs run. They also check the reader intent a screen started: its action, perek, sefer 29
 * and that the screen is finishing. The preferences TEXTLANG and MENULANG are changed partway
 * through tests to switch between Hebrew and English. Private date fields are set by reflection to
 * drive the psalms-for-today prompt at fixed dates.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PsalmsTest {
	/**
	 * Prefix shared by every intent action the app declares.
	 */
	static final String P = "org.zentetra.yemini.tora.";

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the activity the intent resolves to, as Android would. */
	Activity start(Intent i) throws Exception {
		// The class is looked up from whatever the manifest names, so a test fails if an action is
		// mapped to an unexpected activity.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), i).setup().get();
	}

	/** Psalms (menu b28) or PsalmsEng (MenuEng b28), started with "sefer" 29. */
	Activity psalms(boolean heb) throws Exception {
		return start(new Intent(P + (heb ? "PSALMS" : "PSALMSENG")).putExtra("sefer", 29));
	}

	Activity click(Activity a, String id) {
		// Ids are named as strings such as "b154"; idling afterwards runs whatever the click
		// posted, such as showing a dialog.
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		idle();
		return a;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The reader intent the screen started: its action, "perek" and sefer 29; the screen is finished. */
	Intent opened(Activity a, String action, int perek) {
		// getNextStartedActivity removes the intent it returns, so a second call gives null unless
		// another start followed.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(P + action, i.getAction());
		assertEquals(perek, i.getIntExtra("perek", -1));
		assertEquals(29, i.getIntExtra("sefer", -1));
		assertTrue(a.isFinishing());
		return i;
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	String text(Activity a) {
		return ((TextView) a.findViewById(R.id.tvSefer)).getText().toString();
	}

	String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
	}

	@Test
	public void chapterButtonsOpenTheReaderAtThatChapter() throws Exception {
		// Opens Psalms, taps b1, checks the BOOKREAD intent for perek 1, then builds that reader
		// and finds the first verse of chapter 1.
		Activity r = start(opened(click(psalms(true), "b1"), "BOOKREAD", 1));
		assertEquals(BookRead.class, r.getClass());
		assertTrue(text(r).contains("תהילים א:א"));
		opened(click(psalms(false), "b77"), "BOOKREAD", 77);

		// Only TEXTLANG picks the reader: b77 from PsalmsEng still opened BOOKREAD above, while
		// with TEXTLANG false even the Hebrew menu opens BOOKREADENG.
		prefs().edit().putBoolean("TEXTLANG", false).commit();
		r = start(opened(click(psalms(true), "b150"), "BOOKREADENG", 150));
		assertEquals(BookReadEng.class, r.getClass());
		assertTrue(text(r).contains("Psalms 150:1"));
		opened(click(psalms(false), "b42"), "BOOKREADENG", 42);
	}

	@Test
	public void goToChapterNumberOpensOneTo150AndOtherwiseToasts() throws Exception {
		for (boolean heb : new boolean[] {true, false}) {
			// Out of range below and above, not a number, and empty all give the range toast in
			// the screen's language, start nothing and keep the screen open.
			for (String bad : new String[] {"0", "151", "abc", ""}) {
				Activity a = psalms(heb);
				((EditText) a.findViewById(R.id.editText1)).setText(bad);
				click(a, "b154");
				assertEquals(heb ? "הכנס מספר פרק בין 1 ל- 150" : "Enter chapter 1-150",
						ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(a).getNextStartedActivity());
				assertFalse(a.isFinishing());
			}
			// Both ends of 1 to 150 are accepted; TEXTLANG is untouched here, so both screens open
			// BOOKREAD.
			for (String good : new String[] {"1", "150"}) {
				Activity a = psalms(heb);
				((EditText) a.findViewById(R.id.editText1)).setText(good);
				click(a, "b154");
				opened(a, "BOOKREAD", Integer.parseInt(good));
			}
		}
	}

	String shown() {
		AlertDialog d = dialog();
		// Title and message are joined with "|" so one assertion checks both.
		return shadowOf(d).getTitle() + "|" + ((TextView) d.findViewById(android.R.id.message)).getText();
	}

	@Test
	public void weekdayAndBookPromptShowRangeAndOpenItsFirstChapter() throws Exception {
		Activity a = psalms(true);
		Spinner week = a.findViewById(R.id.spinnerByWeek), book = a.findViewById(R.id.spinnerByBook);
		// The spinners start at position 0 without prompting.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Position 4 of the book spinner shows chapters 90 to 106 as Hebrew numerals; cancelling
		// resets the spinner to 0 and opens nothing.
		book.setSelection(4);
		idle();
		assertEquals("תהילים ספר רביעי|הפרקים בספר זה: \nצ - קו", shown());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, book.getSelectedItemPosition());
		assertNull(shadowOf(a).getNextStartedActivity());
		week.setSelection(4);
		idle();
		assertTrue(shown(), shown().endsWith("עג - פט"));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, week.getSelectedItemPosition());
		// Position 4 can be chosen again only because cancelling reset the spinner to 0 first;
		// confirming opens 73, the first chapter of the 73 to 89 range.
		week.setSelection(4);
		idle();
		press(DialogInterface.BUTTON_POSITIVE);
		opened(a, "BOOKREAD", 73);

		// The English texts name the same ranges in digits, and confirming the book prompt opens
		// its first chapter, 90, in BOOKREADENG.
		prefs().edit().putBoolean("TEXTLANG", false).commit();
		Activity e = psalms(false);
		((Spinner) e.findViewById(R.id.spinnerByWeek)).setSelection(4);
		idle();
		assertEquals("Psalms for wednesday|recommend chapters for wednesday: \nchapters 73 - 89", shown());
		press(DialogInterface.BUTTON_NEGATIVE);
		((Spinner) e.findViewById(R.id.spinnerByBook)).setSelection(4);
		idle();
		assertEquals("Psalms - fourth book|This book chapters: \n90 - 106", shown());
		press(DialogInterface.BUTTON_POSITIVE);
		opened(e, "BOOKREADENG", 90);
	}

	/**
	 * Sets the date fields as onCreate does from its Calendar, then runs onCreate's date steps.
	 * hebYear goes back to its first value, which today's date in onCreate changed.
	 */
	void dateIs(Activity a, int y, int m, int d, int h) throws Exception {
		Class<?> c = a.getClass();
		c.getDeclaredField("hebYear").setInt(a, 2013);
		c.getDeclaredField("year").setInt(a, y);
		c.getDeclaredField("month").setInt(a, m);
		c.getDeclaredField("day").setInt(a, d);
		c.getDeclaredField("hour").setInt(a, h);
		// The steps run in this order: hour 19 on 7 April must become 28 Nisan, so checkIfNextDay
		// moves the day before convertToHebrewDate reads it, and the two string methods then
		// format the result.
		for (String s : new String[] {"checkIfNextDay", "convertToHebrewDate", "convertHebDayToString",
				"convertHebYearToString"}) {
			// getDeclaredMethod looks only at the concrete class, so each method must be declared
			// on Psalms or PsalmsEng itself; setAccessible allows private methods.
			Method x = c.getDeclaredMethod(s);
			x.setAccessible(true);
			x.invoke(a);
		}
	}

	/** At that date and hour, b153's prompt shows expected, and confirming opens that chapter. */
	void todayOpens(Activity a, int y, int m, int d, int h, String expected, int perek) throws Exception {
		dateIs(a, y, m, d, h);
		click(a, "b153");
		assertEquals(expected, shown());
		press(DialogInterface.BUTTON_POSITIVE);
		opened(a, "BOOKREAD", perek);
	}

	@Test
	public void psalmsForTodayFollowsTheHebrewDateTable() throws Exception {
		Activity a = psalms(true);
		// With today's real date, the prompt title is the same text as the button's label.
		String label = ((TextView) a.findViewById(R.id.b153)).getText().toString();
		click(a, "b153");
		assertEquals(label, shadowOf(dialog()).getTitle().toString());
		// 7 April 2013 after 18:00 is the eve of 28 Nisan 5773; day 28 reads 135-139, day 29 starts at 140.
		todayOpens(psalms(true), 2013, 4, 7, 19, "תהילים יומי: כ\"ח ניסן תשע\"ג|הפרקים המומלצים בשבילך ליום זה הם: \nפרקים קלה - קלט", 135);
		// Past the table's years the platform's Hebrew calendar gives the date: 5 Tevet 5787.
		todayOpens(psalms(true), 2026, 12, 15, 10, "תהילים יומי: ה' טבת תשפ\"ז|הפרקים המומלצים בשבילך ליום זה הם: \nפרקים כט - לד", 29);

		Activity e = psalms(false);
		label = ((TextView) e.findViewById(R.id.b153)).getText().toString();
		// The English label carries the same Hebrew date after a fixed English prefix.
		assertTrue(label, label.startsWith("Psalms for today: "));
		// The evening of 31 December 2013 is 29 Tevet 5774 (1 January 2014).
		todayOpens(e, 2013, 12, 31, 20, "Psalms for today: כ\"ט טבת תשע\"ד|recommended chapters for today: \nChapters 140 -144", 140);
		// A leap year's second Adar: 15 Adar II 5784.
		todayOpens(psalms(false), 2024, 3, 25, 10, "Psalms for today: ט\"ו אדר ב תשפ\"ד|recommended chapters for today: \nChapters 77 - 78", 77);
	}

	/** BookReadForPsalms as started from the intent: the title is the text's first line. */
	Activity prayer(Intent i, int whichOne) throws Exception {
		assertEquals(P + "BOOKREADFORPSALMS", i.getAction());
		assertEquals(whichOne, i.getIntExtra("whichOne", -1));
		assertEquals(29, i.getIntExtra("sefer", -1));
		Activity r = start(i);
		assertEquals(BookReadForPsalms.class, r.getClass());
		// The title may break the first line of the text over several lines, so its newlines are
		// turned into spaces before comparing.
		assertEquals(text(r).split("\n")[0], title(r).replace('\n', ' '));
		for (int id : new int[] {R.id.bNextPerek, R.id.bPreviousPerek, R.id.bBookMark1, R.id.bBookMark2, R.id.first})
			assertEquals(View.GONE, r.findViewById(id).getVisibility());
		return r;
	}

	@Test
	public void prayersBeforeAndAfterReadingZoomBackgroundAndBack() throws Exception {
		Activity a = psalms(true);
		click(a, "b151");
		// b151 opens the prayer before reading, which arrives as whichOne 5.
		Activity r = prayer(shadowOf(a).getNextStartedActivity(), 5);
		assertTrue(title(r), title(r).contains("לפני"));
		TextView text = r.findViewById(R.id.tvSefer);
		// Starts at 20, and each zoom step is 2: 20 + 2 = 22, then 22 - 2 - 2 = 18, which is
		// saved.
		assertEquals(20f, text.getTextSize(), 0);
		click(r, "bZoomIn");
		assertEquals(22f, text.getTextSize(), 0);
		click(r, "bZoomOut");
		click(r, "bZoomOut");
		assertEquals(18f, prefs().getFloat("TEXTSIZE", 0), 0);
		// The PopupMenu only supplies an empty Menu for the reader to inflate its options into.
		android.view.Menu menu = new PopupMenu(r, text).getMenu();
		r.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.translate).isVisible());
		assertFalse(menu.findItem(R.id.bookmarkPrefs).isVisible());
		r.onOptionsItemSelected(menu.findItem(R.id.bgPrefs));
		// The neutral choice stores 2 under BGPREFS, which the reader shows as white text on
		// black.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, prefs().getInt("BGPREFS", 0));
		assertEquals(Color.BLACK, ((ColorDrawable) r.findViewById(R.id.main_layout).getBackground()).getColor());
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		r.onBackPressed();
		// The back intent carries sefer 29 and resolves to Psalms, the screen the reader was
		// opened from.
		Intent back = shadowOf(r).getNextStartedActivity();
		assertEquals(29, back.getIntExtra("sefer", -1));
		a = start(back);
		assertEquals(Psalms.class, a.getClass());
		// Started with no choice made, the after-reading prompt opens the first prayer.
		click(a, "b152");
		press(DialogInterface.BUTTON_POSITIVE);
		prayer(shadowOf(a).getNextStartedActivity(), 1);

		// Only MENULANG changes here, so the prayer text and its title stay Hebrew.
		prefs().edit().putBoolean("MENULANG", false).commit();
		Activity e = psalms(false);
		click(e, "b152");
		AlertDialog d = dialog();
		((RadioButton) d.findViewById(R.id.rbPsalms3)).setChecked(true);
		press(DialogInterface.BUTTON_POSITIVE);
		r = prayer(shadowOf(e).getNextStartedActivity(), 3);
		assertTrue(title(r), title(r).contains("שלם") && title(r).contains("שבת"));
		// The new reader reads the size of 18 and the black background from the preferences saved
		// above.
		assertEquals(18f, ((TextView) r.findViewById(R.id.tvSefer)).getTextSize(), 0);
		assertEquals(Color.BLACK, ((ColorDrawable) r.findViewById(R.id.main_layout).getBackground()).getColor());
		r.onBackPressed();
		// Back from a reader opened by PsalmsEng returns to PsalmsEng.
		assertEquals(PsalmsEng.class, start(shadowOf(r).getNextStartedActivity()).getClass());
	}
}

/*
 * Drives the BookRead reader activity under Robolectric: each test opens it through the BOOKREAD
 * action with sefer and perek extras, then clicks buttons, options items and dialog buttons and
 * checks the shown text, view visibility and values in the default shared preferences. The helpers
 * imported from BookReadEngTest do the clicking, looper draining, preference access and view
 * lookups, while menu and press here chain an options item to a button of the dialog it opens.
 * Preferences outlive each open call within a test, so a later reader in the same test starts from
 * what an earlier one saved, such as SHAPE, TEXTSIZE, BGPREFS or SHOWPLAYER.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zentetra.yemini.tora.BookReadEngTest.click;
import static org.zentetra.yemini.tora.BookReadEngTest.idle;
import static org.zentetra.yemini.tora.BookReadEngTest.sp;
import static org.zentetra.yemini.tora.BookReadEngTest.started;
import static org.zentetra.yemini.tora.BookReadEngTest.text;
import static org.zentetra.yemini.tora.BookReadEngTest.vis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BookReadTest {
	/**
	 * Base of the stream addresses; the player test registers media info for this base plus a file
	 * stem plus ".mp3" so the shadow player accepts that exact data source.
	 */
	static final String MP3 = "http://www.mechon-mamre.org/mp3/";

	/**
	 * Checks that the BOOKREAD action resolves to BookRead through the manifest before building
	 * it, so a changed intent filter fails here instead of testing an activity the app cannot
	 * reach; setup() then takes the activity through creation to a resumed, visible state.
	 */
	static BookRead open(int sefer, int perek) {
		Intent i = new Intent("org.zentetra.yemini.tora.BOOKREAD").putExtra("sefer", sefer).putExtra("perek", perek);
		assertEquals(BookRead.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return Robolectric.buildActivity(BookRead.class, i).setup().get();
	}

	/** Picks an options item, then presses a button of the dialog it shows. */
	static AlertDialog menu(Activity a, int item, int button) {
		// Clicking the item runs the activity's options handler; press then acts on the latest
		// dialog, which is the one this item showed as long as the item opens a dialog.
		shadowOf(a).clickMenuItem(item);
		return press(button);
	}

	/**
	 * Clicks BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL of the most recently shown dialog
	 * and drains the main looper so work posted by the handler is done before the caller asserts;
	 * the dialog is returned so callers can still read its views.
	 */
	static AlertDialog press(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle();
		return d;
	}

	/**
	 * Genesis 6 is shown in the run-on shape first, then the textShape dialog toggles SHAPE:
	 * positive sets it true and gives every verse number and verse its own line with a trailing
	 * newline, negative sets it false and joins the verses again.
	 */
	@Test
	public void chapterShowsTitleAndTextInBothShapesAndSavesPlace() {
		BookRead a = open(1, 6);
		assertEquals("\u05D1\u05E8\u05D0\u05E9\u05D9\u05EA - \u05E4\u05E8\u05E7 \u05D5", text(a, R.id.tvTitle));
		// continuous, with the inner parasha marker this chapter keeps on its own line
		assertEquals(" בראשית פרק-ו\n{א} בראשית ו:א\n פרשת נח\n{ב} בראשית ו:ב", text(a, R.id.tvSefer));
		// Opening a chapter stores the place both as numbers and as display names; the menus'
		// continue button reads SEFER, PEREK and PEREKNAME back to reopen it.
		assertEquals(1, sp().getInt("SEFER", 0));
		assertEquals(6, sp().getInt("PEREK", 0));
		assertEquals("\u05D1\u05E8\u05D0\u05E9\u05D9\u05EA", sp().getString("SEFERNAME", null));
		assertEquals("\u05E4\u05E8\u05E7 \u05D5", sp().getString("PEREKNAME", null));
		menu(a, R.id.textShape, AlertDialog.BUTTON_POSITIVE);
		assertTrue(sp().getBoolean("SHAPE", false));
		assertEquals(" בראשית פרק-ו\n{א}\nבראשית ו:א\n פרשת נח\n{ב}\nבראשית ו:ב\n", text(a, R.id.tvSefer));
		// a chapter opening with a marker (Lech Lecha) starts with it; verse per line kept from SHAPE
		a = open(1, 12);
		assertEquals(" פרשת לך לך\n בראשית פרק-יב\n{א}\nבראשית יב:א\n{ב}\nבראשית יב:ב\n", text(a, R.id.tvSefer));
		menu(a, R.id.textShape, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(sp().getBoolean("SHAPE", true));
		// In the run-on shape one verse follows the next with no separator, while the marker line
		// and the chapter heading line keep their newlines.
		assertEquals(" פרשת לך לך\n בראשית פרק-יב\n{א} בראשית יב:א{ב} בראשית יב:ב", text(a, R.id.tvSefer));
	}

	/**
	 * Genesis 49 is one before its last chapter, so next lands on 50 and hides bNextPerek as
	 * INVISIBLE, keeping its place in the layout; previous returns to 49 and shows it again, and
	 * every step rewrites PEREK and PEREKNAME.
	 */
	@Test
	public void nextAndPreviousChapterHideTheEdgeButtons() {
		BookRead a = open(1, 49);
		click(a, R.id.bNextPerek);
		assertEquals("\u05D1\u05E8\u05D0\u05E9\u05D9\u05EA - \u05E4\u05E8\u05E7 \u05E0", text(a, R.id.tvTitle));
		assertTrue(text(a, R.id.tvSefer).startsWith(" בראשית פרק-נ\n"));
		assertEquals(50, sp().getInt("PEREK", 0));
		assertEquals("\u05E4\u05E8\u05E7 \u05E0", sp().getString("PEREKNAME", null));
		assertEquals(View.INVISIBLE, vis(a, R.id.bNextPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		click(a, R.id.bPreviousPerek);
		assertEquals("\u05D1\u05E8\u05D0\u05E9\u05D9\u05EA - \u05E4\u05E8\u05E7 \u05DE\u05D8", text(a, R.id.tvTitle));
		assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
		// Haggai has two chapters: each step lands on an edge
		a = open(24, 1);
		assertEquals(View.INVISIBLE, vis(a, R.id.bPreviousPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
		click(a, R.id.bNextPerek);
		assertEquals("\u05D7\u05D2\u05D9 - \u05E4\u05E8\u05E7 \u05D1", text(a, R.id.tvTitle));
		assertEquals(" חגי פרק-ב\n{א} חגי ב:א{ב} חגי ב:ב", text(a, R.id.tvSefer));
		assertEquals(View.INVISIBLE, vis(a, R.id.bNextPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		click(a, R.id.bPreviousPerek);
		assertEquals("\u05D7\u05D2\u05D9 - \u05E4\u05E8\u05E7 \u05D0", text(a, R.id.tvTitle));
		assertEquals(View.INVISIBLE, vis(a, R.id.bPreviousPerek));
		assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
		// The stored place follows the clicks back to sefer 24, perek 1, so each step saves and
		// not just the opening of the reader.
		assertEquals(24, sp().getInt("SEFER", 0));
		assertEquals(1, sp().getInt("PEREK", 0));
	}

	/**
	 * Text size starts at 20 and each zoom click moves it by 2, here 20, 22, 24, then back to 22,
	 * which is saved as TEXTSIZE. In the textSizePrefs dialog positive shows the text at 24 and
	 * negative leaves TEXTSIZE at 22. BGPREFS holds the background choice: 2 gives a black
	 * background with white text, 1 white with black, 0 a background that is not a plain color.
	 */
	@Test
	public void zoomAndBackgroundAreKeptForTheNextChapter() {
		BookRead a = open(12, 40);
		TextView t = a.findViewById(R.id.tvSefer);
		// getTextSize returns pixels and is compared with zero tolerance, so these numbers rely on
		// a display density where one scaled pixel is one pixel.
		assertEquals(20f, t.getTextSize(), 0);
		click(a, R.id.bZoomIn);
		click(a, R.id.bZoomIn);
		assertEquals(24f, t.getTextSize(), 0);
		click(a, R.id.bZoomOut);
		assertEquals(22f, sp().getFloat("TEXTSIZE", 0), 0);
		menu(a, R.id.textSizePrefs, AlertDialog.BUTTON_POSITIVE);
		assertEquals(24f, t.getTextSize(), 0);
		menu(a, R.id.textSizePrefs, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(22f, sp().getFloat("TEXTSIZE", 0), 0);
		View main = a.findViewById(R.id.main_layout);
		// BUTTON_NEUTRAL stores BGPREFS 2 and recolours the layout, the verse text and the title
		// at once.
		menu(a, R.id.bgPrefs, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(2, sp().getInt("BGPREFS", 0));
		assertEquals(Color.BLACK, ((ColorDrawable) main.getBackground()).getColor());
		assertEquals(Color.WHITE, t.getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tvTitle)).getCurrentTextColor());
		// the next reader starts in night mode with the saved size
		a = open(12, 41);
		t = a.findViewById(R.id.tvSefer);
		assertEquals(22f, t.getTextSize(), 0);
		assertEquals(Color.WHITE, t.getCurrentTextColor());
		// Night mode colours the navigation buttons as well as the text views.
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.bNextPerek)).getCurrentTextColor());
		main = a.findViewById(R.id.main_layout);
		assertEquals(Color.BLACK, ((ColorDrawable) main.getBackground()).getColor());
		menu(a, R.id.bgPrefs, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, sp().getInt("BGPREFS", 0));
		assertEquals(Color.WHITE, ((ColorDrawable) main.getBackground()).getColor());
		assertEquals(Color.BLACK, t.getCurrentTextColor());
		menu(a, R.id.bgPrefs, AlertDialog.BUTTON_POSITIVE);
		// The default of 9 keeps a missing key from passing as the stored 0.
		assertEquals(0, sp().getInt("BGPREFS", 9));
		assertFalse(main.getBackground() instanceof ColorDrawable);
		assertEquals(Color.BLACK, t.getCurrentTextColor());
	}

	/**
	 * bBookMark1 opens a notes dialog whose title field is prefilled with the reader's title;
	 * positive saves title, sefer, perek, notes and "ragil" and shows a toast. The second bookmark
	 * goes through the bookmarkPrefs item, whose dialog's positive leads to a second dialog; its
	 * negative button stores the chapter's default title with null notes.
	 */
	@Test
	public void bookmarkWithAndWithoutNotesIsStored() {
		BookRead a = open(14, 5);
		click(a, R.id.bBookMark1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText title = d.findViewById(R.id.etNotesTitle);
		assertEquals("\u05D9\u05D7\u05D6\u05E7\u05D0\u05DC - \u05E4\u05E8\u05E7 \u05D4", title.getText().toString());
		title.setText("my title");
		((EditText) d.findViewById(R.id.etNotesContent)).setText("my notes");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("\u05E0\u05D5\u05E6\u05E8\u05D4 \u05E1\u05D9\u05DE\u05E0\u05D9\u05D9\u05D4 \u05DC\u05E2\u05DE\u05D5\u05D3 \u05D6\u05D4", ShadowToast.getTextOfLatestToast());
		click(a, R.id.bNextPerek);
		menu(a, R.id.bookmarkPrefs, AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_NEGATIVE);
		// Reads the bookmark store directly; the test expects the rows in the order they were
		// saved, so the first row is the one with notes.
		DBAdapter db = new DBAdapter(a).open();
		Cursor c = db.getAllRecords();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(Arrays.asList("my title", "14", "5", "my notes", "ragil"), row(c));
		c.moveToNext();
		assertEquals(Arrays.asList("\u05D9\u05D7\u05D6\u05E7\u05D0\u05DC - \u05E4\u05E8\u05E7 \u05D5", "14", "6", null, "ragil"), row(c));
		c.close();
		db.close();
	}

	/**
	 * Columns 1 to 5 of a bookmark row in insert order: title, sefer, perek, notes and the ragil
	 * flag; column 0 is left out.
	 */
	static java.util.List<String> row(Cursor c) {
		return Arrays.asList(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
	}

	/**
	 * The translate item's positive button opens a verse prompt whose result view stays GONE until
	 * a number is entered. Entering 2 shows the Hebrew and English of verse 2, the arrow buttons
	 * step one verse back and forward, and a number past the chapter's verses, 3 here, shows the
	 * not-found texts.
	 */
	@Test
	public void translateVerseShowsHebrewAndEnglishAndSteps() {
		BookRead a = open(1, 6);
		menu(a, R.id.translate, AlertDialog.BUTTON_POSITIVE);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, d.findViewById(R.id.translatePromptView).getVisibility());
		((EditText) d.findViewById(R.id.etTranslate)).setText("2");
		press(AlertDialog.BUTTON_POSITIVE);
		// Confirming shows a new dialog, so the latest one is fetched again before its views are
		// read.
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, d.findViewById(R.id.translatePromptView).getVisibility());
		assertEquals("בראשית ו:ב", text(d, R.id.tvHebrewVerse));
		assertEquals("2. Genesis 6:2", text(d, R.id.tvEnglishVerse));
		d.findViewById(R.id.bPreviousVerse).performClick();
		assertEquals("בראשית ו:א", text(d, R.id.tvHebrewVerse));
		assertEquals("1. Genesis 6:1", text(d, R.id.tvEnglishVerse));
		d.findViewById(R.id.bNextVerse).performClick();
		assertEquals("בראשית ו:ב", text(d, R.id.tvHebrewVerse));
		assertEquals("2. Genesis 6:2", text(d, R.id.tvEnglishVerse));
		((EditText) d.findViewById(R.id.etTranslate)).setText("3");
		press(AlertDialog.BUTTON_POSITIVE);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0 \u05E4\u05E1\u05D5\u05E7 \u05DE\u05EA\u05D0\u05D9\u05DD", text(d, R.id.tvHebrewVerse));
		assertEquals("didn't find the verse", text(d, R.id.tvEnglishVerse));
	}

	/**
	 * The translate dialog's negative button sets TEXTLANG false, starts BOOKREADENG with the same
	 * sefer and perek and finishes this reader; building that intent shows the English reader
	 * opens at the same chapter.
	 */
	@Test
	public void wholeTextToEnglishOpensTheEnglishReaderAtTheSamePlace() {
		BookRead a = open(5, 29);
		menu(a, R.id.translate, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(sp().getBoolean("TEXTLANG", true));
		assertTrue(a.isFinishing());
		Intent i = started(a, "BOOKREADENG", BookReadEng.class);
		assertEquals(5, i.getIntExtra("sefer", 0));
		assertEquals(29, i.getIntExtra("perek", 0));
		Activity e = Robolectric.buildActivity(BookReadEng.class, i).setup().get();
		assertEquals("Deuteronomy - Chapter 29", text(e, R.id.tvTitle));
	}

	/**
	 * For three chapters, button1 streams a file whose stem is given per case; each source is
	 * registered first with a 60000 ms duration so the shadow player accepts and prepares it.
	 * Pause and resume toggle on button1, a ringing call pauses, button4 stops and resets the
	 * player views, and a play after a stop releases the old player and starts a new one.
	 */
	@Test
	public void playerStreamsTheChapterPausesResumesAndStops() throws Exception {
		BookRead a = null;
		for (String[] c : new String[][] { { "3", "7", "t0307" }, { "9", "12", "t08b12" }, { "29", "123", "t26c3" } }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3 + c[2] + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
			a = open(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
			click(a, R.id.button1);
			assertTrue(c[2], a.player.isPlaying());
		}
		// the notice about data use comes once
		assertNotNull(ShadowToast.getLatestToast());
		// FIRSTTIMEMESSAGE false after three plays shows the data notice is recorded as shown
		// after the first.
		assertFalse(sp().getBoolean("FIRSTTIMEMESSAGE", true));
		assertEquals(View.VISIBLE, vis(a, R.id.seekBar1));
		// The sleep lets the player's scheduled timer post its update and idle runs it on the main
		// looper; 60000 ms is shown as 1:00 and the position as 0:00.
		Thread.sleep(400);
		idle();
		assertEquals("1:00", text(a, R.id.dur));
		assertEquals("0:00", text(a, R.id.pos));
		click(a, R.id.button1);
		assertFalse(a.player.isPlaying());
		click(a, R.id.button1);
		assertTrue(a.player.isPlaying());
		// A ringing call pauses playback; going back to idle does not resume it, which is why
		// button1 has to be clicked to play again.
		ShadowTelephonyManager tm = shadowOf(a.getSystemService(TelephonyManager.class));
		tm.setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		idle();
		assertFalse(a.player.isPlaying());
		tm.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		click(a, R.id.button1);
		assertTrue(a.player.isPlaying());
		// button4 stops instead of pausing: the seek bar is hidden, the duration text is emptied
		// and isOk is cleared.
		click(a, R.id.button4);
		assertFalse(a.player.isPlaying());
		assertEquals(View.INVISIBLE, vis(a, R.id.seekBar1));
		assertEquals("", text(a, R.id.dur));
		assertFalse(a.isOk);
		// the next play releases the stopped player and streams on a new one
		MediaPlayer stopped = a.player;
		click(a, R.id.button1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
		assertTrue(a.player.isPlaying());
		click(a, R.id.button4);
		// hide the player, kept for the next reader; show it again
		menu(a, R.id.playerPrefs, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.GONE, vis(a, R.id.first));
		assertFalse(sp().getBoolean("SHOWPLAYER", true));
		// A new reader reads SHOWPLAYER false and starts with the player area gone.
		a = open(3, 7);
		assertEquals(View.GONE, vis(a, R.id.first));
		menu(a, R.id.playerPrefs, AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, vis(a, R.id.first));
		assertTrue(sp().getBoolean("SHOWPLAYER", false));
		// the player's timer thread ends with the screen
		ActivityController<BookRead> c = Robolectric.buildActivity(BookRead.class,
				new Intent("org.zentetra.yemini.tora.BOOKREAD").putExtra("sefer", 3).putExtra("perek", 7)).setup();
		// destroy runs the activity's teardown, which has to shut down the executor behind the
		// position updates.
		c.destroy();
		assertTrue(c.get().myScheduledExecutorService.isShutdown());
	}

	/**
	 * A Psalms reader shows tvNewTitle visible but empty, here for chapters 23 and 24, and the
	 * bDedication button; the dedication dialog's positive button starts an ACTION_SEND mail with
	 * one recipient.
	 */
	@Test
	public void psalmsShowsDedicationLineAndMailButton() {
		BookRead a = open(29, 23);
		assertEquals("\u05EA\u05D4\u05D9\u05DC\u05D9\u05DD - \u05E4\u05E8\u05E7 \u05DB\u05D2", text(a, R.id.tvTitle));
		assertEquals(" תהילים פרק-כג\n{א} תהילים כג:א{ב} תהילים כג:ב", text(a, R.id.tvSefer));
		assertEquals(View.VISIBLE, vis(a, R.id.tvNewTitle));
		assertEquals("", text(a, R.id.tvNewTitle));
		click(a, R.id.bNextPerek);
		assertEquals("", text(a, R.id.tvNewTitle));
		assertEquals(View.VISIBLE, vis(a, R.id.bDedication));
		click(a, R.id.bDedication);
		press(AlertDialog.BUTTON_POSITIVE);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("dedications@mail.example", i.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * Imitates the slider menu by broadcasting its callback action with "callback()" plus an item
	 * name; idle delivers the broadcast to the reader's receiver.
	 */
	static void slider(Activity a, String id) {
		a.sendBroadcast(new Intent("com.ironsource.mcslidermenu.MCWidgetCallbackAction").putExtra("callbackId", "callback()" + id));
		idle();
	}

	@Test
	public void sliderOpensBookmarksDonationsAndOptions() {
		BookRead a = open(1, 1);
		slider(a, "settings");
		assertNotNull(shadowOf(a).getOptionsMenu().findItem(R.id.translate));
		assertFalse(a.isFinishing());
		slider(a, "bookmark");
		started(a, "ASSIGNMENTTRACKER", AssignmentTracker.class);
		assertTrue(a.isFinishing());
		a = open(29, 1);
		slider(a, "donations");
		started(a, "DONATIONS", Donations.class);
		assertTrue(a.isFinishing());
	}

	/**
	 * Back from a reader starts the chapter menu for its book, with sefer 29 going to the Psalms
	 * screen, in Hebrew or English as MENULANG says. When SEARCHWORDLUNCH or BOOKMARKLUNCH is set
	 * the reader finishes without starting anything and clears both flags.
	 */
	@Test
	public void backReturnsToTheBookMenuOrToTheCaller() {
		BookRead a = open(1, 3);
		a.onBackPressed();
		assertEquals(1, started(a, "BOOKMENU", BookMenu.class).getIntExtra("sefer", 0));
		assertTrue(a.isFinishing());
		a = open(29, 3);
		a.onBackPressed();
		started(a, "PSALMS", Psalms.class);
		// MENULANG false switches every later back target in this test to the English screens.
		sp().edit().putBoolean("MENULANG", false).commit();
		a = open(29, 3);
		a.onBackPressed();
		started(a, "PSALMSENG", PsalmsEng.class);
		a = open(2, 3);
		a.onBackPressed();
		assertEquals(2, started(a, "BOOKMENUENG", BookMenuEng.class).getIntExtra("sefer", 0));
		// Each flag is tried alone; the check after each pass shows both end up false.
		for (String k : new String[] { "SEARCHWORDLUNCH", "BOOKMARKLUNCH" }) {
			sp().edit().putBoolean(k, true).commit();
			a = open(2, 3);
			a.onBackPressed();
			assertTrue(a.isFinishing());
			assertNull(shadowOf(a).getNextStartedActivity());
			assertFalse(sp().getBoolean("SEARCHWORDLUNCH", true) || sp().getBoolean("BOOKMARKLUNCH", true));
		}
	}
}

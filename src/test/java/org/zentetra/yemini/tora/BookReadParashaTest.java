/*
 * Exercises the reader that shows a whole parasha of the five books, opened with "sefer" and
 * "parasha" extras, and reuses BookReadEngTest's helpers. rawParasha rebuilds a parasha straight
 * from its raw resource, so the reader's text can be compared with the file. The tests cover both
 * text shapes, the main menu's button that reopens the last place, paging with its edge buttons,
 * zoom, background, bookmarks, and the slider and Back exits.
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
import static org.zentetra.yemini.tora.BookReadEngTest.click;
import static org.zentetra.yemini.tora.BookReadEngTest.dialog;
import static org.zentetra.yemini.tora.BookReadEngTest.menu;
import static org.zentetra.yemini.tora.BookReadEngTest.open;
import static org.zentetra.yemini.tora.BookReadEngTest.press;
import static org.zentetra.yemini.tora.BookReadEngTest.slider;
import static org.zentetra.yemini.tora.BookReadEngTest.sp;
import static org.zentetra.yemini.tora.BookReadEngTest.started;
import static org.zentetra.yemini.tora.BookReadEngTest.text;
import static org.zentetra.yemini.tora.BookReadEngTest.vis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookReadParashaTest {

	/**
	 * n is the 1-based number of the parasha within the book.
	 */
	static Activity parasha(int sefer, int n) {
		return open(BookReadParasha.class, "BOOKREADPARASHA", sefer, "parasha", n);
	}

	/** The raw file's lines from the n-th " פרשת" marker up to the next one, each ending in "\n". */
	static String rawParasha(int raw, int n) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getResources().openRawResource(raw)));
		StringBuilder b = new StringBuilder();
		int count = 0;
		for (String l; (l = r.readLine()) != null;) {
			if (l.startsWith(" פרשת")) count++;
			if (count == n) b.append(l).append('\n');
		}
		return b.toString();
	}

	@Test
	public void showsParashaInBothShapesAndContinueReadingReopensIt() throws Exception {
		Activity a = parasha(1, 2);
		assertEquals("בראשית - פרשת נח", text(a, R.id.tvTitle));
		assertEquals(View.GONE, vis(a, R.id.first));
		String t = text(a, R.id.tvSefer);
		// With SHAPE unset, the text starts at the marker line and runs on across chapter headers
		// and verse marks. Lines before the marker and the next parasha's text are left out.
		assertTrue(t, t.startsWith(" פרשת נח\n{ב} בראשית ו:ב\n בראשית פרק-ז\n{א} בראשית ז:א"));
		assertFalse(t.contains("ו:א") || t.contains("לך לך"));
		assertTrue(t.contains("\n בראשית פרק-יא\n"));
		assertEquals("פרשת נח", sp().getString("PEREKNAME", null));
		assertEquals("בראשית", sp().getString("SEFERNAME", null));

		menu(a, R.id.textShape);
		press(BUTTON_POSITIVE);
		assertTrue(sp().getBoolean("SHAPE", false));
		// With SHAPE true the reader shows the raw lines unchanged, so its text equals rawParasha.
		assertEquals(rawParasha(R.raw.s01_genesis, 2), text(a, R.id.tvSefer));
		menu(a, R.id.textShape);
		press(BUTTON_NEGATIVE);
		assertFalse(sp().getBoolean("SHAPE", true));
		// Switching the shape back restores exactly the first rendering.
		assertEquals(t, text(a, R.id.tvSefer));

		// With FIRSTTIMEEVER false, Menu builds normally. Its b42 button then starts this reader
		// at the book and parasha saved above.
		sp().edit().putBoolean("FIRSTTIMEEVER", false).commit();
		Activity m = Robolectric.buildActivity(Menu.class).setup().get();
		click(m, R.id.b42);
		Intent i = started(m, "BOOKREADPARASHA", BookReadParasha.class);
		assertEquals(1, i.getIntExtra("sefer", 0));
		assertEquals(2, i.getIntExtra("parasha", 0));
		a = Robolectric.buildActivity(BookReadParasha.class, i).setup().get();
		assertEquals("בראשית - פרשת נח", text(a, R.id.tvTitle));
	}

	@Test
	public void nextAndPreviousParashaStopAtEachBooksEnds() throws Exception {
		int[] raws = {R.raw.s01_genesis, R.raw.s02_exodus, R.raw.s03_leviticus, R.raw.s04_numbers,
				R.raw.s05_deuteronomy};
		// The number of the last parasha in each of the five books, in book order.
		int[] last = {12, 11, 10, 10, 11};
		for (int s = 1; s <= 5; s++) {
			int n = last[s - 1];
			// Starting one before the last, Next reaches the last parasha and hides itself. The
			// title ends with that marker line from the raw file, and the text begins with it; for
			// book 3 this is the 10th marker.
			Activity a = parasha(s, n - 1);
			assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
			click(a, R.id.bNextPerek);
			assertEquals(View.INVISIBLE, vis(a, R.id.bNextPerek));
			String first = rawParasha(raws[s - 1], n).split("\n")[0];
			assertTrue(first, text(a, R.id.tvTitle).endsWith(first));
			assertTrue(text(a, R.id.tvSefer).startsWith(first + "\n"));
			assertEquals(n, sp().getInt("PEREK", 0));
			assertEquals(s, sp().getInt("SEFER", 0));
			// PEREKNAME stores the marker without its leading space.
			assertEquals(first.trim(), sp().getString("PEREKNAME", null));
			click(a, R.id.bPreviousPerek);
			assertEquals(View.VISIBLE, vis(a, R.id.bNextPerek));
			assertEquals(View.VISIBLE, vis(a, R.id.bPreviousPerek));
		}
		// From the second parasha of book 3, Previous reaches the first and hides itself.
		Activity a = parasha(3, 2);
		click(a, R.id.bPreviousPerek);
		assertEquals("ויקרא - פרשת ויקרא", text(a, R.id.tvTitle));
		assertEquals(View.INVISIBLE, vis(a, R.id.bPreviousPerek));
	}

	@Test
	public void zoomBackgroundAndBookmarkOfTheParasha() {
		Activity a = parasha(2, 3);
		TextView tv = a.findViewById(R.id.tvSefer);
		click(a, R.id.bZoomIn);
		assertEquals(22f, tv.getTextSize(), 0);
		assertEquals(22f, sp().getFloat("TEXTSIZE", 0), 0);
		menu(a, R.id.textSizePrefs);
		press(BUTTON_NEGATIVE);
		// After the size dialog's negative button, one step out gives 18 rather than 20, so that
		// button also set the size back to 20.
		click(a, R.id.bZoomOut);
		assertEquals(18f, sp().getFloat("TEXTSIZE", 0), 0);
		assertEquals(18f, tv.getTextSize(), 0);

		menu(a, R.id.bgPrefs);
		press(BUTTON_NEUTRAL);
		assertEquals(2, sp().getInt("BGPREFS", 0));
		a = parasha(2, 3);
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tvSefer)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.main_layout).getBackground()).getColor());
		menu(a, R.id.bgPrefs);
		press(BUTTON_NEGATIVE);
		assertEquals(1, sp().getInt("BGPREFS", 0));
		assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.tvSefer)).getCurrentTextColor());
		menu(a, R.id.bgPrefs);
		press(BUTTON_POSITIVE);
		assertEquals(0, sp().getInt("BGPREFS", 1));
		assertFalse(a.findViewById(R.id.main_layout).getBackground() instanceof ColorDrawable);

		// Parasha bookmarks store the type "notragil", and their chapter field holds the parasha
		// number, here 3.
		click(a, R.id.bBookMark2);
		assertEquals("שמות - פרשת בא", text(dialog(), R.id.etNotesTitle));
		((EditText) dialog().findViewById(R.id.etNotesTitle)).setText("שלי");
		((EditText) dialog().findViewById(R.id.etNotesContent)).setText("הערה");
		press(BUTTON_POSITIVE);
		assertEquals("נוצרה סימנייה לעמוד זה", ShadowToast.getTextOfLatestToast());
		menu(a, R.id.bookmarkPrefs);
		press(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);
		DBAdapter db = new DBAdapter(a).open();
		assertEquals("2", db.getSefer("שלי"));
		assertEquals("3", db.getPerek("שלי"));
		assertEquals("הערה", db.getNotes("שלי"));
		assertEquals("notragil", db.getRagil("שלי"));
		assertEquals("3", db.getPerek("שמות - פרשת בא"));
		assertNull(db.getNotes("שמות - פרשת בא"));
		assertEquals("notragil", db.getRagil("שמות - פרשת בא"));
		db.close();
	}

	@Test
	public void sliderAndBackLeaveTheReader() {
		Activity a = parasha(4, 5);
		slider("callback()settings");
		// The parasha reader hides the translate item of the options menu.
		assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.translate).isVisible());
		slider("callback()bookmark");
		started(a, "ASSIGNMENTTRACKER", AssignmentTracker.class);
		assertTrue(a.isFinishing());
		a = parasha(4, 5);
		// Back goes to the Hebrew book menu of the same book.
		a.onBackPressed();
		assertEquals(4, started(a, "BOOKMENU", BookMenu.class).getIntExtra("sefer", 0));
		// SEARCHWORDLUNCH behaves like BOOKMARKLUNCH: Back starts nothing, finishes, and clears
		// the flag.
		sp().edit().putBoolean("SEARCHWORDLUNCH", true).commit();
		a = parasha(4, 5);
		a.onBackPressed();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		assertFalse(sp().getBoolean("SEARCHWORDLUNCH", true));
	}
}

/*
 * Drives the bookmark list screen under Robolectric. Rows go straight into the database through
 * DBAdapter, the screen starts from its manifest action, and taps, long presses and Back are
 * simulated on the main looper. The tests check three things: a tap opens the reader that matches
 * the row's stored type, at its stored place, and sets BOOKMARKLUNCH; the long-press dialog shows,
 * edits and deletes a row; an empty table gives a toast and Back goes to the menu of the MENULANG
 * language.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssignmentTrackerTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Rows are given flat, five values per record in insertRecord's order: title, book, chapter,
	 * notes, type. A count not divisible by five runs past the array end.
	 */
	private void insert(String... rows) {
		DBAdapter db = new DBAdapter(app).open();
		for (int i = 0; i < rows.length; i += 5)
			db.insertRecord(rows[i], rows[i + 1], rows[i + 2], rows[i + 3], rows[i + 4]);
		db.close();
	}

	/**
	 * Resolving an implicit intent through the manifest makes a wrong action or a missing intent
	 * filter fail the test, even when the class exists.
	 */
	private Class<?> resolved(Intent i) {
		try {
			return Class.forName(app.getPackageManager()
					.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * MENULANG is committed before the activity is built because the screen reads it during setup.
	 */
	private AssignmentTracker start(boolean hebrew) {
		sp.edit().putBoolean("MENULANG", hebrew).commit();
		Intent i = new Intent("org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
		assertEquals(AssignmentTracker.class, resolved(i));
		return Robolectric.buildActivity(AssignmentTracker.class, i).setup().get();
	}

	/**
	 * The items come back in display order, the order the assertions list rows in.
	 */
	private static List<String> items(AssignmentTracker a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.listView1)).getAdapter();
		List<String> l = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++)
			l.add((String) ad.getItem(i));
		return l;
	}

	// a finger held on the row past the long-press timeout, then lifted
	private static AlertDialog longPress(AssignmentTracker a, int pos) {
		ListView lv = a.findViewById(R.id.listView1);
		View row = lv.getChildAt(pos);
		// The touch lands at the vertical middle of the row, whatever the row's height.
		float y = (row.getTop() + row.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Advancing the clock past the long-press timeout lets the queued long click fire before
		// the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity()); // the release must not also open the reader
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void edit(AssignmentTracker a, int pos, String title, String notes) {
		// The neutral button of the long-press dialog opens the editor, which then becomes the
		// latest alert dialog.
		longPress(a, pos).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.etNotesTitle)).setText(title);
		((EditText) d.findViewById(R.id.etNotesContent)).setText(notes);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapOpensReaderByTypeAtStoredPlace() {
		// The three rows carry the three stored types, and the second has null notes. The readers
		// and titles below follow the same order: for example, the third row (book 1, chapter 3,
		// "notragilenglish") must reach BookReadEng titled "Genesis - Chapter 3".
		insert("b1", "2", "3", "n1", "ragil", "b2", "1", "2", null, "notragil",
				"b3", "1", "3", "n3", "notragilenglish");
		AssignmentTracker a = start(true);
		assertEquals(Arrays.asList("b1", "b2", "b3"), items(a));
		Class<?>[] readers = {BookRead.class, BookReadParasha.class, BookReadEng.class};
		String[] titles = {"שמות - פרק ג", "בראשית - פרשת נח", "Genesis - Chapter 3"};
		ListView lv = a.findViewById(R.id.listView1);
		for (int p = 0; p < 3; p++) {
			// The flag is reset before each tap, so the assertion shows that this particular tap
			// set it.
			sp.edit().putBoolean("BOOKMARKLUNCH", false).commit();
			lv.performItemClick(null, p, p);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertTrue(sp.getBoolean("BOOKMARKLUNCH", false));
			assertEquals(readers[p], resolved(next));
			// Building the resolved reader from the started intent checks that the extras really
			// lead to the stored place.
			Activity r = (Activity) Robolectric.buildActivity(readers[p].asSubclass(Activity.class), next)
					.setup().get();
			assertEquals(titles[p], ((TextView) r.findViewById(R.id.tvTitle)).getText().toString().trim());
		}
	}

	@Test
	public void longPressShowsNotesEditsAndDeletes() {
		// Each language pass inserts its own rows and deletes what is left at the end, so the
		// second pass starts from the same state.
		for (boolean hebrew : new boolean[] {true, false}) {
			insert("first", "1", "1", "old", "ragil", "second", "1", "2", "x", "ragil");
			AssignmentTracker a = start(hebrew);
			AlertDialog d = longPress(a, 0);
			// The dialog title is the row's title followed by a newline.
			assertEquals("first\n", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
			assertEquals("old", ((TextView) d.findViewById(R.id.tvContent)).getText().toString());
			// An empty title in the editor keeps the old one: the row is still found as "first",
			// with the new notes and its chapter unchanged.
			edit(a, 0, "", "new notes");
			DBAdapter db = new DBAdapter(app).open();
			assertEquals("new notes", db.getNotes("first"));
			assertEquals("1", db.getPerek("first"));
			edit(a, 0, "renamed", "n");
			// Renaming keeps the row in the same position, with its notes replaced and its type
			// kept.
			assertEquals(Arrays.asList("renamed", "second"), items(a));
			assertEquals("n", db.getNotes("renamed"));
			assertEquals("ragil", db.getRagil("renamed"));
			// The negative button of the long-press dialog deletes the row from both the list and
			// the table.
			longPress(a, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("second"), items(a));
			assertEquals(0, db.getRecord("renamed").getCount());
			// "second" is removed directly because the next pass inserts it again.
			db.deleteContact("second");
			db.close();
		}
	}

	@Test
	public void emptyTableToastAndBackByLanguage() {
		for (boolean hebrew : new boolean[] {true, false}) {
			AssignmentTracker a = start(hebrew);
			// Nothing is inserted in this test, so the list opens empty and the toast appears
			// during setup.
			assertTrue(items(a).isEmpty());
			assertEquals(hebrew ? "אין לך סימניות בשלב זה" : "You don't have any bookmarks yet",
					ShadowToast.getTextOfLatestToast());
			a.onBackPressed();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(hebrew ? Menu2.class : MenuEng.class, resolved(next));
			// Building the menu from the started intent checks that the intent leads to a screen
			// that can be built.
			Robolectric.buildActivity(resolved(next).asSubclass(Activity.class), next).setup();
			assertTrue(a.isFinishing());
		}
	}
}

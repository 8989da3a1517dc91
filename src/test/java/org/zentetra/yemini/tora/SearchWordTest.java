/*
 * Robolectric tests for SearchWord, opened as the main Menu opens it: clicking b41, then building
 * the activity that the started intent resolves to. search() types into the field, presses search
 * and returns the ListView, whose adapter holds the results. A found chapter opens in a reader on
 * top and sets SEARCHWORDLUNCH, and the reader's back uses that flag to just finish. The tests
 * also cover English results when TEXTLANG is false, toasts for empty or unknown words, and back
 * to MENU2.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

	private Activity openFromMenu() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// The resolve check ties Menu's b41 to SearchWord, so a change in either place fails here.
		menu.findViewById(R.id.b41).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(SearchWord.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return Robolectric.buildActivity(SearchWord.class, intent).setup().get();
	}

	private ListView search(Activity activity, String word) {
		((EditText) activity.findViewById(R.id.etSearchWord)).setText(word);
		activity.findViewById(R.id.bSearchWord).performClick();
		return activity.findViewById(R.id.listView1);
	}

	@Test
	public void foundChapterOpensInReaderWhoseBackReturnsHere() {
		Activity activity = openFromMenu();
		ListView list = search(activity, "יונה");
		// A book name alone lists 4 chapter entries; a chapter and verse reference narrows the
		// list to the one matching chapter.
		assertEquals(4, list.getAdapter().getCount());
		list = search(activity, "יונה ב:א");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("יונה פרק-ב", list.getAdapter().getItem(0));

		list.performItemClick(null, 0, 0);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// The search screen stays open under the reader, and the flag tells the reader it came
		// from here.
		assertTrue(sp.getBoolean("SEARCHWORDLUNCH", false));
		assertFalse(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.zentetra.yemini.tora.BOOKREAD", intent.getAction());
		// The result's position gives sefer 19 and perek 2 for this chapter.
		assertEquals(19, intent.getIntExtra("sefer", 0));
		assertEquals(2, intent.getIntExtra("perek", 0));

		BookRead reader = Robolectric.buildActivity(BookRead.class, intent).setup().get();
		// With the flag set, back only finishes the reader, starts nothing and stores false, so
		// the search screen underneath shows again.
		reader.onBackPressed();
		assertTrue(reader.isFinishing());
		assertNull(shadowOf(reader).getNextStartedActivity());
		// The default true means only a stored false can pass.
		assertFalse(sp.getBoolean("SEARCHWORDLUNCH", true));
	}

	@Test
	public void englishTextSearchesEnglishFilesAndOpensEnglishReader() {
		// Set before the screen opens, so the search reads the English files and lists English
		// names.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("TEXTLANG", false).commit();
		Activity activity = openFromMenu();
		ListView list = search(activity, "Jonah 2:1");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Jonah Chapter 2", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.zentetra.yemini.tora.BOOKREADENG", intent.getAction());
		assertEquals(19, intent.getIntExtra("sefer", 0));
		assertEquals(2, intent.getIntExtra("perek", 0));
	}

	@Test
	public void emptyFieldAndAbsentWordShowToastsAndBackOpensMenu() {
		Activity activity = openFromMenu();
		// Whitespace alone counts as an empty field: the list stays empty and the enter-a-word
		// toast shows.
		assertEquals(0, search(activity, "  ").getAdapter().getCount());
		assertEquals("נא הכנס מילה לחיפוש", ShadowToast.getTextOfLatestToast());
		assertEquals(0, search(activity, "אין-כזו-מילה").getAdapter().getCount());
		assertEquals("לא נמצאו התאמות", ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		// Unlike the reader, this screen's back starts MENU2 and finishes itself.
		assertEquals("org.zentetra.yemini.tora.MENU2", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}

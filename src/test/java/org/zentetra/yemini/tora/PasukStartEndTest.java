/*
 * Robolectric tests for the PasukStartEnd screen, started through its intent action, that type a
 * name into the search field, press search and check the result text and the latest toast. start()
 * first checks that the manifest maps the action to PasukStartEnd, then builds that activity with
 * the same intent. search() returns whatever tvPsukim shows after the click, so a failed search
 * shows up as text left unchanged. The last test passes the text size from one instance to another
 * through the default preferences.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasukStartEndTest {

	private PasukStartEnd start() {
		Intent i = new Intent("org.zentetra.yemini.tora.PASUKSTARTEND");
		// A bare Activity is built only for its package manager, which knows the app's manifest,
		// so the resolve check fails if the action is declared for another class.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(PasukStartEnd.class.getName(), any.getPackageManager()
				.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return Robolectric.buildActivity(PasukStartEnd.class, i).setup().get();
	}

	private String search(PasukStartEnd a, String name) {
		((EditText) a.findViewById(R.id.etPsukim)).setText(name);
		a.findViewById(R.id.bSearchPasuk).performClick();
		return ((TextView) a.findViewById(R.id.tvPsukim)).getText().toString();
	}

	@Test
	public void nameFindsItsSectionWithCount() {
		PasukStartEnd a = start();
		// The spaces and newline around the name still find the section, so the screen must trim
		// its input before matching.
		String t = search(a, "  אברהם \n");
		assertTrue(t, t.startsWith(" א-מ\n"));
		assertTrue(t.contains("בראשית א:א") && t.contains("תהילים א:ב") && !t.contains("מ-ה"));
		assertEquals("נמצאו 2 התאמות", ShadowToast.getTextOfLatestToast());
		t = search(a, "משה");
		assertTrue(t, t.startsWith(" מ-ה\n") && t.contains("שמות ג:א") && !t.contains("י-ב"));
		assertEquals("נמצאה התאמה אחת", ShadowToast.getTextOfLatestToast());
		t = search(a, "יוסף"); // last section, ended by "^"
		assertTrue(t, t.startsWith(" י-פ\n") && t.contains("משלי ג:א") && !t.contains("^"));
		assertEquals("נמצאו 2 התאמות", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noSectionAndShortNameShowToasts() {
		PasukStartEnd a = start();
		String intro = ((TextView) a.findViewById(R.id.tvPsukim)).getText().toString();
		// Both inputs leave the intro text as it was: a two-letter name with no section gives the
		// no-match toast, while a single letter left after trimming gives the too-short toast.
		assertEquals(intro, search(a, "אב"));
		assertEquals("לא נמצאו התאמות", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion cannot pass on the toast left over from the previous
		// search.
		ShadowToast.reset();
		assertEquals(intro, search(a, " א "));
		assertEquals("נא הכנס טקסט המכיל לפחות שתי אותיות", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomKeepsTextSizeAndBackOpensMenu2() throws Exception {
		PasukStartEnd a = start();
		// Two steps in and one out leave a net single step that ends at 22, and that size is saved
		// under TEXTSIZE; instance b then shows its results at 22, so a new screen reads the saved
		// value.
		a.findViewById(R.id.bZoomIn).performClick();
		a.findViewById(R.id.bZoomIn).performClick();
		a.findViewById(R.id.bZoomOut).performClick();
		assertEquals(22f, PreferenceManager.getDefaultSharedPreferences(a).getFloat("TEXTSIZE", 0), 0);
		PasukStartEnd b = start();
		search(b, "אברהם");
		assertEquals(22f, ((TextView) b.findViewById(R.id.tvPsukim)).getTextSize(), 0);
		// Back must start the MENU2 action, which resolves to Menu2 and builds there, and must
		// finish this screen.
		b.onBackPressed();
		Intent next = shadowOf(b).getNextStartedActivity();
		assertEquals("org.zentetra.yemini.tora.MENU2", next.getAction());
		assertEquals(Menu2.class.getName(), b.getPackageManager()
				.resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		Robolectric.buildActivity(Menu2.class, next).setup();
		assertTrue(b.isFinishing());
	}
}

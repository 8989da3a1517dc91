/*
 * Walks the menu screens as the manifest links them: each step takes the intent an activity
 * started, resolves it through the package manager and builds the activity it names, so action
 * names and intent filters are checked together with the code that sends them. The Hebrew Menu and
 * Menu2 and the English MenuEng lead to chapter menus, readers, the language prompt, options
 * dialogs and the exit dialog, while MENULANG and TEXTLANG decide which language each hop takes.
 * setUp marks the first launch as done, so the first-run prompt appears only where a test clears
 * or sets that flag.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menus and the chapter menus, run from the launcher as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Action prefix; every screen action is this plus an upper-case name such as MENU2.
	 */
	static final String P = "org.zentetra.yemini.tora.";
	// chapters of sefer 1..39 in the code's order
	static final int[] CH = {50, 40, 27, 36, 34, 24, 21, 31, 24, 22, 25, 66, 52, 48, 14, 4, 9, 1, 4, 7, 3, 3, 3, 2,
			14, 3, 29, 36, 150, 42, 31, 4, 8, 12, 5, 10, 12, 10, 13};
	Context app;
	SharedPreferences sp;

	/**
	 * FIRSTTIMEEVER false keeps launch() from showing the first-run language prompt.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sp = PreferenceManager.getDefaultSharedPreferences(app);
		sp.edit().putBoolean("FIRSTTIMEEVER", false).commit();
	}

	Activity launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		return build(i, Menu.class);
	}

	/** Resolves the intent through the package manager and starts the activity it names. */
	@SuppressWarnings("unchecked")
	Activity build(Intent i, Class<?> want) {
		// Launcher intents resolve with flags 0 because they carry CATEGORY_LAUNCHER instead of
		// DEFAULT; every other hop uses MATCH_DEFAULT_ONLY, as startActivity does.
		ResolveInfo ri = app.getPackageManager().resolveActivity(i, i.hasCategory(Intent.CATEGORY_LAUNCHER) ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
		assertNotNull("unresolved " + i, ri);
		assertEquals(want.getName(), ri.activityInfo.name);
		return Robolectric.buildActivity((Class<Activity>) want, i).setup().get();
	}

	Intent next(Activity a, String action) {
		// Takes the next recorded started intent off the shadow, so each call consumes one and a
		// second call for the same click sees the next intent or null.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started, wanted " + action, i);
		assertEquals(action, i.getAction());
		return i;
	}

	/** Follows the activity that a started with the given action. */
	Activity follow(Activity a, String action, Class<?> want) {
		return build(next(a, P + action), want);
	}

	View v(Activity a, String name) {
		// Ids are looked up by name so loops can build names such as b12 or bp3; an unknown name
		// finds no view, which chapters() relies on.
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	Activity click(Activity a, String name) {
		// performClick returns true when a click listener ran, so a button without a handler fails
		// under its own name.
		assertTrue(name, v(a, name).performClick());
		return a;
	}

	String title(Activity a, String id) {
		return ((TextView) v(a, id)).getText().toString().trim();
	}

	void option(Activity a, int id) {
		// Inflates the activity's options menu into a throwaway PopupMenu's Menu and calls
		// onOptionsItemSelected directly, so no action bar is needed to pick items.
		android.view.Menu m = new PopupMenu(a, v(a, "main_layout")).getMenu();
		a.onCreateOptionsMenu(m);
		a.onOptionsItemSelected(m.findItem(id));
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Checks the given radio buttons of the shown language prompt and confirms it. */
	void choose(String... rbs) {
		AlertDialog d = dialog();
		assertTrue(d.isShowing());
		for (String rb : rbs)
			((RadioButton) d.findViewById(app.getResources().getIdentifier(rb, "id", app.getPackageName()))).setChecked(true);
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	void press(AlertDialog d, int which) {
		// Idles the main looper so work posted by the button handler, such as starting an activity
		// or writing preferences, is done before assertions.
		d.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * With preferences cleared, launching writes FIRSTTIMEEVER false and shows a language prompt
	 * that cannot be cancelled; rbLang1 with rbLang4 sets MENULANG true and TEXTLANG false and
	 * stays in Menu. Forcing the flag back to true brings the prompt back, and rbLang2 sets
	 * MENULANG false and hands on to MenuEng.
	 */
	@Test
	public void firstLaunchPromptSetsLanguagesAndEnglishMenuOpensMenuEng() {
		sp.edit().clear().commit();
		Activity menu = launch();
		assertFalse(sp.getBoolean("FIRSTTIMEEVER", true));
		assertFalse(shadowOf(dialog()).isCancelable());
		choose("rbLang1", "rbLang4");
		assertFalse(sp.getBoolean("TEXTLANG", true));
		assertTrue(sp.getBoolean("MENULANG", false));
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		// the next launch shows no prompt; choosing English opens MenuEng
		ShadowAlertDialog.reset();
		menu = launch();
		assertNull(dialog());
		sp.edit().putBoolean("FIRSTTIMEEVER", true).commit();
		menu = launch();
		choose("rbLang2");
		Activity eng = follow(menu, "MENUENG", MenuEng.class);
		assertTrue(menu.isFinishing());
		assertFalse(sp.getBoolean("MENULANG", true));
		assertEquals("Genesis", title(eng, "b0"));

		// with MENULANG false the launcher hands straight on to MenuEng
		follow(launch(), "MENUENG", MenuEng.class);
	}

	@Test
	public void languagePromptAgainFromB44AndTheOptionsItem() {
		Activity menu = launch();
		option(menu, R.id.lang);
		assertTrue(shadowOf(dialog()).isCancelable());
		choose("rbLang2", "rbLang4");
		Activity eng = follow(menu, "MENUENG", MenuEng.class);
		assertFalse(sp.getBoolean("TEXTLANG", true));

		option(eng, R.id.lang);
		choose("rbLang1", "rbLang3");
		assertTrue(sp.getBoolean("TEXTLANG", false));
		Activity menu2 = follow(eng, "MENU2", Menu2.class);
		click(menu2, "b44");
		choose("rbLang2");
		eng = follow(menu2, "MENUENG", MenuEng.class);
		click(eng, "b44");
		choose("rbLang1");
		menu2 = follow(eng, "MENU2", Menu2.class);
		option(menu2, R.id.lang);
		choose("rbLang2");
		follow(menu2, "MENUENG", MenuEng.class);

		// MENULANG true makes the launcher show Menu itself instead of forwarding to MenuEng, so
		// b44 can be clicked there.
		sp.edit().putBoolean("MENULANG", true).commit();
		click(menu = launch(), "b44");
		choose("rbLang2");
		follow(menu, "MENUENG", MenuEng.class);
	}

	/** Every book button sends its own sefer; the chapter menu shows its title and number of chapters. */
	@Test
	public void bookButtonsOpenTheirChapterMenus() {
		// Menu and MenuEng each take 39 clicks; the first click finishes them, but the same
		// instances keep starting intents, so isFinishing is checked once at the end.
		Activity menu = launch();
		Activity menu2 = build(new Intent(P + "MENU2"), Menu2.class);
		Activity eng = build(new Intent(P + "MENUENG"), MenuEng.class);
		for (int i = 0; i < 39; i++) {
			// Button bi sends sefer i+1, e.g. b12 sends 13; i == 28 is routed to the Psalms
			// screens instead of a chapter menu.
			assertEquals(i + 1, next(click(menu2, "b" + i), P + (i == 28 ? "PSALMS" : "BOOKMENU")).getIntExtra("sefer", 0));
			Intent he = next(click(menu, "b" + i), P + (i == 28 ? "PSALMS" : "BOOKMENU"));
			Intent en = next(click(eng, "b" + i), P + (i == 28 ? "PSALMSENG" : "BOOKMENUENG"));
			assertEquals(i + 1, he.getIntExtra("sefer", 0));
			assertEquals(i + 1, en.getIntExtra("sefer", 0));
			if (i == 28) {
				assertEquals("תהילים", title(build(he, Psalms.class), "tvBookMenu"));
				build(en, PsalmsEng.class);
				continue;
			}
			chapters(build(he, BookMenu.class), title(menu, "b" + i), CH[i]);
			chapters(build(en, BookMenuEng.class), title(eng, "b" + i), CH[i]);
		}
		assertTrue(menu.isFinishing());
		assertTrue(eng.isFinishing());
	}

	/** Title, exactly n chapter buttons, and the last row's weights filling the row like a full one. */
	void chapters(Activity bm, String name, int n) {
		assertEquals(name, title(bm, "tvBookMenu"));
		// Buttons b1 to b150 are checked for each book; those up to n must be VISIBLE and those
		// past n must be missing or not VISIBLE.
		for (int c = 1; c <= 150; c++)
			assertEquals(name + " b" + c, c <= n, v(bm, "b" + c) != null && v(bm, "b" + c).getVisibility() == View.VISIBLE);
		// Sums the weights of the visible buttons in the row holding chapter n; a total of 3, the
		// weight of a full row, means a short last row still spans the same width.
		LinearLayout row = (LinearLayout) v(bm, "b" + n).getParent();
		float w = 0;
		for (int k = 0; k < row.getChildCount(); k++)
			if (row.getChildAt(k).getVisibility() == View.VISIBLE)
				w += ((LinearLayout.LayoutParams) row.getChildAt(k).getLayoutParams()).weight;
		assertEquals(name, 3f, w, 0.001f);
	}

	@Test
	public void chapterButtonOpensTheReaderInTheTextLanguage() {
		Activity bm = follow(click(launch(), "b0"), "BOOKMENU", BookMenu.class);
		Intent i = next(click(bm, "b3"), P + "BOOKREAD");
		assertEquals(3, i.getIntExtra("perek", 0));
		assertEquals("בראשית - פרק ג", title(build(i, BookRead.class), "tvTitle"));
		assertTrue(bm.isFinishing());

		sp.edit().putBoolean("TEXTLANG", false).commit();
		bm = follow(click(launch(), "b17"), "BOOKMENU", BookMenu.class);
		i = next(click(bm, "b1"), P + "BOOKREADENG");
		assertEquals(18, i.getIntExtra("sefer", 0));
		assertEquals("Obadiah - Chapter 1", title(build(i, BookReadEng.class), "tvTitle"));

		Activity eng = build(new Intent(P + "MENUENG"), MenuEng.class);
		bm = follow(click(eng, "b1"), "BOOKMENUENG", BookMenuEng.class);
		i = next(click(bm, "b40"), P + "BOOKREADENG");
		assertEquals("Exodus - Chapter 40", title(build(i, BookReadEng.class), "tvTitle"));
		sp.edit().putBoolean("TEXTLANG", true).commit();
		bm = follow(click(eng, "b5"), "BOOKMENUENG", BookMenuEng.class);
		build(next(click(bm, "b24"), P + "BOOKREAD"), BookRead.class);
	}

	@Test
	public void torahBooksHaveAParashaTabOpeningBookReadParasha() {
		int[] parashot = {12, 11, 10, 10, 11};
		for (int s = 1; s <= 5; s++) {
			Activity bm = follow(click(launch(), "b" + (s - 1)), "BOOKMENU", BookMenu.class);
			TabHost th = (TabHost) v(bm, "tabhost");
			assertEquals(R.id.tab1, th.getCurrentView().getId());
			th.setCurrentTab(1); // the parasha tab holds bp1..bpN
			assertEquals(R.id.tab2, th.getCurrentView().getId());
			assertEquals(R.id.tab2, ((View) v(bm, "bp1").getParent().getParent()).getId());
			assertEquals(View.VISIBLE, v(bm, "bp" + parashot[s - 1]).getVisibility());
			assertNull(v(bm, "bp" + (parashot[s - 1] + 1)));
			Intent i = next(click(bm, "bp" + parashot[s - 1]), P + "BOOKREADPARASHA");
			assertEquals(s, i.getIntExtra("sefer", 0));
			assertEquals(parashot[s - 1], i.getIntExtra("parasha", 0));
			if (s == 1)
				assertEquals("בראשית - פרשת ויחי", title(build(i, BookReadParasha.class), "tvTitle"));
		}
		assertNull(v(follow(click(launch(), "b5"), "BOOKMENU", BookMenu.class), "tabhost"));
	}

	@Test
	public void b40AndB43OpenTheirScreensFromEveryMenu() {
		for (Activity m : new Activity[] {launch(), build(new Intent(P + "MENU2"), Menu2.class),
				build(new Intent(P + "MENUENG"), MenuEng.class)}) {
			follow(click(m, "b40"), "PASUKSTARTEND", PasukStartEnd.class);
			follow(click(m, "b43"), "ASSIGNMENTTRACKER", AssignmentTracker.class);
		}
	}

	/** b42 opens the reader that PEREKNAME's prefix names, at SEFER / PEREK, from all three menus. */
	@Test
	public void continueReadingOpensTheReaderNamedByThePrefix() {
		Activity eng = build(new Intent(P + "MENUENG"), MenuEng.class);
		Intent i = next(click(eng, "b42"), P + "BOOKREADENG"); // nothing stored yet: "Chapter 1"
		assertEquals(1, i.getIntExtra("sefer", 0));
		assertEquals(1, i.getIntExtra("perek", 0));

		// The form of PEREKNAME picks the reader: the Hebrew parasha name opens BOOKREADPARASHA
		// with PEREK passed as the parasha extra, "Chapter 2" opens BOOKREADENG and the Hebrew
		// chapter name opens BOOKREAD; b42's label ends with the stored name in every menu.
		Object[][] cases = {{"פרשת נח", "BOOKREADPARASHA", "parasha", BookReadParasha.class},
				{"Chapter 2", "BOOKREADENG", "perek", BookReadEng.class}, {"פרק ב", "BOOKREAD", "perek", BookRead.class}};
		for (Object[] c : cases) {
			sp.edit().putString("PEREKNAME", (String) c[0]).putInt("SEFER", 1).putInt("PEREK", 2).commit();
			Activity[] menus = {launch(), build(new Intent(P + "MENU2"), Menu2.class),
					build(new Intent(P + "MENUENG"), MenuEng.class)};
			for (Activity m : menus) {
				assertTrue(title(m, "b42").endsWith(" " + c[0]));
				i = next(click(m, "b42"), P + c[1]);
				assertEquals(1, i.getIntExtra("sefer", 0));
				assertEquals(2, i.getIntExtra((String) c[2], 0));
				assertTrue(m.isFinishing());
			}
			build(i, (Class<?>) c[3]);
			// Building the reader rewrites PEREKNAME, and it comes out the same as the name b42
			// was given.
			assertEquals(c[0], sp.getString("PEREKNAME", ""));
		}
	}

	@Test
	public void optionsDedicateAndRateWithWebFallback() throws Exception {
		for (Activity m : new Activity[] {launch(), build(new Intent(P + "MENU2"), Menu2.class),
				build(new Intent(P + "MENUENG"), MenuEng.class)}) {
			option(m, R.id.dedicate);
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			Intent mail = next(m, Intent.ACTION_SEND);
			assertEquals("text/plain", mail.getType());
			assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		}

		// no market app: the web link is opened instead
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// no mail app: sending the dedication e-mail leaves the menu open
		for (Activity m : new Activity[] {launch(), build(new Intent(P + "MENU2"), Menu2.class),
				build(new Intent(P + "MENUENG"), MenuEng.class)}) {
			option(m, R.id.dedicate);
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertFalse(m.isFinishing());
		}
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		// Registers an activity with an https VIEW filter so the rate fallback has something to
		// resolve to.
		android.content.ComponentName browser = new android.content.ComponentName("b.r", "b.r.Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		Activity[] menus = {launch(), build(new Intent(P + "MENU2"), Menu2.class), build(new Intent(P + "MENUENG"), MenuEng.class)};
		for (Activity m : menus) {
			option(m, R.id.rate);
			assertEquals("https", next(m, Intent.ACTION_VIEW).getData().getScheme());
			m.onBackPressed();
			press(dialog(), DialogInterface.BUTTON_NEGATIVE); // "rate us" in the exit dialog
			assertEquals("https", next(m, Intent.ACTION_VIEW).getData().getScheme());
			// Nothing else is queued after each https intent.
			assertNull(shadowOf(m).getNextStartedActivity());
		}
		// with a market app the market: link is opened
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addCategory(Intent.CATEGORY_DEFAULT);
		market.addDataScheme("market");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, market);
		option(menus[0], R.id.rate);
		// Once market resolves, the market link carrying the app's package id is started and no
		// web intent follows.
		assertEquals("market://details?id=org.zentetra.yemini.tora", next(menus[0], Intent.ACTION_VIEW).getDataString());
		assertNull(shadowOf(menus[0]).getNextStartedActivity());
	}

	@Test
	public void exitItemAndBackShowTheExitDialog() {
		for (Activity m : new Activity[] {launch(), build(new Intent(P + "MENU2"), Menu2.class),
				build(new Intent(P + "MENUENG"), MenuEng.class)}) {
			m.onBackPressed();
			press(dialog(), DialogInterface.BUTTON_NEUTRAL);
			assertFalse(m.isFinishing());
			option(m, R.id.exit);
			AlertDialog d = dialog();
			assertTrue(d.isShowing());
			assertEquals(m instanceof MenuEng ? "Exit" : "יציאה", shadowOf(d).getTitle().toString());
			press(d, DialogInterface.BUTTON_POSITIVE);
			assertTrue(m.isFinishing());
		}
	}

	/** Menu2's exit counts five exits before it asks for an interstitial; the count then stays at 5. */
	@Test
	public void menu2ExitCountsToFiveBeforeTheInterstitial() {
		// Seven exits in a row: the counter goes 1, 2, 3, 4, 5 and then stays at 5 for exits 6 and
		// 7, which is what min(k, 5) expects.
		for (int k = 1; k <= 7; k++) {
			Activity m = build(new Intent(P + "MENU2"), Menu2.class);
			m.onBackPressed();
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertTrue(m.isFinishing());
			assertEquals(Math.min(k, 5), sp.getInt("COUNTERFORAPPBRAIN", 0));
		}
	}

	@Test
	public void backFromChapterMenusOpensTheMainMenus() {
		Activity bm = follow(click(launch(), "b12"), "BOOKMENU", BookMenu.class);
		bm.onBackPressed();
		follow(bm, "MENU2", Menu2.class);
		assertTrue(bm.isFinishing());

		Activity be = follow(click(build(new Intent(P + "MENUENG"), MenuEng.class), "b30"), "BOOKMENUENG", BookMenuEng.class);
		assertEquals("Proverbs", title(be, "tvBookMenu"));
		be.onBackPressed();
		follow(be, "MENUENG", MenuEng.class);
		assertTrue(be.isFinishing());
	}
}

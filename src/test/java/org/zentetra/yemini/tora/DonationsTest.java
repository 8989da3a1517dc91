/*
 * Reaches the Donations screen the way a user does, from the Hebrew Menu's b39 button, and checks
 * that its mail button starts a plain-text ACTION_SEND with one recipient, a subject and a body,
 * and that back goes to MENU2. With MENULANG false the same screen shows English texts and back
 * goes to MENUENG instead. The language is read from the default shared preferences, so it has to
 * be written before the screen is built.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DonationsTest {

	/**
	 * Uses the intent the menu actually started and checks it resolves to Donations, so a changed
	 * action in Menu or in the manifest fails here.
	 */
	private Activity openFromMenu() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.b39).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Donations.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return Robolectric.buildActivity(Donations.class, intent).setup().get();
	}

	@Test
	public void buttonSendsDonationMailAndBackOpensHebrewMenu() {
		Activity activity = openFromMenu();
		activity.findViewById(R.id.bDonationsMail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertArrayEquals(new String[] { "donations@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("תרומה לאפליקציה", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("ברצוני לקבל מידע לגבי תרומה לאפליקציה", mail.getStringExtra(Intent.EXTRA_TEXT));

		activity.onBackPressed();
		// Back starts the Hebrew main menu by its MENU2 action and finishes this screen.
		assertEquals("org.zentetra.yemini.tora.MENU2", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void englishMenuLanguageGivesEnglishTextsAndBackToEnglishMenu() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("MENULANG", false).commit();
		Activity activity = Robolectric.buildActivity(Donations.class,
				new Intent("org.zentetra.yemini.tora.DONATIONS")).setup().get();
		assertEquals("Send e-mail", ((Button) activity.findViewById(R.id.bDonationsMail)).getText().toString());
		activity.findViewById(R.id.bDonationsMail).performClick();
		assertEquals("Donation to the app", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
		activity.onBackPressed();
		assertEquals("org.zentetra.yemini.tora.MENUENG", shadowOf(activity).getNextStartedActivity().getAction());
	}
}

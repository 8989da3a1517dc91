/*
 * Shows a donation request and, from its one button, hands a plain-text mail intent to whichever
 * mail app the device offers. The MENULANG preference is read once in onCreate. It picks Hebrew or
 * English for the screen text, the mail subject and body, and the menu Back returns to, so onClick
 * and onBackPressed rely on lang having been set there first.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The donations screen that the menus, their options item and the readers' slider open. Its one
 * button asks about donations by e-mail, the way the dedication does. No payment is taken here.
 */
public class Donations extends Activity implements OnClickListener {

	View mainLayout;
	TextView request;
	Button sendMail;
	Boolean lang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.donations);

		mainLayout = findViewById(R.id.main_layout);
		// A background already set by the layout or theme is kept; only a view with none is
		// painted white.
		if (mainLayout.getBackground() == null)
			mainLayout.setBackgroundColor(Color.WHITE);

		// true, which is also the default when the key was never written, means Hebrew menus.
		lang = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("MENULANG", true);

		request = (TextView) findViewById(R.id.tvDonations);
		sendMail = (Button) findViewById(R.id.bDonationsMail);
		sendMail.setOnClickListener(this);

		// The layout text is the Hebrew version.
		if (lang != true) {
			request.setText("The app is free. If you wish to support it with a donation, "
					+ "send us an e-mail and we will get back to you soon.");
			sendMail.setText("Send e-mail");
		}
	}

	@Override
	public void onClick(View v) {
		String[] emailaddress = { "donations@mail.example" };
		// ACTION_SEND with EXTRA_EMAIL as a String array, plus the text/plain type set below, lets
		// the user choose among apps that accept plain text.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL, emailaddress);
		if (lang == true) {
			i.putExtra(Intent.EXTRA_SUBJECT, "תרומה לאפליקציה");
			i.putExtra(Intent.EXTRA_TEXT, "ברצוני לקבל מידע לגבי תרומה לאפליקציה");
		} else {
			i.putExtra(Intent.EXTRA_SUBJECT, "Donation to the app");
			i.putExtra(Intent.EXTRA_TEXT, "I would like to know how to donate to the app");
		}
		i.setType("text/plain");
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// no mail app on the device: the screen stays as it is
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the menu of the current language by its implicit action. finish() then drops
		// this screen, so repeated visits don't stack up.
		startActivity(new Intent(lang == true ? "org.zentetra.yemini.tora.MENU2"
				: "org.zentetra.yemini.tora.MENUENG"));
		finish();
	}
}

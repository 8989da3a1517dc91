/*
 * Shows a book-selection menu. The bookmark button's label comes from the last reading position in
 * the default shared preferences. Each tap starts another screen by an implicit intent action,
 * usually passing a book number as the "sefer" extra. Button views are found by the resource names
 * "b0" to "b44" when clicked. Index i maps to book i+1, but a few indices open fixed screens and
 * b42 resumes reading. The back key and the options menu offer exit, rating, a dedication email,
 * donations and a language prompt; exits are counted in preferences before ads may show.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.ads.AdView;

/**
 * Dispatches all button taps through onClick by comparing view ids.
 */
public class Menu2 extends Activity implements View.OnClickListener { // second menu screen
	
	AdView ad;
	
	Button bookMark;
	Button search;
	
	TextView tvTora;
	TextView tvNeviimFirst;
	TextView tvNeviimLast;
	TextView tvKtuvim;
	
	/**
	 * Last book number placed in an intent; it is also sent by the donations and language paths,
	 * so it holds 0 until a button click or resume sets it.
	 */
	int sefer;
	/**
	 * Chapter or parasha number, read from the "PEREK" preference only when resuming.
	 */
	int perek;
	
	View mainLayout;
	
//	State Variables 
	
	String perekName;
	/**
	 * Display names of the saved position; the prefix of perekName also decides which reader opens
	 * on resume.
	 */
	String seferName;
	
	/**
	 * Number of counted exits, stored under "COUNTERFORAPPBRAIN"; it stops growing at 5.
	 */
	int counterForAppBrain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad library is initialised here, before exitTheAppWithAd can request an interstitial.
		AppBrain.init(this);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);
		
		mainLayout = findViewById(R.id.main_layout);
		// White is used only when the layout gives the view no background of its own.
		if (mainLayout.getBackground()==null)
			mainLayout.setBackgroundColor(Color.WHITE);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			
		counterForAppBrain = sp.getInt("COUNTERFORAPPBRAIN", 0);
		
		// The defaults are used on first run, before any position has been saved.
		seferName = sp.getString("SEFERNAME", "בראשית");
		perekName = sp.getString("PEREKNAME", "פרק א");

		bookMark = (Button) findViewById(R.id.b42);
		bookMark.setText("הפסקתי לקרוא ב: " + seferName + " " + perekName);
		search = (Button) findViewById(R.id.b41);
		search.setText("חפש מילה בתנ\"ך");
		
		String toraString = "תורה";
		SpannableString toraSS = new SpannableString(toraString);
		// The span covers the whole string, so the full heading is underlined; the same is done
		// for the three headings below.
		toraSS.setSpan(new UnderlineSpan(), 0, toraString.length(), 0);
		
		String neviimFirstString = "נביאים ראשונים";
		SpannableString neviimFirstSS = new SpannableString(neviimFirstString);
		neviimFirstSS.setSpan(new UnderlineSpan(), 0, neviimFirstString.length(), 0);
		
		String neviimLastString = "נביאים אחרונים";
		SpannableString neviimLastSS = new SpannableString(neviimLastString);
		neviimLastSS.setSpan(new UnderlineSpan(), 0, neviimLastString.length(), 0);
		
		String ktuvimString = "כתובים";
		SpannableString ktuvimSS = new SpannableString(ktuvimString);
		ktuvimSS.setSpan(new UnderlineSpan(), 0, ktuvimString.length(), 0);
		
		tvTora = (TextView) findViewById(R.id.tvTora);
		tvNeviimFirst = (TextView) findViewById(R.id.tvNeviimFirst);
		tvNeviimLast = (TextView) findViewById(R.id.tvNeviimLast);
		tvKtuvim = (TextView) findViewById(R.id.tvKtuvim);
		tvTora.setText(toraSS);
		tvNeviimFirst.setText(neviimFirstSS);
		tvNeviimLast.setText(neviimLastSS);
		tvKtuvim.setText(ktuvimSS);
	}
	
	public void onClick(View v) {
		
		int clickedId = v.getId();
		
		// b44 is tested first because the loop below only checks b0 to b43.
		if (clickedId == getResources().getIdentifier("b44", "id", "org.zentetra.yemini.tora"))
			showLangPrompt();
		else {
			// go through all the buttons
			for(int i=0; i<44; i++) {
				// if one of them was clicked
				if (clickedId == getResources().getIdentifier("b"+i, "id", "org.zentetra.yemini.tora")) {
		// create an intent for the BOOKMENU activity
					Intent intent = new Intent("org.zentetra.yemini.tora.BOOKMENU");
					
					// These indices replace the default BOOKMENU action. They still receive sefer
					// i+1 below, so b28 opens PSALMS with sefer 29.
					if (i == 28)
						intent = new Intent("org.zentetra.yemini.tora.PSALMS");
					if (i == 39)
						intent = new Intent("org.zentetra.yemini.tora.DONATIONS");
					if (i == 40)
						intent = new Intent("org.zentetra.yemini.tora.PASUKSTARTEND");
					if (i == 41)
						intent = new Intent("org.zentetra.yemini.tora.SEARCHWORD");
					if (i == 43)
						intent = new Intent("org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
					if (i == 42) {
						// On resume, a perekName starting with the Hebrew parasha prefix opens the
						// parasha reader, "Chapter" opens the English reader, and anything else
						// opens the standard reader.
						if (perekName.startsWith("פרשת"))
							intent = new Intent("org.zentetra.yemini.tora.BOOKREADPARASHA");
						else
						if (perekName.startsWith("Chapter"))
							intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
						else
							intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
						
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
						
						// Both stored numbers default to 1, so a first-run resume opens book 1,
						// chapter or parasha 1.
						sefer = sp.getInt("SEFER", 1);
						perek = sp.getInt("PEREK", 1);
						
			// put the sefer number as an extra of the intent
						if (perekName.startsWith("פרשת"))
							intent.putExtra("parasha", perek);
						else
							intent.putExtra("perek", perek);
						// The parasha and perek keys differ, so each reader reads its own extra
						// while all of them receive "sefer".
						intent.putExtra("sefer", sefer);
					}
					// Every other index sends sefer = i+1; for example, b0 sends 1 and b27 sends
					// 28.
					if (i != 42) {
						sefer = i+1;
						intent.putExtra("sefer", sefer);
					}
					// start the new activity
					startActivity(intent);
					
					// finish this activity
					finish();
				}
			}
		}
	}

    @Override
    public void onBackPressed() {
        // The dialog has three choices; the neutral button has no listener, so it only dismisses
        // and the user stays.
        new AlertDialog.Builder(Menu2.this)
        .setIcon(android.R.drawable.btn_star)
        .setTitle("יציאה")
        .setMessage("נהנים מהאפליקציה? אנא הקדישו לנו מספר שניות ודרגו אותנו, תודה.")
        .setPositiveButton("צא",
                        new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                        			exitTheAppWithAd();
                                }
                        }
        )
        .setNeutralButton("הישאר", null)
        .setNegativeButton("דרג אותנו",
               new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                    	  Intent intent = new Intent(Intent.ACTION_VIEW);
                    	  // The store-app URI is tried first. If no activity handles it,
                    	  // MyStartActivity returns false and the web address is tried; a second
                    	  // failure is ignored.
                    	  intent.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
                    	  if (!MyStartActivity(intent)) {
                    		  intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
                    		  MyStartActivity(intent);
                    	  }
                      }
                 })
        .show();
    }
    
    /**
     * The first five calls only increment and persist the counter. From the sixth call on, the ad
     * library may show an interstitial. For example, a counter of 4 becomes 5 with no ad, and the
     * next exit requests one. The activity finishes either way.
     */
    protected void exitTheAppWithAd() {
    	
    	if (counterForAppBrain < 5) {
			counterForAppBrain ++;
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sp.edit();
			
			editor.putInt("COUNTERFORAPPBRAIN", counterForAppBrain);
			// commit writes synchronously, so the new count is stored before finish.
			editor.commit();
    	}
    	else
    		AppBrain.getAds().maybeShowInterstitial(this);
    	
		finish();
    }
    
    /**
     * Returns false only when no activity can handle the intent; other exceptions still propagate.
     */
    private boolean MyStartActivity(Intent aIntent) {
    	
        try
    	{
    		startActivity(aIntent);
    		return true;
    	}
    	catch (ActivityNotFoundException e)
    	{
    		return false;
    	}
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		
	  super.onCreateOptionsMenu(menu);     
	  MenuInflater mi = getMenuInflater();
	  // The menu comes from cool_menu2, and returning true makes it visible.
	  mi.inflate(R.menu.cool_menu2, menu);
	  
	  return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	  switch (item.getItemId())
	  {
	  	case R.id.lang:
			// Opens the same prompt as the b44 button.
			showLangPrompt();
			break;
	  	case R.id.dedicate:
			 new AlertDialog.Builder(Menu2.this)
			    .setIcon(android.R.drawable.ic_dialog_info)
			    .setTitle("הקדשת פרק בתהילים")
			    .setMessage("מדי יום אלפי יהודים קוראים תהילים באפליקציה זו. אם ברצונך לקדש את אחד מהפרקים בספר תהילים לאדם יקר, שלח/י לנו אימייל וניצור עימך קשר בקרוב")
			    .setPositiveButton("שלח אימייל",
			       new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog, int id) {
			        	  String[] emailaddress = {"support@mail.example"};
			        	  // A text/plain send intent carrying a fixed recipient, subject and body;
			        	  // the system picks the app that handles it.
			        	  Intent emailIntent = new Intent(Intent.ACTION_SEND);
			              emailIntent.putExtra(Intent.EXTRA_EMAIL, emailaddress);
			              emailIntent.putExtra(Intent.EXTRA_SUBJECT, "הוספת הקדשה לתהילים");
			              emailIntent.setType("text/plain");
			              emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "ברצוני לקבל מידע לגבי הוספת הקדשה לספר תהילים");
			              try {
			              	startActivity(emailIntent);
			              } catch (ActivityNotFoundException e) {
			              	// no mail app on the device: the dialog just closes
			              }
			           }
			       })
			    .setNegativeButton("חזור", null)
			    .show();
      break;
	  	case R.id.donations:
			Intent intent = new Intent("org.zentetra.yemini.tora.DONATIONS");
			
			// Sends the current sefer value, which is 0 if no button was clicked yet.
			intent.putExtra("sefer", sefer);

			// start the new activity
			startActivity(intent);

			// finish this activity
			finish();
      break;
	  	case R.id.rate:
        	  Intent iRate = new Intent(Intent.ACTION_VIEW);
        	  iRate.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
        	  if (!MyStartActivity(iRate)) {
        		  iRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
        		  MyStartActivity(iRate);
        	  }
 		break;
	  	case R.id.exit:
	  		// Reuses the back-key exit dialog instead of finishing at once.
	  		onBackPressed();
		break;
	  }
	  // Returns false for every item, including the ones handled above.
	  return false;
	}
	
	// =======================
	private void showLangPrompt(){
		
  		LayoutInflater li = LayoutInflater.from(this);
  		// The prompt layout is inflated without a parent because the dialog hosts it.
  		View promptsView = li.inflate(R.layout.firsttimeprompt, null);
  		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
  		alertDialogBuilder.setView(promptsView);

  		final RadioButton rb1 = (RadioButton)promptsView.findViewById(R.id.rbLang1);
  		final RadioButton rb2 = (RadioButton)promptsView.findViewById(R.id.rbLang2);
  		final RadioButton rb3 = (RadioButton)promptsView.findViewById(R.id.rbLang3);
  		final RadioButton rb4 = (RadioButton)promptsView.findViewById(R.id.rbLang4);
  		
  		LinearLayout layoutRoot = (LinearLayout)promptsView.findViewById(R.id.layout_root);
  		layoutRoot.setBackgroundResource(R.drawable.paper52p);
  		
  	// set dialog message
  		alertDialogBuilder
  			.setCancelable(true)
  			.setPositiveButton("Confirm / אישור", new DialogInterface.OnClickListener() {
  			    public void onClick(DialogInterface dialog,int id) {
  			    	
	  					// Each radio pair writes one key: rb1 and rb2 set MENULANG to true or
	  					// false, and rb3 and rb4 do the same for TEXTLANG. A pair with neither
	  					// button checked writes nothing.
	  					if (rb1.isChecked()) {
	  						savePrefs("MENULANG", true);  
	  					}
	  	  				if (rb2.isChecked()) {
	  	  					savePrefs("MENULANG",false);
	  	  				}
	  					if (rb3.isChecked()) {
	  						savePrefs("TEXTLANG",true);
	  					}
	  					if (rb4.isChecked()) {
	  						savePrefs("TEXTLANG",false);
	  					}
	  					
  	  				// Only rb2 leaves this screen, opening MENUENG with the current sefer; rb1
  	  				// keeps this menu shown.
  	  				if (rb2.isChecked()) {
  	  					
  			// create an intent for the MENUENG activity
  						Intent intent = new Intent("org.zentetra.yemini.tora.MENUENG");
  						
  						intent.putExtra("sefer", sefer);

  						// start the new activity
  						startActivity(intent);
  						
  						// finish this activity
  						finish();
  					}
  			    }
  		  	});

  		// create alert dialog
  		AlertDialog alertDialog = alertDialogBuilder.create();

  		// show it
  		alertDialog.show();
  	}

// ==================================================================

	private void savePrefs(String key, boolean value) {
		
		// Each call commits one boolean synchronously to the default preferences, replacing any
		// earlier value for that key.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putBoolean(key, value);
		editor.commit();
	}

}

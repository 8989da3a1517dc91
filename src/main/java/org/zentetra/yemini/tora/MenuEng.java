/*
 * English main menu of a Bible-reading app. Each book button is labelled in code, and the saved
 * "last read" label is shown. Clicks on the numbered buttons b0..b44 are routed to other screens
 * through action-string intents, most of which carry a 1-based "sefer" extra. State is shared
 * through the default SharedPreferences: SEFERNAME, PEREKNAME, SEFER and PEREK describe the last
 * reading place, COUNTERFORAPPBRAIN counts exits for the interstitial, and MENULANG and TEXTLANG
 * hold the language choice. onCreate must run before any click, because onClick reads perekName,
 * which only onCreate loads. The back key and the options menu open dialogs for leaving, rating,
 * dedicating a chapter and choosing the language.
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

public class MenuEng extends Activity implements View.OnClickListener{

	/**
	 * Number of exits already recorded, loaded in onCreate and persisted by exitTheAppWithAd until
	 * it reaches 5.
	 */
	int counterForAppBrain;
	Boolean menuLanguage;
	Boolean textLanguage;
	View mainLayout;


	TextView tvTora;
	TextView tvNeviimFirst;
	TextView tvNeviimLast;
	TextView tvKtuvim;
	Button bookMark;
	Button myBookmark;
	Button findMyPasuk;
	Button bookButton;
	Button search;
	/**
	 * 1-based book number sent as the "sefer" extra. Only onClick assigns it, so the options menu
	 * and language prompt send its int default 0 unless onClick set it earlier.
	 */
	int sefer;
	String seferName=null;
	/**
	 * Must be non-null before onClick calls startsWith on it; onCreate gives it a default, so it
	 * never stays null after onCreate.
	 */
	String perekName=null;
	int perek;
	AdView ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// AppBrain must be initialised here because exitTheAppWithAd later calls
		// AppBrain.getAds().
		AppBrain.init(this);

		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menueng);

		mainLayout = findViewById(R.id.main_layout);
		// White is applied only when the layout itself defines no background, so a drawable set in
		// XML is kept.
		if (mainLayout.getBackground() == null) {
			mainLayout.setBackgroundColor(Color.WHITE);
		}

		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
		counterForAppBrain = SP.getInt("COUNTERFORAPPBRAIN",0);
		// With nothing saved yet, these defaults make the bookmark button read "Last chapter read:
		// Genesis Chapter 1".
		seferName = SP.getString("SEFERNAME","Genesis");
		perekName = SP.getString("PEREKNAME", "Chapter 1");
		bookMark = (Button)findViewById(R.id.b42);
		bookMark.setText("Last chapter read: "+seferName+" "+perekName);
		
		// Runs after setContentView, since it looks up the book buttons in the inflated layout.
		changeNamesToEnglish();

		String textTora = "Tora";
		SpannableString contentTora = new SpannableString(textTora);
		// The span covers the whole string, from 0 to its length, so the full heading is
		// underlined.
		contentTora.setSpan(new UnderlineSpan(), 0, textTora.length(),0);

		String textNeviimFirst = "First Prophets";
		SpannableString contentNeviimFirst = new SpannableString(textNeviimFirst);
		contentNeviimFirst.setSpan(new UnderlineSpan(), 0, textNeviimFirst.length(),0);

		String textNeviimLast = "Last Prophets";
		SpannableString contentNeviimLast = new SpannableString(textNeviimLast);
		contentNeviimLast.setSpan(new UnderlineSpan(), 0, textNeviimLast.length(),0);

		String textKtuvim = "Writings";
		SpannableString contentKtuvim = new SpannableString(textKtuvim);
		contentKtuvim.setSpan(new UnderlineSpan(), 0, textKtuvim.length(),0);

		tvTora = (TextView) findViewById(R.id.tvTora);
		tvNeviimFirst = (TextView) findViewById(R.id.tvNeviimFirst);
		tvNeviimLast = (TextView) findViewById(R.id.tvNeviimLast);
		tvKtuvim = (TextView) findViewById(R.id.tvKtuvim);

		tvTora.setText(contentTora);
		tvNeviimFirst.setText(contentNeviimFirst);
		tvNeviimLast.setText(contentNeviimLast);
		tvKtuvim.setText(contentKtuvim);
	}

	/**
	 * Sets labels b0..b38 in book order, so a button's index i matches the sefer number i+1 used
	 * by onClick. For example, b0 Genesis is 1 and b38 Nehemiah is 39. The spaces inside some
	 * labels are part of the button text. The shared bookButton field is reused and is left
	 * pointing at b38.
	 */
	private void changeNamesToEnglish(){

		bookButton = (Button)findViewById(R.id.b0);
		bookButton.setText(" Genesis ");
		bookButton = (Button)findViewById(R.id.b1);
		bookButton.setText(" Exodus ");
		bookButton = (Button)findViewById(R.id.b2);
		bookButton.setText("Leviticus");
		bookButton = (Button)findViewById(R.id.b3);
		bookButton.setText("  Numbers  ");
		bookButton = (Button)findViewById(R.id.b4);
		bookButton.setText("Deuteronomy");
		bookButton = (Button)findViewById(R.id.b5);
		bookButton.setText(" Joshua ");
		bookButton = (Button)findViewById(R.id.b6);
		bookButton.setText(" Judges ");
		bookButton = (Button)findViewById(R.id.b7);
		bookButton.setText("Samuel 1");
		bookButton = (Button)findViewById(R.id.b8);
		bookButton.setText("Samuel 2");
		bookButton = (Button)findViewById(R.id.b9);
		bookButton.setText("Kings 1");
		bookButton = (Button)findViewById(R.id.b10);
		bookButton.setText("Kings 2");
		bookButton = (Button)findViewById(R.id.b11);
		bookButton.setText(" Isaiah ");
		bookButton = (Button)findViewById(R.id.b12);
		bookButton.setText("Jeremiah");
		bookButton = (Button)findViewById(R.id.b13);
		bookButton.setText("Ezekiel");
		bookButton = (Button)findViewById(R.id.b14);
		bookButton.setText("Hosea");
		bookButton = (Button)findViewById(R.id.b15);
		bookButton.setText("Joel");
		bookButton = (Button)findViewById(R.id.b16);
		bookButton.setText("Amos");
		bookButton = (Button)findViewById(R.id.b17);
		bookButton.setText("Obadiah");
		bookButton = (Button)findViewById(R.id.b18);
		bookButton.setText(" Jonah ");
		bookButton = (Button)findViewById(R.id.b19);
		bookButton.setText(" Micah ");
		bookButton = (Button)findViewById(R.id.b20);
		bookButton.setText("  Nahum  ");
		bookButton = (Button)findViewById(R.id.b21);
		bookButton.setText("Habakkuk");
		bookButton = (Button)findViewById(R.id.b22);
		bookButton.setText("Zephaniah");
		bookButton = (Button)findViewById(R.id.b23);
		bookButton.setText(" Haggai ");
		bookButton = (Button)findViewById(R.id.b24);
		bookButton.setText("Zechariah");
		bookButton = (Button)findViewById(R.id.b25);
		bookButton.setText(" Malachi ");
		bookButton = (Button)findViewById(R.id.b26);
		bookButton.setText("Chronicles 1");
		bookButton = (Button)findViewById(R.id.b27);
		bookButton.setText("Chronicles 2");
		bookButton = (Button)findViewById(R.id.b28);
		bookButton.setText("Psalms");
		bookButton = (Button)findViewById(R.id.b29);
		bookButton.setText("  Job  ");
		bookButton = (Button)findViewById(R.id.b30);
		bookButton.setText("Proverbs");
		bookButton = (Button)findViewById(R.id.b31);
		bookButton.setText("    Ruth    ");
		bookButton = (Button)findViewById(R.id.b32);
		bookButton.setText("Song of Solomon");
		bookButton = (Button)findViewById(R.id.b33);
		bookButton.setText("Ecclesiastes");
		bookButton = (Button)findViewById(R.id.b34);
		bookButton.setText("Lamentations");
		bookButton = (Button)findViewById(R.id.b35);
		bookButton.setText("   Esther   ");
		bookButton = (Button)findViewById(R.id.b36);
		bookButton.setText("  Daniel  ");
		bookButton = (Button)findViewById(R.id.b37);
		bookButton.setText("  Ezra  ");
		bookButton = (Button)findViewById(R.id.b38);
		bookButton.setText("Nehemiah");
	}
	public void onClick(View v)
	{
		int id = v.getId();
		// Ids are resolved by resource name on every click. b44 is checked first and opens the
		// language prompt instead of any reader screen.
		if(id == MenuEng.this.getResources().getIdentifier("b44", "id", "org.zentetra.yemini.tora"))
		{
			showLangPrompt();
		}
		else for(int i=0; i<44; i++)
		{
			// buttons b0..b43 are looked up by name; b42 reopens the last read chapter
			if(id == MenuEng.this.getResources().getIdentifier("b"+i, "id", "org.zentetra.yemini.tora"))
			{
				// Default target is the book menu; the following ifs replace it for the special
				// buttons.
				Intent intent = new Intent("org.zentetra.yemini.tora.BOOKMENUENG");
				// Psalms (b28) gets its own screen but still receives sefer 29 below.
				if (i==28)
					intent = new Intent("org.zentetra.yemini.tora.PSALMSENG");
				if(i==39)
					intent = new Intent("org.zentetra.yemini.tora.DONATIONS");
				if(i==40)
					intent = new Intent("org.zentetra.yemini.tora.PASUKSTARTEND");
				if(i==41)
					intent = new Intent("org.zentetra.yemini.tora.SEARCHWORD");
				if(i==43)
					intent = new Intent("org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
				if(i==42)
				{
					// The screen reopened is chosen by the format of the saved PEREKNAME. A name
					// with the Hebrew prefix tested here reopens a portion, sent as the "parasha"
					// extra. A name starting with "Chapter" reopens the English reader, and
					// anything else opens the Hebrew reader.
					if (perekName.startsWith("פרשת"))
					{
						intent = new Intent("org.zentetra.yemini.tora.BOOKREADPARASHA");
						SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
						// SEFER and PEREK default to 1 when no reading place was ever saved.
						sefer = SP.getInt("SEFER", 1);
						perek=SP.getInt("PEREK", 1);
						intent.putExtra("parasha",perek);
						intent.putExtra("sefer",sefer);
					}
					else if (perekName.startsWith("Chapter"))
					{
						intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
						SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
						sefer = SP.getInt("SEFER", 1);
						perek=SP.getInt("PEREK", 1);
						intent.putExtra("perek",perek);
						intent.putExtra("sefer",sefer);
					}
					else
					{
						intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
						SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
						sefer = SP.getInt("SEFER", 1);
						perek=SP.getInt("PEREK", 1);
						intent.putExtra("perek",perek);
						intent.putExtra("sefer",sefer);
					}
				}
				// Every other button sends its index plus one. For example, b5 Joshua sends 6, and
				// b43 sends 44 along with the tracker intent.
				if(i!=42)
				{
					sefer=i+1;
					intent.putExtra("sefer",sefer);
				}
				startActivity(intent);
				// The menu closes after launching any target, so it is not left on the back stack
				// behind it.
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Replaces the default back action with a dialog. "stay" has no listener and only
		// dismisses it.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star)
		.setTitle("Exit")
		.setMessage("Like the app? please take a moment to rate us, thanks.")
		.setPositiveButton("leave", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitTheAppWithAd();
			}
		})
		.setNeutralButton("stay", null)
		.setNegativeButton("rate us", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent rate = new Intent(Intent.ACTION_VIEW);
				// The store-app URI is tried first. If no app can handle it, the https page is
				// opened instead, and the result of that second attempt is ignored.
				rate.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
				if(MyStartActivity(rate)==false)
				{
					rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
					MyStartActivity(rate);
				} 
			}
		})
		.show();
	}
	/**
	 * Once the counter reaches 5 it is no longer incremented or written, so every later exit goes
	 * to maybeShowInterstitial. Exits one to five persist the values 1 to 5 and show nothing.
	 * commit writes synchronously before finish runs.
	 */
	protected void exitTheAppWithAd()
	{
		// the interstitial is shown only after the first five exits
		if(counterForAppBrain<5)
		{
			counterForAppBrain++;
			SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = SP.edit();
			editor.putInt("COUNTERFORAPPBRAIN", counterForAppBrain);
			editor.commit();
		}
		else AppBrain.getAds().maybeShowInterstitial(this);
		finish();
	}
	/**
	 * Returns false only when no activity matches the intent. Any other exception from
	 * startActivity propagates to the caller.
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
		MenuInflater inflater = getMenuInflater();
		// The menu items handled in onOptionsItemSelected come from this resource.
		inflater.inflate(R.menu.cool_menu2_eng, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every branch falls through to return false, including the items handled here.
		switch (item.getItemId()) {
		case R.id.lang:
			showLangPrompt();
			break;

		case R.id.dedicate:
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info) 
			.setTitle("Psalms chapter dedication")
			.setMessage("Each day thousands of jews read psalms chapters using this app.if you wish to dedicate one of these chapters to a loved one send us an email and we'll contact you soon")
			.setPositiveButton("send email", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {	
					// EXTRA_EMAIL takes an array of recipient addresses, hence the one-element
					// array.
					String[] emailaddress = {"contact@mail.example"};
					Intent senderemailintent = new Intent(android.content.Intent.ACTION_SEND);
					senderemailintent.putExtra(android.content.Intent.EXTRA_EMAIL, emailaddress);
					senderemailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adding my own psalms dedication");
					senderemailintent.setType("text/plain");
					senderemailintent.putExtra(android.content.Intent.EXTRA_TEXT, "I would like to receive more information");
					try {
						startActivity(senderemailintent);
					} catch (ActivityNotFoundException e) {
						// no mail app on the device: the dialog just closes
					}
				}
			}) 
			.setNegativeButton("back",null)  
			.show();
			break;

		case R.id.donations:
			Intent intentDon = new Intent("org.zentetra.yemini.tora.DONATIONS");
			// Passes the sefer field as it stands and then closes this menu.
			intentDon.putExtra("sefer",sefer);
			startActivity(intentDon);
			finish();

			break;

		case R.id.rate:
			Intent rate = new Intent(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
			if(MyStartActivity(rate)==false)
			{
				rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
				MyStartActivity(rate);
			}    	
			break;

		case R.id.exit:
			// The menu's exit item goes through the same confirmation dialog as the back key
			// instead of closing directly.
			onBackPressed();
			
			break;
		}
		return false;
	}
	/**
	 * rb1 and rb2 write MENULANG as true or false, and rb3 and rb4 write TEXTLANG. The prompt can
	 * be cancelled, which saves nothing.
	 */
	private void showLangPrompt()
	{
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.firsttimeprompt, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setView(promptsView);
		final RadioButton rb1 =(RadioButton)promptsView.findViewById(R.id.rbLang1);
		final RadioButton rb2 =(RadioButton)promptsView.findViewById(R.id.rbLang2);
		final RadioButton rb3 =(RadioButton)promptsView.findViewById(R.id.rbLang3);
		final RadioButton rb4 =(RadioButton)promptsView.findViewById(R.id.rbLang4);
		LinearLayout layoutRoot = (LinearLayout)promptsView.findViewById(R.id.layout_root);
		layoutRoot.setBackgroundResource(R.drawable.paper52p);
		alertDialogBuilder
		.setCancelable(true)
		.setPositiveButton("Confirm / אישור",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				if (rb1.isChecked())
				{
					savePrefs("MENULANG",true);	
				}
				if (rb2.isChecked())
				{
					savePrefs("MENULANG",false);
				}
				if (rb3.isChecked())
				{
					savePrefs("TEXTLANG",true);
				}
				if (rb4.isChecked())
				{
					savePrefs("TEXTLANG",false);
				}
				// Only rb1 switches to the other menu, and it does so after the preferences above
				// are committed. Choosing rb2 saves the value but keeps this screen open.
				if(rb1.isChecked())
				{
					Intent intent = new Intent("org.zentetra.yemini.tora.MENU2");
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					finish();
				}

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * commit is synchronous, so the value is stored before the caller starts another activity that
	 * may read it.
	 */
	private void savePrefs(String key, boolean value) {  
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = settings.edit();  
		edit.putBoolean(key, value);  
		edit.commit();  
	}
}

/*
 * Runs the Hebrew main menu. On creation it reads stored preferences, may hand off to the English
 * menu, and on first launch shows a language dialog whose choices are saved as boolean
 * preferences. Its buttons are found by their resource names "b0" to "b44", and each one opens
 * another screen through an action string. The `sefer` and `perek` fields carry the book and
 * chapter (or parasha) numbers into those intents. Pressing back, or choosing exit from the
 * options menu, shows a dialog offering to leave, stay or open the app's store page.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdView;

public class Menu extends Activity implements View.OnClickListener{

	/**
	 * Book and chapter numbers sent as intent extras. They are set in onClick, either from the
	 * button index or, for the resume button, from the stored "SEFER" and "PEREK" ints.
	 */
	int sefer,perek;
	/**
	 * Last-read book and chapter names, loaded in onCreate and used for the bookmark label and to
	 * pick the reader screen in onClick.
	 */
	String seferName=null,perekName=null;
	TextView tvTora,tvNeviimFirst,tvNeviimLast,tvKtuvim;
	Button search,bookMark;
	View mainLayout;
	AdView ad;
	
	/**
	 * Boxed copies of the "MENULANG" and "FIRSTTIMEEVER" preferences; both default to true when
	 * the key is absent.
	 */
	Boolean menuLang, firstTimeEver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu);
    
        mainLayout=findViewById(R.id.main_layout);
        // A white background is set only when the layout defines none.
        if (mainLayout.getBackground()==null) {
        	mainLayout.setBackgroundColor(Color.WHITE);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        
        menuLang=sp.getBoolean("MENULANG", true);
        // With nothing stored, the defaults name the first book and its first chapter in Hebrew.
        seferName=sp.getString("SEFERNAME", "בראשית");
        perekName = sp.getString("PEREKNAME", "פרק א");
        firstTimeEver=sp.getBoolean("FIRSTTIMEEVER", true);
        
        // A false "MENULANG" means the English menu was chosen, so that activity starts and this
        // one is finished. finish() does not return from onCreate, so the setup below still runs
        // on this instance.
        if (menuLang==false) {
               Intent intent= new Intent("org.zentetra.yemini.tora.MENUENG");
            	intent.putExtra("sefer", sefer);
            	startActivity(intent);
            	finish();
        }
        if (firstTimeEver) {
        	
        	// The flag is saved before the dialog is built, so the prompt appears only once, even
        	// if the app is closed before the user answers.
        	savePrefs("FIRSTTIMEEVER", false);
        	LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.firsttimeprompt, null);
           
      	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

      	    // use the language prompt layout as the dialog's view
      	    alertDialogBuilder.setView(promptsView);

      	    // language choices
      	 RadioButton rb1=(RadioButton) promptsView.findViewById(R.id.rbLang1);
      	 RadioButton rb2=(RadioButton) promptsView.findViewById(R.id.rbLang2);
      	 RadioButton rb3=(RadioButton) promptsView.findViewById(R.id.rbLang3);
      	 RadioButton rb4=(RadioButton) promptsView.findViewById(R.id.rbLang4);
      	 
      	 LinearLayout myMainPropmtLayout=(LinearLayout) promptsView.findViewById(R.id.layout_root);
      	 myMainPropmtLayout.setBackgroundResource(R.drawable.paper52p);
         
      	 // Not cancelable, so the first-run prompt can only be closed with its button.
      	 alertDialogBuilder
      	    .setCancelable(false)
      	    .setPositiveButton("Start / התחל",
      	    		  new DialogInterface.OnClickListener() {
      	    // rb1 and rb2 set "MENULANG" to true or false, and rb3 and rb4 set "TEXTLANG" to true
      	    // or false. If a pair has nothing checked, that key keeps its earlier value.
      	    public void onClick(DialogInterface dialog,int id) {
      	    	if (rb1.isChecked()) {
      	    	savePrefs("MENULANG",true);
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
      	    	
      	    	// Choosing the second menu option switches to the English menu right away, after
      	    	// the preferences above are saved.
      	    	if (rb2.isChecked()) {
      	    		Intent intent= new Intent("org.zentetra.yemini.tora.MENUENG");
	            	intent.putExtra("sefer", sefer);
	            	startActivity(intent);
	            	finish();
      	    	}
      	  
      	    }
      	  });


      	    // create alert dialog
      	    AlertDialog alertDialog = alertDialogBuilder.create();

      	    // show it
      	    alertDialog.show();
        }
        
        SharedPreferences.Editor edit = sp.edit();
        // This is written as true on every creation of the menu, not only on the first run.
        edit.putBoolean("FIRSTTIMEMESSAGE", true);	
        edit.commit();
        
       
        bookMark	=(Button)findViewById(R.id.b42);
        // The resume button shows the stored book and chapter names after a fixed Hebrew prefix.
        bookMark.setText("הפסקתי לקרוא ב: "+seferName + " " +perekName);
        search =(Button)findViewById(R.id.b41);
        search.setText("חפש מילה בתנ\"ך");
                
        String toraTitle="תורה";
        SpannableString contentTora = new SpannableString(toraTitle);
        // The span covers the whole title, from index 0 to its length, so the full heading is
        // underlined.
        contentTora.setSpan(new UnderlineSpan(), 0, toraTitle.length(), 0);
        
        String neviimFirstTitle="נביאים ראשונים";
        SpannableString contentNeviimFirst = new SpannableString(neviimFirstTitle);
        contentNeviimFirst.setSpan(new UnderlineSpan(),0,neviimFirstTitle.length() , 0);
        
        String neviimLastTitle="נביאים אחרונים";
        SpannableString contentNeviimLast = new SpannableString(neviimLastTitle);
        contentNeviimLast.setSpan(new UnderlineSpan(),0,neviimLastTitle.length() , 0);
        
        String ktuvimTitle="כתובים";
        SpannableString contentKtuvim = new SpannableString(ktuvimTitle);
        contentKtuvim.setSpan(new UnderlineSpan(), 0, ktuvimTitle.length(), 0);
        
        tvTora= (TextView) findViewById(R.id.tvTora);
        tvNeviimFirst = (TextView) findViewById(R.id.tvNeviimFirst);
        tvNeviimLast = (TextView) findViewById(R.id.tvNeviimLast);
        tvKtuvim = (TextView) findViewById(R.id.tvKtuvim);
        
        tvTora.setText(contentTora);
        tvNeviimFirst.setText(contentNeviimFirst);
        tvNeviimLast.setText(contentNeviimLast);
        tvKtuvim.setText(contentKtuvim);
	}
	
	

	@Override
	public void onClick(View v) {
		int cb=v.getId();
		
// Button ids are looked up by name at run time. The id named "b44" opens the language prompt
// instead of another screen.
if (cb==(this.getResources().getIdentifier("b44", "id", "org.zentetra.yemini.tora")))	{	
		
showLangPrompt();

}
else {
	// buttons b0..b43: each maps to a book or to one of the special screens
	for (int i=0;i<44;i++) {
	// Only an index whose id matches the clicked view starts an intent. By default it opens the
	// book menu with sefer = i + 1, so b0 gives sefer 1 and b27 gives sefer 28.
	if (cb==(this.getResources().getIdentifier("b"+i, "id", "org.zentetra.yemini.tora")))	{
		Intent intent= new Intent("org.zentetra.yemini.tora.BOOKMENU");
		// These indices replace the book menu with special screens. They still get sefer = i + 1
		// below, so b28 sends sefer 29.
		if (i==28) 	intent= new Intent("org.zentetra.yemini.tora.PSALMS");
		if (i==39) 	intent= new Intent("org.zentetra.yemini.tora.DONATIONS");
		if (i==40) 	intent= new Intent("org.zentetra.yemini.tora.PASUKSTARTEND");
		if (i==41) 	intent= new Intent("org.zentetra.yemini.tora.SEARCHWORD");
		if (i==43) 	intent= new Intent("org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
		
		// b42 resumes reading. It sends the stored "SEFER" and "PEREK" ints, defaulting to 1,
		// instead of a value taken from the index.
		if (i==42) {

			 // The prefix of the saved chapter name picks the reader. A Hebrew "parasha" name
			 // opens the parasha reader with a "parasha" extra, "Chapter" opens the English
			 // reader, and any other name opens the Hebrew chapter reader.
			 if (perekName.startsWith("פרשת")) {
				intent= new Intent("org.zentetra.yemini.tora.BOOKREADPARASHA");
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(this);
				sefer =  sp.getInt("SEFER", 1);
				perek=  sp.getInt("PEREK", 1);
				intent.putExtra("parasha", perek);
				intent.putExtra("sefer", sefer);
			}
			else if (perekName.startsWith("Chapter")) {
				intent= new Intent("org.zentetra.yemini.tora.BOOKREADENG");
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(this);
				sefer =  sp.getInt("SEFER", 1);
				perek=  sp.getInt("PEREK", 1);
				intent.putExtra("perek", perek);
				intent.putExtra("sefer", sefer);
			}
			else  {
				intent= new Intent("org.zentetra.yemini.tora.BOOKREAD");
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(this);
				sefer =  sp.getInt("SEFER", 1);
				perek=  sp.getInt("PEREK", 1);
				intent.putExtra("perek", perek);
				intent.putExtra("sefer", sefer);
			}
		}
		
			// Skipped for b42 so that the stored book number set above is not overwritten.
			if (i!=42) 
				{sefer=i+1;
				intent.putExtra("sefer", sefer);}
			
		startActivity(intent);
		// The menu closes after each navigation, so returning from the opened screen does not go
		// back to this instance.
		finish();
	}
	}
}
		
	}

	/**
	 * Builds the same dialog as the first run, but it can be cancelled and does not touch
	 * "FIRSTTIMEEVER". It is opened by b44 and by the options menu's language item.
	 */
	private void showLangPrompt() {
		LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.firsttimeprompt, null);
       
  	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

  	    // use the language prompt layout as the dialog's view
  	    alertDialogBuilder.setView(promptsView);

  	    // language choices
  	 RadioButton rb1=(RadioButton) promptsView.findViewById(R.id.rbLang1);
  	 RadioButton rb2=(RadioButton) promptsView.findViewById(R.id.rbLang2);
  	 RadioButton rb3=(RadioButton) promptsView.findViewById(R.id.rbLang3);
  	 RadioButton rb4=(RadioButton) promptsView.findViewById(R.id.rbLang4);
  	 
  	 LinearLayout myMainPropmtLayout=(LinearLayout) promptsView.findViewById(R.id.layout_root);
  	 myMainPropmtLayout.setBackgroundResource(R.drawable.paper52p);
  	 
  	    
     
  	 alertDialogBuilder
  	    .setCancelable(true)
  	    .setPositiveButton("Confirm / אישור",
  	    		  new DialogInterface.OnClickListener() {
  	    public void onClick(DialogInterface dialog,int id) {
  	    	if (rb1.isChecked()) {
  	    	savePrefs("MENULANG",true);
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
  	    	
  	    	// Picking the second menu option leaves for the English menu at once. Otherwise the
  	    	// new preferences only take effect when a menu is next created.
  	    	if (rb2.isChecked()) {
  	    		Intent intent= new Intent("org.zentetra.yemini.tora.MENUENG");
            	intent.putExtra("sefer", sefer);
            	startActivity(intent);
            	finish();
  	    	}
  	  
  	    }
  	  });
  
  	    // create alert dialog
  	    AlertDialog alertDialog = alertDialogBuilder.create();

  	    // show it
  	    alertDialog.show();

		
	}
	
	/**
	 * Replaces the default back action with a dialog. Only "exit" finishes the activity, "stay"
	 * has no listener, and "rate" opens the store page without closing.
	 */
	@Override
	public void onBackPressed()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder
	         .setIcon(android.R.drawable.btn_star)
	         .setTitle("יציאה")
	         .setMessage("נהנים מהאפליקציה? אנא הקדישו לנו מספר שניות ודרגו אותנו, תודה." )
	         
	         .setPositiveButton("צא",
	                 new DialogInterface.OnClickListener()
	                 {
	                     public void onClick(DialogInterface dialog, int which)
	                     {
	                         finish();
	                         return;
	                     }
	                 })
	         .setNeutralButton("הישאר", null)
	         .setNegativeButton("דרג אותנו", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);

					intent.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
					// The market: URI needs a store app to handle it. If none can, the same
					// listing is tried as a web URL.
					if(!MyStartActivity(intent))
					{
					    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
					    MyStartActivity(intent);
					}
					
				}
	         })
	         .show();
	}
	
	/**
	 * Returns false instead of throwing when no installed activity can handle the intent, so
	 * callers can try another option.
	 */
	private boolean MyStartActivity(Intent aIntent)
	{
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
	    // Inflates the menu items handled in onOptionsItemSelected below.
	    getMenuInflater().inflate(R.menu.cool_menu2, menu);
	    return true;
	}
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    // Returns false after every item, including handled ones.
	    switch (item.getItemId()) {
	    case R.id.dedicate:
	    	AlertDialog.Builder dialog;
	    	// Offers to send an email about dedicating a Psalms chapter, with a preset recipient,
	    	// subject and body, sent as plain text.
	    	dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("הקדשת פרק בתהילים")
			.setMessage("מדי יום אלפי יהודים קוראים תהילים באפליקציה זו. " +
					"אם ברצונך לקדש את אחד מהפרקים בספר תהילים לאדם יקר, " +
					"שלח/י לנו אימייל וניצור עימך קשר בקרוב")
			.setPositiveButton("שלח אימייל", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String[] emailaddress = { "feedback@mail.example" };
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL,emailaddress);
					i.putExtra(Intent.EXTRA_SUBJECT, "הוספת הקדשה לתהילים");
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, "ברצוני לקבל מידע לגבי הוספת הקדשה לספר תהילים");
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						// no mail app on the device: the dialog just closes
					}
				}
			}).setNegativeButton("חזור",null);
			
			dialog.show();
	    	    	    	
	    break;
	    case R.id.lang:
	    	showLangPrompt ();  	    
	    break;
	    case R.id.donations:
	    	// Like the button path, opening donations finishes this menu. Here `sefer` is whatever
	    	// the field last held.
	    	Intent intent=new Intent("org.zentetra.yemini.tora.DONATIONS");
	    	intent.putExtra("sefer", sefer);
	    	startActivity(intent);
	    	finish();
	    break;
	    case R.id.rate:
	    Intent intent2 = new Intent(Intent.ACTION_VIEW);

	    // Uses the same store-then-web fallback as the back dialog's rate button.
	    intent2.setData(Uri.parse("market://details?id=org.zentetra.yemini.tora"));
	    if(!MyStartActivity(intent2))
	    {
	    	intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.zentetra.yemini.tora"));
	    	MyStartActivity(intent2);
	    }
	    break;
	    case R.id.exit:
	    	// Reuses the back-press dialog rather than finishing directly.
	    	onBackPressed();
		     
		    break;
	    }
		return false;
	}
	
	/**
	 * Writes one boolean preference and saves it synchronously with commit(), so a menu started
	 * right afterwards reads the new value.
	 */
	private void savePrefs(String key,boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences
				(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
		
	}

	
}

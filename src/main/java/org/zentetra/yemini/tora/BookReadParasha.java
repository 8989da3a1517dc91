package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows one parasha of one book, lets the reader step between parashot, bookmark, zoom and change
 * colours, and keeps the current position in the default shared preferences.
 */
public class BookReadParasha extends Activity implements View.OnClickListener{

LinearLayout adLayout;
AdView ad;	
	
boolean bookmarkLunch;
boolean searchWordLunch;
	
Button nextPerek;
Button previousPerek;
Button bookMark1;
Button bookMark2;
Button zoomIn;
Button zoomOut;
Button prefs;



/**defines the menu language: true - hebrew, false - english*/
boolean menuLang;

/**
 * The current parasha, 1-based within its book; onCreate takes it from the "parasha" extra, and
 * the next/previous buttons change it.
 */
int number = 0;

int sefer; //which sefer

/**
 * Kept in raw pixels (COMPLEX_UNIT_PX), not sp, and stored with putFloat; it must be read back
 * with getFloat, as onCreate does.
 */
float textSize;
boolean shape;

TextView theTitle;
TextView theText;
int bgPrefs;
View mainLayout;
ScrollView mainScrollView;

RelativeLayout playerLayout;

/**broadcast receiver for the iron source slider menu*/
BroadcastReceiver mSliderReceiver;

/**typeface for TextView*/
Typeface font;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must run before the content view is set, which happens in the slider call below.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);
	MobileCore.getSlider().setContentViewWithSlider(this, R.layout.tanachnew, R.raw.slider_1);
	// Each branch that finishes the activity unregisters this receiver first, because a receiver
	// registered here has to be unregistered before the activity goes away.
	mSliderReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		String callbackId = intent.getStringExtra("callbackId");
		if (!TextUtils.isEmpty(callbackId)) {
			if (callbackId.equals("callback()bookmark")) {
				Intent i = new Intent("org.zentetra.yemini.tora.ASSIGNMENTTRACKER");	
				startActivity(i);
				if (sefer!=29) {
					ad.destroy();
				}
				unregisterReceiver(mSliderReceiver);
				finish();
			} else if (callbackId.equals("callback()donations")) {
					Intent i = new Intent("org.zentetra.yemini.tora.DONATIONS");	
					startActivity(i);
					if (sefer!=29) {
						ad.destroy();
					}
					unregisterReceiver(mSliderReceiver);
					finish();
			} else if (callbackId.equals("callback()settings")) {
				openOptionsMenu();
			}
		}
	  }
	};
	registerReceiver(mSliderReceiver, new IntentFilter("com.ironsource.mcslidermenu.MCWidgetCallbackAction"));
	//end iron src
	
	playerLayout = (RelativeLayout)findViewById(R.id.first);
	playerLayout.setVisibility(View.GONE);
	
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
	menuLang = sp.getBoolean("MENULANG", true); //default is heb
    searchWordLunch = sp.getBoolean("SEARCHWORDLUNCH", false); //default is false
    bookmarkLunch = sp.getBoolean("BOOKMARKLUNCH", false); //default is false
    textSize = sp.getFloat("TEXTSIZE", 20); //the text size
    shape = sp.getBoolean("SHAPE", false); //the line per verse or continuous mode
    bgPrefs = sp.getInt("BGPREFS", 0); //the bg pref
    mainLayout = findViewById(R.id.main_layout); //the main layout covering the screen
    // 1 means white; a layout with no background of its own also falls back to white. 0 keeps the
    // layout's own background, and 2 is handled just below.
    if((bgPrefs == 1) || (mainLayout.getBackground() == null))
	mainLayout.setBackgroundColor(Color.WHITE);
    if(bgPrefs == 2)
    mainLayout.setBackgroundColor(Color.BLACK);
    
    adLayout = (LinearLayout) findViewById(R.id.ad_layout);
	 ad = new AdView(BookReadParasha.this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	 adLayout.addView(ad);
	 AdRequest request = new AdRequest();
	 ad.loadAd(request);
	 
	mainScrollView = (ScrollView) findViewById(R.id.scrollView);
	
	Bundle extras = getIntent().getExtras();
	// Both "parasha" and "sefer" extras are required; the name and text lookups below expect sefer
	// 1 to 5 and a parasha within that book.
	number = extras.getInt("parasha"); //get current perek
    sefer = extras.getInt("sefer"); //get necessary sefer
    
    prefs = (Button) findViewById(R.id.bPrefs);
    prefs.setOnClickListener(this);    
    
	nextPerek = (Button) findViewById(R.id.bNextPerek);
	previousPerek = (Button) findViewById(R.id.bPreviousPerek);
	nextPerek.setText("הפרשה הבאה"); //a "hebrew" workaround..
	previousPerek.setText("הפרשה הקודמת");
	nextPerek.setOnClickListener(this);
	previousPerek.setOnClickListener(this);
	
	zoomIn = (Button) findViewById(R.id.bZoomIn);
	zoomIn.setOnClickListener(this);
	zoomOut = (Button) findViewById(R.id.bZoomOut);
	zoomOut.setOnClickListener(this);
	
	bookMark1 = (Button) findViewById(R.id.bBookMark1);
	bookMark2 = (Button) findViewById(R.id.bBookMark2);
	bookMark1.setOnClickListener(this);
	bookMark2.setOnClickListener(this);
	
	//set the names of the widgets according to menuLang..
	//set the menu..
	if(!menuLang) { //if == eng
		MobileCore.getSlider().setWidgetTextPropery("ironApps1", MCEWidgetTextProperties.MAIN_TEXT, "Apps for you");
		MobileCore.getSlider().setWidgetTextPropery("ironsourceShare1", MCEWidgetTextProperties.MAIN_TEXT, "Share");
		MobileCore.getSlider().setWidgetTextPropery("ironsourceOfferWallOpener1", MCEWidgetTextProperties.MAIN_TEXT, "More free apps");
		MobileCore.getSlider().setWidgetTextPropery("lineButton1", MCEWidgetTextProperties.MAIN_TEXT, "My bookmarks");
		MobileCore.getSlider().setWidgetTextPropery("lineButton2", MCEWidgetTextProperties.MAIN_TEXT, "Donations");
		MobileCore.getSlider().setWidgetTextPropery("lineButton3", MCEWidgetTextProperties.MAIN_TEXT, "Options");
	} else {
		MobileCore.getSlider().setWidgetTextPropery("ironApps1", MCEWidgetTextProperties.MAIN_TEXT, "אפליקציות בשבילך");
		MobileCore.getSlider().setWidgetTextPropery("ironsourceShare1", MCEWidgetTextProperties.MAIN_TEXT, "שתף");
		MobileCore.getSlider().setWidgetTextPropery("ironsourceOfferWallOpener1", MCEWidgetTextProperties.MAIN_TEXT, "עוד אפליקציות בחינם");
		MobileCore.getSlider().setWidgetTextPropery("lineButton1", MCEWidgetTextProperties.MAIN_TEXT, "הסימניות שלי");
		MobileCore.getSlider().setWidgetTextPropery("lineButton2", MCEWidgetTextProperties.MAIN_TEXT, "תרומות");
		MobileCore.getSlider().setWidgetTextPropery("lineButton3", MCEWidgetTextProperties.MAIN_TEXT, "הגדרות");
	}	
	
	theTitle = (TextView) findViewById(R.id.tvTitle);
	theTitle.setText(getSeferName()+ " - "+ getPerekName(number));
	theText = (TextView)findViewById(R.id.tvSefer);
	if(bgPrefs == 2)
		changeTextColors(2);
	//set custom font
  	font = Typeface.createFromAsset(getAssets(), "Tohu.ttf");
	// Resets a stored size below 2 px to 20 at start-up. The zoom buttons themselves set no lower
	// bound.
	if(textSize < 2) textSize = 20;
	theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	// Adds 1 px to each line and doubles the spacing multiplier.
	theText.setLineSpacing(1, 2);
	theText.setTypeface(font);
	theText.setText(readText(number, sefer, shape));
	
	//saving the current perek and sefer data in prefs
	savePrefs("SEFER", sefer);
	savePrefs("PEREK", number);
	seferName = getSeferName();
	perekName = getPerekName(number);
	savePrefs("PEREKNAME", perekName);
	savePrefs("SEFERNAME", seferName);
}
/**
 * gets the perek name
 * @param numb current perek number
 * @return perek name
 */
private String getPerekName(int numb) {
// storing the name of "parasha"
	String theName = null;
	while (theName == null) {
		if (sefer == 1) {
			if(numb == 1) theName = "פרשת בראשית";
			if(numb == 2) theName = "פרשת נח";
			if(numb == 3) theName = "פרשת לך לך";
			if(numb == 4) theName = "פרשת וירא";
			if(numb == 5) theName = "פרשת חיי שרה";
			if(numb == 6) theName = "פרשת תולדות";
			if(numb == 7) theName = "פרשת ויצא";
			if(numb == 8) theName = "פרשת וישלח";
			if(numb == 9) theName = "פרשת וישב";
			if(numb == 10) theName = "פרשת מקץ";
			if(numb == 11) theName = "פרשת ויגש";
			if(numb == 12) theName = "פרשת ויחי";
		}
		if (sefer == 2) {
			if(numb == 1) theName = "פרשת שמות";
			if(numb == 2) theName = "פרשת וארא";
			if(numb == 3) theName = "פרשת בא";
			if(numb == 4) theName = "פרשת בשלח";
			if(numb == 5) theName = "פרשת יתרו";
			if(numb == 6) theName = "פרשת משפטים";
			if(numb == 7) theName = "פרשת תרומה";
			if(numb == 8) theName = "פרשת תצוה";
			if(numb == 9) theName = "פרשת כי תשא";
			if(numb == 10) theName = "פרשת ויקהל";
			if(numb == 11) theName = "פרשת פקודי";
		}
		if (sefer == 3) {
			if(numb == 1) theName = "פרשת ויקרא";
			if(numb == 2) theName = "פרשת צו";
			if(numb == 3) theName = "פרשת שמיני";
			if(numb == 4) theName = "פרשת תזריע";
			if(numb == 5) theName = "פרשת מצורע";
			if(numb == 6) theName = "פרשת אחרי מות";
			if(numb == 7) theName = "פרשת קדושים";
			if(numb == 8) theName = "פרשת אמור";
			if(numb == 9) theName = "פרשת בהר";
			if(numb == 10) theName = "פרשת בחקתי";
		}
		if (sefer == 4) {
			if(numb == 1) theName = "פרשת במדבר";
			if(numb == 2) theName = "פרשת נשא";
			if(numb == 3) theName = "פרשת בהעלותך";
			if(numb == 4) theName = "פרשת שלח לך";
			if(numb == 5) theName = "פרשת קרח";
			if(numb == 6) theName = "פרשת חקת";
			if(numb == 7) theName = "פרשת בלק";
			if(numb == 8) theName = "פרשת פינחס";
			if(numb == 9) theName = "פרשת מטות";
			if(numb == 10) theName = "פרשת מסעי";
		}
		if (sefer == 5) {
			if(numb == 1) theName = "פרשת דברים";
			if(numb == 2) theName = "פרשת ואתחנן";
			if(numb == 3) theName = "פרשת עקב";
			if(numb == 4) theName = "פרשת ראה";
			if(numb == 5) theName = "פרשת שופטים";
			if(numb == 6) theName = "פרשת כי תצא";
			if(numb == 7) theName = "פרשת כי תבוא";
			if(numb == 8) theName = "פרשת ניצבים";
			if(numb == 9) theName = "פרשת וילך";
			if(numb == 10) theName = "פרשת האזינו";
			if(numb == 11) theName = "פרשת וזאת הברכה";
		}
	}
	
	return theName;
}//getPerekName method ended

/**
 * gets the sefer name
 * @return sefer name
 */
private String getSeferName()	{

	String theName = null;
	while (theName == null) {
		if (sefer == 1) theName = "בראשית";
		if (sefer == 2) theName = "שמות";
		if (sefer == 3) theName = "ויקרא";
		if (sefer == 4) theName = "במדבר";
		if (sefer == 5) theName = "דברים";
	}
	return theName;
}
/**
 * reads the text
 * @param perek perek number
 * @param sefer sefer number
 * @param shape text mode
 * @return text 
 */
private StringBuilder readText(int perek, int sefer, boolean shape) {
	InputStream inputStream = null;
	while (inputStream == null) {
		if (sefer == 1) {
			// Hiding the button at each end keeps number within 1 and the book's last parasha when
			// the user steps forward or back.
			if (number == 1) previousPerek.setVisibility(View.INVISIBLE); //hiding the navigation button at either end
    		else if (number == 12) nextPerek.setVisibility(View.INVISIBLE);
    		else {
    			previousPerek.setVisibility(View.VISIBLE);
    			nextPerek.setVisibility(View.VISIBLE);
    		}
			inputStream = getResources().openRawResource(R.raw.s01_genesis);
		}
		if (sefer == 2) {
			if (number == 1) previousPerek.setVisibility(View.INVISIBLE); //hiding the navigation button at either end
    		else if (number == 11) nextPerek.setVisibility(View.INVISIBLE);
    		else {
    			previousPerek.setVisibility(View.VISIBLE);
    			nextPerek.setVisibility(View.VISIBLE);
    		}
			inputStream = getResources().openRawResource(R.raw.s02_exodus);
		}
		if (sefer == 3) {
			if (number == 1) previousPerek.setVisibility(View.INVISIBLE); //hiding the navigation button at either end
    		else if (number == 10) nextPerek.setVisibility(View.INVISIBLE);
    		else {
    			previousPerek.setVisibility(View.VISIBLE);
    			nextPerek.setVisibility(View.VISIBLE);
    		}
			inputStream = getResources().openRawResource(R.raw.s03_leviticus);
		}
		if (sefer == 4) {
			if (number == 1) previousPerek.setVisibility(View.INVISIBLE); //hiding the navigation button at either end
    		else if (number == 10) nextPerek.setVisibility(View.INVISIBLE);
    		else {
    			previousPerek.setVisibility(View.VISIBLE);
    			nextPerek.setVisibility(View.VISIBLE);
    		}
			inputStream = getResources().openRawResource(R.raw.s04_numbers);
		}
		if (sefer == 5) {
			if (number == 1) previousPerek.setVisibility(View.INVISIBLE); //hiding the navigation button at either end
    		else if (number == 11) nextPerek.setVisibility(View.INVISIBLE);
    		else {
    			previousPerek.setVisibility(View.VISIBLE);
    			nextPerek.setVisibility(View.VISIBLE);
    		}
			inputStream = getResources().openRawResource(R.raw.s05_deuteronomy);
		}
	}
	//read text
	BufferedReader reader = new BufferedReader( new InputStreamReader(inputStream ));
	StringBuilder total = new StringBuilder();
	String line;
	// Used only in continuous mode, so that the first line of the selected parasha keeps its own
	// line break.
	int rightLine=1;
	int count = 0;
    //the string that begins any parasha..
	String startWith = " פרשת";
	try {
		 //reads the file line by line
		 while ((line=reader.readLine()) != null) { 
              // count keeps growing after the selected parasha ends, so later lines are skipped
              // but the rest of the file is still read.
              if (line.startsWith(startWith)) count++;
              if (count == perek) {
            	  //if the mode is continuous
            	  if (!shape) {
            		  if (rightLine == 1) {
            			  //to avoid the first line skip
            			  total.append(line+"\n");
           			  rightLine++;
            		  }
            		  else { 
            			  //every line ending with } is a paragraph end..
            			  if (line.endsWith("}")) {
            				  //a space follows every paragraph end
            				  total.append(line+" ");
            			  }
            			  else if (line.contains("פרק-")) {
            				  //if it is a name of the chapter then it goes with double next line..
            				  total.append("\n"+line+"\n");
            			  }
            			  else total.append(line);
            		  }
            	  }
            	  else {
            		  // Verse-per-line mode keeps every line exactly as it is in the file.
            		  total.append(line+"\n");
            	  }
              }
		 }
		reader.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
    return total;
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
    case R.id.bZoomOut:
  	  // Each press changes the size by 2 px and saves it at once, so the next launch uses the same
  	  // size.
  	  textSize = textSize - 2;
  	  savePrefs("TEXTSIZE", textSize);
  	  theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  	  break;
    case R.id.bZoomIn:
    	textSize = textSize + 2;
    	savePrefs("TEXTSIZE", textSize);
  	  theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  	  break;
    case R.id.bBookMark1:
  	  makeBookmark();
  	  break;
    case R.id.bNextPerek:
  	  // The button at the last parasha is hidden, so this stays within the book's range.
  	  number++;
  	  theTitle.setText(getSeferName()+ " - "+ getPerekName(number));
  	  theText.setText(readText(number, sefer, shape));
  	  // Goes back to the top so the new parasha starts at its beginning.
  	  mainScrollView.smoothScrollTo(0, 0);
  	  //change the prefs
  	savePrefs("SEFER", sefer);
	savePrefs("PEREK", number);
	seferName = getSeferName();
	perekName = getPerekName(number);
	savePrefs("PEREKNAME", perekName);
	savePrefs("SEFERNAME", seferName);
	// Each parasha change also requests a new ad.
	ad.loadAd(new AdRequest());
       break;
    case R.id.bPreviousPerek:
  	  // The button at parasha 1 is hidden, so this does not go below 1.
  	  number--;
  	  theTitle.setText(getSeferName()+ " - "+ getPerekName(number));
  	  theText.setText(readText(number, sefer, shape));
  	  mainScrollView.smoothScrollTo(0, 0);
  	  //change the prefs
  	 savePrefs("SEFER", sefer);
	 savePrefs("PEREK", number);
	 seferName = getSeferName();
	 perekName = getPerekName(number);
	 savePrefs("PEREKNAME", perekName);
	 savePrefs("SEFERNAME", seferName);
	 ad.loadAd(new AdRequest());
      break; 
    case R.id.bBookMark2:
  	  makeBookmark();
  	  break;
    case R.id.bPrefs:
  	  openOptionsMenu();
  	  break;    
    } //switch end
}//method onClick ends
private String seferName;

private String perekName;


/**
 * Built when the activity object is created; makeBookmark opens and closes it around each insert.
 */
DBAdapter db = new DBAdapter(this);
/**   Creates a new bookmark   */
private void makeBookmark () {		  
    View promptsView = LayoutInflater.from(BookReadParasha.this).inflate(R.layout.notesprompt, null); //getting the view of the notes prompt 
 
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setView(promptsView);

   //assigning EditText field
   final EditText notesTitle = (EditText) promptsView.findViewById(R.id.etNotesTitle);
   notesTitle.setText((getSeferName()+ " - "+ getPerekName(number)));
   final EditText notesContent = (EditText) promptsView.findViewById(R.id.etNotesContent);

// setup a dialog window
alertDialogBuilder
  .setCancelable(true)
  //if you choose positive answer
  .setPositiveButton("הוסף הערות לסימנייה",
    new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog,int id) {
       //getting the contents of notes
    	titleOfNotes = notesTitle.getText().toString();
    	contentOfNotes = notesContent.getText().toString();
    	//creating a bookmark
		db.open();
	    db.insertRecord(titleOfNotes, String.valueOf(sefer), String.valueOf(number), contentOfNotes, "notragil");
	    db.close();
	    // generate a toast for created notes
		Toast toast = Toast.makeText(getApplicationContext(), "נוצרה סימנייה לעמוד זה", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
      }
    })
  //if you choose negative answer
    .setNegativeButton("ללא הערות",
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog,int id) { 
        // The negative button stores the default title and a null content.
        titleOfNotes = null;
        contentOfNotes = null;
      	//creating a bookmark
      	String notesBox = (getSeferName()+ " - "+ getPerekName(number));
  		db.open();
  	    db.insertRecord(notesBox, String.valueOf(sefer), String.valueOf(number), contentOfNotes, "notragil");
  	    db.close();
  	    //generate a toast for created bookmark
  	    Toast toast = Toast.makeText(getApplicationContext(), "נוצרה סימנייה לעמוד זה", Toast.LENGTH_SHORT);
  		toast.setGravity(Gravity.CENTER, 0, 0);
  		toast.show();
        }
      });
// create one an DO IT
AlertDialog alertDialog = alertDialogBuilder.create();
// Show it
alertDialog.show();
}
private String titleOfNotes;
private String contentOfNotes;


/**
 * saves the shared preferences (string)
 * @param name the name... what a surprise
 * @param content the content
 */
private void savePrefs(String name, String content) {
	//save shared preferences
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
    SharedPreferences.Editor edit = sp.edit();
    edit.putString(name, content);
    // commit writes synchronously, so the value is on disk when this returns.
    edit.commit();
}

/**
 * saves the shared preferences (int)
 * @param name the name... what a surprise
 * @param content the content
 */
private void savePrefs(String name, int content) {
	//save shared preferences
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
    SharedPreferences.Editor edit = sp.edit();
    edit.putInt(name, content);
    // int keys here are SEFER, PEREK and BGPREFS, read back with getInt.
    edit.commit();
}

/**
 * saves the shared preferences (boolean)
 * @param name the name... what a surprise
 * @param content the content
 */
private void savePrefs(String name, Boolean content) {
	//save shared preferences
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
    SharedPreferences.Editor edit = sp.edit();
    edit.putBoolean(name, content);
    // SHAPE reaches this overload through boxing and is read back with getBoolean.
    edit.commit();
}

/**
 * saves the shared preferences (float)
 * @param name the name... what a surprise
 * @param content the content
 */
private void savePrefs(String name, Float content) {
	//save shared preferences
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
    SharedPreferences.Editor edit = sp.edit();
    edit.putFloat(name, content);
    // A float textSize boxes into this overload, so TEXTSIZE is stored as a float, matching
    // getFloat in onCreate.
    edit.commit();
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.cool_menu, menu);
    // Hides the first two entries of cool_menu by position, so those two items must stay at index
    // 0 and 1 in that menu.
    menu.getItem(0).setVisible(false);
    menu.getItem(1).setVisible(false);
    return true;
}

public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
    //if text shape item is selected
    case (R.id.textShape):
  	  new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_info)
      .setTitle("תצורת הטקסט")
      .setPositiveButton("שורה חדשה בין הפסוקים", new DialogInterface.OnClickListener() {
      //if new line per verse is chosen
      public void onClick(DialogInterface dialog, int which) {
    	// true means one verse per line, false means continuous text. The text is read again from
    	// the file straight away in the chosen mode.
    	shape = true;
  	  savePrefs("SHAPE", shape);
  	  theText.setText(readText(number, sefer, shape));
      }})
      .setNegativeButton("רצף מתמשך", new DialogInterface.OnClickListener() {
      //if continuous text is chosen
      public void onClick(DialogInterface dialog, int which) {
    	  shape = false;
  	  savePrefs("SHAPE", shape);
  	  theText.setText(readText(number, sefer, shape));
      }})
      .show();
        break;
    //if text size item is selected
    case (R.id.textSizePrefs):
  	  new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_info)
      .setTitle("טקסט")
      .setPositiveButton("הגדל טקסט", new DialogInterface.OnClickListener() {
      //if zoom in button is chosen
      public void onClick(DialogInterface dialog, int which) {
    	textSize = textSize + 2;
    	savePrefs("TEXTSIZE", textSize);
      theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }})
      .setNegativeButton("הקטן טקסט", new DialogInterface.OnClickListener() {
      //if zoom out button is chosen
      public void onClick(DialogInterface dialog, int which) {
    	  textSize = textSize - 2;
    	  savePrefs("TEXTSIZE", textSize);
      theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }})
      .show();
        break;
    //if bookmark item is selected
    case (R.id.bookmarkPrefs):
  	  new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_info)
      .setTitle("ברצונך ליצור סימנייה לעמוד זה?")
      .setPositiveButton("כן", new DialogInterface.OnClickListener() {
      //if yes is chosen
      public void onClick(DialogInterface dialog, int which) {
      //creating a bookmark
      	makeBookmark ();
      }})
      .setNegativeButton("לא", null)
      .show();
        break;
    case (R.id.bgPrefs):
    	new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setTitle("בחר רקע")
        .setPositiveButton("ברירת מחדל", new DialogInterface.OnClickListener() {
        //if default background is chosen
        public void onClick(DialogInterface dialog, int which) {
    	  // The stored value is the same code onCreate reads: 0 default, 1 white, 2 night.
    	  savePrefs("BGPREFS", 0);
    	  changeTextColors(0);
        mainLayout.setBackgroundResource(R.drawable.paper52);
        }})
        .setNegativeButton("לבן", new DialogInterface.OnClickListener() {
        //if white button is chosen
        public void onClick(DialogInterface dialog, int which) {
        	savePrefs("BGPREFS", 1);
        	changeTextColors(1);
        	mainLayout.setBackgroundColor(Color.WHITE);
        }})
        .setNeutralButton("מצב לילה", new DialogInterface.OnClickListener() {
        //if night mode button is chosen
        public void onClick(DialogInterface dialog, int which) {
        	savePrefs("BGPREFS", 2);
        	changeTextColors(2);
        	mainLayout.setBackgroundColor(Color.BLACK);
        }})
        .show();
    break; 
    } //switch end
    return false;
}
/**
 * 2 (night) sets all the text and buttons to white; any other value sets them to black.
 */
protected void changeTextColors(int mode) {
	//changing the colors..
	if (mode == 2) {
		prefs.setTextColor(Color.WHITE);
		nextPerek.setTextColor(Color.WHITE);
		previousPerek.setTextColor(Color.WHITE);
		zoomIn.setTextColor(Color.WHITE);
		zoomOut.setTextColor(Color.WHITE);
		bookMark1.setTextColor(Color.WHITE);
		bookMark2.setTextColor(Color.WHITE);
		theTitle.setTextColor(Color.WHITE);
		theText.setTextColor(Color.WHITE);
	}
	else {
		prefs.setTextColor(Color.BLACK);
		nextPerek.setTextColor(Color.BLACK);
		previousPerek.setTextColor(Color.BLACK);
		zoomIn.setTextColor(Color.BLACK);
		zoomOut.setTextColor(Color.BLACK);
		bookMark1.setTextColor(Color.BLACK);
		bookMark2.setTextColor(Color.BLACK);
		theTitle.setTextColor(Color.BLACK);
		theText.setTextColor(Color.BLACK);
	}
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	//changing the ad view
	ad.destroy();
	adLayout.destroyDrawingCache();
	adLayout.removeAllViews();
	adLayout = (LinearLayout) findViewById(R.id.ad_layout);
	 ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	 adLayout.addView(ad);
	 AdRequest request = new AdRequest();
	 ad.loadAd(request);
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// The finishing paths unregister the receiver themselves; this covers the system ending it.
	if (!isFinishing())
		unregisterReceiver(mSliderReceiver);
}

@Override
public void onBackPressed() {
    ad.destroy();
    //unregistering receiver..
    unregisterReceiver(mSliderReceiver);
    //at last.. if the user came in and chose search word or bookmark
    if (searchWordLunch || bookmarkLunch) {
    	savePrefs("SEARCHWORDLUNCH", false);
        savePrefs("BOOKMARKLUNCH", false);
        finish();
    }
    else {
		Intent i = new Intent("org.zentetra.yemini.tora.BOOKMENU");
		i.putExtra("sefer", sefer);
		startActivity(i);
		finish();
		}
}
}

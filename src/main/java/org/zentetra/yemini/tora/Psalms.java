/*
 * Shows a menu for reading Psalms and starts a reader screen at a chosen chapter. On creation it
 * reads the clock, moves the date to the next day from 18:00, and turns it into a Hebrew day,
 * month and year. It uses a hard-coded table for 2013 to 2019 and the platform's Hebrew calendar
 * for other years, then labels a button with the result. Buttons, a chapter-number field and two
 * spinners either launch the reader at once or set the shared perek field and show a dialog whose
 * confirm button launches it. Every launch passes perek and sefer, destroys the ad banner and
 * finishes this activity.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.icu.util.HebrewCalendar;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One object handles both view clicks and spinner selections. Shared fields carry the chosen
 * chapter and the dialog text from the selection step to the dialog's confirm step.
 */
public class Psalms extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	/**
	 * perek is the chapter the dialog-driven launches start at. Only getPrakimMumlazimForToday and
	 * onItemSelected write it. sefer comes from the launching intent and is passed on unchanged.
	 * whichOne is 1 to 4 from the after-reading radio buttons, or 5 for the before-reading launch.
	 */
	int perek, sefer, whichOne;
	/**
	 * Title and body for the confirm dialog are staged here before promptForAllTheChoices is
	 * called. prakimMumlazimForToday receives the range text for the current Hebrew day.
	 */
	String titleForPrompt = null, contentForPrompt = null, prakimMumlazimForToday = null, prakimMumlazimForWeek = null, prakimMumlazimForBook = null;
	Spinner spinnerWeek, spinnerBook;
	TextView bookMenuTitle;
	Button psalmsForToday;
	View mainLayout;
	EditText numberUserInput;
	/**
	 * hebYear starts at 2013 and only convertToHebrewDate changes it. The numbers serve only as
	 * keys for convertHebYearToString: the Hebrew year less 3760.
	 */
	int day, month, year, hour, hebDay, hebMonth, hebYear = 2013;
	/**
	 * hebDayString and hebYearString are built from the hebDay and hebYear keys. hebMonthString is
	 * set directly by convertToHebrewDate. All three stay null until onCreate runs the date steps.
	 */
	String hebMonthString = null, hebDayString = null, hebYearString = null;
	/**
	 * Stop flag for the day-walking loops in convertToHebrewDate, and the sign that the table
	 * produced a date. Nothing sets it back to false, so it serves one conversion per instance.
	 */
	boolean match = false; 
	LinearLayout adLayout;
	AdView ad;
	/**
	 * Comes from the TEXTLANG preference, which defaults to true. A false value switches the
	 * chapter launches to the BOOKREADENG action. The two BOOKREADFORPSALMS launches do not read
	 * it.
	 */
	Boolean textLanguage;
	
  	/**
  	 * Index 0 is a header label that onItemSelected ignores. Indexes 1 to 7 run from the first
  	 * weekday to the Sabbath and match the switch cases there by position.
  	 */
  	String[] byWeek = {"לפי ימי השבוע", "יום ראשון", "יום שני", "יום שלישי", "יום רביעי", "יום חמישי", "יום שישי", "יום שבת"};
  	/**
  	 * Index 0 is the header label. Indexes 1 to 5 are the five books, matched by position in
  	 * onItemSelected.
  	 */
  	String[] byBook = {"לפי ספר", "ספר ראשון", "ספר שני", "ספר שלישי", "ספר רביעי", "ספר חמישי"};
	 
	
	/**
	 * Builds the screen, then computes today's Hebrew date once. Later actions only read the
	 * fields set here; they never recompute the date.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested after the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard closed when the screen opens, even though the layout holds the
		// chapter EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.psalms);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Psalms.this);
		textLanguage = prefs.getBoolean("TEXTLANG", true);
		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras, because b is used without a null check. sefer is
		// only forwarded to the reader launches.
		sefer = b.getInt("sefer");
		
		mainLayout = findViewById(R.id.main_layout);
		
	    // Falls back to white only when the layout gives the root view no background of its own.
	    if (mainLayout.getBackground() == null) 
	    {      
	    	mainLayout.setBackgroundColor(Color.WHITE);
	    }
	    
	    //  Ad code
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		// The banner is built in code and added to ad_layout. onConfigurationChanged repeats these
		// steps, and each path that finishes this activity destroys the banner first or right
		// after starting the next screen.
		ad = new AdView(this, AdSize.SMART_BANNER, "a150e610db3d4cc");
		adLayout.addView(ad);
		ad.loadAd(new AdRequest());
        
		bookMenuTitle = (TextView)findViewById(R.id.tvBookMenu);
		bookMenuTitle.setText("תהילים");
		
		// Holds the chapter number typed for goToPerekNumber. It is parsed only when button 154 is
		// pressed.
		numberUserInput = (EditText)findViewById(R.id.editText1);
		
		// Both adapters put the header label at index 0, so each spinner starts on a label rather
		// than on a choice.
		ArrayAdapter<String> adapterWeek = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, byWeek);
		ArrayAdapter<String> adapterBook = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, byBook);
		adapterWeek.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterBook.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerWeek = (Spinner) findViewById(R.id.spinnerByWeek);
		spinnerWeek.setAdapter(adapterWeek);
		spinnerBook = (Spinner) findViewById(R.id.spinnerByBook);
		spinnerBook.setAdapter(adapterBook);
		// One onItemSelected serves both spinners and tells them apart by the parent view's id.
		spinnerWeek.setOnItemSelectedListener(this);
		spinnerBook.setOnItemSelectedListener(this);
		
		Calendar c = Calendar.getInstance(); 
		this.day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month keys used by
		// checkIfNextDay and convertToHebrewDate.
		this.month = c.get(Calendar.MONTH) + 1;
		this.year = c.get(Calendar.YEAR);
		// The 24-hour value feeds the 18:00 test in checkIfNextDay.
		this.hour = c.get(Calendar.HOUR_OF_DAY);
		// Order matters here. The evening roll must change day, month and year before the lookup.
		// convertHebDayToString needs hebDay from the lookup, and convertHebYearToString needs the
		// hebYear that the lookup may have moved to the next year.
		checkIfNextDay();
		convertToHebrewDate();
		convertHebDayToString();
		convertHebYearToString();		
		
		psalmsForToday = (Button)findViewById(R.id.b153);
		// Uses the same text that psalmsForToday later shows as its dialog title. For example, 15
		// Nisan in year key 2015 reads as the prefix, then ט"ו, ניסן and תשע"ה.
		psalmsForToday.setText("תהילים יומי: "+hebDayString+" "+hebMonthString+" "+hebYearString);
	}
	
	/**
	 * Finds the clicked view's index by comparing its id with the resource ids named b0 to b154.
	 * Indexes 151 to 154 are the four action buttons, and any other match is used as the chapter
	 * number itself.
	 */
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		for(int i=0; i<=154; i++) {	
						
			// getIdentifier resolves the id by name on every pass, so a view counts only if its id
			// is named b plus its index in the app package.
			if(id == getResources().getIdentifier("b"+i, "id", "org.zentetra.yemini.tora")) {
						
				if (i == 151) {
					
					beforeReading();
				
				} else if(i == 152) {
					
					afterReading();
				
				} else if(i == 153) {
					
					psalmsForToday();
					
				} else if(i == 154) {
					
					
					goToPerekNumber();
					
			
					} else {
				
						// A chapter button starts the reader at chapter i. When textLanguage is
						// false, the English reader action is used instead.
						Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
						if (textLanguage==false) {
						intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
					}
					intent.putExtra("perek", i);
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					// The banner is destroyed and the activity finished after the reader starts,
					// so this screen leaves the back stack.
					ad.destroy();
					finish();
				
				}	
			}
		}	
	}
	
	private void goToPerekNumber() {

		int perekNumber = 0;
		try {
			// Empty or non-numeric input throws here and leaves perekNumber at 0, which falls through
			// to the range message.
			perekNumber = Integer.parseInt(numberUserInput.getText().toString());
		} catch (Exception e) {

		}
		// Only 1 to 150 launches. A failed parse gives 0, and 0, negatives and larger numbers all
		// show the toast and keep this screen open.
		if ((perekNumber >= 1) && (perekNumber <= 150)) {
			Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
			if (textLanguage == false) {
				intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
			}
			intent.putExtra("perek", perekNumber);
			intent.putExtra("sefer", sefer);
			startActivity(intent);
			ad.destroy();
			finish();
		} else {

			Toast toast = Toast.makeText(getApplicationContext(), "הכנס מספר פרק בין 1 ל- 150", Toast.LENGTH_SHORT);
			// The toast is placed at the top centre, offset 200 pixels downward.
			toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 200);
			toast.show();
		}
	}

	private void psalmsForToday() {
		
		// getPrakimMumlazimForToday must run before the body is built, because it sets both perek
		// for the confirm button and the range text. For hebDay 15 the confirm button opens
		// chapter 77.
		titleForPrompt = "תהילים יומי: "+hebDayString+" "+hebMonthString+" "+hebYearString;
		getPrakimMumlazimForToday();
		contentForPrompt = "הפרקים המומלצים בשבילך ליום זה הם: \n" + prakimMumlazimForToday; 
		
		promptForAllTheChoices(titleForPrompt, contentForPrompt);			
	
	}

	/**
	 * Shows the shared confirm dialog. Nothing here sets perek, so the confirm button opens
	 * whatever chapter the caller stored just before calling.
	 */
	private void promptForAllTheChoices(String title, String content) {
		
		new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.ic_dialog_info)
        .setTitle(title)
        .setMessage(content)
        .setPositiveButton("התחל בקריאת הפרקים", new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface dialog, int which) {
            	
            	Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
				if (textLanguage==false) {
					intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
				}
				// perek is read when the button is pressed, not when the dialog was built, so the
				// value at click time is the one sent.
				intent.putExtra("perek", perek);
				intent.putExtra("sefer", sefer);
				startActivity(intent);
				ad.destroy();
				finish();
					
            }
        })
        .setNegativeButton("חזור", new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface dialog, int which) {
            	
            	// Putting both spinners back on the header entry lets the same day or book be
            	// picked again, since a spinner reports only a change of selection. Setting
            	// position 0 then lands in onItemSelected's empty case.
            	spinnerWeek.setSelection(0);
            	spinnerBook.setSelection(0);
            	
            }
        }).show();
		}	
	
	/**
	 * Maps Hebrew day 1 to 30 to the first chapter of that day's portion and its range text. For
	 * example, day 15 gives perek 77. Any other value leaves perek and the text unchanged.
	 */
	private void getPrakimMumlazimForToday() {

		// At most one block can match, so the chain of ifs acts as a switch. The perek values rise
		// from 1 on day 1 to 145 on day 30, and each is the first chapter of the range written in
		// its text.
		if (hebDay==1) {
			perek = 1;
			prakimMumlazimForToday = "פרקים א - ט";
		}

		if (hebDay==2) {
			perek = 10;
			prakimMumlazimForToday = "פרקים י - יז";
		}

		if (hebDay==3) {
			perek = 18;
			prakimMumlazimForToday = "פרקים יח - כב";
		}

		if (hebDay==4) {
			perek = 23;
			prakimMumlazimForToday = "פרקים כג - כח";
		}

		if (hebDay==5) {
			perek = 29;
			prakimMumlazimForToday = "פרקים כט - לד";
		}

		if (hebDay==6) {
			perek = 35;
			prakimMumlazimForToday = "פרקים לה - לח";
		}

		if (hebDay==7) {
			perek = 39;
			prakimMumlazimForToday = "פרקים לט - מג";
		}

		if (hebDay==8) {
			perek = 44;
			prakimMumlazimForToday = "פרקים מד - מח";
		}

		if (hebDay==9) {
			perek = 49;
			prakimMumlazimForToday = "פרקים מט - נד";
		}

		if (hebDay==10) {
			perek = 55;
			prakimMumlazimForToday = "פרקים נה - נט";
		}

		if (hebDay==11) {
			perek = 60;
			prakimMumlazimForToday = "פרקים ס - סה";
		}

		if (hebDay==12) {
			perek = 66;
			prakimMumlazimForToday = "פרקים סו - סח";
		}

		if (hebDay==13) {
			perek = 69;
			prakimMumlazimForToday = "פרקים סט - עא";
		}

		if (hebDay==14) {
			perek = 72;
			prakimMumlazimForToday = "פרקים עב - עו";
		}

		if (hebDay==15) {
			perek = 77;
			prakimMumlazimForToday = "פרקים עז - עח";
		}

		if (hebDay==16) {
			perek = 79;
			prakimMumlazimForToday = "פרקים עט - פב";
		}

		if (hebDay==17) {
			perek = 83;
			prakimMumlazimForToday = "פרקים פג - פז";
		}

		if (hebDay==18) {
			perek = 88;
			prakimMumlazimForToday = "פרקים פח - פט";
		}

		if (hebDay==19) {
			perek = 90;
			prakimMumlazimForToday = "פרקים צ - צו";
		}

		if (hebDay==20) {
			perek = 97;
			prakimMumlazimForToday = "פרקים צז - קג";
		}

		if (hebDay==21) {
			perek = 104;
			prakimMumlazimForToday = "פרקים קד - קה";
		}

		if (hebDay==22) {
			perek = 106;
			prakimMumlazimForToday = "פרקים קו - קז";
		}

		if (hebDay==23) {
			perek = 108;
			prakimMumlazimForToday = "פרקים קח - קיב";
		}

		if (hebDay==24) {
			perek = 113;
			prakimMumlazimForToday = "פרקים קיג - קיח";
		}

		if (hebDay==25) {
			perek = 119;
			prakimMumlazimForToday = "פרקים קיט - קכא";
		}

		if (hebDay==26) {
			perek = 122;
			prakimMumlazimForToday = "פרקים קכב - קכה";
		}

		if (hebDay==27) {
			perek = 126;
			prakimMumlazimForToday = "פרקים קכו - קלד";
		}

		if (hebDay==28) {
			perek = 135;
			prakimMumlazimForToday = "פרקים קלה - קלט";
		}

		if (hebDay==29) {
			perek = 140;
			prakimMumlazimForToday = "פרקים קמ - קמד";
		}

		// Day 30 is the last entry. In a Hebrew month of 29 days hebDay never reaches 30, so 140
		// is the last start used in such a month.
		if (hebDay==30) {
			perek = 145;
			prakimMumlazimForToday = "פרקים קמה - קנ";
		}

	}
		
	private void afterReading() {
		
		// Inflates the four-option layout into a custom dialog. The radio buttons are captured as
		// final locals so the confirm listener can read them at click time.
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.psalmsprompt, null);
	 
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setView(promptsView);
	 
		final RadioButton rb1 = (RadioButton) promptsView.findViewById(R.id.rbPsalms1);
		final RadioButton rb2 = (RadioButton) promptsView.findViewById(R.id.rbPsalms2);
		final RadioButton rb3 = (RadioButton) promptsView.findViewById(R.id.rbPsalms3);
		final RadioButton rb4 = (RadioButton) promptsView.findViewById(R.id.rbPsalms4);
		
		alertDialogBuilder
			.setCancelable(true)
			.setPositiveButton("התחל בקריאה", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					// The checks run in order, and each checked button overwrites whichOne, so the
					// last checked one wins. With none checked, whichOne keeps its earlier value,
					// which is 0 on a fresh screen because every launch finishes the activity.
					if(rb1.isChecked()) {
						
						whichOne = 1;
						
					}
					if(rb2.isChecked()) {
						
						whichOne = 2;
						
					}
					if(rb3.isChecked()) {
						
						whichOne = 3;
						
					}
					if(rb4.isChecked()) {
						
						whichOne = 4;
						
					}
					// This launch does not consult textLanguage and sends perek as it stands. No
					// after-reading step sets perek, so it is 0 unless the daily dialog or a
					// spinner set it earlier.
					Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREADFORPSALMS");
					intent.putExtra("perek", perek);
					intent.putExtra("sefer", sefer);
					intent.putExtra("whichOne", whichOne);
					startActivity(intent);
					ad.destroy();
					finish();
				}
			})
			.setNegativeButton("חזור", null);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
	
	private void beforeReading() {

		// 5 keeps this launch apart from the after-reading choices 1 to 4, which are sent to the
		// same action.
		whichOne = 5;
		Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREADFORPSALMS");
		intent.putExtra("perek", perek);
		intent.putExtra("sefer", sefer);
		intent.putExtra("whichOne", whichOne);
		startActivity(intent);
		ad.destroy();
		finish();			
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back step. The banner is destroyed, the menu action is started and
		// this activity is finished, so back always lands on that menu.
		ad.destroy();
		Intent intent = new Intent("org.zentetra.yemini.tora.MENU2");
		startActivity(intent);
		finish();
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		// The parent view's id picks which table to use. Each real choice stores perek before
		// calling promptForAllTheChoices, so that dialog's confirm button opens that chapter.
		switch(parent.getId()) {

			case R.id.spinnerByWeek:
				// Reads the spinner's own selected position, which here equals pos.
				final int position = spinnerWeek.getSelectedItemPosition();
	
				switch (position) {
	
				// Position 0 is the header label and opens no dialog. The reset from the dialog's
				// back button also lands here.
				case 0:
					break;
					
				case 1:
					titleForPrompt = "תהילים ליום ראשון";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום ראשון הם: \n" + "פרקים א - כט"; 
	 				
	 				// The weekday starts rise 1, 30, 51, 73, 90, 107 and 120. Picking the first
	 				// weekday and confirming opens chapter 1.
	 				perek = 1;
	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
												
					break;

				case 2:
					titleForPrompt = "תהילים ליום שני";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום שני הם: \n" + "פרקים ל - נ"; 
	 					
	 				perek = 30;
	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
					
				case 3:
					titleForPrompt = "תהילים ליום שלישי";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום שלישי הם: \n" + "פרקים נא - עב"; 
	 				
	 				perek = 51;
							 	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
					
				case 4:
					titleForPrompt = "תהילים ליום רביעי";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום רביעי הם: \n" + "פרקים עג - פט"; 
	 				
	 				perek = 73;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
					
				case 5:
					titleForPrompt = "תהילים ליום חמישי";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום חמישי הם: \n" + "פרקים צ - קו"; 
	 				
	 				perek = 90;
						 	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
	
				case 6:
					titleForPrompt = "תהילים ליום שישי";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום שישי הם: \n" + "פרקים קז - קיט"; 
			 		
					perek = 107;		
						 	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
	
				case 7:
					titleForPrompt = "תהילים ליום שבת";
	 				contentForPrompt = "הפרקים המומלצים בשבילך לקריאה ביום שבת הם: \n" + "פרקים קכ - קנ"; 
			 		
					perek = 120;		
						 	
					promptForAllTheChoices(titleForPrompt, contentForPrompt);		
							
					break;
				}
		
				break;
		
		case R.id.spinnerByBook:
	
			// Follows the same pattern as the weekday table, with the five books starting at 1,
			// 42, 73, 90 and 107.
			final int position2 = spinnerBook.getSelectedItemPosition();
	
			switch (position2) {
				case 0:	
					break;
					
				case 1:
					titleForPrompt = "תהילים ספר ראשון";
					contentForPrompt = "הפרקים בספר זה: \n" + "א - מא";
					perek = 1;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);
					
					break;
					
			case 2:
					titleForPrompt = "תהילים ספר שני";
					contentForPrompt = "הפרקים בספר זה: \n" + "מב - עב";
					perek = 42;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);
										
					break;
					
			case 3:
					titleForPrompt = "תהילים ספר שלישי";
					contentForPrompt = "הפרקים בספר זה: \n" + "עג - פט";
					perek = 73;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);
										
					break;
					
			case 4:
					titleForPrompt = "תהילים ספר רביעי";
					contentForPrompt = "הפרקים בספר זה: \n" + "צ - קו";
					perek = 90;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);
										
					break;
					
			case 5:
					titleForPrompt = "תהילים ספר חמישי";
					contentForPrompt = "הפרקים בספר זה: \n" + "קז - קנ";
					perek = 107;
					
					promptForAllTheChoices(titleForPrompt, contentForPrompt);
										
					break;		
			}						
		}				
	}
	
	/**
	 * Required by the listener interface. A cleared selection needs no action here.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}
	
	/**
	 * Labels any hebYear by its Hebrew numeral, and 2013 to 2020 from the table.
	 */
	private void convertHebYearToString() {
		
		// Computes a label for any year first, then lets the fixed entries below overwrite it. For
		// 2013 the year is 5773, and mod 1000 gives 773, which hebrewNumeral writes as ת, ש, ע, ג
		// with the quote mark before ג. That is the same text as the first entry.
		hebYearString = hebrewNumeral((hebYear + 3760) % 1000);
		if(hebYear==2013) {
			hebYearString = "תשע\"ג";
		}
		if(hebYear==2014) {
			hebYearString = "תשע\"ד";
		}
		if(hebYear==2015) {
			hebYearString = "תשע\"ה";
		}

		if(hebYear==2016) {
			hebYearString = "תשע\"ו";
		}
		if(hebYear==2017) {
			hebYearString = "תשע\"ז";
		}
		if(hebYear==2018) {
			hebYearString = "תשע\"ח";
		}

		if(hebYear==2019) {
			hebYearString = "תשע\"ט";
		}
		if(hebYear==2020) {
			hebYearString = "תש\"פ";
		}

	}
	
	private void convertHebDayToString() {
		
		// Maps hebDay 1 to 30 to its label. Any other value leaves hebDayString unchanged, so it
		// stays null if no day in range was found. Days 15 and 16 are written ט"ו and ט"ז, as
		// hebrewNumeral also does.
		if(hebDay == 1) {
			hebDayString = "א'";
		}
		if(hebDay == 2) {
			hebDayString = "ב'";
		}
		if(hebDay == 3) {
			hebDayString = "ג'";
		}
		if(hebDay == 4) {
			hebDayString = "ד'";
		}
		if(hebDay == 5) {
			hebDayString = "ה'";
		}
		if(hebDay == 6) {
			hebDayString = "ו'";
		}
		if(hebDay == 7) {
			hebDayString = "ז'";
		}
		if(hebDay == 8) {
			hebDayString = "ח'";
		}
		if(hebDay == 9) {
			hebDayString = "ט'";
		}
		if(hebDay == 10) {
			hebDayString = "י'";
		}
		if(hebDay == 11) {
			hebDayString = "י\"א";
		}
		if(hebDay == 12) {
			hebDayString = "י\"ב";
		}
		if(hebDay == 13) {
			hebDayString = "י\"ג";
		}
		if(hebDay == 14) {
			hebDayString = "י\"ד";
		}
		if(hebDay == 15) {
			hebDayString = "ט\"ו";
		}
		if(hebDay == 16) {
			hebDayString = "ט\"ז";
		}
		if(hebDay == 17) {
			hebDayString = "י\"ז";
		}
		if(hebDay == 18) {
			hebDayString = "י\"ח";
		}
		if(hebDay == 19) {
			hebDayString = "י\"ט";
		}
		if(hebDay == 20) {
			hebDayString = "כ'";
		}
		if(hebDay == 21) {
			hebDayString = "כ\"א";
		}
		if(hebDay == 22) {
			hebDayString = "כ\"ב";
		}
		if(hebDay == 23) {
			hebDayString = "כ\"ג";
		}
		if(hebDay == 24) {
			hebDayString = "כ\"ד";
		}
		if(hebDay == 25) {
			hebDayString = "כ\"ה";
		}	
		if(hebDay == 26) {
			hebDayString = "כ\"ו";
		}	
		if(hebDay == 27) {
			hebDayString = "כ\"ז";
		}
		if(hebDay == 28) {
			hebDayString = "כ\"ח";
		}
		if(hebDay == 29) {
			hebDayString = "כ\"ט";
		}
		if(hebDay == 30) {
			hebDayString = "ל'";
		}
	}

	// Hard-coded table: for each Gregorian month, the Hebrew day on the 1st and the day on which the Hebrew month changes
	private void convertToHebrewDate() {
		
		// x walks the Gregorian day from 1 while y tracks the Hebrew day in step, until x equals
		// day. The loop always ends because day is between 1 and 31. Years outside 2013 to 2019
		// match no branch, and the platform's Hebrew calendar gives the date at the end.
		int x, y;
		// Declared once for the two blocks that use it. Each of those blocks sets it to false
		// before its loop.
		boolean wrappedOnce;
		
		// The January to August blocks of 2013 never assign hebYear and rely on the field's
		// initial 2013. It becomes 2014 once September reaches תשרי.
		if (year == 2013) {
			
			if (month == 1) {
				
				x=1;
				y=19;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						// In most blocks, days up to the threshold keep the earlier Hebrew month's
						// name and later days take the next one. The threshold is the last
						// Gregorian day before y wraps.
						if(x<=11) {
							hebMonthString="טבת";
						}
						if(x>11) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					// The wrap value is the running Hebrew month's length plus one: 30 for a
					// 29-day month and 31 for a 30-day month. Here January 11 is day 29, and
					// January 12 wraps to 1 and is named שבט because x passes 11.
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {
				
				x=1;
				y=21;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=10) {
							hebMonthString="שבט";
						}
						if(x>10) {
							hebMonthString="אדר";
						}
						match=true;
					}
					x++;
					// February wraps at 31 because the Hebrew month running on its 1st has 30
					// days. The Hebrew month's length decides the wrap, not the Gregorian one.
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {
				
				x=1;
				y=19;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=11) {
							hebMonthString="אדר";
						}	
						if(x>11) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 4) {
				
				x=1;
				y=21;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=10) {
							hebMonthString="ניסן";
						}
						if(x>10) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 5) {
				
				x=1;
				y=21;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=9) {
							hebMonthString="אייר";
						}
						if(x>9) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 6) {
				
				x=1;
				y=23;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=8) {
							hebMonthString="סיון";
						}
						if(x>8) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 7) {
				
				x=1;
				y=23;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=7) {
							hebMonthString="תמוז";
						}
						if(x>7) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 8) {
				
				x=1;
				y=25;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=6) {
							hebMonthString="אב";
						}
						if(x>6) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 9) {
				
				x=1;
				y=26;
						
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=4) {
							hebMonthString="אלול";
						}
						if(x>4) {
							hebMonthString="תשרי";
							// Only the days named תשרי move hebYear to the next key. In September
							// 2013 that is from the 5th on.
							hebYear=2014;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {
				
				// From October on, the whole month lies in the new Hebrew year, so hebYear is set
				// before the loop.
				hebYear=2014;
				x=1;
				y=27;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=4) {
							hebMonthString="תשרי";
						}
						if(x>4) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {
				
				hebYear=2014;
				x=1;
				y=28;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=3) {
							hebMonthString="חשון";
						}
						if(x>3) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 12) {
				
				hebYear=2014;
				x=1;
				y=28;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=3) {
							hebMonthString="כסליו";
						}
						if(x>3) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2014) {				
			
			if (month == 1) {
								
				hebYear=2014;
				// wrappedOnce lets y wrap only once. January 1 is day 29 and January 2 wraps to 1.
				// Later in the month y can then reach 30, on January 31, without a second reset.
				wrappedOnce=false;
				x=1;
				y=29;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=1) {
							hebMonthString="טבת";
						}
						if(x>1) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						if (wrappedOnce==false) {
							y=1;
							wrappedOnce=true;
						}
					}
				}
			}
			
			
			if (month == 2) {
								
				hebYear=2014;
				x=1;
				// February starts on day 1, and both name branches give אדר א. February 2014 has
				// 28 days, so a match comes before y can reach 29.
				y=1;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=1) {
							hebMonthString="אדר א";
						}
						if(x>1) {
							hebMonthString="אדר א";
						}
						match=true;
					}
					x++;
					if(++y==29) {
						y=1;
					}
				}
			}
			
			if (month == 3) {
								
				hebYear=2014;
				x=1;
				y=29;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=2) {
							hebMonthString="אדר א";
						}
						if(x>2) {
							// In 2014 the 1st and 2nd of March are days 29 and 30 of אדר א. The
							// 3rd wraps to day 1 and is named אדר ב.
							hebMonthString="אדר ב";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 4) {
								
				hebYear=2014;
				x=1;
				// April starts on day 1 and both branches give ניסן. April 30 is day 30, so the
				// wrap at 31 is never used.
				y=1;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=2) {
							hebMonthString="ניסן";
						}
						if(x>2) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 5) {
								
				hebYear=2014;
				x=1;
				y=1;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=29) {
							hebMonthString="אייר";
						}
						if(x>29) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 6) {
								
				hebYear=2014;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=28) {
							hebMonthString="סיון";
						}
						if(x>28) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 7) {
								
				hebYear=2014;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=27) {
							hebMonthString="תמוז";
						}
						if(x>27) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 8) {
								
				hebYear=2014;
				x=1;
				y=5;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=26) {
							hebMonthString="אב";
						}
						if(x>26) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 9) {
								
				hebYear=2014;
				x=1;
				y=6;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=24) {
							hebMonthString="אלול";
						}
						if(x>24) {
							hebMonthString="תשרי";
							hebYear=2015;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {
								
				hebYear=2015;
				x=1;
				y=7;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=24) {
							hebMonthString="תשרי";
						}
						if(x>24) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {
								
				hebYear=2015;
				x=1;
				y=8;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=22) {
							hebMonthString="חשון";
						}
						if(x>22) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 12) {
								
				hebYear=2015;
				x=1;
				y=9;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=22) {
							hebMonthString="כסליו";
						}
						if(x>22) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2015) {	
			
			if (month == 1) {
								
				hebYear=2015;
				x=1;
				y=10;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=20) {
							hebMonthString="טבת";
						}
						if(x>20) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {
								
				hebYear=2015;
				x=1;
				y=12;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=19) {
							hebMonthString="שבט";
						}
						if(x>19) {
							hebMonthString="אדר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {
								
				hebYear=2015;
				x=1;
				y=10;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=20) {
							hebMonthString="אדר";
						}
						if(x>20) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 4) {
								
				hebYear=2015;
				x=1;
				y=12;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=19) {
							hebMonthString="ניסן";
						}
						if(x>19) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 5) {
								
				hebYear=2015;
				x=1;
				y=12;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=18) {
							hebMonthString="אייר";
						}
						if(x>18) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 6) {
								
				hebYear=2015;
				x=1;
				y=14;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=17) {
							hebMonthString="סיון";
						}
						if(x>17) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 7) {
								
				hebYear=2015;
				x=1;
				y=14;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=16) {
							hebMonthString="תמוז";
						}
						if(x>16) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 8) {
								
				hebYear=2015;
				x=1;
				y=16;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=15) {
							hebMonthString="אב";
						}
						if(x>15) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 9) {
								
				hebYear=2015;
				x=1;
				y=17;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=13) {
							hebMonthString="אלול";
						}
						if(x>13) {
							hebMonthString="תשרי";
							hebYear=2016;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {
								
				hebYear=2016;
				x=1;
				y=18;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=13) {
							hebMonthString="תשרי";
						}
						if(x>13) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {
								
				hebYear=2016;
				x=1;
				y=19;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=12) {
							hebMonthString="חשון";
						}
						if(x>12) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 12) {
								
				hebYear=2016;
				x=1;
				y=19;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=12) {
							hebMonthString="כסליו";
						}
						if(x>12) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2016) {				
			
			if (month == 1) {							
			
				hebYear=2016;
				x=1;
				y=20;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=10) {
							hebMonthString="טבת";
						}
						if(x>10) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {							
			
				hebYear=2016;
				x=1;
				y=22;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=9) {
							hebMonthString="שבט";
						}
						if(x>9) {
							hebMonthString="אדר א";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {							
			
				hebYear=2016;
				x=1;
				y=21;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=10) {
							hebMonthString="אדר א";
						}
						if(x>10) {
							hebMonthString="אדר ב";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 4) {							
			
				hebYear=2016;
				x=1;
				y=22;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=8) {
							hebMonthString="אדר ב";
						}
						if(x>8) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 5) {							
			
				hebYear=2016;
				x=1;
				y=23;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=8) {
							hebMonthString="ניסן";
						}
						if(x>8) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 6) {							
			
				hebYear=2016;
				x=1;
				y=24;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=6) {
							hebMonthString="אייר";
						}
						if(x>6) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 7) {							
			
				hebYear=2016;
				x=1;
				y=25;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=6) {
							hebMonthString="סיון";
						}
						if(x>6) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 8) {							
			
				hebYear=2016;
				x=1;
				y=26;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=4) {
							hebMonthString="תמוז";
						}
						if(x>4) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 9) {							
			
				hebYear=2016;
				x=1;
				y=28;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=3) {
							hebMonthString="אב";
						}
						if(x>3) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 10) {							
			
				hebYear=2016;
				x=1;
				y=28;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=2) {
							hebMonthString="אלול";
						}
						if(x>2) {
							hebMonthString="תשרי";
							hebYear=2017;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 11) {							
			
				hebYear=2017;
				x=1;
				// y starts at 30, so November 1 is the last day of תשרי. The next step wraps to
				// day 1 of חשון.
				y=30;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=1) {
							hebMonthString="תשרי";
						}
						if(x>1) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 12) {							
			
				hebYear=2017;
				x=1;
				// December 1 is day 1 of כסליו. December 30 wraps to day 1 and is the first day
				// named טבת.
				y=1;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=29) {
							hebMonthString="כסליו";
						}
						if(x>29) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2017) {	
			
			if (month == 1) {							
			
				hebYear=2017;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=27) {
							hebMonthString="טבת";
						}
						if(x>27) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {							
			
				hebYear=2017;
				x=1;
				y=5;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=26) {
							hebMonthString="שבט";
						}
						if(x>26) {
							hebMonthString="אדר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {							
			
				hebYear=2017;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=27) {
							hebMonthString="אדר";
						}
						if(x>27) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 4) {							
			
				hebYear=2017;
				x=1;
				y=5;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=26) {
							hebMonthString="ניסן";
						}
						if(x>26) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 5) {								
			
				hebYear=2017;
				x=1;
				y=5;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=25) {
							hebMonthString="אייר";
						}
						if(x>25) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 6) {							
			
				hebYear=2017;
				x=1;
				y=7;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=24) {
							hebMonthString="סיון";
						}
						if(x>24) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 7) {							
			
				hebYear=2017;
				x=1;
				y=7;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=23) {
							hebMonthString="תמוז";
						}
						if(x>23) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 8) {						
			
				hebYear=2017;
				x=1;
				y=9;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=22) {
							hebMonthString="אב";
						}
						if(x>22) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 9) {							
			
				hebYear=2017;
				x=1;
				y=10;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=20) {
							hebMonthString="אלול";
						}
						if(x>20) {
							hebMonthString="תשרי";
							hebYear=2018;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {							
			
				hebYear=2018;
				x=1;
				y=11;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=20) {
							hebMonthString="תשרי";
						}
						if(x>20) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {							
			
				hebYear=2018;
				x=1;
				y=12;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=18) {
							hebMonthString="חשון";
						}
						if(x>18) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 12) {							
			
				hebYear=2018;
				x=1;
				y=13;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=18) {
							hebMonthString="כסליו";
						}
						if(x>18) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2018) {				
			
			if (month == 1) {							
			
				hebYear=2018;
				x=1;
				y=14;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=16) {
							hebMonthString="טבת";
						}
						if(x>16) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {							
			
				hebYear=2018;
				x=1;
				y=16;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=15) {
							hebMonthString="שבט";
						}
						if(x>15) {
							hebMonthString="אדר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {							
			
				hebYear=2018;
				x=1;
				y=14;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=16) {
							hebMonthString="אדר";
						}
						if(x>16) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 4) {							
			
				hebYear=2018;
				x=1;
				y=16;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=15) {
							hebMonthString="ניסן";
						}
						if(x>15) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 5) {							
			
				hebYear=2018;
				x=1;
				y=16;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=14) {
							hebMonthString="אייר";
						}
						if(x>14) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 6) {							
			
				hebYear=2018;
				x=1;
				y=18;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=13) {
							hebMonthString="סיון";
						}
						if(x>13) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 7) {							
			
				hebYear=2018;
				x=1;
				y=18;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=12) {
							hebMonthString="תמוז";
						}
						if(x>12) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 8) {							
			
				hebYear=2018;
				x=1;
				y=20;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=11) {
							hebMonthString="אב";
						}
						if(x>11) {
							hebMonthString="אלול";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 9) {							
			
				hebYear=2018;
				x=1;
				y=21;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=9) {
							hebMonthString="אלול";
						}
						if(x>9) {
							hebMonthString="תשרי";
							hebYear=2019;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {							
			
				hebYear=2019;
				x=1;
				y=22;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=9) {
							hebMonthString="תשרי";
						}
						if(x>9) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {							
			
				hebYear=2019;
				x=1;
				y=23;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=8) {
							hebMonthString="חשון";
						}
						if(x>8) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 12) {							
			
				hebYear=2019;
				x=1;
				y=23;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=8) {
							hebMonthString="כסליו";
						}
						if(x>8) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		if (year == 2019) {		
			
			if (month == 1) {							
			
				hebYear=2019;
				x=1;
				y=24;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=6) {
							hebMonthString="טבת";
						}
						if(x>6) {
							hebMonthString="שבט";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 2) {							
			
				hebYear=2019;
				x=1;
				y=26;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=5) {
							hebMonthString="שבט";
						}
						if(x>5) {
							hebMonthString="אדר א";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 3) {							
			
				hebYear=2019;
				x=1;
				y=24;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=7) {
							hebMonthString="אדר א";
						}
						if(x>7) {
							hebMonthString="אדר ב";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 4) {							
			
				hebYear=2019;
				x=1;
				y=25;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=5) {
							hebMonthString="אדר ב";
						}
						if(x>5) {
							hebMonthString="ניסן";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 5) {							
			
				hebYear=2019;
				x=1;
				y=26;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=5) {
							hebMonthString="ניסן";
						}
						if(x>5) {
							hebMonthString="אייר";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 6) {							
			
				hebYear=2019;
				x=1;
				y=27;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=3) {
							hebMonthString="אייר";
						}
						if(x>3) {
							hebMonthString="סיון";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 7) {							
			
				hebYear=2019;
				x=1;
				y=28;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=3) {
							hebMonthString="סיון";
						}
						if(x>3) {
							hebMonthString="תמוז";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 8) {						
			
				hebYear=2019;
				x=1;
				y=29;
				// As in January 2014, August 1 is day 29 and August 2 wraps to 1. August 31 then
				// reaches day 30 without a second reset.
				wrappedOnce=false;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=1) {
							hebMonthString="תמוז";
						}
						if(x>1) {
							hebMonthString="אב";
						}
						match=true;
					}
					x++;
					if(++y==30) {
						if (wrappedOnce==false) {
							y=1;
							wrappedOnce=true;
						}
					}
				}
			}
			
			if (month == 9) {							
			
				hebYear=2019;
				x=1;
				// Only September 30 passes the threshold of 29. It wraps to day 1, is named תשרי
				// and moves hebYear to 2020.
				y=1;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=29) {
							hebMonthString="אלול";
						}
						if(x>29) {
							hebMonthString="תשרי";
							hebYear=2020;
						}
						match=true;
					}
					x++;
					if(++y==30) {
						y=1;
					}
				}
			}
			
			if (month == 10) {							
			
				hebYear=2020;
				x=1;
				// October 29 is day 30 of תשרי. October 30 and 31 wrap to days 1 and 2 of חשון.
				y=2;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=29) {
							hebMonthString="תשרי";
						}
						if(x>29) {
							hebMonthString="חשון";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 11) {							
			
				hebYear=2020;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=28) {
							hebMonthString="חשון";
						}
						if(x>28) {
							hebMonthString="כסליו";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}
			
			if (month == 12) {							
			
				hebYear=2020;
				x=1;
				y=3;
				
				while (! match) {
					if(day==x) {
						hebDay=y;
						if(x<=28) {
							hebMonthString="כסליו";
						}
						if(x>28) {
							hebMonthString="טבת";
						}
						match=true;
					}
					x++;
					if(++y==31) {
						y=1;
					}
				}
			}	
		}
		
		// Reached for years that have no block. The table years always set match, because every
		// month has a block and checkIfNextDay keeps day inside the month for those years.
		if (!match) {
			// Lenient, so that the evening roll's day 32 outside the table's years is the 1st.
			HebrewCalendar h = new HebrewCalendar(new GregorianCalendar(year, month - 1, day).getTime());
			// DATE is the day within the Hebrew month, 1 to 30, the same range the table gives
			// hebDay.
			hebDay = h.get(HebrewCalendar.DATE);
			hebMonthString = hebrewMonthName(h);
			// Subtracting 3760 puts the year in the table's key form; Hebrew year 5785 becomes
			// 2025. convertHebYearToString then writes that key through hebrewNumeral, since it
			// lies past the fixed entries.
			hebYear = h.get(HebrewCalendar.EXTENDED_YEAR) - 3760;
		}
	}
	
	/** The table's name for the calendar's month; in a leap year Adar is אדר א and אדר ב. */
	static String hebrewMonthName(HebrewCalendar h) {
		// Indexed by the calendar's MONTH value, from 0 for Tishrei to 12 for Elul. Index 5 is the
		// first Adar, used only in leap years, and index 6 is Adar.
		String[] names = {"תשרי", "חשון", "כסליו", "טבת", "שבט", "אדר א", "אדר", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
		int m = h.get(HebrewCalendar.MONTH);
		// A leap year has 383 to 385 days and a common year 353 to 355, so any length above 355
		// marks a leap year.
		boolean leap = h.getActualMaximum(HebrewCalendar.DAY_OF_YEAR) > 355;
		// In a leap year the ADAR index is the second Adar and gets אדר ב, matching the table's
		// leap-year March blocks. In a common year it gets plain אדר.
		return (m == HebrewCalendar.ADAR && leap) ? "אדר ב" : names[m];
	}
	
	/** Hebrew numeral for 1 to 999, written as the table writes years: תש"פ, and ת' for one letter. */
	static String hebrewNumeral(int n) {
		String s = "";
		// Each full 400 adds ת, so 780 gives ת and leaves 380.
		for (; n >= 400; n -= 400) {
			s += "ת";
		}
		if (n >= 100) {
			// קרש covers 100, 200 and 300. From 380 it picks ש at index 2 and leaves 80.
			s += "קרש".charAt(n / 100 - 1);
			n %= 100;
		}
		// 15 and 16 are written as 9+6 and 9+7 rather than 10+5 and 10+6. Setting n to 0 makes the
		// tens and units steps add nothing.
		if (n == 15 || n == 16) {
			s += "ט" + "וז".charAt(n - 15);
			n = 0;
		}
		if (n >= 10) {
			// Picks the tens letter at index n/10-1, so 80 picks פ at index 7.
			s += "יכלמנסעפצ".charAt(n / 10 - 1);
		}
		if (n % 10 > 0) {
			// Picks the units letter at index n%10-1, so 3 picks ג.
			s += "אבגדהוזחט".charAt(n % 10 - 1);
		}
		int last = s.length() - 1;
		// One letter gets a trailing geresh, and two or more get a double quote before the last
		// letter, so 780 ends as תש"פ and 5 as ה'. With n of 0, s stays empty and substring(0, -1)
		// throws, so callers must pass at least 1.
		return last == 0 ? s + "'" : s.substring(0, last) + "\"" + s.charAt(last);
	}
	
	// The Hebrew day begins in the evening, so from 18:00 on the next calendar day is used
	private void checkIfNextDay() {
		
		// The increment can step past the month's end, so each year group below carries its own
		// month lengths and rolls day and month back into range.
		if(hour >= 18) {
			day++;
			// Only the listed years are rolled here, with 2016 and 2019 handled below. In other
			// years day can end up as 31 or 32 and is left to the calendar fallback in
			// convertToHebrewDate.
			if((year==2013) || (year==2014) || (year==2015) || (year==2017) || (year==2018)) {
				// day equals the month's length plus one exactly when the increment stepped past
				// the end. For example, January 31 at 19:00 becomes February 1.
				if(((month==1) || (month==3) || (month==5) ||(month==7) || (month==8) || (month==10)) && (day==32)) {
					day=1;
					month=month+1;
				}
				// February ends at 28 in these years, so February 28 after 18:00 becomes March 1.
				// Only one rule can fire per call, since a roll always leaves day at 1.
				if((month==2) && (day==29)) {
					day=1;
					month=month+1;
				}
				if(((month==4) || (month==6) || (month==9) || (month==11)) && (day==31)) {
					day=1;
					month=month+1;
				}
				// December also rolls the year, so December 31, 2015 at 20:00 becomes January 1,
				// 2016.
				if((month==12) && (day==32)) {
					day=1;
					month=1;
					year=year+1;
				}
			}
			if(year==2016) {
				if(((month==1) || (month==3) || (month==5) ||(month==7) || (month==8) || (month==10)) && (day==32)) {
					day=1;
					month=month+1;
				}
				// 2016 is a leap year, so February 29 is a real date and only day 30 rolls to
				// March 1.
				if((month==2) && (day==30)) {
					day=1;
					month=month+1;
				}
				if(((month==4) || (month==6) || (month==9) || (month==11)) && (day==31)) {
					day=1;
					month=month+1;
				}
				if((month==12) && (day==32)) {
					day=1;
					month=1;
					year=year+1;
				}
			}
			if(year==2019) {
				if(((month==1) || (month==3) || (month==5) ||(month==7) || (month==8) || (month==10)) && (day==32)) {
					day=1;
					month=month+1;
				}
				if((month==2) && (day==29)) {
					day=1;
					month=month+1;
				}
				if(((month==4) || (month==6) || (month==9) || (month==11)) && (day==31)) {
					day=1;
					month=month+1;
				}
				// December 31, 2019 after 18:00 becomes January 1, 2020. That year has no table
				// block, so the date goes to the calendar fallback.
				if((month==12) && (day==32)) {
					day=1;
					month=1;
					year=year+1;
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        
		// Runs when this activity receives a configuration change instead of being recreated. The
		// banner is torn down and rebuilt for the new configuration.
		super.onConfigurationChanged(newConfig);
        
		ad.destroy();
		adLayout.destroyDrawingCache();
		// The old banner is destroyed and removed before the new one is added, so ad_layout never
		// holds two banners.
		adLayout.removeAllViews();
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		ad = new AdView(this, AdSize.SMART_BANNER, "a150e610db3d4cc");
		adLayout.addView(ad);
		// Each new banner needs its own request before it shows anything, just as in onCreate.
		ad.loadAd(new AdRequest());
	}
}

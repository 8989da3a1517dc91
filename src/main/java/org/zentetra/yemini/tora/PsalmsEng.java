/*
 * Runs a Psalms chapter menu that opens a reader activity for a single chapter, a weekday range, a
 * book range, or the range tied to today's Hebrew day of month. onCreate reads the device clock,
 * moves to the next Gregorian day from 18:00 through checkIfNextDay, converts the result with
 * convertToHebrewDate, then formats the day and year strings for the today button. That order is
 * required because each step reads fields the previous one wrote. The perek field is the shared
 * hand-off: the spinner handlers and the today lookup set it, and the dialog, before-reading and
 * after-reading launches read it. Each path that starts another screen destroys the ad banner and
 * finishes this activity.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.icu.util.HebrewCalendar;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
 * Serves as the listener for both spinners and for button clicks; onClick tells buttons apart by
 * their resource names rather than by stored references.
 */
public class PsalmsEng extends Activity implements OnClickListener,
		OnItemSelectedListener {

	/**
	 * View references looked up once in onCreate after setContentView; the click and selection
	 * handlers use them later, so they are only valid once onCreate has run.
	 */
	TextView bookMenuTitle;
	Button psalmsForToday;
	Spinner spinnerWeek;
	Spinner spinnerBook;
	EditText numberUserInput;

	/**
	 * Scratch strings for the dialog being shown; each handler overwrites both just before calling
	 * promptForAllTheChoices, so stale text from an earlier choice never carries over.
	 */
	String titleForPrompt = null;
	String contentForPrompt = null;

	/**
	 * Holds the range text built by getPrakimMumlazimForToday; it stays null if hebDay falls
	 * outside 1 to 30, because no branch there assigns it.
	 */
	String prakimMumlazimForToday = null;
	String prakimMumlazimForWeek = null;
	String prakimMumlazimForBook = null;

	/**
	 * sefer comes from the launching intent and is forwarded unchanged with every reader launch.
	 * perek is the first chapter of whichever range was chosen last; it starts at 0 until a
	 * spinner entry or the today lookup sets it.
	 */
	int sefer, perek;
	/**
	 * Written only inside convertToHebrewDate, which needs it false on entry: its month loops spin
	 * until it turns true, and the closing calendar fallback runs only while it is still false.
	 */
	boolean match;

	/**
	 * hebDay is the Hebrew day of month, 1 to 30 once convertToHebrewDate has run; it drives both
	 * the day string and the today chapter table.
	 */
	int hebDay = 0, hebMonth = 0;
	/**
	 * This is not a Hebrew year number. It is a Gregorian-numbered key for convertHebYearToString,
	 * bumped to the next key from the start of each new Hebrew year: the Hebrew year less 3760.
	 */
	int hebYear = 2013;
	/**
	 * Gregorian date parts from the clock, with a 1-based month; checkIfNextDay may advance them
	 * before conversion. whichOne tells the psalms reader which text to show: 1 to 4 from the
	 * after-reading radio buttons, 5 for before reading.
	 */
	int day, month, year, hour, whichOne;

	View mainLayout;
	LinearLayout adLayout;
	/**
	 * Boxed flag from the TEXTLANG preference; a false value sends chapter launches to the English
	 * reader action. Each comparison unboxes it, so it must be assigned before any handler runs,
	 * which onCreate does.
	 */
	Boolean textLanguage;
	/**
	 * Every path that leaves this screen calls destroy on this banner, and onConfigurationChanged
	 * swaps in a new one, so the field always refers to the banner currently shown.
	 */
	AdView ad;

	/**
	 * Index 0 in each array is a header that has no case in onItemSelected, so selecting it,
	 * including the spinner's automatic first selection, opens no dialog. Indexes 1 to 7 are
	 * Sunday to Saturday, and 1 to 5 are the five books.
	 */
	String[] byWeek = {"By day","sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
	String[] byBook = {"By book", "first book", "second book", "third book", "fourth book", "fifth book"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView; requesting it afterwards
		// throws, so this line must stay above the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.psalmseng);

		// A missing preference defaults to true, which keeps chapter launches on the non-English
		// reader action.
		textLanguage = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("TEXTLANG", true);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, since getExtras returns null when it has none; a
		// missing sefer key reads as 0 and is forwarded as such.
		sefer = extras.getInt("sefer");

		mainLayout = findViewById(R.id.main_layout);
		// Paints a plain white backdrop only when the layout gave the root view no background of
		// its own.
		if (mainLayout.getBackground() == null)
			mainLayout.setBackgroundColor(Color.WHITE);

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		// The banner is built in code and added to the container, so onConfigurationChanged can
		// repeat the same three steps to replace it.
		ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(ad);
		ad.loadAd(new AdRequest());

		bookMenuTitle = (TextView) findViewById(R.id.tvBookMenu);
		bookMenuTitle.setText("Psalms");
		numberUserInput = (EditText) findViewById(R.id.editText1);

		ArrayAdapter<String> adapterWeek;
		ArrayAdapter<String> adapterBook;
		// Both spinners use the platform's stock item and dropdown layouts over the fixed label
		// arrays above.
		adapterWeek = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, byWeek);
		adapterBook = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, byBook);
		adapterWeek.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterBook.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerWeek = (Spinner) findViewById(R.id.spinnerByWeek);
		spinnerWeek.setAdapter(adapterWeek);
		spinnerBook = (Spinner) findViewById(R.id.spinnerByBook);
		spinnerBook.setAdapter(adapterBook);

		// Registering here means the spinners' initial selection of index 0 also reaches
		// onItemSelected, where index 0 has no case and nothing happens.
		spinnerWeek.setOnItemSelectedListener(this);
		spinnerBook.setOnItemSelectedListener(this);

		//get the date now
		Calendar c = Calendar.getInstance();
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so adding 1 gives the 1-to-12 month that checkIfNextDay and
		// the conversion tables test.
		month = c.get(Calendar.MONTH) + 1;
		year = c.get(Calendar.YEAR);
		hour = c.get(Calendar.HOUR_OF_DAY);

		//check if already after 18:00 - if after go to the next day
		checkIfNextDay();

		//take today date and convert to hebrew date
		convertToHebrewDate();

		//call method to convert numbers to strings - day and year
		convertHebDayToString();
		// Must follow convertToHebrewDate, which sets the hebYear key read here; the day string
		// conversion likewise reads hebDay set by that step.
		convertHebYearToString();
		
		// The label is built once from the strings computed above; it is not refreshed if the
		// activity stays open across 18:00 or midnight.
		psalmsForToday = (Button) findViewById(R.id.b153);
		psalmsForToday.setText("Psalms for today: " + hebDayString + " " + hebMonthString
				+ " " + hebYearString);
	}

	/**
	 * Finds the clicked view by comparing its id with the ids of resources named b0 to b154, one
	 * getIdentifier lookup per candidate, so a click costs up to 155 lookups. Names b151 to b154
	 * are the four action buttons; any other match opens that chapter number directly.
	 */
	public void onClick(View v) {
		int id = v.getId();
		for (int i = 0; i <= 154; i++) {

			// getIdentifier returns 0 when no resource has the given name, so the package string
			// must match the one the ids were built under or no click ever matches.
			if (id == getResources().getIdentifier("b" + i, "id",
					"org.zentetra.yemini.tora")) {
				if (i == 151) {
					beforeReading();
				} else if (i == 152) {
					afterReading();
				} else if (i == 153) {
					psalmsForToday();
				}
				else if (i == 154){
					goToPerekNumber();
				}
				else {
					// Chapter buttons open the reader at chapter i, for example the view named b23
					// opens chapter 23 of the current sefer, with the action chosen by
					// textLanguage.
					Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
					if (textLanguage == false) {
						intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
					}
					intent.putExtra("perek", i);
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					// The banner is released before finish so it does not keep running once this
					// screen is gone.
					ad.destroy();
					finish();
				}

			}
		}
	}

	/**
	 * Opens the chapter typed into the number field. Empty or non-numeric text leaves perekNumber
	 * at 0, so it shows the range toast instead of opening anything.
	 */
	private void goToPerekNumber() {

		// Starting at 0 lets a failed parse fall through to the range check below and show the
		// toast.
		int perekNumber = 0;
		try{		
		// Any parse failure, such as empty text or letters, is caught and leaves perekNumber at 0.
		perekNumber = Integer.parseInt(numberUserInput.getText().toString());
		}catch (Exception e) {}
		// Valid chapters are 1 to 150 inclusive: typing 150 opens the last chapter, while 0 or 151
		// shows the toast and keeps this screen open.
		if(perekNumber >= 1 && perekNumber <= 150){
		Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
		if (textLanguage == false) {
			intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
		}
		intent.putExtra("perek", perekNumber);
		intent.putExtra("sefer", sefer);
		startActivity(intent);
		ad.destroy();
		finish();
		}
		else{
			Toast toast = Toast.makeText(getApplicationContext(),
					"Enter chapter 1-150", Toast.LENGTH_SHORT);
			// Places the toast at top center, 200 pixels down from the top edge.
			toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 200);
			toast.show();
		}
	}

	//Method for "Psalms for today..." click - show today's recommended chapters


	private void psalmsForToday() {
		// Assumes convertToHebrewDate has already run.
		titleForPrompt = "Psalms for today: " + hebDayString + " " + hebMonthString
				+ " " + hebYearString;

		// Must run before contentForPrompt is built, since it fills prakimMumlazimForToday and
		// also sets perek, which the dialog's start button reads.
		getPrakimMumlazimForToday();

		contentForPrompt = "recommended chapters for today: " + "\n"
				+ prakimMumlazimForToday;

		// Shares the dialog used by the spinners, so Return here also resets both spinners to
		// their header entries.
		promptForAllTheChoices(titleForPrompt, contentForPrompt);
	}

	/**
	 * Shows an info dialog with the given title and text. Start reads perek when tapped, not when
	 * the dialog is built, so it opens whatever range the caller set just before showing it.
	 * Return puts both spinners back on index 0; a spinner does not report reselecting its current
	 * item, so this reset lets the same weekday or book be picked again.
	 */
	private void promptForAllTheChoices(String title, String content) {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title)
				.setMessage(content)

				.setPositiveButton(
						"Start chapters reading",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Same action choice as in onClick: BOOKREAD by default,
								// BOOKREADENG when textLanguage is false, with perek and sefer as
								// extras.
								Intent intent = new Intent(
										"org.zentetra.yemini.tora.BOOKREAD");

								if (textLanguage == false) {
									intent = new Intent(
											"org.zentetra.yemini.tora.BOOKREADENG");
								}
								intent.putExtra("perek", perek);
								intent.putExtra("sefer", sefer);
								startActivity(intent);
								ad.destroy();
								finish();
							}

						})

				.setNegativeButton("Return",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								
								spinnerWeek.setSelection(0);
								spinnerBook.setSelection(0);
							}
						}).show();

	}

	//Method to get the recommended chapters for the current hebrew day
	private void getPrakimMumlazimForToday() {
		// Each branch sets perek to the first chapter for that Hebrew day and builds the label
		// from perek plus a per-day span, so the ranges run back to back: day 1 is 1 to 9, day 2
		// starts at 10. Example: hebDay 14 gives perek 72 and the text Chapters 72 - 76. Values
		// outside 1 to 30 match no branch and leave perek and the text unchanged.
		if (hebDay == 1) {
			perek = 1;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 8);
		}

		if (hebDay == 2) {
			perek = 10;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 7);
		}

		if (hebDay == 3) {
			perek = 18;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 4) {
			perek = 23;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 5);
		}

		if (hebDay == 5) {
			perek = 29;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 5) ;
		}

		if (hebDay == 6) {
			perek = 35;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 3) ;
		}

		if (hebDay == 7) {
			perek = 39;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 8) {
			perek = 44;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 9) {
			perek = 49;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 5);
		}

		if (hebDay == 10) {
			perek = 55;
			prakimMumlazimForToday = "Chapters  " + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 11) {
			perek = 60;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 5);
		}

		if (hebDay == 12) {
			perek = 66;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 2) ;
		}

		if (hebDay == 13) {
			perek = 69;
			prakimMumlazimForToday = "Chapters "  + perek + " -" + (perek + 2) ;
		}

		if (hebDay == 14) {
			perek = 72;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 15) {
			perek = 77;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 1) ;
		}

		if (hebDay == 16) {
			perek = 79;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 3) ;
		}

		if (hebDay == 17) {
			perek = 83;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 18) {
			perek = 88;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 1) ;
		}

		if (hebDay == 19) {
			perek = 90;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 6) ;
		}

		if (hebDay == 20) {
			perek = 97;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 6) ;
		}

		if (hebDay == 21) {
			perek = 104;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 1) ;
		}

		if (hebDay == 22) {
			perek = 106;
			prakimMumlazimForToday = "Chapters "  + perek +  " - " + (perek + 1) ;
		}

		if (hebDay == 23) {
			perek = 108;
			prakimMumlazimForToday = "Chapters " + perek + " - " + (perek + 4);
		}

		if (hebDay == 24) {
			perek = 113;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 5) ;
		}

		if (hebDay == 25) {
			// Spans differ from day to day, 119 to 121 here but nine chapters on day 27, so each
			// start must equal the previous day's end plus one for the ranges to stay contiguous.
			perek = 119;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 2) ;
		}

		if (hebDay == 26) {
			perek = 122;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 3) ;
		}

		if (hebDay == 27) {
			perek = 126;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 8) ;
		}

		if (hebDay == 28) {
			perek = 135;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 4) ;
		}

		if (hebDay == 29) {
			perek = 140;
			prakimMumlazimForToday = "Chapters "  + perek + " -" + (perek + 4) ;
		}

		if (hebDay == 30) {
			// Day 30 closes the cycle at chapter 150, since 145 + 5 = 150; it is chosen only when
			// hebDay is 30.
			perek = 145;
			prakimMumlazimForToday = "Chapters "  + perek + " - " + (perek + 5) ;
		}
	}

	//Method if click "after reading" - prompt
	private void afterReading() {
		LayoutInflater li = LayoutInflater.from(this);
		// Inflated with a null parent because the dialog attaches the view itself through setView.
		View promptsView = li.inflate(R.layout.psalmsprompteng, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);

		// Declared final so the click listener below can read the radio buttons when Start is
		// tapped.
		final RadioButton rb1 = (RadioButton) promptsView
				.findViewById(R.id.rbPsalms1);
		final RadioButton rb2 = (RadioButton) promptsView
				.findViewById(R.id.rbPsalms2);
		final RadioButton rb3 = (RadioButton) promptsView
				.findViewById(R.id.rbPsalms3);
		final RadioButton rb4 = (RadioButton) promptsView
				.findViewById(R.id.rbPsalms4);

		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton("Start reading",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The four checks are independent; with none checked whichOne
								// keeps its previous value, which is 0 on a fresh screen.
								if (rb1.isChecked())
									whichOne = 1;
								if (rb2.isChecked())
									whichOne = 2;
								if (rb3.isChecked())
									whichOne = 3;
								if (rb4.isChecked())
									whichOne = 4;

								// Uses the psalms reader action regardless of textLanguage, and
								// sends perek as last set, which is 0 if no range was picked yet.
								Intent intent = new Intent(
										"org.zentetra.yemini.tora.BOOKREADFORPSALMS");
								intent.putExtra("perek", perek);
								intent.putExtra("sefer", sefer);
								intent.putExtra("whichOne", whichOne);
								startActivity(intent);
								ad.destroy();
								finish();

							}

						}).setNegativeButton("Back", null);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	//Method if click "before reading" 

	private void beforeReading() {
		// Choice 5 tells the psalms reader to show the before-reading text; there is no dialog,
		// and perek goes along as last set.
		whichOne = 5;
		Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREADFORPSALMS");
		intent.putExtra("perek", perek);
		intent.putExtra("sefer", sefer);
		intent.putExtra("whichOne", whichOne);
		startActivity(intent);
		ad.destroy();
		finish();

	}

	////////////////////onBackpressed/////////////////////	
	@Override
	public void onBackPressed() {
		// Does not call the superclass, so Back never simply pops this screen; it opens the
		// English menu action explicitly and then finishes this activity.
		ad.destroy();
		Intent intent = new Intent("org.zentetra.yemini.tora.MENUENG");
		startActivity(intent);
		finish();
	}

	/////////////////////onItemSelected////////////////////    
	//Spinner handling
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {

		// Branches on which spinner fired, then rereads that spinner's position. Each real entry
		// sets the title, the text and perek to the range's first chapter before opening the
		// shared dialog, for example wednesday sets perek 73 for chapters 73 to 89.
		switch (parent.getId()) {

		case R.id.spinnerByWeek:
			position = spinnerWeek.getSelectedItemPosition();
			// The weekday ranges 1-29, 30-50, 51-72, 73-89, 90-106, 107-119 and 120-150 together
			// cover all 150 chapters with no gap or overlap.
			switch (position) {
			case 1:
				titleForPrompt = "Psalms for sunday";
				contentForPrompt = "recommend chapters for sunday: " + "\n"
						+ "chapters 1 - 29"; // sunday
				// perek must match the first number shown in the text, because Start opens the
				// reader at perek.
				perek = 1;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 2:
				titleForPrompt = "Psalms for monday";
				contentForPrompt = "recommend chapters for monday: " + "\n"
						+ "chapters 30 - 50"; //monday
				perek = 30;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 3:
				titleForPrompt = "Psalms for tuesday";
				contentForPrompt = "recommend chapters for tuesday: " + "\n"
						+ "chapters 51 - 72"; //tuesday
				perek = 51;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 4:
				titleForPrompt = "Psalms for wednesday";
				contentForPrompt = "recommend chapters for wednesday: " + "\n"
						+ "chapters 73 - 89"; //wednesday
				perek = 73;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 5:
				titleForPrompt = "Psalms for thursday";
				contentForPrompt = "recommend chapters for thursday: " + "\n"
						+ "chapters 90 - 106"; //thursday
				perek = 90;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 6:
				titleForPrompt = "Psalms for friday";
				contentForPrompt = "recommend chapters for friday: " + "\n"
						+ "chapters 107 - 119"; //friday
				perek = 107;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 7:
				titleForPrompt = "Psalms for saturday";
				contentForPrompt = "recommend chapters for saturday: " + "\n"
						+ "chapters 120 - 150"; //saturday/shabat
				perek = 120;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;
			}
			break;

		case R.id.spinnerByBook:
			position = spinnerBook.getSelectedItemPosition();
			// The five books split the chapters after 41, 72, 89 and 106; books three and four
			// start at the same chapters as wednesday and thursday.
			switch (position) {
			case 1:
				titleForPrompt = "Psalms - first book";
				contentForPrompt = "This book chapters: " + "\n" + "1 - 41"; // perakim 1-41
				perek = 1;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 2:
				titleForPrompt = "Psalms - second book";
				contentForPrompt = "This book chapters: " + "\n" + "42 - 72"; // perakim 42-72
				perek = 42;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 3:
				titleForPrompt = "Psalms - third book";
				contentForPrompt = "This book chapters: " + "\n" + "73 - 89"; // perakim 73-89
				perek = 73;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 4:
				titleForPrompt = "Psalms - fourth book";
				contentForPrompt = "This book chapters: " + "\n" + "90 - 106";//  perakim 90-106
				perek = 90;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;

			case 5:
				titleForPrompt = "Psalms - fifth book";
				contentForPrompt = "This book chapters: " + "\n" + "107 - 150";// perakim 107-150
				perek = 107;
				promptForAllTheChoices(titleForPrompt, contentForPrompt);
				break;
			}	
			break;
		}
	}

	/**
	 * Required by the listener interface; no state changes when a spinner loses its selection.
	 */
	public void onNothingSelected(AdapterView<?> parent) {

	}

	//methods from here to the end convert the current date to a hebrew date

	private void convertHebYearToString() {
		// Any hebYear by its Hebrew numeral, and keys 2013 to 2020 as mapped here.
		hebYearString = Psalms.hebrewNumeral((hebYear + 3760) % 1000);
		// The fixed keys replace the computed numeral; for example hebYear 2021 keeps the numeral
		// computed from 5781 % 1000 = 781, while 2016 takes its literal below. The checks are
		// separate ifs, but the keys differ, so at most one applies.
		if (hebYear == 2013) {
			hebYearString = "תשע\"ג";
		} if (hebYear == 2014) {
			hebYearString = "תשע\"ד";
		} if (hebYear == 2015) {
			hebYearString = "תשע\"ה";
		} if (hebYear == 2016) {
			hebYearString = "תשע\"ו";
		} if (hebYear == 2017) {
			hebYearString = "תשע\"ז";
		} if (hebYear == 2018) {
			hebYearString = "תשע\"ח";
		} if (hebYear == 2019) {
			hebYearString = "תשע\"ט";
		} if (hebYear == 2020) {
			hebYearString = "תש\"פ";
		}
	}

	/**
	 * Written by convertToHebrewDate and the two string converters, then concatenated into the
	 * today label and dialog title; a value never set appears as the text null.
	 */
	String hebMonthString = null;
	String hebDayString = null;
	String hebYearString = null;
	
	/**
	 * Covers days 1 to 30, the days of a Hebrew month.
	 */
	private void convertHebDayToString() {
		// Separate ifs on distinct values, so exactly one assignment runs for hebDay 1 to 30 and
		// none for any other value.
		if (hebDay == 1) {hebDayString = "א'";}
		if (hebDay == 2) {hebDayString = "ב'";}
		if (hebDay == 3) {hebDayString = "ג'";}
		if (hebDay == 4) {hebDayString = "ד'";}
		if (hebDay == 5) {hebDayString = "ה'";}
		if (hebDay == 6) {hebDayString = "ו'";}
		if (hebDay == 7) {hebDayString = "ז'";}
		if (hebDay == 8) {hebDayString = "ח'";}
		if (hebDay == 9) {hebDayString = "ט'";}
		if (hebDay == 10) {hebDayString = "י'";}
		if (hebDay == 11) {hebDayString = "י\"א";}
		if (hebDay == 12) {hebDayString = "י\"ב";}
		if (hebDay == 13) {hebDayString = "י\"ג";}
		if (hebDay == 14) {hebDayString = "י\"ד";}
		if (hebDay == 15) {hebDayString = "ט\"ו";}
		if (hebDay == 16) {hebDayString = "ט\"ז";}
		if (hebDay == 17) {hebDayString = "י\"ז";}
		if (hebDay == 18) {hebDayString = "י\"ח";}
		if (hebDay == 19) {hebDayString = "י\"ט";}
		if (hebDay == 20) {hebDayString = "כ'";}
		if (hebDay == 21) {hebDayString = "כ\"א";}
		if (hebDay == 22) {hebDayString = "כ\"ב";}
		if (hebDay == 23) {hebDayString = "כ\"ג";}
		if (hebDay == 24) {hebDayString = "כ\"ד";}
		if (hebDay == 25) {hebDayString = "כ\"ה";}
		if (hebDay == 26) {hebDayString = "כ\"ו";}
		if (hebDay == 27) {hebDayString = "כ\"ז";}
		if (hebDay == 28) {hebDayString = "כ\"ח";}
		if (hebDay == 29) {hebDayString = "כ\"ט";}
		if (hebDay == 30) {hebDayString = "ל'";}
	}

	/**
	 * Maps the Gregorian day, month and year to hebDay, hebMonthString and hebYear, for years 2013
	 * to 2019 only. Each month block walks Gregorian day x from 1 alongside Hebrew day y, starting
	 * at the Hebrew day that falls on the 1st. When y reaches the wrap value it resets to 1, so a
	 * wrap at 30 means a 29-day Hebrew month and a wrap at 31 means a 30-day one. The month name
	 * switches once x passes a threshold equal to the wrap value minus the starting y. In any
	 * other year the platform's Hebrew calendar gives the date at the end.
	 */
	private void convertToHebrewDate() {
		// x walks Gregorian days and y the matching Hebrew days; each month block resets both, and
		// day is always at least 1 here, which the loops need in order to stop.
		int x, y;
		// The 2013 blocks for January to August never assign hebYear and rely on its field default
		// of 2013; from September on, and in every later year, hebYear is set explicitly.
		if (year == 2013) {
			if (month == 1) {
				x = 1;
				y = 19;
				while (match == false) {

					// Example: day 12 runs the loop until x is 12; after x 11 with y 29, y steps
					// to 30 and wraps to 1, so hebDay is 1 and, with 12 > 11, the second month
					// name applies.
					if (day == x) {
						hebDay = y;
						if (x <= 11) {hebMonthString = "טבת";}
						if (x > 11) {hebMonthString = "שבט";}
						match = true;
					}

					// Stepping happens after the test, so a wrap takes effect from the next
					// Gregorian day, never on the day just matched.
					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 2) {
				x = 1;
				y = 21;
				while (match == false) {

					// Wrap at 31 from a start of 21 gives a threshold of 10: Feb 10 maps to 30 in
					// the first month, Feb 11 to 1 in the next.
					if (day == x) {
						hebDay = y;
						if (x <= 10) {hebMonthString = "שבט";}
						if (x > 10) {hebMonthString = "אדר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 3) {
				x = 1;
				y = 19;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 11) {hebMonthString = "אדר";}
						if (x > 11) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 4) {
				x = 1;
				y = 21;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 10) {hebMonthString = "ניסן";}
						if (x > 10) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 5) {
				x = 1;
				y = 21;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 9) {hebMonthString = "אייר";}
						if (x > 9) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 6) {
				x = 1;
				y = 23;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 8) {hebMonthString = "סיון";}
						if (x > 8) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 7) {
				x = 1;
				y = 23;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 7) {hebMonthString = "תמוז";}
						if (x > 7) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 8) {
				x = 1;
				y = 25;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 6) {hebMonthString = "אב";}
						if (x > 6) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 9) {
				x = 1;
				y = 26;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 4) {hebMonthString = "אלול";}
						if (x > 4) {
							// Crossing into the new Hebrew year in September moves the year key
							// forward, so Sep 5 onward uses 2014.
							hebMonthString = "תשרי"; hebYear = 2014; // next year
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 10) {
				x = 1;
				y = 27;
				// October to December lie wholly after the new year, so the key is set before the
				// loop instead of inside a branch.
				hebYear = 2014;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 4) {hebMonthString = "תשרי";}
						if (x > 4) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 11) {
				hebYear = 2014;
				x = 1;
				y = 28;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 3) {hebMonthString = "חשון";}
						if (x > 3) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 12) {
				hebYear = 2014;
				x = 1;
				y = 28;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 3) {hebMonthString = "כסליו";}
						if (x > 3) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2014) {
			if (month == 1) {
				hebYear = 2014;
				x = 1;
				y = 29;
				// This counter lets y wrap only once: Jan 1 maps to 29, Jan 2 wraps to 1, and y
				// then climbs to 30 on Jan 31 instead of wrapping a second time.
				int onlyOneTime = 0;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 1) {hebMonthString = "טבת";}
						if (x > 1) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30 && onlyOneTime == 0) {
						y = 1;
						onlyOneTime++;
					}
				}
			}

			if (month == 2) {
				hebYear = 2014;
				x = 1;
				y = 1;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						// Both branches give the same name, so all of February stays in one Hebrew
						// month; with y starting at 1, Feb 28 maps to 28 before the wrap at 29 is
						// reached.
						if (x <= 1) {hebMonthString = "אדר א";}
						if (x > 1) {hebMonthString = "אדר א";}
						match = true;
					}

					x++;
					y++;
					if (y == 29) {
						y = 1;
					}
				}
			}

			if (month == 3) {
				hebYear = 2014;
				x = 1;
				y = 29;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						// Wrap at 31 from a start of 29 gives a threshold of 2: Mar 1 and 2 map to
						// 29 and 30, Mar 3 to 1 in the next month.
						if (x <= 2) {hebMonthString = "אדר א";}
						if (x > 2) {hebMonthString = "אדר ב";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 4) {
				hebYear = 2014;
				x = 1;
				y = 1;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 2) {hebMonthString = "ניסן";}
						// April begins a Hebrew month on the 1st, so both branches give one name
						// and the Gregorian day maps to the same number.
						if (x > 2) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 5) {
				hebYear = 2014;
				x = 1;
				y = 1;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						// Threshold 29 from a start of 1 and a wrap at 30: May 29 maps to 29, May
						// 30 wraps to 1 in the next month, May 31 gives 2.
						if (x <= 29) {hebMonthString = "אייר";}
						if (x > 29) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 6) {
				hebYear = 2014;
				x = 1;
				y = 3;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 28) {hebMonthString = "סיון";}
						if (x > 28) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			if (month == 7) {
				hebYear = 2014;
				x = 1;
				y = 3;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 27) {hebMonthString = "תמוז";}
						if (x > 27) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			if (month == 8) {
				hebYear = 2014;
				x = 1;
				y = 5;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 26) {hebMonthString = "אב";}
						if (x > 26) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 9) {
				hebYear = 2014;
				x = 1;
				y = 6;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 24) {hebMonthString = "אלול";}
						// Sep 25 is the first day of the new Hebrew year here, so the key moves to
						// 2015 from that day on.
						if (x > 24) { hebMonthString = "תשרי"; hebYear = 2015; // next year
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 10) {
				hebYear = 2015;
				x = 1;
				y = 7;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 24) {hebMonthString = "תשרי";}
						if (x > 24) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}

			if (month == 11) {
				hebYear = 2015;
				x = 1;
				y = 8;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 22) {hebMonthString = "חשון";}
						if (x > 22) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}

			if (month == 12) {
				hebYear = 2015;
				x = 1;
				y = 9;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 22) {hebMonthString = "כסליו";}
						if (x > 22) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2015) {
			if (month == 1) {
				hebYear = 2015;
				x = 1;
				y = 10;
				while (match == false) {

					// Example: Jan 20 maps to 29, the last day before the wrap at 30, and Jan 21
					// becomes day 1 of the next month.
					if (day == x) {
						hebDay = y;
						if (x <= 20) {hebMonthString = "טבת";}
						if (x > 20) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 2) {
				hebYear = 2015;
				x = 1;
				y = 12;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 19) {hebMonthString = "שבט";}
						if (x > 19) {hebMonthString = "אדר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 3) {
				hebYear = 2015;
				x = 1;
				y = 10;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 20) {hebMonthString = "אדר";}
						if (x > 20) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 4) {
				hebYear = 2015;
				x = 1;
				y = 12;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 19) {hebMonthString = "ניסן";}
						if (x > 19) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 5) {
				hebYear = 2015;
				x = 1;
				y = 12;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 18) {hebMonthString = "אייר";}
						if (x > 18) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 6) {
				hebYear = 2015;
				x = 1;
				y = 14;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 17) {hebMonthString = "סיון";}
						if (x > 17) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 7) {
				hebYear = 2015;
				x = 1;
				y = 14;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 16) {hebMonthString = "תמוז";}
						if (x > 16) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 8) {
				hebYear = 2015;
				x = 1;
				y = 16;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 15) {hebMonthString = "אב";}
						if (x > 15) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 9) {
				hebYear = 2015;
				x = 1;
				y = 17;
				while (match == false) {

					// Threshold 13 from a start of 17 and a wrap at 30: Sep 13 maps to 29, Sep 14
					// to 1 of the new year with key 2016.
					if (day == x) {
						hebDay = y;
						if (x <= 13) {hebMonthString = "אלול";}
						if (x > 13) { hebMonthString = "תשרי"; hebYear = 2016; // next year
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 10) {
				hebYear = 2016;
				x = 1;
				y = 18;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 13) {hebMonthString = "תשרי";}
						if (x > 13) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 11) {
				hebYear = 2016;
				x = 1;
				y = 19;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 12) {hebMonthString = "חשון";}
						if (x > 12) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 12) {
				hebYear = 2016;
				x = 1;
				y = 19;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 12) {hebMonthString = "כסליו";}
						if (x > 12) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2016) {
			if (month == 1) {
				hebYear = 2016;
				x = 1;
				y = 20;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 10) {hebMonthString = "טבת";}
						if (x > 10) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 2) {
				hebYear = 2016;
				x = 1;
				y = 22;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 9) {hebMonthString = "שבט";}
						if (x > 9) {hebMonthString = "אדר א";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 3) {
				hebYear = 2016;
				x = 1;
				y = 21;
				while (match == false) {

					// Wrap at 31 from a start of 21 gives a threshold of 10: Mar 10 maps to 30,
					// Mar 11 to 1 in the second month.
					if (day == x) {
						hebDay = y;
						if (x <= 10) {hebMonthString = "אדר א";}
						if (x > 10) {hebMonthString = "אדר ב";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 4) {
				hebYear = 2016;
				x = 1;
				y = 22;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 8) {hebMonthString = "אדר ב";}
						if (x > 8) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 5) {
				hebYear = 2016;
				x = 1;
				y = 23;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 8) {hebMonthString = "ניסן";}
						if (x > 8) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 6) {
				hebYear = 2016;
				x = 1;
				y = 24;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 6) {hebMonthString = "אייר";}
						if (x > 6) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 7) {
				hebYear = 2016;
				x = 1;
				y = 25;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 6) {hebMonthString = "סיון";}
						if (x > 6) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 8) {
				hebYear = 2016;
				x = 1;
				y = 26;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 4) {hebMonthString = "תמוז";}
						if (x > 4) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 9) {
				hebYear = 2016;
				x = 1;
				y = 28;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 3) {hebMonthString = "אב";}
						if (x > 3) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 10) {
				hebYear = 2016;
				x = 1;
				y = 28;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 2) {hebMonthString = "אלול";}
						// In 2016 the new Hebrew year starts in October, so the key bump sits in
						// the October block rather than in September.
						if (x > 2) {hebMonthString = "תשרי"; hebYear = 2017; 
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 11) {
				hebYear = 2017;
				x = 1;
				// Starting at 30 with a wrap at 31 means only Nov 1 keeps the earlier month; Nov 2
				// maps to 1.
				y = 30;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 1) {hebMonthString = "תשרי";}
						if (x > 1) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 12) {
				hebYear = 2017;
				x = 1;
				// December begins a Hebrew month on the 1st; threshold 29 makes Dec 30 wrap to 1
				// and Dec 31 give 2.
				y = 1;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 29) {hebMonthString = "כסליו";}
						if (x > 29) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2017) {
			if (month == 1) {
				hebYear = 2017;
				x = 1;
				y = 3;
				while (match == false) {

					// Threshold 27 from a start of 3: Jan 27 maps to 29, Jan 28 to 1 in the next
					// month.
					if (day == x) {
						hebDay = y;
						if (x <= 27) {hebMonthString = "טבת";}
						if (x > 27) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 2) {
				hebYear = 2017;
				x = 1;
				y = 5;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 26) {hebMonthString = "שבט";}
						if (x > 26) {hebMonthString = "אדר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 3) {
				hebYear = 2017;
				x = 1;
				y = 3;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 27) {hebMonthString = "אדר";}
						if (x > 27) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 4) {
				hebYear = 2017;
				x = 1;
				y = 5;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 26) {hebMonthString = "ניסן";}
						if (x > 26) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 5) {
				hebYear = 2017;
				x = 1;
				y = 5;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 25) {hebMonthString = "אייר";}
						if (x > 25) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 6) {
				hebYear = 2017;
				x = 1;
				y = 7;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 24) {hebMonthString = "סיון";}
						if (x > 24) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 7) {
				hebYear = 2017;
				x = 1;
				y = 7;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 23) {hebMonthString = "תמוז";}
						if (x > 23) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 8) {
				hebYear = 2017;
				x = 1;
				y = 9;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 22) {hebMonthString = "אב";}
						if (x > 22) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 9) {
				hebYear = 2017;
				x = 1;
				y = 10;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 20) {hebMonthString = "אלול";}
						if (x > 20) {hebMonthString = "תשרי"; hebYear = 2018;
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 10) {
				hebYear = 2018;
				x = 1;
				y = 11;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 20) {hebMonthString = "תשרי";}
						if (x > 20) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 11) {
				hebYear = 2018;
				x = 1;
				y = 12;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 18) {hebMonthString = "חשון";}
						if (x > 18) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 12) {
				hebYear = 2018;
				x = 1;
				y = 13;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 18) {hebMonthString = "כסליו";}
						if (x > 18) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2018) {
			if (month == 1) {
				hebYear = 2018;
				x = 1;
				y = 14;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 16) {hebMonthString = "טבת";}
						if (x > 16) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 2) {
				hebYear = 2018;
				x = 1;
				y = 16;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 15) {hebMonthString = "שבט";}
						if (x > 15) {hebMonthString = "אדר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 3) {
				hebYear = 2018;
				x = 1;
				y = 14;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 16) {hebMonthString = "אדר";}
						if (x > 16) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 4) {
				hebYear = 2018;
				x = 1;
				y = 16;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 15) {hebMonthString = "ניסן";}
						if (x > 15) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 5) {
				hebYear = 2018;
				x = 1;
				y = 16;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 14) {hebMonthString = "אייר";}
						if (x > 14) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 6) {
				hebYear = 2018;
				x = 1;
				y = 18;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 13) {hebMonthString = "סיון";}
						if (x > 13) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 7) {
				hebYear = 2018;
				x = 1;
				y = 18;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 12) {hebMonthString = "תמוז";}
						if (x > 12) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 8) {
				hebYear = 2018;
				x = 1;
				y = 20;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 11) {hebMonthString = "אב";}
						if (x > 11) {hebMonthString = "אלול";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 9) {
				hebYear = 2018;
				x = 1;
				y = 21;
				while (match == false) {

					// Threshold 9 from a start of 21: Sep 9 maps to 29, Sep 10 to 1 of the new
					// year with key 2019.
					if (day == x) {
						hebDay = y;
						if (x <= 9) {hebMonthString = "אלול";}
						if (x > 9) {hebMonthString = "תשרי"; hebYear = 2019;
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 10) {
				hebYear = 2019;
				x = 1;
				y = 22;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 9) {hebMonthString = "תשרי";}
						if (x > 9) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 11) {
				hebYear = 2019;
				x = 1;
				y = 23;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 8) {hebMonthString = "חשון";}
						if (x > 8) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 12) {
				hebYear = 2019;
				x = 1;
				y = 23;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 8) {hebMonthString = "כסליו";}
						if (x > 8) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}

		if (year == 2019) {
			if (month == 1) {
				hebYear = 2019;
				x = 1;
				y = 24;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 6) {hebMonthString = "טבת";}
						if (x > 6) {hebMonthString = "שבט";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 2) {
				hebYear = 2019;
				x = 1;
				y = 26;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 5) {hebMonthString = "שבט";}
						if (x > 5) {hebMonthString = "אדר א";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 3) {
				hebYear = 2019;
				x = 1;
				y = 24;
				while (match == false) {

					// Threshold 7 from a start of 24 and a wrap at 31: Mar 7 maps to 30, Mar 8 to
					// 1 in the second month.
					if (day == x) {
						hebDay = y;
						if (x <= 7) {hebMonthString = "אדר א";}
						if (x > 7) {hebMonthString = "אדר ב";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 4) {
				hebYear = 2019;
				x = 1;
				y = 25;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 5) {hebMonthString = "אדר ב";}
						if (x > 5) {hebMonthString = "ניסן";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 5) {
				hebYear = 2019;
				x = 1;
				y = 26;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 5) {hebMonthString = "ניסן";}
						if (x > 5) {hebMonthString = "אייר";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 6) {
				hebYear = 2019;
				x = 1;
				y = 27;
				while (match  == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 3) {hebMonthString = "אייר";}
						if (x > 3) {hebMonthString = "סיון";}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 7) {
				hebYear = 2019;
				x = 1;
				y = 28;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 3) {hebMonthString = "סיון";}
						if (x > 3) {hebMonthString = "תמוז";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 8) {
				hebYear = 2019;
				x = 1;
				y = 29;
				// Same single-wrap counter as January 2014: Aug 1 maps to 29, Aug 2 wraps to 1,
				// and Aug 31 reaches 30 without wrapping again.
				int onlyOneTime = 0;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 1) {hebMonthString = "תמוז";}
						if (x > 1) {hebMonthString = "אב";}
						match = true;
					}

					x++;
					y++;
					if (y == 30 && onlyOneTime == 0) {
						y = 1;
						onlyOneTime++;
					}
				}
			}
			
			if (month == 9) {
				hebYear = 2019;
				x = 1;
				y = 1;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 29) {hebMonthString = "אלול";}
						// Sep 30 crosses into the new Hebrew year, moving the key to 2020 and
						// hebDay to 1.
						if (x > 29) {hebMonthString = "תשרי"; hebYear = 2020;
						}
						match = true;
					}

					x++;
					y++;
					if (y == 30) {
						y = 1;
					}
				}
			}
			
			if (month == 10) {
				hebYear = 2020;
				x = 1;
				// Starting at 2 with a threshold of 29: Oct 29 maps to 30, Oct 30 wraps to 1 in
				// the next month.
				y = 2;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 29) {hebMonthString = "תשרי";}
						if (x > 29) {hebMonthString = "חשון";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 11) {
				hebYear = 2020;
				x = 1;
				y = 3;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 28) {hebMonthString = "חשון";}
						if (x > 28) {hebMonthString = "כסליו";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}
			
			if (month == 12) {
				hebYear = 2020;
				x = 1;
				y = 3;
				while (match == false) {

					if (day == x) {
						hebDay = y;
						if (x <= 28) {hebMonthString = "כסליו";}
						if (x > 28) {hebMonthString = "טבת";}
						match = true;
					}

					x++;
					y++;
					if (y == 31) {
						y = 1;
					}
				}
			}	
		}	
		// Runs for any year without a table, including 2020 and later, which checkIfNextDay can
		// produce by rolling Dec 31 2019 forward.
		if (match == false) {
			// Lenient, so that the evening roll's day 32 outside the table's years is the 1st.
			HebrewCalendar h = new HebrewCalendar(new GregorianCalendar(year, month - 1, day).getTime());
			// GregorianCalendar takes a 0-based month, hence month - 1 above; DATE then reads the
			// Hebrew day of month, 1 to 30.
			hebDay = h.get(HebrewCalendar.DATE);
			hebMonthString = Psalms.hebrewMonthName(h);
			// Subtracting 3760 turns the Hebrew year into the key used everywhere else, for
			// example 5785 becomes 2025, and convertHebYearToString adds 3760 back.
			hebYear = h.get(HebrewCalendar.EXTENDED_YEAR) - 3760;
		}
	}







	/**
	 * From 18:00 on, moves day forward by one and carries into month and year, with February at 28
	 * days in 2013 to 2015 and 2017 to 2019 and 29 in 2016. In other years only day changes, so a
	 * value like 32 reaches convertToHebrewDate, whose fallback handles it. Example: 31 Dec 2018
	 * at 19:00 becomes 1 Jan 2019.
	 */
	private void checkIfNextDay() {
		//check if it"s after 6 pm for get next date.

		if (hour >= 18) {	
			day++;

			if (year == 2013 || year == 2014 || year == 2015 || year == 2017 || year == 2018) {
				if (month == 1 || month == 3 || month == 5
						|| month == 7 || month == 8 || month == 10) {
					// The checks run in order after day++; a carried month always starts at day 1,
					// so later checks in the same block never fire again, for example Oct 31
					// becomes Nov 1 and the November test for 31 fails.
					if (day == 32) {
						day = 1;
						month++;
					}
				}

				if (month == 2) {
					// Feb 28 after 18:00 gives 29, which rolls to Mar 1 in these years.
					if(day == 29){
						day = 1;
						month++;
					}
				}

				if (month == 4 || month == 6 || month == 9 || month == 11) {
					if (day == 31) {
						day = 1;
						month++;
					}
				}

				// Dec 31 rolls to Jan 1 of the next year; if a later year block then matches, it
				// sees month 1 and day 1 and changes nothing.
				if (month == 12) {
					if (day == 32) {
						day = 1;
						month = 1;
						year++;
					}
				}
			}
			
			
			if(year == 2016){
				if (month == 1 || month == 3 || month == 5
						|| month == 7 || month == 8 || month == 10) {
					if (day == 32) {
						day = 1;
						month++;
					}
				}

				if (month == 2) {
					// 2016 is a leap year, so Feb 29 stays and only a computed Feb 30 rolls to Mar
					// 1.
					if(day == 30){
						day = 1;
						month++;
					}
				}

				if (month == 4 || month == 6 || month == 9 || month == 11) {
					if (day == 31) {
						day = 1;
						month++;
					}
				}

				if (month == 12) {
					if (day == 32) {
						day = 1;
						month = 1;
						year++;
					}
				}				
			}
			
			
			if(year == 2019){
				if (month == 1 || month == 3 || month == 5
						|| month == 7 || month == 8 || month == 10) {
					if (day == 32) {
						day = 1;
						month++;
					}
				}

				if (month == 2) {
					if(day == 29){
						day = 1;
						month++;
					}
				}

				if (month == 4 || month == 6 || month == 9 || month == 11) {
					if (day == 31) {
						day = 1;
						month++;
					}
				}

				// Dec 31 2019 rolls into 2020, a year that convertToHebrewDate handles only
				// through its calendar fallback.
				if (month == 12) {
					if (day == 32) {
						day = 1;
						month = 1;
						year++;
					}
				}				
			}
			
			
		}
	}


	//if configuration changed - recreate the ad

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called only for configuration changes this activity declares it handles itself; the
		// activity is then not recreated, so the banner is rebuilt here: the old one is destroyed,
		// the container emptied, and a new banner added and loaded.
		super.onConfigurationChanged(newConfig);
		ad.destroy();
		adLayout.destroyDrawingCache();
		adLayout.removeAllViews();
		// Looks the container up again; it is the same view, so this only refreshes the field
		// before the new banner is added.
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(ad);
		ad.loadAd(new AdRequest());
	}
}

/*
 * Shows one chapter of an English book read from raw text resources, and offers chapter stepping,
 * text zoom, three background themes, bookmarks stored through DBAdapter, and a dialog that shows
 * a single verse in Hebrew and English side by side. onCreate reads the book and chapter numbers
 * from the launching intent and the display settings from the default SharedPreferences. It then
 * calls readText, which cuts the chapter out of the book file and sets the next/previous button
 * visibility. Each chapter change writes the position back to preferences. The fields sefer and
 * number are the shared reading position used across the methods, and the stream field is is
 * reused by all three file readers. Book 29 gets no banner ad but shows a per-chapter dedication
 * line and button, so every use of the ad or the dedication views is guarded by that number.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookReadEng extends Activity implements OnClickListener {

	/**
	 * Launch flags read from preferences: searchWordLunch and bookmarkLunch decide whether back
	 * simply finishes, and menuLang picks Hebrew or English slider labels and the back
	 * destination. shape is passed to readText.
	 */
	boolean shape, searchWordLunch, bookmarkLunch, menuLang;
	/**
	 * Text size in pixels, shared by the chapter view and the translate dialog, and saved under
	 * TEXTSIZE after every change.
	 */
	float textSize;
	/**
	 * sefer is the book number, 1 to 39, and selects both file and name; bgPrefs is 0 for the
	 * default drawable, 1 for white and 2 for black with white text.
	 */
	int sefer, bgPrefs;
	/**
	 * Stream shared by readText, readEnglishVerse and readHebrewVerse; each one resets it to null
	 * and reopens its own resource, so the readers must not run interleaved.
	 */
	InputStream is = null;
	/**
	 * Current chapter number, starting at 1; next/previous change it by one and the raw files are
	 * searched by counting chapter headers up to this value.
	 */
	int number = 0;
	Button prefs, nextPerek, previousPerek, zoomIn, zoomOut, bookMark1,
			bookMark2, wantNameButton;
	String seferName = null, perekName = null, titleOfNotes, contentOfNotes;
	/**
	 * Built at field initialisation with this activity as context, then opened and closed around
	 * each single insert in makeBookmark.
	 */
	DBAdapter db = new DBAdapter(this);
	/**
	 * tvHebrew and tvEnglish are reassigned each time translateVerse inflates a dialog, so the
	 * verse-step buttons always write into the most recently opened dialog.
	 */
	TextView theText, theTitle, tvHebrew, tvEnglish, tvPeople;
	View mainLayout;
	ScrollView mainScrollView;
	Typeface font;
	/**
	 * Verse shown in the translate dialog, set from the typed number and stepped by the
	 * bPreviousVerse and bNextVerse buttons.
	 */
	int verseNumber;
	LinearLayout adLayout;
	/**
	 * Created only when sefer is not 29, so every destroy or load call on it sits behind the same
	 * check to avoid touching a null field.
	 */
	AdView ad;
	BroadcastReceiver mSliderReceiver;
	/**
	 * peopleChoiceWebName is the settings key, built as "name" plus the chapter number, and
	 * peopleChoice is the text read under it, or empty when absent.
	 */
	String peopleChoice, peopleChoiceWebName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of the slider call that installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// -----------------------mobilcore code-------------------------------

		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.PRODUCTION);
		// Add the contentView with the TFMobilSlider
		MobileCore.getSlider().setContentViewWithSlider(this,
				R.layout.tanachneweng, R.raw.slider_1);
		// Receiver for the slider menu callbacks
		mSliderReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The slider reports which entry was tapped through the callbackId extra; empty or
				// missing ids are ignored, and unknown ids fall through with no action.
				String cbString = intent.getStringExtra("callbackId");
				if (!TextUtils.isEmpty(cbString)) {
					// Bookmark entry: opens the bookmark list, then releases the ad and the
					// receiver before finishing, matching the other exit paths.
					if (cbString.equals("callback()bookmark")) {
						Intent intent1 = new Intent(
								"org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
						startActivity(intent1);
						// No banner exists for book 29, so destroying it there would hit a null
						// field.
						if (sefer != 29) {
							ad.destroy();
						}
						// Unregistering here, while the activity is finishing, lets onDestroy skip
						// its own unregister and avoids removing the same receiver twice.
						unregisterReceiver(mSliderReceiver);
						finish();
					} else if (cbString.equals("callback()donations")) {
						Intent intent1 = new Intent("org.zentetra.yemini.tora.DONATIONS");
						startActivity(intent1);
						if (sefer != 29) {
							ad.destroy();
						}
						unregisterReceiver(mSliderReceiver);
						finish();
					} else if(cbString.equals("callback()settings")){
						// Settings only opens the options menu, so the receiver stays registered
						// and the screen stays open.
						openOptionsMenu();
					} 
				}
			}
		};

		// The receiver is registered here. It is unregistered on the bookmark, donations, back and
		// Hebrew text paths, right before finish, or in onDestroy when the system ends the screen
		// without finishing.
		registerReceiver(mSliderReceiver, new IntentFilter(
				"com.ironsource.mcslidermenu.MCWidgetCallbackAction"));

		// Settings written by this and other screens; defaults apply on first run, for example a
		// text size of 20 and background 0.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		searchWordLunch = sp.getBoolean("SEARCHWORDLUNCH", false);
		bookmarkLunch = sp.getBoolean("BOOKMARKLUNCH", false);
		shape = sp.getBoolean("SHAPE", false);
		bgPrefs = sp.getInt("BGPREFS", 0);
		menuLang = sp.getBoolean("MENULANG", false);
		textSize = sp.getFloat("TEXTSIZE", 20);
		mainLayout = findViewById(R.id.main_layout);
		// White is used when the user picked white or when the layout has no background of its
		// own; black overrides it below when bgPrefs is 2.
		if (bgPrefs == 1 || mainLayout.getBackground() == null) {
			mainLayout.setBackgroundColor(Color.WHITE);
		}
		if (bgPrefs == 2) {
			mainLayout.setBackgroundColor(Color.BLACK);
		}
		mainScrollView = (ScrollView) findViewById(R.id.scrollView);

		// intent puller - get the perek choice and the sefer type

		Bundle extras = getIntent().getExtras();
		// Both extras are required: getInt yields 0 when a key is missing, and a book number of 0
		// matches none of the name or file cases.
		number = extras.getInt("perek");
		sefer = extras.getInt("sefer");

		// Only books other than 29 get a smart banner added into ad_layout and loaded right away.
		if (sefer != 29) {
			// ads
			adLayout = (LinearLayout) findViewById(R.id.ad_layout);
			ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adLayout.addView(ad);
			ad.loadAd(new AdRequest());
		}
		// For book 29 the dedication line for this chapter is read from the remote settings and
		// the dedication button is shown and wired.
		if (sefer == 29) {
			AppBrain.init(this);
			// For chapter 23, for example, the key becomes "name23".
			peopleChoiceWebName = "name" + number;
			peopleChoice = AppBrain.getSettings().get(peopleChoiceWebName, "");
			tvPeople = (TextView) findViewById(R.id.tvNewTitle);
			tvPeople.setVisibility(View.VISIBLE);
			tvPeople.setText(peopleChoice);
			// buttons part
			wantNameButton = (Button) findViewById(R.id.bDedicationEng);
			wantNameButton.setVisibility(View.VISIBLE);
			wantNameButton.setOnClickListener(this);

		}
		// Every button is bound before readText runs, because readText sets nextPerek and
		// previousPerek visibility and would otherwise touch null fields.
		prefs = (Button) findViewById(R.id.bPrefs);
		prefs.setOnClickListener(this);
		nextPerek = (Button) findViewById(R.id.bNextPerek);
		previousPerek = (Button) findViewById(R.id.bPreviousPerek);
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
//set the apps sliders names
		if (!menuLang) {
			MobileCore.getSlider().setWidgetTextPropery("ironApps1",
					MCEWidgetTextProperties.MAIN_TEXT, "Apps for you");
			MobileCore.getSlider().setWidgetTextPropery("ironsourceShare1",
					MCEWidgetTextProperties.MAIN_TEXT, "Share");
			MobileCore.getSlider().setWidgetTextPropery(
					"ironsourceOfferWallOpener1",
					MCEWidgetTextProperties.MAIN_TEXT, "More free apps");
			MobileCore.getSlider().setWidgetTextPropery("lineButton1",
					MCEWidgetTextProperties.MAIN_TEXT, "My bookmarks");
			MobileCore.getSlider().setWidgetTextPropery("lineButton2",
					MCEWidgetTextProperties.MAIN_TEXT, "Donations");
			MobileCore.getSlider().setWidgetTextPropery("lineButton3",
					MCEWidgetTextProperties.MAIN_TEXT, "Options");
			
		} else {
			MobileCore.getSlider().setWidgetTextPropery("ironApps1",
					MCEWidgetTextProperties.MAIN_TEXT, "אפליקציות בשבילך");
			MobileCore.getSlider().setWidgetTextPropery("ironsourceShare1",
					MCEWidgetTextProperties.MAIN_TEXT, "שתף");
			MobileCore.getSlider().setWidgetTextPropery(
					"ironsourceOfferWallOpener1",
					MCEWidgetTextProperties.MAIN_TEXT, "עוד אפליקציות בחינם");
			MobileCore.getSlider().setWidgetTextPropery("lineButton1",
					MCEWidgetTextProperties.MAIN_TEXT, "הסימניות שלי");
			MobileCore.getSlider().setWidgetTextPropery("lineButton2",
					MCEWidgetTextProperties.MAIN_TEXT, "תרומות");
			MobileCore.getSlider().setWidgetTextPropery("lineButton3",
					MCEWidgetTextProperties.MAIN_TEXT, "הגדרות");
			
		}

		// Set up text
		theTitle = (TextView) findViewById(R.id.tvTitle);
		// Title reads like "Genesis - Chapter 3"; the same format is reused for bookmark names.
		theTitle.setText(getSeferName() + " - " + "Chapter " + number);
		theText = (TextView) findViewById(R.id.tvSefer);

		// Called only after theTitle and theText are bound, since changeTextColors recolours them
		// too; for book 29 the dedication views were bound earlier.
		if (bgPrefs == 2) {
			changeTextColors(2);
		}
		// The font is applied only to the Hebrew verse view in the translate dialog.
		font = Typeface.createFromAsset(getAssets(), "Tohu.ttf");

		// Repeated zoom-out can push the saved size to or below zero; anything under 2 is reset to
		// 20 at start.
		if (textSize < 2) {
			textSize = 20;
		}
		// Pixel units, so the same number looks smaller on denser screens.
		theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// Loads the chapter text and, as a side effect, shows or hides the chapter-step buttons
		// for this book's first and last chapter.
		theText.setText(readText(number, sefer, shape));
		// The position is saved as numbers and as display names on every load, so other screens
		// can reopen or show the last chapter read.
		savePrefs("SEFER", sefer);
		savePrefs("PEREK", number);
		seferName = getSeferName();
		perekName = "Chapter " + number;
		savePrefs("PEREKNAME", perekName);
		savePrefs("SEFERNAME", seferName);
	}

	/**
	 * Maps sefer 1 to 39 to the Hebrew book name; readHebrewVerse uses it to build the chapter
	 * header it searches for.
	 */
	private String getSeferNameInHebrew() {
		String seferConvert = null;
		// The loop exits only once one of the 39 cases has set a name, so sefer must be in that
		// range on entry.
		while (seferConvert == null) {
			if (sefer == 1) {
				seferConvert = "בראשית";
			}
			if (sefer == 2) {
				seferConvert = "שמות";
			}
			if (sefer == 3) {
				seferConvert = "ויקרא";
			}
			if (sefer == 4) {
				seferConvert = "במדבר";
			}
			if (sefer == 5) {
				seferConvert = "דברים";
			}
			if (sefer == 6) {
				seferConvert = "יהושע";
			}
			if (sefer == 7) {
				seferConvert = "שופטים";
			}
			if (sefer == 8) {
				seferConvert = "שמואל א";
			}
			if (sefer == 9) {
				seferConvert = "שמואל ב";
			}
			if (sefer == 10) {
				seferConvert = "מלכים א";
			}
			if (sefer == 11) {
				seferConvert = "מלכים ב";
			}
			if (sefer == 12) {
				seferConvert = "ישעיה";
			}
			if (sefer == 13) {
				seferConvert = "ירמיה";
			}
			if (sefer == 14) {
				seferConvert = "יחזקאל";
			}
			if (sefer == 15) {
				seferConvert = "הושע";
			}
			if (sefer == 16) {
				seferConvert = "יואל";
			}
			if (sefer == 17) {
				seferConvert = "עמוס";
			}
			if (sefer == 18) {
				seferConvert = "עובדיה";
			}
			if (sefer == 19) {
				seferConvert = "יונה";
			}
			if (sefer == 20) {
				seferConvert = "מיכה";
			}
			if (sefer == 21) {
				seferConvert = "נחום";
			}
			if (sefer == 22) {
				seferConvert = "חבקוק";
			}
			if (sefer == 23) {
				seferConvert = "צפניה";
			}
			if (sefer == 24) {
				seferConvert = "חגי";
			}
			if (sefer == 25) {
				seferConvert = "זכריה";
			}
			if (sefer == 26) {
				seferConvert = "מלאכי";
			}
			if (sefer == 27) {
				seferConvert = "דברי הימים א";
			}
			if (sefer == 28) {
				seferConvert = "דברי הימים ב";
			}
			if (sefer == 29) {
				seferConvert = "תהילים";
			}
			if (sefer == 30) {
				seferConvert = "איוב";
			}
			if (sefer == 31) {
				seferConvert = "משלי";
			}
			if (sefer == 32) {
				seferConvert = "רות";
			}
			if (sefer == 33) {
				seferConvert = "שיר השירים";
			}
			if (sefer == 34) {
				seferConvert = "קהלת";
			}
			if (sefer == 35) {
				seferConvert = "איכה";
			}
			if (sefer == 36) {
				seferConvert = "אסתר";
			}
			if (sefer == 37) {
				seferConvert = "דניאל";
			}
			if (sefer == 38) {
				seferConvert = "עזרא";
			}
			if (sefer == 39) {
				seferConvert = "נחמיה";
			}
		}
		return seferConvert;
	}

	/**
	 * Maps sefer 1 to 39 to the English book name used in the title, the saved SEFERNAME and
	 * bookmark names; for example 29 gives "Psalms".
	 */
	private String getSeferName() {
		String seferConvert = null;
		// Same precondition as the Hebrew version: the loop ends only when one of the 39 cases
		// matches.
		while (seferConvert == null) {
			if (sefer == 1) {
				seferConvert = "Genesis";
			}
			if (sefer == 2) {
				seferConvert = "Exodus";
			}
			if (sefer == 3) {
				seferConvert = "Leviticus";
			}
			if (sefer == 4) {
				seferConvert = "Numbers";
			}
			if (sefer == 5) {
				seferConvert = "Deuteronomy";
			}
			if (sefer == 6) {
				seferConvert = "Joshua";
			}
			if (sefer == 7) {
				seferConvert = "Judges";
			}
			if (sefer == 8) {
				seferConvert = "Samuel 1";
			}
			if (sefer == 9) {
				seferConvert = "Samuel 2";
			}
			if (sefer == 10) {
				seferConvert = "Kings 1";
			}
			if (sefer == 11) {
				seferConvert = "Kings 2";
			}
			if (sefer == 12) {
				seferConvert = "Isaiah";
			}
			if (sefer == 13) {
				seferConvert = "Jeremiah";
			}
			if (sefer == 14) {
				seferConvert = "Ezekiel";
			}
			if (sefer == 15) {
				seferConvert = "Hosea";
			}
			if (sefer == 16) {
				seferConvert = "Joel";
			}
			if (sefer == 17) {
				seferConvert = "Amos";
			}
			if (sefer == 18) {
				seferConvert = "Obadiah";
			}
			if (sefer == 19) {
				seferConvert = "Jonah";
			}
			if (sefer == 20) {
				seferConvert = "Micah";
			}
			if (sefer == 21) {
				seferConvert = "Nahum";
			}
			if (sefer == 22) {
				seferConvert = "Habakkuk";
			}
			if (sefer == 23) {
				seferConvert = "Zephaniah";
			}
			if (sefer == 24) {
				seferConvert = "Haggai";
			}
			if (sefer == 25) {
				seferConvert = "Zechariah";
			}
			if (sefer == 26) {
				seferConvert = "Malachi";
			}
			if (sefer == 27) {
				seferConvert = "Chronicles 1";
			}
			if (sefer == 28) {
				seferConvert = "Chronicles 2";
			}
			if (sefer == 29) {
				seferConvert = "Psalms";
			}
			if (sefer == 30) {
				seferConvert = "Job";
			}
			if (sefer == 31) {
				seferConvert = "Proverbs";
			}
			if (sefer == 32) {
				seferConvert = "Ruth";
			}
			if (sefer == 33) {
				seferConvert = "Song of Solomon";
			}
			if (sefer == 34) {
				seferConvert = "Ecclesiastes";
			}
			if (sefer == 35) {
				seferConvert = "Lamentations";
			}
			if (sefer == 36) {
				seferConvert = "Esther";
			}
			if (sefer == 37) {
				seferConvert = "Daniel";
			}
			if (sefer == 38) {
				seferConvert = "Ezra";
			}
			if (sefer == 39) {
				seferConvert = "Nehemiah";
			}
		}
		return seferConvert;
	}

	/**
	 * Opens the English file for the current book and returns the text of chapter perekNumber. The
	 * file choice and the button visibility use the fields sefer and number, not the parameters,
	 * so callers pass the same values they have just stored.
	 */
	private StringBuilder readText(int perekNumber, int seferNumber,
			boolean shape) {
		is = null;
		// Each book case first sets the step buttons, hiding previous on chapter 1 and next on
		// that book's last chapter, and then opens its raw file; the loop ends once a case has
		// opened a stream.
		while (is == null) {
			if (sefer == 1) {
				// For book 1, chapter 50 hides next, chapter 1 hides previous, and any chapter in
				// between shows both.
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 50) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s01_genesis);
			}
			if (sefer == 2) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 40) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s02_exodus);
			}
			if (sefer == 3) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 27) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s03_leviticus);
			}
			if (sefer == 4) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 36) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s04_numbers);
			}
			if (sefer == 5) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 34) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s05_deuteronomy);
			}
			if (sefer == 6) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 24) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s06_joshua);
			}
			if (sefer == 7) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 21) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s07_judges);
			}
			if (sefer == 8) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 31) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s08_samuel1);
			}
			if (sefer == 9) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 24) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s09_samuel2);
			}
			if (sefer == 10) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 22) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s10_kings1);
			}
			if (sefer == 11) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 25) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s11_kings2);
			}
			if (sefer == 12) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 66) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s12_isaiah);
			}
			if (sefer == 13) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 52) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s13_jeremiah);
			}
			if (sefer == 14) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 48) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s14_ezekiel);
			}
			if (sefer == 15) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 14) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s15_hosea);
			}
			if (sefer == 16) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 4) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s16_joel);
			}
			if (sefer == 17) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 9) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s17_amos);
			}
			// This book has a single chapter, so both step buttons are hidden.
			if (sefer == 18) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
					nextPerek.setVisibility(View.INVISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s18_obadiah);
			}
			if (sefer == 19) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 4) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s19_jonah);
			}
			if (sefer == 20) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 7) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s20_micah);
			}
			if (sefer == 21) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 3) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s21_nahum);
			}
			if (sefer == 22) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 3) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s22_habakkuk);
			}
			if (sefer == 23) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 3) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s23_zephaniah);
			}
			// Both buttons are set in each branch here, so the state is right whichever direction
			// the reader came from.
			if (sefer == 24) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				} else if (number == 2) {
					nextPerek.setVisibility(View.INVISIBLE);
					previousPerek.setVisibility(View.VISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s24_haggai);
			}
			if (sefer == 25) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 14) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s25_zechariah);
			}
			if (sefer == 26) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 3) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s26_malachi);
			}
			if (sefer == 27) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 29) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s27_chronicles1);
			}
			if (sefer == 28) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 36) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s28_chronicles2);
			}
			if (sefer == 29) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 150) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s29_psalms);
			}
			if (sefer == 30) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 42) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s30_job);
			}
			if (sefer == 31) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 31) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s31_proverbs);
			}
			if (sefer == 32) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 4) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s32_ruth);
			}
			if (sefer == 33) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 8) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s33_songofsongs);
			}
			if (sefer == 34) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 12) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s34_ecclesiastes);
			}
			if (sefer == 35) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 5) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(
						R.raw.eng_s35_lamentations);
			}
			if (sefer == 36) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 10) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s36_esther);
			}
			if (sefer == 37) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 12) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s37_daniel);
			}
			if (sefer == 38) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 10) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s38_ezra);
			}
			if (sefer == 39) {
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
				} else if (number == 13) {
					nextPerek.setVisibility(View.INVISIBLE);
				} else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.eng_s39_nehemiah);
			}
		}
		// The file is decoded with the platform default charset and read line by line.
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringBuilder total = new StringBuilder();
		int counter = 0;
		int firstLine = 0;
		// Each chapter begins with a line starting with two spaces and "Chapter "; counting those
		// lines locates the wanted chapter.
		String startWith = "  Chapter ";
		String words = null;
		try {
			while ((words = r.readLine()) != null) {
				// Lines before the first header leave counter at 0, so they are never appended for
				// chapter 1 or later.
				if (words.startsWith(startWith)) {
					counter++;
				}

				// For chapter 2, lines are appended from the second header up to the line before
				// the third header; once counter passes 2 nothing more is added.
				if (counter == perekNumber) {
					// The header line itself is wrapped in line breaks so it stands apart at the
					// top.
					if (firstLine == 0) {
						total.append("\n" + words + "\n");
						firstLine++;
					} else {
						// find looks for a digit followed by any character anywhere in the line;
						// such a line starts a new indented paragraph, for example "3. And God
						// said" becomes a blank line, two spaces and the verse. Other lines join
						// the current paragraph with a trailing space.
						String patternToCompare = "\\d.";
						Pattern pattern1 = Pattern.compile(patternToCompare);
						Matcher matcherResult = pattern1.matcher(words);
						if (matcherResult.find()) {
							total.append("\n\n  " + words + " ");
						} else {
							total.append(words + " ");
						}
					}
				}
			}
			// On an IOException the stream is not closed here and whatever text was gathered so
			// far is still returned.
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the chapter number exceeds the headers in the file, the builder is empty and the
		// screen shows no text.
		return total;
	}

	@Override
	public void onClick(View v) {
		// Besides the screen buttons, this also handles the verse-step buttons inside the
		// translate dialog, which register this activity as their listener.
		switch (v.getId()) {
		case R.id.bZoomOut:
			// Steps are 2 pixels, for example 20 to 18; no lower bound is applied here, and
			// onCreate corrects values under 2 on the next start.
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
		// Next is hidden on the last chapter by readText, which keeps number within the book from
		// this button.
		case R.id.bNextPerek:
			number = number + 1;
			theTitle.setText(getSeferName() + " - " + "Chapter " + number);
			theText.setText(readText(number, sefer, shape));
			if (sefer == 29) {
				// The dedication line is re-read for the new chapter, for example "name24" after
				// moving from chapter 23.
				peopleChoiceWebName = "name" + number;
				peopleChoice = AppBrain.getSettings().get(
						peopleChoiceWebName, "");
				tvPeople.setText(peopleChoice);
			}
			// Returns to the top, since the new chapter replaces the text under the old scroll
			// position.
			mainScrollView.smoothScrollTo(0, 0);
			// Same save sequence as onCreate, so the stored position always follows the chapter on
			// screen.
			savePrefs("SEFER", sefer);
			savePrefs("PEREK", number);
			seferName = getSeferName();
			perekName = "Chapter " + number;
			savePrefs("PEREKNAME", perekName);
			savePrefs("SEFERNAME", seferName);
			// A fresh request loads a new banner for each chapter change.
			if (sefer != 29) {
				ad.loadAd(new AdRequest());
			}
			break;

		case R.id.bPreviousPerek:
			// Mirror of next; readText hides previous on chapter 1, so number stays at 1 or above
			// from this button.
			number = number - 1;
			theTitle.setText(getSeferName() + " - " + "Chapter " + number);
			theText.setText(readText(number, sefer, shape));
			if (sefer == 29) {
				peopleChoiceWebName = "name" + number;
				peopleChoice = AppBrain.getSettings().get(
						peopleChoiceWebName, "");
				tvPeople.setText(peopleChoice);
			}
			mainScrollView.smoothScrollTo(0, 0);
			savePrefs("SEFER", sefer);
			savePrefs("PEREK", number);
			seferName = getSeferName();
			perekName = "Chapter " + number;
			savePrefs("PEREKNAME", perekName);
			savePrefs("SEFERNAME", seferName);
			if (sefer != 29) {
				ad.loadAd(new AdRequest());
			}
			break;
		case R.id.bBookMark2:
			makeBookmark();
			break;
		case R.id.bPrefs:
			openOptionsMenu();
			break;
		case R.id.bDedicationEng:
			promptForDedication();
			break;
		// The verse-step buttons change verseNumber by one and re-read both languages; each reader
		// returns its not-found text once the number runs past the chapter.
		case R.id.bPreviousVerse:
			verseNumber = verseNumber - 1;
			String hebrewPreviousverseText = readHebrewVerse(sefer, number,
					verseNumber);
			String englishPreviousverseText = readEnglishVerse(sefer, number,
					verseNumber);
			tvHebrew.setText(hebrewPreviousverseText);
			tvEnglish.setText(englishPreviousverseText);
			break;
		case R.id.bNextVerse:
			verseNumber = verseNumber + 1;
			String hebrewNextverseText = readHebrewVerse(sefer, number,
					verseNumber);
			String englishNextverseText = readEnglishVerse(sefer, number,
					verseNumber);
			tvHebrew.setText(hebrewNextverseText);
			tvEnglish.setText(englishNextverseText);
			break;
		}
	}

	/**
	 * Shows an info dialog for book 29 readers; the positive button builds an ACTION_SEND
	 * plain-text intent with a fixed recipient, subject and body, and the negative button only
	 * closes the dialog.
	 */
	private void promptForDedication() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Psalms chapter dedication")
				.setMessage(
						"Each day thousands of jews read psalms chapters using this app."
								+ "if you wish to dedicate one of these chapters to a loved one send us an email and we'll contact you soon")
				.setPositiveButton("send email",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String[] emailaddress = { "dedications@tanach-reader.example" };
								Intent email = new Intent(Intent.ACTION_SEND);
								email.putExtra(Intent.EXTRA_EMAIL,
										emailaddress);
								email.putExtra(Intent.EXTRA_SUBJECT,
										"Adding my own psalms dedication");
								email.setType("text/plain");
								email.putExtra(
										android.content.Intent.EXTRA_TEXT,
										"I would like to receive more information");
								// startActivity throws ActivityNotFoundException when no app
								// handles ACTION_SEND; catching it keeps the screen from crashing.
								try {
									startActivity(email);
								} catch (ActivityNotFoundException e) {
									// no mail app on the device: the dialog just closes
								}
							}
						}).setNegativeButton("back", null).show();
	}

	/**
	 * Opens a dialog to save the current book and chapter as a bookmark, either with the typed
	 * title and notes or with a default name and no notes; both paths store the numbers as strings
	 * plus the same fixed tag.
	 */
	private void makeBookmark() {
		AlertDialog alertDialog;
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.notesprompteng, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);

		final EditText notesTitle = (EditText) promptsView
				.findViewById(R.id.etNotesTitle);
		// The title field is prefilled with the same "Book - Chapter N" text as the screen title,
		// so keeping it unchanged gives the default name.
		notesTitle.setText(getSeferName() + " - " + "Chapter " + number);
		final EditText notesContent = (EditText) promptsView
				.findViewById(R.id.etNotesContent);
		// set dialog message
		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton("add notes to bookmark",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								titleOfNotes = notesTitle.getText().toString();
								contentOfNotes = notesContent.getText()
										.toString();
								// The edited title becomes the bookmark name and is passed exactly
								// as typed, including when it is empty.
								// Each insert opens and closes the adapter itself.
								db.open();
								db.insertRecord(titleOfNotes, String.valueOf(sefer),
										String.valueOf(number), contentOfNotes,"notragilenglish");
								db.close();
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"bookmark created",

										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

						})
				.setNegativeButton("add bookmark without notes",
						new DialogInterface.OnClickListener() {
							// Clears the shared note fields first, so the insert below stores a
							// null note.
							public void onClick(DialogInterface dialog, int id) {
								titleOfNotes = null;
								contentOfNotes = null;
								// Built from the current position at tap time, for example "Exodus
								// - Chapter 12".
								String bookmarkName = getSeferName() + " - "
										+ "Chapter " + number;
								db.open();
								db.insertRecord(bookmarkName, String.valueOf(sefer),
										String.valueOf(number), contentOfNotes,"notragilenglish");
								db.close();
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"bookmark created",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});

		// create alert dialog
		alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Four overloads, one for each value type, each writing a single key to the default
	 * preferences.
	 */
	private void savePrefs(String key, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is stored before the
		// next line runs.
		edit.commit();
	}

	private void savePrefs(String key, int value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	private void savePrefs(String key, Boolean value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * A primitive float such as textSize has no exact overload, so it is boxed and lands here and
	 * is stored with putFloat.
	 */
	private void savePrefs(String key, Float value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sp.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	/**
	 * Inflates the verse dialog, shows the given Hebrew and English texts, and on confirm reads
	 * the typed verse number and opens a new dialog with both verses, so each lookup stacks
	 * another dialog. Called with two nulls from the menu to ask for a verse before any is shown.
	 */
	private void translateVerse(final String hebrew, final String english) {
		AlertDialog alertDialog;
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.translateverseprompteng, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);

		final EditText et = (EditText) promptsView.findViewById(R.id.etTranslate);
		final LinearLayout buttonsLayout = (LinearLayout) promptsView.findViewById(R.id.translatePromptButtons);
		final LinearLayout myPromptLayout = (LinearLayout) promptsView.findViewById(R.id.translatePromptView);
		final LinearLayout myMainPropmtLayout = (LinearLayout) promptsView.findViewById(R.id.layout_root);

		// Replacing the shared fields here makes the verse-step buttons in onClick update this
		// dialog's views.
		tvHebrew = (TextView) promptsView.findViewById(R.id.tvHebrewVerse);
		tvEnglish = (TextView) promptsView.findViewById(R.id.tvEnglishVerse);
		Button nextVerse = (Button) promptsView.findViewById(R.id.bNextVerse);
		Button previousVerse = (Button) promptsView
				.findViewById(R.id.bPreviousVerse);
		nextVerse.setOnClickListener(this);
		previousVerse.setOnClickListener(this);

		// The verse area, its buttons and the paper background are switched on only when there is
		// text to show; with both null they keep the layout's own settings.
		if (hebrew != null || english != null) {
			buttonsLayout.setVisibility(android.view.View.VISIBLE);
			myPromptLayout.setVisibility(android.view.View.VISIBLE);
			myMainPropmtLayout.setBackgroundResource(R.drawable.paper52p);
		}
		tvHebrew.setLineSpacing(1, 2);
		tvHebrew.setTypeface(font);
		tvHebrew.setText(hebrew);
		tvHebrew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		tvEnglish.setText(english);
		tvEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// set dialog message
		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton("תרגם",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// A blank or non-numeric entry leaves verseNumber at 0, and both
								// readers then return their not-found or first-line results.
								verseNumber = 0;
								try {
									verseNumber = Integer.parseInt(et
											.getText().toString());
								} catch (Exception e) {

								}
								String hebrewTranslateVerse = readHebrewVerse(sefer, number, verseNumber);
								String englishTranslateverse = readEnglishVerse(sefer, number, verseNumber);
								// The results are shown in a fresh dialog opened on top of this
								// one.
								translateVerse(hebrewTranslateVerse, englishTranslateverse);
							}

						}).setNegativeButton("חזור", null);
		// create alert dialog
		alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	/**
	 * Returns the English text of one verse: the line starting with "N. " inside the wanted
	 * chapter, joined with its continuation lines. The parameters shadow the fields of the same
	 * names, so this reads exactly what the caller passes.
	 */
	private String readEnglishVerse(int sefer, int number, int verseNumber) {

		is = null;
		// Only the file is chosen here; the step buttons are left untouched.
		while (is == null) {
			if (sefer == 1) {
				is = getResources().openRawResource(R.raw.eng_s01_genesis);
			}
			if (sefer == 2) {
				is = getResources().openRawResource(R.raw.eng_s02_exodus);
			}
			if (sefer == 3) {
				is = getResources().openRawResource(R.raw.eng_s03_leviticus);
			}
			if (sefer == 4) {
				is = getResources().openRawResource(R.raw.eng_s04_numbers);
			}
			if (sefer == 5) {
				is = getResources().openRawResource(
						R.raw.eng_s05_deuteronomy);
			}
			if (sefer == 6) {
				is = getResources().openRawResource(R.raw.eng_s06_joshua);
			}
			if (sefer == 7) {
				is = getResources().openRawResource(R.raw.eng_s07_judges);
			}
			if (sefer == 8) {
				is = getResources().openRawResource(R.raw.eng_s08_samuel1);
			}
			if (sefer == 9) {
				is = getResources().openRawResource(R.raw.eng_s09_samuel2);
			}
			if (sefer == 10) {
				is = getResources().openRawResource(R.raw.eng_s10_kings1);
			}
			if (sefer == 11) {
				is = getResources().openRawResource(R.raw.eng_s11_kings2);
			}
			if (sefer == 12) {
				is = getResources().openRawResource(R.raw.eng_s12_isaiah);
			}
			if (sefer == 13) {
				is = getResources().openRawResource(R.raw.eng_s13_jeremiah);
			}
			if (sefer == 14) {
				is = getResources().openRawResource(R.raw.eng_s14_ezekiel);
			}
			if (sefer == 15) {
				is = getResources().openRawResource(R.raw.eng_s15_hosea);
			}
			if (sefer == 16) {
				is = getResources().openRawResource(R.raw.eng_s16_joel);
			}
			if (sefer == 17) {
				is = getResources().openRawResource(R.raw.eng_s17_amos);
			}
			if (sefer == 18) {
				is = getResources().openRawResource(R.raw.eng_s18_obadiah);
			}
			if (sefer == 19) {
				is = getResources().openRawResource(R.raw.eng_s19_jonah);
			}
			if (sefer == 20) {
				is = getResources().openRawResource(R.raw.eng_s20_micah);
			}
			if (sefer == 21) {
				is = getResources().openRawResource(R.raw.eng_s21_nahum);
			}
			if (sefer == 22) {
				is = getResources().openRawResource(R.raw.eng_s22_habakkuk);
			}
			if (sefer == 23) {
				is = getResources()
						.openRawResource(R.raw.eng_s23_zephaniah);
			}
			if (sefer == 24) {
				is = getResources().openRawResource(R.raw.eng_s24_haggai);
			}
			if (sefer == 25) {
				is = getResources().openRawResource(R.raw.eng_s25_zechariah);
			}
			if (sefer == 26) {
				is = getResources().openRawResource(R.raw.eng_s26_malachi);
			}
			if (sefer == 27) {
				is = getResources().openRawResource(
						R.raw.eng_s27_chronicles1);
			}
			if (sefer == 28) {
				is = getResources().openRawResource(
						R.raw.eng_s28_chronicles2);
			}
			if (sefer == 29) {
				is = getResources().openRawResource(R.raw.eng_s29_psalms);
			}
			if (sefer == 30) {
				is = getResources().openRawResource(R.raw.eng_s30_job);
			}
			if (sefer == 31) {
				is = getResources().openRawResource(R.raw.eng_s31_proverbs);
			}
			if (sefer == 32) {
				is = getResources().openRawResource(R.raw.eng_s32_ruth);
			}
			if (sefer == 33) {
				is = getResources().openRawResource(
						R.raw.eng_s33_songofsongs);
			}
			if (sefer == 34) {
				is = getResources().openRawResource(
						R.raw.eng_s34_ecclesiastes);
			}
			if (sefer == 35) {
				is = getResources().openRawResource(
						R.raw.eng_s35_lamentations);
			}
			if (sefer == 36) {
				is = getResources().openRawResource(R.raw.eng_s36_esther);
			}
			if (sefer == 37) {
				is = getResources().openRawResource(R.raw.eng_s37_daniel);
			}
			if (sefer == 38) {
				is = getResources().openRawResource(R.raw.eng_s38_ezra);
			}
			if (sefer == 39) {
				is = getResources().openRawResource(R.raw.eng_s39_nehemiah);
			}
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		// Returned unchanged when no line in the chapter starts with the verse prefix.
		String total = "didn't find the verse";
		int counter = 0;
		Boolean findEngVerseStart = false;
		// The next verse's prefix marks where the current verse ends.
		int newVerseNumber = verseNumber + 1;
		String startWith = "  Chapter ";
		String words = null;
		try {
			while ((words = r.readLine()) != null) {
				// append continuation lines until the next verse or chapter starts
				if (findEngVerseStart) {
					String secondPartVerse = newVerseNumber + ". ";
					if (!words.startsWith(secondPartVerse)
							&& words != null
							&& !words.startsWith("  Chapter")) {
						total = total + " " + words;
					} else {
						findEngVerseStart = false;
					}

				}
				// The continuation check runs before the start check on each line, so the line
				// that starts the verse is not appended onto itself.
				if (words.startsWith(startWith)) {
					counter++;
				}
				// counter reaches the wanted chapter on its header line, and the start check then
				// applies only within that chapter.
				if (counter == number) {
					// For verse 3 the prefix is "3. ", which a "13. " line does not start with, so
					// only the exact verse matches; the lines that follow are joined until "4. "
					// or the next chapter header.
					String firstPartVerse = verseNumber + ". ";
					if (words.startsWith(firstPartVerse)) {
						total = words;
						findEngVerseStart = true;
					}
				}
			}
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;

	}

	/**
	 * Returns the Hebrew text of one verse from the Hebrew file of the given book, found by
	 * counting chapter headers and then verse marker lines inside the chapter.
	 */
	private String readHebrewVerse(int sefer, int number, int verseNumber) {
		is = null;
		while (is == null) {
			if (sefer == 1) {
				is = getResources().openRawResource(R.raw.s01_genesis);
			}
			if (sefer == 2) {
				is = getResources().openRawResource(R.raw.s02_exodus);
			}
			if (sefer == 3) {

				is = getResources().openRawResource(R.raw.s03_leviticus);
			}
			if (sefer == 4) {
				is = getResources().openRawResource(R.raw.s04_numbers);
			}
			if (sefer == 5) {
				is = getResources().openRawResource(R.raw.s05_deuteronomy);
			}
			if (sefer == 6) {
				is = getResources().openRawResource(R.raw.s06_joshua);
			}
			if (sefer == 7) {
				is = getResources().openRawResource(R.raw.s07_judges);
			}
			if (sefer == 8) {
				is = getResources().openRawResource(R.raw.s08_samuel1);
			}
			if (sefer == 9) {
				is = getResources().openRawResource(R.raw.s09_samuel2);
			}
			if (sefer == 10) {
				is = getResources().openRawResource(R.raw.s10_kings1);
			}
			if (sefer == 11) {
				is = getResources().openRawResource(R.raw.s11_kings2);
			}
			if (sefer == 12) {
				is = getResources().openRawResource(R.raw.s12_isaiah);
			}
			if (sefer == 13) {
				is = getResources().openRawResource(R.raw.s13_jeremiah);
			}
			if (sefer == 14) {
				is = getResources().openRawResource(R.raw.s14_ezekiel);
			}
			if (sefer == 15) {
				is = getResources().openRawResource(R.raw.s15_hosea);
			}
			if (sefer == 16) {
				is = getResources().openRawResource(R.raw.s16_joel);
			}
			if (sefer == 17) {
				is = getResources().openRawResource(R.raw.s17_amos);
			}
			if (sefer == 18) {
				is = getResources().openRawResource(R.raw.s18_obadiah);
			}
			if (sefer == 19) {
				is = getResources().openRawResource(R.raw.s19_jonah);
			}
			if (sefer == 20) {
				is = getResources().openRawResource(R.raw.s20_micah);
			}
			if (sefer == 21) {
				is = getResources().openRawResource(R.raw.s21_nahum);
			}
			if (sefer == 22) {
				is = getResources().openRawResource(R.raw.s22_habakkuk);
			}
			if (sefer == 23) {
				is = getResources().openRawResource(R.raw.s23_zephaniah);
			}
			if (sefer == 24) {
				is = getResources().openRawResource(R.raw.s24_haggai);
			}
			if (sefer == 25) {
				is = getResources().openRawResource(R.raw.s25_zechariah);
			}
			if (sefer == 26) {
				is = getResources().openRawResource(R.raw.s26_malachi);
			}
			if (sefer == 27) {
				is = getResources().openRawResource(R.raw.s27_chronicles1);
			}
			if (sefer == 28) {
				is = getResources().openRawResource(R.raw.s28_chronicles2);
			}
			if (sefer == 29) {
				is = getResources().openRawResource(R.raw.s29_psalms);
			}
			if (sefer == 30) {
				is = getResources().openRawResource(R.raw.s30_job);
			}
			if (sefer == 31) {
				is = getResources().openRawResource(R.raw.s31_proverbs);
			}
			if (sefer == 32) {
				is = getResources().openRawResource(R.raw.s32_ruth);
			}
			if (sefer == 33) {
				is = getResources().openRawResource(R.raw.s33_songofsongs);
			}
			if (sefer == 34) {
				is = getResources().openRawResource(R.raw.s34_ecclesiastes);
			}
			if (sefer == 35) {
				is = getResources().openRawResource(R.raw.s35_lamentations);
			}
			if (sefer == 36) {
				is = getResources().openRawResource(R.raw.s36_esther);
			}
			if (sefer == 37) {
				is = getResources().openRawResource(R.raw.s37_daniel);
			}
			if (sefer == 38) {
				is = getResources().openRawResource(R.raw.s38_ezra);
			}
			if (sefer == 39) {
				is = getResources().openRawResource(R.raw.s39_nehemiah);
			}
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		String total = "לא נמצא פסוק מתאים";
		int verseCounter = 0, counter = 0;
		int findTheVerse = 0;
		// Chapter headers in the Hebrew files start with a space, the Hebrew book name and a fixed
		// Hebrew word; getSeferNameInHebrew uses the field sefer, not this method's parameter.
		String startWith = " " + getSeferNameInHebrew() + " פרק";
		String words = null;
		try {
			while ((words = r.readLine()) != null) {

				// take only the first line after the matching verse marker
				if (findTheVerse == 1) {
					total = words;
					findTheVerse++;
				}
				// Counted after the capture check, so the line that completes a capture is still
				// checked as a possible header.
				if (words.startsWith(startWith)) {
					counter++;
				}
				if (counter == number) {
					// Each line containing an opening brace inside the wanted chapter counts as
					// one verse marker.
					if (words.contains("{")) {
						verseCounter++;
					}
					// For verse 2, the second marker line sets findTheVerse to 1 and the line
					// after it becomes the result; later lines only raise the counter past 1 and
					// never overwrite it. With verse 0, the header line itself matches and the
					// line after the header is returned.
					if (verseCounter == verseNumber) {
						findTheVerse++;
					}
				}
			}
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;

	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.cool_menu_eng, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item opens a small choice dialog; only the switch-to-Hebrew choice leaves this
		// screen.
		switch (item.getItemId()) {
		case R.id.translate:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setIcon(
					android.R.drawable.ic_dialog_info)
					.setTitle("תרגם טקסט")
					.setPositiveButton("תרגם פסוק ספציפי",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									translateVerse(null,null);
								}
							})
					.setNegativeButton("שנה טקסט לעברית",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Stores the language choice, releases the ad and receiver as
									// the other exits do, and reopens the same book and chapter in
									// the Hebrew reader.
									savePrefs("TEXTLANG", true);
									if (sefer != 29) {
										ad.destroy();
									}
									unregisterReceiver(mSliderReceiver);
									Intent intent = new Intent(
											"org.zentetra.yemini.tora.BOOKREAD");
									intent.putExtra("perek", number);
									intent.putExtra("sefer", sefer);
									startActivity(intent);
									finish();
								}
							}).show();

			break;

		// Each choice saves BGPREFS first, so onCreate restores the same theme next time; text
		// turns white only for night mode.
		case R.id.bgPrefs:
			adb = new AlertDialog.Builder(this);
			adb.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Choose background")
					.setPositiveButton("default background",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									savePrefs("BGPREFS", 0);
									changeTextColors(0);
									mainLayout
											.setBackgroundResource(R.drawable.paper52);
								}
							})
					.setNegativeButton("white",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									savePrefs("BGPREFS", 1);
									changeTextColors(0);
									mainLayout.setBackgroundColor(Color.WHITE);
								}
							})
					.setNeutralButton("night mode",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									savePrefs("BGPREFS", 2);
									changeTextColors(2);
									mainLayout.setBackgroundColor(Color.BLACK);
								}
							}).show();
			break;

		case R.id.bookmarkPrefs:
			adb = new AlertDialog.Builder(this);
			adb.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("do you wish to create bookmark to this page?")
					.setPositiveButton("yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									makeBookmark();
								}
							})
					.setNegativeButton("no",
							null).show();
			break;
		// Same 2-pixel steps and save as the zoom buttons.
		case R.id.textSizePrefs:
			adb = new AlertDialog.Builder(this);
			adb.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Text size")
					.setPositiveButton("bigger text",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									textSize = textSize + 2;
									savePrefs("TEXTSIZE", textSize);
									theText.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											textSize);
								}
							})
					.setNegativeButton("smaller text",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									textSize = textSize - 2;
									savePrefs("TEXTSIZE", textSize);
									theText.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											textSize);
								}
							}).show();
			break;
		}
		return false;
	}

	/**
	 * Sets all button and text colours to white when passed 2 and to black for any other value;
	 * the dedication views are recoloured only for book 29, because they are bound only then.
	 */
	protected void changeTextColors(int color) {
		if (color == 2) {
			prefs.setTextColor(Color.WHITE);
			nextPerek.setTextColor(Color.WHITE);
			previousPerek.setTextColor(Color.WHITE);
			zoomIn.setTextColor(Color.WHITE);
			zoomOut.setTextColor(Color.WHITE);
			bookMark1.setTextColor(Color.WHITE);
			bookMark2.setTextColor(Color.WHITE);
			theTitle.setTextColor(Color.WHITE);
			theText.setTextColor(Color.WHITE);
			if (sefer == 29) {
				tvPeople.setTextColor(Color.WHITE);
				wantNameButton.setTextColor(Color.WHITE);
			}
		} else {
			prefs.setTextColor(Color.BLACK);
			nextPerek.setTextColor(Color.BLACK);
			previousPerek.setTextColor(Color.BLACK);
			zoomIn.setTextColor(Color.BLACK);
			zoomOut.setTextColor(Color.BLACK);
			bookMark1.setTextColor(Color.BLACK);
			bookMark2.setTextColor(Color.BLACK);
			theTitle.setTextColor(Color.BLACK);
			theText.setTextColor(Color.BLACK);
			if (sefer == 29) {
				tvPeople.setTextColor(Color.BLACK);
				wantNameButton.setTextColor(Color.BLACK);
			}
		}

	}

	/**
	 * Replaces the banner with a new smart banner for the new configuration: the old one is
	 * destroyed and removed from ad_layout, and a new one is added and loaded.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (sefer != 29) {
			ad.destroy();
			adLayout.destroyDrawingCache();
			adLayout.removeAllViews();
			adLayout = (LinearLayout) findViewById(R.id.ad_layout);
			ad = new AdView(this, AdSize.SMART_BANNER,"YOUR_ADMOB_PUBLISHER_ID");
			adLayout.addView(ad);
			ad.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isFinishing())
			unregisterReceiver(mSliderReceiver);
	}

	/**
	 * Releases the ad and receiver, then returns either to the launching screen or to a book or
	 * Psalms menu in the user's menu language.
	 */
	public void onBackPressed() {
		if (sefer != 29) {
			ad.destroy();
		}
		unregisterReceiver(mSliderReceiver);
		// When the screen was opened from search or from a bookmark, both flags are cleared so
		// later openings act normally, and finishing returns to that screen.
		if (searchWordLunch || bookmarkLunch) {
			savePrefs("SEARCHWORDLUNCH", false);
			savePrefs("BOOKMARKLUNCH", false);
			finish();

		} else {
			// menuLang true goes to the Hebrew menus; book 29 goes to the Psalms list and the
			// other books to the book menu, each given the book number.
			if (menuLang) {
				if (sefer == 29) {
					Intent intent1 = new Intent("org.zentetra.yemini.tora.PSALMS");
					intent1.putExtra("sefer", sefer);
					startActivity(intent1);
					finish();
				} else {
					Intent intent1 = new Intent("org.zentetra.yemini.tora.BOOKMENU");
					intent1.putExtra("sefer", sefer);
					startActivity(intent1);
					finish();
				}

			} else {
				if (sefer == 29) {
					Intent intent1 = new Intent("org.zentetra.yemini.tora.PSALMSENG");
					intent1.putExtra("sefer", sefer);
					startActivity(intent1);
					finish();
				} else {
					Intent intent1 = new Intent("org.zentetra.yemini.tora.BOOKMENUENG");
					intent1.putExtra("sefer", sefer);
					startActivity(intent1);
					finish();
				}
			}
		}
	}
}

/*
 * An Android activity that shows one chapter of one book from bundled raw text files and can
 * stream a matching MP3 for it. The launching intent picks the chapter through the "sefer" and
 * "perek" extras. onCreate reads the saved preferences, finds the views, loads the chapter through
 * readText, and registers a call-state listener plus a 200 ms ticker that refreshes the player
 * progress through monitorHandler. The chapter buttons change the shared number field, re-read the
 * text and persist the position, while playerStart and playerStop drive one MediaPlayer field
 * whose isOk flag tells whether a stream is set up. Each path that calls finish() first releases
 * the ad, the slider receiver, the player and the call listener.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that one onClick switch serves both the reader's own buttons
 * and the verse arrows inside the translate dialog.
 */
public class BookRead extends Activity implements View.OnClickListener {

	/**
	 * Tells whether the one-time streaming notice is still due. It is read from FIRSTTIMEMESSAGE
	 * and saved as false the first time a stream is set up.
	 */
	Boolean firstTimeMessage;
	/**
	 * Preference key made of "name" plus the chapter number, used to look up the dedication text
	 * in AppBrain settings. It is only set when sefer is 29.
	 */
	String peopleChoiceWebName;
	SeekBar seekbar;
	RelativeLayout playerLayout;
	/**
	 * The verse shown in the translate dialog. It is set from the typed number and moved up or
	 * down by one with the verse arrows.
	 */
	int verseNumber;
	BroadcastReceiver mSliderReceiver;
	/**
	 * shape picks one line per verse (true) or running text (false) in readText. menuLang true
	 * selects the Hebrew labels, dialogs and menus, and false selects the English ones.
	 */
	boolean shape, textLanguage, menuLang;
	/**
	 * Text size in pixels, always applied with COMPLEX_UNIT_PX. It changes in steps of 2 and is
	 * saved as TEXTSIZE after each change.
	 */
	float textSize;
	TextView theText, theTitle, timePos, timeDur, tvPeople, tvHebrew,
			tvEnglish;
	Typeface font;
	/**
	 * Stream shared by readText, readHebrewVerse and readEnglishVerse. Each of them resets it to
	 * null and then opens the raw file for the book before reading.
	 */
	InputStream is = null;
	Button playButton, stopButton, bookMark1, bookMark2;
	Button zoomOut, zoomIn, nextPerek, previousPerek, prefs,
			wantNameButton;
	String contentOfNotes, titleOfNotes;
	/**
	 * Set when the reader was opened from a word search or a bookmark. In that case onBackPressed
	 * clears both flags and only finishes, instead of opening a book menu.
	 */
	boolean searchWordLunch, bookmarkLunch;
	/**
	 * playerStart replaces this with a new instance for each new stream. Other code must therefore
	 * always go through the field and not keep its own reference to a player.
	 */
	MediaPlayer player = new MediaPlayer();
	ScheduledExecutorService myScheduledExecutorService;
	/**
	 * True once a stream has been set up for the current chapter. While it is true the play button
	 * toggles between pause and resume. playerStop clears it, so the next press builds a new
	 * stream.
	 */
	Boolean isOk = false;
	String perekName, seferName, peopleChoice;
	/**
	 * Current chapter number, starting at 1. The text, title, audio link, bookmarks, dedication
	 * lookup and verse lookups all share it.
	 */
	int number = 0;
	/**
	 * Book number, which the lookups below accept from 1 to 39. The value 29 also turns off the
	 * banner ad and turns on the dedication views.
	 */
	int sefer;
	PhoneStateListener phoneStateListener;
	/**
	 * Background choice: 0 keeps the layout's background, 1 is white and 2 is black with white
	 * text.
	 */
	int bgPrefs;
	View mainLayout;
	ScrollView mainScrollView;
	LinearLayout adLayout;
	/**
	 * When false, the player row is hidden on start. The player option in the menu saves the
	 * user's choice under SHOWPLAYER.
	 */
	Boolean showPlayer = true;
	// Define Ad variable
	AdView ad;
	Button spareButton1, spareButton2;

	/**
	 * Opened and closed around each single bookmark insert in makeBookmark.
	 */
	DBAdapter db = new DBAdapter(this);

	/**
	 * Built together with the activity on the main thread, so each message from the ticker runs
	 * mediaPlayerMonitor on the thread that may touch views.
	 */
	Handler monitorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mediaPlayerMonitor();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The slider library must be set up before setContentViewWithSlider, which inflates
		// tanachnew. Every findViewById below depends on this order.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.PRODUCTION);
		MobileCore.getSlider().setContentViewWithSlider(this,
				R.layout.tanachnew, R.raw.slider_1);
		// Handles taps in the slider menu by callbackId. The bookmark and donations entries start
		// another activity and then tear this one down the same way onBackPressed does. The
		// settings entry only opens the options menu.
		mSliderReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String callbackId = intent.getStringExtra("callbackId");
				// An empty or missing callbackId is ignored, as is any id not listed below.
				if (!TextUtils.isEmpty(callbackId)) {
					if (callbackId.equals("callback()bookmark")) {
						Intent intent1 = new Intent(
								"org.zentetra.yemini.tora.ASSIGNMENTTRACKER");
						startActivity(intent1);
						// ad exists only when sefer is not 29, so every destroy call is guarded by
						// the same test.
						if (sefer != 29) {
							ad.destroy();
						}
						unregisterReceiver(mSliderReceiver);
						player.stop();
						player.reset();
						TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
						if (mgr != null) {
							mgr.listen(phoneStateListener,
									PhoneStateListener.LISTEN_NONE);
						}
						finish();
					} else if (callbackId.equals("callback()donations")) {
						Intent intent1 = new Intent(
								"org.zentetra.yemini.tora.DONATIONS");
						startActivity(intent1);
						if (sefer != 29) {
							ad.destroy();
						}
						unregisterReceiver(mSliderReceiver);
						player.stop();
						player.reset();
						TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
						if (mgr != null) {
							mgr.listen(phoneStateListener,
									PhoneStateListener.LISTEN_NONE);
						}
						finish();
					} else if (callbackId.equals("callback()settings")) {
						openOptionsMenu();
					}
				}
			}
		};
		// Unregistered on the paths that finish this activity (back, bookmark, donations and the
		// English text), or in onDestroy when the system ends it without finishing.
		registerReceiver(mSliderReceiver, new IntentFilter(
				"com.ironsource.mcslidermenu.MCWidgetCallbackAction"));
		// When nothing is stored yet, the defaults are running text, size 20, background 0, Hebrew
		// labels and no search or bookmark launch.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		searchWordLunch = sp.getBoolean("SEARCHWORDLUNCH", false);
		bookmarkLunch = sp.getBoolean("BOOKMARKLUNCH", false);
		shape = sp.getBoolean("SHAPE", false);
		textSize = sp.getFloat("TEXTSIZE", 20);
		bgPrefs = sp.getInt("BGPREFS", 0);
		menuLang = sp.getBoolean("MENULANG", true);
		mainLayout = findViewById(R.id.main_layout);
		// A stored 1, or a layout with no background of its own, gives white. A stored 2 then
		// overrides that with black. With 0 and a layout that has a background, nothing changes.
		if (bgPrefs == 1 || mainLayout.getBackground() == null)
			mainLayout.setBackgroundColor(Color.WHITE);
		if (bgPrefs == 2)
			mainLayout.setBackgroundColor(Color.BLACK);

		mainScrollView = (ScrollView) findViewById(R.id.scrollView);

		// The launching intent must carry "perek" and "sefer" with values that the name, text and
		// link lookups accept. getInt gives 0 for a missing key.
		Bundle extras = getIntent().getExtras();
		number = extras.getInt("perek");
		sefer = extras.getInt("sefer");

		// The banner is built only for books other than 29. The ad field stays null for book 29.
		if (sefer != 29) {
			adLayout = (LinearLayout) findViewById(R.id.ad_layout);
			ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adLayout.addView(ad);
			ad.loadAd(new AdRequest());
		}

		// For book 29 the chapter's dedication text comes from AppBrain settings, and is empty
		// when none is set. For example, chapter 23 reads the key name23.
		if (sefer == 29) {
			AppBrain.init(this);
			peopleChoiceWebName = "name" + number;
			peopleChoice = AppBrain.getSettings().get(peopleChoiceWebName, "");

			tvPeople = (TextView) findViewById(R.id.tvNewTitle);
			tvPeople.setVisibility(View.VISIBLE);
			tvPeople.setText(peopleChoice);
			wantNameButton = (Button) findViewById(R.id.bDedication);
			if (!menuLang)
				wantNameButton
						.setText("wish to add your own dedication? press here for details");
			wantNameButton.setVisibility(View.VISIBLE);
			wantNameButton.setOnClickListener(this);
		}

		// Every reader button sends its clicks to this activity's onClick, which tells them apart
		// by view id.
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
		
		
		
		// With English chosen, the slider entries and the reader buttons get English labels. The
		// Hebrew branch sets only the slider entries and leaves the buttons with their layout
		// text.
		if (!menuLang) {
			MobileCore.getSlider().setWidgetTextPropery("ironApps1",
					MCEWidgetTextProperties.MAIN_TEXT, "Apps for you");
			MobileCore.getSlider().setWidgetTextPropery("ironsourceShare1",
					MCEWidgetTextProperties.MAIN_TEXT, "Share");
			MobileCore
					.getSlider()
					.setWidgetTextPropery("ironsourceOfferWallOpener1",
							MCEWidgetTextProperties.MAIN_TEXT,
							"More free apps");
			MobileCore.getSlider().setWidgetTextPropery("lineButton1",
					MCEWidgetTextProperties.MAIN_TEXT, "My bookmarks");
			MobileCore.getSlider().setWidgetTextPropery("lineButton2",
					MCEWidgetTextProperties.MAIN_TEXT, "Donations");
			MobileCore.getSlider().setWidgetTextPropery("lineButton3",
					MCEWidgetTextProperties.MAIN_TEXT, "Options");

			zoomIn.setText("bigger text");
			zoomOut.setText("smaller text");
			bookMark1.setText("create bookmark");
			bookMark2.setText("create bookmark");
			nextPerek.setText("next Ch");
			previousPerek.setText("previous Ch");
		} else {
			MobileCore
					.getSlider()
					.setWidgetTextPropery("ironApps1",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05D0\u05E4\u05DC\u05D9\u05E7\u05E6\u05D9\u05D5\u05EA \u05D1\u05E9\u05D1\u05D9\u05DC\u05DA");
			MobileCore
					.getSlider()
					.setWidgetTextPropery(
							"ironsourceShare1",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05E9\u05EA\u05E3");
			MobileCore
					.getSlider()
					.setWidgetTextPropery(
							"ironsourceOfferWallOpener1",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05E2\u05D5\u05D3 \u05D0\u05E4\u05DC\u05D9\u05E7\u05E6\u05D9\u05D5\u05EA \u05D1\u05D7\u05D9\u05E0\u05DD");
			MobileCore
					.getSlider()
					.setWidgetTextPropery(
							"lineButton1",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05D4\u05E1\u05D9\u05DE\u05E0\u05D9\u05D5\u05EA \u05E9\u05DC\u05D9");
			MobileCore
					.getSlider()
					.setWidgetTextPropery(
							"lineButton2",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05EA\u05E8\u05D5\u05DE\u05D5\u05EA");
			MobileCore
					.getSlider()
					.setWidgetTextPropery(
							"lineButton3",
							MCEWidgetTextProperties.MAIN_TEXT,
							"\u05D4\u05D2\u05D3\u05E8\u05D5\u05EA");
		}

		timePos = (TextView) findViewById(R.id.pos);
		timeDur = (TextView) findViewById(R.id.dur);

		theTitle = (TextView) findViewById(R.id.tvTitle);
		// getSeferName reads the sefer field rather than a parameter, so sefer must already be set
		// from the extras at this point.
		theTitle.setText(getSeferName() + " - " + getPerekName(number));

		theText = (TextView) findViewById(R.id.tvSefer);
		// changeTextColors touches prefs, the chapter, zoom and bookmark buttons, the title, text
		// and time labels, and the dedication views for book 29. All of these are already found
		// above, which is why this call comes here.
		if (bgPrefs == 2)
			changeTextColors(2);

		// The same typeface is reused for the Hebrew verse in the translate dialog.
		font = Typeface.createFromAsset(getAssets(), "Tohu.ttf");
		// A stored size below 2 falls back to 20, because the zoom buttons have no lower bound.
		// For example, a size of 3 zoomed out once saves 1, and the next start shows 20.
		if (textSize < 2)
			textSize = 20;
		theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Adds 1 pixel to each line's height and then doubles it, which spaces the lines widely.
		theText.setLineSpacing(1, 2);
		theText.setTypeface(font);
		// readText also sets the visibility of nextPerek and previousPerek, so both buttons must
		// be found before this call.
		theText.setText(readText(number, sefer, shape));

		// Saves the current book, chapter and both labels. The chapter buttons save the same four
		// keys after every move, so the stored position always follows what is on screen.
		savePrefs("SEFER", sefer);
		savePrefs("PEREK", number);

		seferName = getSeferName();
		perekName = getPerekName(number);

		savePrefs("PEREKNAME", perekName);
		savePrefs("SEFERNAME", seferName);

		// Both ringing and off-hook pause the stream and show the play icon. The idle state does
		// nothing, so playback does not resume by itself after a call.
		phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (TelephonyManager.CALL_STATE_RINGING == state) {
					// phone ringing
					playButton.setBackgroundResource(R.drawable.customeplay);
					playerPause();
				}
				if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
					// a call is dialling, active or on hold
					playButton.setBackgroundResource(R.drawable.customeplay);
					playerPause();
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		// getSystemService may return null, hence the check. Each finishing path stops listening
		// by calling listen again with LISTEN_NONE.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		// button1 is play/pause and button4 is stop. Both share onClick.
		playButton = (Button) findViewById(R.id.button1);
		stopButton = (Button) findViewById(R.id.button4);

		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);

		seekbar = (SeekBar) findViewById(R.id.seekBar1);

		playerLayout = (RelativeLayout) findViewById(R.id.first);

		// The default of true means the streaming notice shows on the first play press after
		// install or after the preferences are cleared.
		firstTimeMessage = sp.getBoolean("FIRSTTIMEMESSAGE", true);
		showPlayer = sp.getBoolean("SHOWPLAYER", true);
		// Hides the player row when the user chose so in the player option of the menu.
		if (showPlayer == false)
			playerLayout.setVisibility(View.GONE);

		// One background thread posts an empty message every 200 ms, starting 200 ms after
		// creation. The view work happens in monitorHandler on the main thread, and onDestroy
		// stops the ticks.
		myScheduledExecutorService = Executors.newScheduledThreadPool(1);
		myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {

			public void run() {
				monitorHandler.sendMessage(monitorHandler.obtainMessage());
			}

		}, 200, 200, TimeUnit.MILLISECONDS);

	}

	/**
	 * Runs every 200 ms and refreshes the seek bar and the position and duration labels while
	 * playing. When paused or stopped they keep their last values. Times are in milliseconds: a
	 * position of 125300 gives 125 s, which is 2 min and 5 s, shown as 2:05.
	 */
	private void mediaPlayerMonitor() {
		int posSec = 0;
		int posMin = 0;
		if (player.isPlaying()) {

			seekbar.setVisibility(View.VISIBLE);
			int dur = player.getDuration();
			int pos = player.getCurrentPosition();
			// The maximum is set to the duration on each tick, so progress is always measured in
			// milliseconds of the current stream.
			seekbar.setMax(dur);
			seekbar.setProgress(pos);

			posSec = pos / 1000;
			posMin = posSec / 60;
			posSec = posSec % 60;

			int durSec = dur / 1000;
			int durMin = durSec / 60;
			durSec = durSec % 60;
			timePos.setText(String.format("%d:%02d", posMin, posSec));
			timeDur.setText(String.format("%d:%02d", durMin, durSec));
		}
		// ---allow user to set the song position by moving the seekbar---
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					player.seekTo(progress);
					seekbar.setProgress(progress);
				}
			}
		});
	}

	// ---PLAYER MEHTODS---
	private void playerPause() {
		// Pauses only while playing, so a call-state event while nothing plays does nothing.
		if (player.isPlaying()) {
			player.pause();
		}
	}

	private void playerContinues() {
		// Starts only when not playing. It is reached from playerStart once isOk is true, meaning
		// a stream was already set up.
		if (!player.isPlaying()) {
			player.start();

		}
	}

	/**
	 * Stops the stream, clears isOk, hides the progress and blanks both time labels. If stop
	 * throws, the exception is printed and the rest of this reset is skipped.
	 */
	private void playerStop() {
		try {
			player.stop();

			isOk = false;
			seekbar.setVisibility(View.INVISIBLE);
			playButton.setBackgroundResource(R.drawable.customeplay);
			timeDur.setText("");
			timePos.setText("");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Acts as the play/pause button. With no stream set up it builds a new player for the
	 * chapter's link. Once isOk is true, presses alternate between resume and pause and update the
	 * button icon to match.
	 */
	private void playerStart(int sefer, int perek) {

		if (!isOk) {
			if (!player.isPlaying()) {
				playButton.setBackgroundResource(R.drawable.customepause);
				// Shows the long notice near the top once. The flag is saved as false right away,
				// so later presses and later starts skip it.
				if (firstTimeMessage) {
					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									"\u05D9\u05D9\u05EA\u05DB\u05DF \u05D5\u05E4\u05E2\u05D5\u05DC\u05D4 \u05D6\u05D5 \u05EA\u05D9\u05E7\u05D7 \u05DE\u05E1\u05E4\u05E8 \u05E9\u05E0\u05D9\u05D5\u05EA \u05D1\u05D4\u05EA\u05D0\u05DD \u05DC\u05D7\u05D9\u05D1\u05D5\u05E8 \u05D4\u05D0\u05D9\u05E0\u05D8\u05E8\u05E0\u05D8 \u05D1\u05DE\u05DB\u05E9\u05D9\u05E8\u05DA",
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							100);
					toast.show();
					firstTimeMessage = false;
					savePrefs("FIRSTTIMEMESSAGE", firstTimeMessage);
				}
				// The link is built from the method's parameters, which onClick fills with the
				// current sefer and number fields.
				String web = getLinkFromWeb(sefer, perek);
				// The old player is released before a new one streams. If setting up the stream
				// fails, the play button comes back and isOk stays false, so the next press tries
				// again.
				try {
					player.release();
					player = new MediaPlayer();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setDataSource(web);
					player.prepareAsync();
					// prepareAsync returns at once and playback begins only in onPrepared. The
					// button therefore already shows pause while the stream is still loading.
					player.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer player) {
							player.start();
						}
					});

				} catch (Exception e) {
					playButton.setBackgroundResource(R.drawable.customeplay);
					return;
				}

				// Marks the stream as set up before it has finished preparing. The ticker fills in
				// the real duration once playback runs.
				seekbar.setVisibility(View.VISIBLE);
				seekbar.setProgress(0);
				seekbar.setMax(player.getDuration());
				isOk = true;
			}
		} else {
			if (!player.isPlaying()) {
				playerContinues();
				playButton.setBackgroundResource(R.drawable.customepause);

			} else {
				playButton.setBackgroundResource(R.drawable.customeplay);
				playerPause();
			}
		}
	}

	/**
	 * Builds the MP3 link from the book and chapter. Book numbers are remapped to file numbers,
	 * books sharing a file number get an "a" or "b" suffix, and chapters below 10 get a leading
	 * zero. For example, sefer 3 with perek 7 gives t0307.mp3, and sefer 9 with perek 12 becomes
	 * file 8 with suffix b, giving t08b12.mp3.
	 */
	private String getLinkFromWeb(int sefer, int perek) {
		String baseUrl = "http://www.mechon-mamre.org/mp3/";
		String web = null;
		// The loop ends only once some branch assigns web, so sefer must be 1 to 39. Each remap
		// lands on a value whose branch was already passed or that no later branch matches, so one
		// pass sets web exactly once.
		while (web == null) {
			// Books 1 to 7 keep their own number behind a "t0" prefix, for example sefer 5 with
			// perek 12 gives t0512.mp3.
			if (sefer <= 7) {
				if (perek < 10)
					web = baseUrl + "t0" + sefer + "0" + perek + ".mp3";
				else
					web = baseUrl + "t0" + sefer + perek + ".mp3";
			}
			if (sefer == 8) {
				if (perek < 10)
					web = baseUrl + "t0" + sefer + "a0" + perek + ".mp3";
				else
					web = baseUrl + "t0" + sefer + "a" + perek + ".mp3";
			}
			if (sefer == 9) {
				sefer = 8;
				if (perek < 10)
					web = baseUrl + "t0" + sefer + "b0" + perek + ".mp3";
				else
					web = baseUrl + "t0" + sefer + "b" + perek + ".mp3";
			}
			if (sefer == 10) {
				sefer = 9;
				if (perek < 10)
					web = baseUrl + "t0" + sefer + "a0" + perek + ".mp3";
				else
					web = baseUrl + "t0" + sefer + "a" + perek + ".mp3";
			}
			if (sefer == 11) {
				sefer = 9;
				if (perek < 10)
					web = baseUrl + "t0" + sefer + "b0" + perek + ".mp3";
				else
					web = baseUrl + "t0" + sefer + "b" + perek + ".mp3";
			}
			// Books 12 to 26 shift down by two. For example, sefer 14 with perek 5 becomes file
			// 12, giving t1205.mp3.
			if (sefer >= 12 && sefer < 27) {
				sefer = sefer - 2;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + perek + ".mp3";
			}
			if (sefer == 27) {
				sefer = 25;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "a0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + "a" + perek + ".mp3";

			}
			if (sefer == 28) {
				sefer = 25;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "b0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + "b" + perek + ".mp3";

			}
			// Chapters up to 99 use the plain two-digit form. From 100 on, each block of ten gets
			// a letter plus the chapter's last digit: 100 to 109 is a, 110 to 119 is b, up to 140
			// to 149 as e, and 150 or more is f. For example, perek 123 gives t26c3.mp3 and perek
			// 150 gives t26f0.mp3.
			if (sefer == 29) {
				sefer = 26;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "0" + perek + ".mp3";
				else if (perek >= 10 && perek < 100)
					web = baseUrl + "t" + sefer + perek + ".mp3";
				else if (perek >= 100 && perek < 110)
					web = baseUrl + "t" + sefer + "a" + perek % 10 + ".mp3";
				else if (perek >= 110 && perek < 120)
					web = baseUrl + "t" + sefer + "b" + perek % 10 + ".mp3";
				else if (perek >= 120 && perek < 130)
					web = baseUrl + "t" + sefer + "c" + perek % 10 + ".mp3";
				else if (perek >= 130 && perek < 140)
					web = baseUrl + "t" + sefer + "d" + perek % 10 + ".mp3";
				else if (perek >= 140 && perek < 150)
					web = baseUrl + "t" + sefer + "e" + perek % 10 + ".mp3";
				else
					web = baseUrl + "t" + sefer + "f" + perek % 10 + ".mp3";
			}

			// Books 30 to 37 shift down by three. For example, sefer 31 with perek 12 becomes file
			// 28, giving t2812.mp3.
			if (sefer >= 30 && sefer < 38) {
				sefer = sefer - 3;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + perek + ".mp3";
			}

			// Books 38 and 39 share file number 35 and are told apart by the a and b suffixes.
			if (sefer == 38) {
				sefer = 35;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "a0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + "a" + perek + ".mp3";
			}

			if (sefer == 39) {
				sefer = 35;
				if (perek < 10)
					web = baseUrl + "t" + sefer + "b0" + perek + ".mp3";
				else
					web = baseUrl + "t" + sefer + "b" + perek + ".mp3";
			}

		}
		return web;
	}

	/**
	 * Maps chapter numbers 1 to 150 to a fixed label string. Each value matches exactly one
	 * branch, so the order of the checks does not matter. Any other value never sets name and the
	 * loop never ends, so callers must keep the chapter in that range.
	 */
	private String getPerekName(int perek) {
		String name = null;
		while (name == null) {
			if (perek == 1)
				name = "\u05E4\u05E8\u05E7 \u05D0";
			if (perek == 17)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D6";
			if (perek == 33)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D2";
			if (perek == 2)
				name = "\u05E4\u05E8\u05E7 \u05D1";
			if (perek == 18)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D7";
			if (perek == 34)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D3";
			if (perek == 3)
				name = "\u05E4\u05E8\u05E7 \u05D2";
			if (perek == 19)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D8";
			if (perek == 35)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D4";
			if (perek == 4)
				name = "\u05E4\u05E8\u05E7 \u05D3";
			if (perek == 20)
				name = "\u05E4\u05E8\u05E7 \u05DB";
			if (perek == 36)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D5";
			if (perek == 5)
				name = "\u05E4\u05E8\u05E7 \u05D4";
			if (perek == 21)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D0";
			if (perek == 37)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D6";
			if (perek == 6)
				name = "\u05E4\u05E8\u05E7 \u05D5";
			if (perek == 22)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D1";
			if (perek == 38)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D7";
			if (perek == 7)
				name = "\u05E4\u05E8\u05E7 \u05D6";
			if (perek == 23)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D2";
			if (perek == 39)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D8";
			if (perek == 8)
				name = "\u05E4\u05E8\u05E7 \u05D7";
			if (perek == 24)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D3";
			if (perek == 40)
				name = "\u05E4\u05E8\u05E7 \u05DE";
			if (perek == 9)
				name = "\u05E4\u05E8\u05E7 \u05D8";
			if (perek == 25)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D4";
			if (perek == 41)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D0";
			if (perek == 10)
				name = "\u05E4\u05E8\u05E7 \u05D9";
			if (perek == 26)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D5";
			if (perek == 42)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D1";
			if (perek == 11)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D0";
			if (perek == 27)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D6";
			if (perek == 43)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D2";
			if (perek == 12)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D1";
			if (perek == 28)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D7";
			if (perek == 44)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D3";
			if (perek == 13)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D2";
			if (perek == 29)
				name = "\u05E4\u05E8\u05E7 \u05DB\u05D8";
			if (perek == 45)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D4";
			if (perek == 14)
				name = "\u05E4\u05E8\u05E7 \u05D9\u05D3";
			if (perek == 30)
				name = "\u05E4\u05E8\u05E7 \u05DC";
			if (perek == 46)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D5";
			if (perek == 15)
				name = "\u05E4\u05E8\u05E7 \u05D8\u05D5";
			if (perek == 31)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D0";
			if (perek == 47)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D6";
			if (perek == 16)
				name = "\u05E4\u05E8\u05E7 \u05D8\u05D6";
			if (perek == 32)
				name = "\u05E4\u05E8\u05E7 \u05DC\u05D1";
			if (perek == 48)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D7";
			if (perek == 49)
				name = "\u05E4\u05E8\u05E7 \u05DE\u05D8";
			if (perek == 50)
				name = "\u05E4\u05E8\u05E7 \u05E0";
			if (perek == 51)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D0";
			if (perek == 52)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D1";
			if (perek == 53)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D2";
			if (perek == 54)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D3";
			if (perek == 55)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D4";
			if (perek == 56)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D5";
			if (perek == 57)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D6";
			if (perek == 58)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D7";
			if (perek == 59)
				name = "\u05E4\u05E8\u05E7 \u05E0\u05D8";
			if (perek == 60)
				name = "\u05E4\u05E8\u05E7 \u05E1";
			if (perek == 61)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D0";
			if (perek == 91)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D0";
			if (perek == 121)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D0";
			if (perek == 62)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D1";
			if (perek == 92)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D1";
			if (perek == 122)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D1";
			if (perek == 63)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D2";
			if (perek == 93)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D2";
			if (perek == 123)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D2";
			if (perek == 64)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D3";
			if (perek == 94)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D3";
			if (perek == 124)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D3";
			if (perek == 65)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D4";
			if (perek == 95)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D4";
			if (perek == 125)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D4";
			if (perek == 66)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D5";
			if (perek == 96)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D5";
			if (perek == 126)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D5";
			if (perek == 67)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D6";
			if (perek == 97)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D6";
			if (perek == 127)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D6";
			if (perek == 68)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D7";
			if (perek == 98)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D7";
			if (perek == 128)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D7";
			if (perek == 69)
				name = "\u05E4\u05E8\u05E7 \u05E1\u05D8";
			if (perek == 99)
				name = "\u05E4\u05E8\u05E7 \u05E6\u05D8";
			if (perek == 129)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB\u05D8";
			if (perek == 70)
				name = "\u05E4\u05E8\u05E7 \u05E2";
			if (perek == 100)
				name = "\u05E4\u05E8\u05E7 \u05E7";
			if (perek == 130)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC";
			if (perek == 71)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D0";
			if (perek == 101)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D0";
			if (perek == 131)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D0";
			if (perek == 72)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D1";
			if (perek == 102)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D1";
			if (perek == 132)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D1";
			if (perek == 73)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D2";
			if (perek == 103)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D2";
			if (perek == 133)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D2";
			if (perek == 74)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D3";
			if (perek == 104)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D3";
			if (perek == 134)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D3";
			if (perek == 75)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D4";
			if (perek == 105)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D4";
			if (perek == 135)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D4";
			if (perek == 76)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D5";
			if (perek == 106)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D5";
			if (perek == 136)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D5";
			if (perek == 77)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D6";
			if (perek == 107)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D6";
			if (perek == 137)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D6";
			if (perek == 78)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D7";
			if (perek == 108)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D7";
			if (perek == 138)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D7";
			if (perek == 79)
				name = "\u05E4\u05E8\u05E7 \u05E2\u05D8";
			if (perek == 109)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D8";
			if (perek == 139)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DC\u05D8";
			if (perek == 80)
				name = "\u05E4\u05E8\u05E7 \u05E4";
			if (perek == 110)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9";
			if (perek == 140)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE";
			if (perek == 81)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D0";
			if (perek == 111)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D0";
			if (perek == 141)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D0";
			if (perek == 82)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D1";
			if (perek == 112)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D1";
			if (perek == 142)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D1";
			if (perek == 83)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D2";
			if (perek == 113)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D2";
			if (perek == 143)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D2";
			if (perek == 84)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D3";
			if (perek == 114)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D3";
			if (perek == 144)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D3";
			if (perek == 85)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D4";
			if (perek == 115)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D8\u05D5";
			if (perek == 145)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D4";
			if (perek == 86)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D5";
			if (perek == 116)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D8\u05D6";
			if (perek == 146)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D5";
			if (perek == 87)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D6";
			if (perek == 117)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D6";
			if (perek == 147)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D6";
			if (perek == 88)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D7";
			if (perek == 118)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D7";
			if (perek == 148)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D7";
			if (perek == 89)
				name = "\u05E4\u05E8\u05E7 \u05E4\u05D8";
			if (perek == 119)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05D9\u05D8";
			if (perek == 149)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DE\u05D8";
			if (perek == 90)
				name = "\u05E4\u05E8\u05E7 \u05E6";
			if (perek == 120)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05DB";
			if (perek == 150)
				name = "\u05E4\u05E8\u05E7 \u05E7\u05E0";

		}
		return name;
	}

	/**
	 * Returns the label for the sefer field, from 1 to 39, under the same loop rule as
	 * getPerekName. The label also forms the chapter header prefix that readText and
	 * readHebrewVerse search for in the text files.
	 */
	private String getSeferName() {
		String seferName = null;
		while (seferName == null) {

			if (sefer == 1)
				seferName = "\u05D1\u05E8\u05D0\u05E9\u05D9\u05EA";
			if (sefer == 2)
				seferName = "\u05E9\u05DE\u05D5\u05EA";
			if (sefer == 3)
				seferName = "\u05D5\u05D9\u05E7\u05E8\u05D0";
			if (sefer == 4)
				seferName = "\u05D1\u05DE\u05D3\u05D1\u05E8";
			if (sefer == 5)
				seferName = "\u05D3\u05D1\u05E8\u05D9\u05DD";
			if (sefer == 6)
				seferName = "\u05D9\u05D4\u05D5\u05E9\u05E2";
			if (sefer == 7)
				seferName = "\u05E9\u05D5\u05E4\u05D8\u05D9\u05DD";
			if (sefer == 8)
				seferName = "\u05E9\u05DE\u05D5\u05D0\u05DC \u05D0";
			if (sefer == 9)
				seferName = "\u05E9\u05DE\u05D5\u05D0\u05DC \u05D1";
			if (sefer == 10)
				seferName = "\u05DE\u05DC\u05DB\u05D9\u05DD \u05D0";
			if (sefer == 11)
				seferName = "\u05DE\u05DC\u05DB\u05D9\u05DD \u05D1";
			if (sefer == 12)
				seferName = "\u05D9\u05E9\u05E2\u05D9\u05D4";
			if (sefer == 13)
				seferName = "\u05D9\u05E8\u05DE\u05D9\u05D4";
			if (sefer == 14)
				seferName = "\u05D9\u05D7\u05D6\u05E7\u05D0\u05DC";
			if (sefer == 15)
				seferName = "\u05D4\u05D5\u05E9\u05E2";
			if (sefer == 16)
				seferName = "\u05D9\u05D5\u05D0\u05DC";
			if (sefer == 17)
				seferName = "\u05E2\u05DE\u05D5\u05E1";
			if (sefer == 18)
				seferName = "\u05E2\u05D5\u05D1\u05D3\u05D9\u05D4";
			if (sefer == 19)
				seferName = "\u05D9\u05D5\u05E0\u05D4";
			if (sefer == 20)
				seferName = "\u05DE\u05D9\u05DB\u05D4";
			if (sefer == 21)
				seferName = "\u05E0\u05D7\u05D5\u05DD";
			if (sefer == 22)
				seferName = "\u05D7\u05D1\u05E7\u05D5\u05E7";
			if (sefer == 23)
				seferName = "\u05E6\u05E4\u05E0\u05D9\u05D4";
			if (sefer == 24)
				seferName = "\u05D7\u05D2\u05D9";
			if (sefer == 25)
				seferName = "\u05D6\u05DB\u05E8\u05D9\u05D4";
			if (sefer == 26)
				seferName = "\u05DE\u05DC\u05D0\u05DB\u05D9";
			if (sefer == 27)
				seferName = "\u05D3\u05D1\u05E8\u05D9 \u05D4\u05D9\u05DE\u05D9\u05DD \u05D0";
			if (sefer == 28)
				seferName = "\u05D3\u05D1\u05E8\u05D9 \u05D4\u05D9\u05DE\u05D9\u05DD \u05D1";
			if (sefer == 29)
				seferName = "\u05EA\u05D4\u05D9\u05DC\u05D9\u05DD";
			if (sefer == 30)
				seferName = "\u05D0\u05D9\u05D5\u05D1";
			if (sefer == 31)
				seferName = "\u05DE\u05E9\u05DC\u05D9";
			if (sefer == 32)
				seferName = "\u05E8\u05D5\u05EA";
			if (sefer == 33)
				seferName = "\u05E9\u05D9\u05E8 \u05D4\u05E9\u05D9\u05E8\u05D9\u05DD";
			if (sefer == 34)
				seferName = "\u05E7\u05D4\u05DC\u05EA";
			if (sefer == 35)
				seferName = "\u05D0\u05D9\u05DB\u05D4";
			if (sefer == 36)
				seferName = "\u05D0\u05E1\u05EA\u05E8";
			if (sefer == 37)
				seferName = "\u05D3\u05E0\u05D9\u05D0\u05DC";
			if (sefer == 38)
				seferName = "\u05E2\u05D6\u05E8\u05D0";
			if (sefer == 39)
				seferName = "\u05E0\u05D7\u05DE\u05D9\u05D4";

		}
		return seferName;
	}

	/**
	 * Opens the book's raw file, sets the chapter buttons for the book's first and last chapter,
	 * then copies the lines of chapter perek. Chapter headers start with a space, the book label
	 * and a fixed word. counter counts them, so lines are kept from the perek-th header up to the
	 * next one. The edge tests read the sefer and number fields while the copy uses the
	 * parameters, so callers pass the same values.
	 */
	private StringBuilder readText(int perek, int sefer, boolean shape) {
		is = null;
		BufferedReader reader;
		StringBuilder text;
		// Only one branch can match sefer. A value outside 1 to 39 leaves is null and the loop
		// never ends.
		while (is == null) {
			if (this.sefer == 1) {
				// Only the button at the book's edge is changed. On the first chapter nextPerek
				// keeps its earlier visibility, and on the last chapter previousPerek does. Each
				// block's upper number is the last chapter accepted for that book. Sefer 24 has no
				// middle chapter to show the other button again, so its edges set both.
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 50)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s01_genesis);
			}
			if (this.sefer == 2) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 40)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s02_exodus);
			}
			if (this.sefer == 3) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 27)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s03_leviticus);
			}
			if (this.sefer == 4) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 36)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s04_numbers);
			}
			if (this.sefer == 5) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 34)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s05_deuteronomy);
			}
			if (this.sefer == 6) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 24)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s06_joshua);
			}
			if (this.sefer == 7) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 21)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s07_judges);
			}
			if (this.sefer == 8) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 31)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s08_samuel1);
			}
			if (this.sefer == 9) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 24)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s09_samuel2);
			}
			if (this.sefer == 10) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 22)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s10_kings1);
			}
			if (this.sefer == 11) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 25)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s11_kings2);
			}
			if (this.sefer == 12) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 66)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s12_isaiah);
			}
			if (this.sefer == 13) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 52)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s13_jeremiah);
			}
			if (this.sefer == 14) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 48)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s14_ezekiel);
			}
			if (this.sefer == 15) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 14)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s15_hosea);
			}
			if (this.sefer == 16) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 4)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s16_joel);
			}
			if (this.sefer == 17) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 9)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s17_amos);
			}
			if (this.sefer == 18) {
				// Only chapter 1 is handled, and it hides both buttons. No other chapter number
				// changes them.
				if (number == 1) {
					previousPerek.setVisibility(View.INVISIBLE);
					nextPerek.setVisibility(View.INVISIBLE);
				}
				is = getResources().openRawResource(R.raw.s18_obadiah);
			}
			if (this.sefer == 19) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 4)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s19_jonah);
			}
			if (this.sefer == 20) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 7)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s20_micah);
			}
			if (this.sefer == 21) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 3)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s21_nahum);
			}
			if (this.sefer == 22) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 3)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s22_habakkuk);
			}
			if (this.sefer == 23) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 3)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s23_zephaniah);
			}
			if (this.sefer == 24) {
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
				is = getResources().openRawResource(R.raw.s24_haggai);
			}
			if (this.sefer == 25) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 14)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s25_zechariah);
			}
			if (this.sefer == 26) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 3)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s26_malachi);
			}
			if (this.sefer == 27) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 29)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s27_chronicles1);
			}
			if (this.sefer == 28) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 36)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s28_chronicles2);
			}
			// The only book with a three-digit last chapter. previousPerek and nextPerek follow
			// the same first/last rule up to chapter 150.
			if (this.sefer == 29) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 150)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s29_psalms);
			}

			if (this.sefer == 30) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 42)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s30_job);
			}
			if (this.sefer == 31) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 31)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s31_proverbs);
			}
			if (this.sefer == 32) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 4)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s32_ruth);
			}
			if (this.sefer == 33) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 8)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s33_songofsongs);
			}
			if (this.sefer == 34) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 12)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s34_ecclesiastes);
			}
			if (this.sefer == 35) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 5)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s35_lamentations);
			}
			if (this.sefer == 36) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 10)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s36_esther);
			}
			if (this.sefer == 37) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 12)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s37_daniel);
			}
			if (this.sefer == 38) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 10)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s38_ezra);
			}
			if (this.sefer == 39) {
				if (number == 1)
					previousPerek.setVisibility(View.INVISIBLE);
				else if (number == 13)
					nextPerek.setVisibility(View.INVISIBLE);
				else {
					previousPerek.setVisibility(View.VISIBLE);
					nextPerek.setVisibility(View.VISIBLE);
				}
				is = getResources().openRawResource(R.raw.s39_nehemiah);
			}
		}

		// The header search uses the book label from the sefer field, so the file opened above
		// must match the same book.
		reader = new BufferedReader(new InputStreamReader(is));
		text = new StringBuilder();
		// check makes sure the line before the chapter is tested only once, on the header line
		// itself, where previousLine still holds the line just above it.
		Boolean check = true;
		String line, previousLine = null;
		int counter = 0;

		// startForShape marks the first kept line, which is the header. In running-text mode it
		// always gets a line of its own.
		int markerKept = 0, startForShape = 1;

		String startWith = " " + getSeferName() + " \u05E4\u05E8\u05E7";// hebrew
		// Books 1 to 5 contain marker lines, recognized by the prefix tested below. These are
		// dropped unless they belong to a listed chapter. The other books copy every line of the
		// chapter.
		if (sefer <= 5) {
			try {
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(startWith)) {
						counter++;
					}
					// Once counter passes perek nothing more is appended, though the rest of the
					// file is still read to its end.
					if (counter == perek) {

						if (check) {
							// If the line just above the chapter header is a marker line, it is
							// put first, above the header.
							if (previousLine
									.startsWith(" \u05E4\u05E8\u05E9\u05EA"))
								text.append(previousLine + "\n");
							check = false;
						}

						// In running text, a line ending in a closing brace gets a trailing space
						// and other lines are joined directly, so the chapter becomes one
						// paragraph after its header. For example, header H, then "a}" and then
						// "b" give "H\na} b".
						if (shape == false) {

							if (startForShape == 1) {
								text.append(line + "\n");
								startForShape++;
							} else if (!line.startsWith(" \u05E4\u05E8\u05E9\u05EA"))
								if (line.endsWith("}"))
									text.append(line + " ");
								else
									text.append(line);
							else if (markerKept == 0) {
								// In the listed chapters, the first marker line inside the chapter
								// is kept on a line of its own. markerKept allows at most one such line
								// per call, and later markers are skipped.
								if (sefer == 1)
									if (perek == 6 || perek == 25
											|| perek == 28 || perek == 32
											|| perek == 44 || perek == 47) {
										text.append("\n" + line + "\n");
										markerKept = 1;
									}
								if (sefer == 2)
									if (perek == 6 || perek == 13
											|| perek == 27 || perek == 30
											|| perek == 38) {
										text.append("\n" + line + "\n");
										markerKept = 1;
									}
								if (sefer == 3)
									if (perek == 26) {
										text.append("\n" + line + "\n");
										markerKept = 1;
									}
								if (sefer == 4)
									if (perek == 4 || perek == 22
											|| perek == 25 || perek == 30) {

										text.append("\n" + line + "\n");
										markerKept = 1;
									}
								if (sefer == 5) {
									if (perek == 3 || perek == 7
											|| perek == 11 || perek == 16
											|| perek == 21 || perek == 29) {

										text.append("\n" + line + "\n");
										markerKept = 1;
									}
								}
							}
						} else {

							// With shape true, every non-marker line keeps its own line. The same
							// listed chapters keep their first inner marker, also limited by
							// markerKept.
							if (!line.startsWith(" \u05E4\u05E8\u05E9\u05EA")) {
								// With shape true, each non-marker line ends with a newline, so
								// every source line keeps its own line on screen.
								text.append(line + "\n");

							}
							if (line.startsWith(" \u05E4\u05E8\u05E9\u05EA")
									&& markerKept == 0) {
								if (sefer == 1)
									if (perek == 6 || perek == 25
											|| perek == 28 || perek == 32
											|| perek == 44 || perek == 47) {
										text.append(line + "\n");
										markerKept = 1;
									}
								if (sefer == 2)
									if (perek == 6 || perek == 13
											|| perek == 27 || perek == 30
											|| perek == 38) {
										text.append(line + "\n");
										markerKept = 1;
									}
								if (sefer == 3)
									if (perek == 26) {
										text.append(line + "\n");
										markerKept = 1;
									}
								if (sefer == 4)
									if (perek == 4 || perek == 22
											|| perek == 25 || perek == 30) {
										text.append(line + "\n");
										markerKept = 1;
									}
								if (sefer == 5) {
									if (perek == 3 || perek == 7
											|| perek == 11 || perek == 16
											|| perek == 21 || perek == 29) {
										text.append(line + "\n");
										markerKept = 1;
									}
								}

							}

						}
					}

					previousLine = line;
				}
				// On an IOException the trace is printed and whatever text was collected so far is
				// returned.
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// The same chapter counting without any marker handling. Running text joins lines
				// just like the branch above.
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(startWith)) {
						counter++;
					}
					if (counter == perek) {

						if (shape == false) {

							if (startForShape == 1) {
								text.append(line + "\n");
								startForShape++;

							} else if (line.endsWith("}"))
								text.append(line + " ");
							else
								text.append(line);
						} else {

							text.append(line + "\n");

						}
					}

				}

				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return text;
	}

	/**
	 * Dispatches by view id. The verse arrow ids only arrive here after translateVerse has set
	 * this activity as their listener.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bZoomOut:
			// No lower bound is applied here. A size under 2 is only corrected on the next
			// onCreate.
			textSize = textSize - 2;
			// A float textSize selects the Float overload, matching the getFloat read in onCreate.
			savePrefs("TEXTSIZE", textSize);
			theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;

		case R.id.bZoomIn:
			textSize = textSize + 2;
			savePrefs("TEXTSIZE", textSize);
			theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;

		case R.id.button1:
			// Plays, pauses or resumes the current chapter, depending on isOk and whether the
			// player is playing.
			playerStart(sefer, number);
			break;
		case R.id.button4:
			playerStop();
			break;
		// Both bookmark buttons open the same dialog for the current chapter.
		case R.id.bBookMark1:
			makeBookmark();
			break;
		case R.id.bBookMark2:
			makeBookmark();
			break;
		case R.id.bNextPerek: {
			// readText hides nextPerek on the book's last chapter, so this button never moves
			// number past it. The title, text, dedication and saved position then all follow the
			// new value.
			number++;
			theTitle.setText(getSeferName() + " - " + getPerekName(number));
			theText.setText(readText(number, sefer, shape));
			if (sefer == 29) {
				peopleChoiceWebName = "name" + number;
				peopleChoice = AppBrain.getSettings().get(peopleChoiceWebName,
						"");
				tvPeople.setText(peopleChoice);
			}
			// Scrolls back to the top so the new chapter starts from its header.
			mainScrollView.smoothScrollTo(0, 0);

			savePrefs("SEFER", sefer);
			savePrefs("PEREK", number);

			seferName = getSeferName();
			perekName = getPerekName(number);

			savePrefs("PEREKNAME", perekName);
			savePrefs("SEFERNAME", seferName);
			// playerStop clears isOk, so the next play press streams the new chapter. reset
			// returns the old player to its idle state.
			playerStop();
			player.reset();
			if (sefer != 29) {
				ad.loadAd(new AdRequest());
			}
			break;

		}
		case R.id.bPreviousPerek: {
			// Mirrors the next button. previousPerek is hidden on chapter 1, so number stays at 1
			// or above through this button.
			number--;
			theTitle.setText(getSeferName() + " - " + getPerekName(number));
			theText.setText(readText(number, sefer, shape));
			if (sefer == 29) {
				peopleChoiceWebName = "name" + number;
				peopleChoice = AppBrain.getSettings().get(peopleChoiceWebName,
						"");
				tvPeople.setText(peopleChoice);
			}
			mainScrollView.smoothScrollTo(0, 0);

			savePrefs("SEFER", sefer);
			savePrefs("PEREK", number);
			seferName = getSeferName();
			perekName = getPerekName(number);
			savePrefs("PEREKNAME", perekName);
			savePrefs("SEFERNAME", seferName);
			if (sefer != 29) {
				ad.loadAd(new AdRequest());
			}

			playerStop();
			player.reset();
			break;
		}
		case R.id.bPrefs:
			openOptionsMenu();
			break;
		case R.id.bDedication:
			promptForDedication();
			break;
		case R.id.bPreviousVerse:
			// tvHebrew and tvEnglish are the views of the most recent translate dialog. Past the
			// chapter's last verse, both lookups return their not-found text.
			verseNumber--;
			String hebrewVerse = readHebrewVerse(sefer, number, verseNumber);
			String englishVerse = readEnglishVerse(sefer, number, verseNumber);
			tvHebrew.setText(hebrewVerse);
			tvEnglish.setText(englishVerse);
			break;
		case R.id.bNextVerse:
			verseNumber++;
			String hebrewVerse2 = readHebrewVerse(sefer, number, verseNumber);
			String englishVerse2 = readEnglishVerse(sefer, number, verseNumber);
			tvHebrew.setText(hebrewVerse2);
			tvEnglish.setText(englishVerse2);
			break;

		}
	}

	/**
	 * Dialog for the dedication button, which only exists for book 29. The positive button hands a
	 * prefilled plain-text email to an app that accepts ACTION_SEND. The negative button only
	 * closes the dialog.
	 */
	private void promptForDedication() {
		new Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(
						"\u05D4\u05E7\u05D3\u05E9\u05EA \u05E4\u05E8\u05E7 \u05D1\u05EA\u05D4\u05D9\u05DC\u05D9\u05DD")
				.setMessage(
						"\u05DE\u05D3\u05D9 \u05D9\u05D5\u05DD \u05D0\u05DC\u05E4\u05D9 \u05D9\u05D4\u05D5\u05D3\u05D9\u05DD \u05E7\u05D5\u05E8\u05D0\u05D9\u05DD \u05EA\u05D4\u05D9\u05DC\u05D9\u05DD \u05D1\u05D0\u05E4\u05DC\u05D9\u05E7\u05E6\u05D9\u05D4 \u05D6\u05D5. \u05D0\u05DD \u05D1\u05E8\u05E6\u05D5\u05E0\u05DA \u05DC\u05E7\u05D3\u05E9 \u05D0\u05EA \u05D0\u05D7\u05D3 \u05DE\u05D4\u05E4\u05E8\u05E7\u05D9\u05DD \u05D1\u05E1\u05E4\u05E8 \u05EA\u05D4\u05D9\u05DC\u05D9\u05DD \u05DC\u05D0\u05D3\u05DD \u05D9\u05E7\u05E8, \u05E9\u05DC\u05D7/\u05D9 \u05DC\u05E0\u05D5 \u05D0\u05D9\u05DE\u05D9\u05D9\u05DC \u05D5\u05E0\u05D9\u05E6\u05D5\u05E8 \u05E2\u05D9\u05DE\u05DA \u05E7\u05E9\u05E8 \u05D1\u05E7\u05E8\u05D5\u05D1")

				.setPositiveButton(
						"\u05E9\u05DC\u05D7 \u05D0\u05D9\u05DE\u05D9\u05D9\u05DC",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								String[] emailaddress = { "dedications@mail.example" };

								Intent intent = new Intent(
										android.content.Intent.ACTION_SEND);
								intent.putExtra(
										android.content.Intent.EXTRA_EMAIL,
										emailaddress);
								intent.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										"\u05D4\u05D5\u05E1\u05E4\u05EA \u05D4\u05E7\u05D3\u05E9\u05D4 \u05DC\u05EA\u05D4\u05D9\u05DC\u05D9\u05DD");
								// The plain-text type limits the chooser to apps that accept text
								// to send.
								intent.setType("text/plain");
								intent.putExtra(
										android.content.Intent.EXTRA_TEXT,
										"\u05D1\u05E8\u05E6\u05D5\u05E0\u05D9 \u05DC\u05E7\u05D1\u05DC \u05DE\u05D9\u05D3\u05E2 \u05DC\u05D2\u05D1\u05D9 \u05D4\u05D5\u05E1\u05E4\u05EA \u05D4\u05E7\u05D3\u05E9\u05D4 \u05DC\u05E1\u05E4\u05E8 \u05EA\u05D4\u05D9\u05DC\u05D9\u05DD");
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// no mail app on the device: the dialog just closes
								}
							}
						})
				.setNegativeButton(
						"\u05D7\u05D6\u05D5\u05E8",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * Shows a dialog with a title field, prefilled with the book and chapter label, and a notes
	 * field. Either button inserts one row with sefer and number stored as strings. The positive
	 * button uses the typed title and notes, and the negative one uses the generated label with
	 * null notes. Cancelling inserts nothing.
	 */
	private void makeBookmark() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView;
		// The layout and button texts follow menuLang. Both layouts must contain etNotesTitle and
		// etNotesContent, because the fields are looked up in either one.
		if (menuLang)
			promptsView = li.inflate(R.layout.notesprompt, null);
		else
			promptsView = li.inflate(R.layout.notesprompteng, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);

		final EditText notesTitle = (EditText) promptsView
				.findViewById(R.id.etNotesTitle);
		notesTitle.setText(getSeferName() + " - " + getPerekName(number));
		final EditText notesContent = (EditText) promptsView
				.findViewById(R.id.etNotesContent);

		if (menuLang) {
			alertDialogBuilder
					.setCancelable(true)
					.setPositiveButton(
							"\u05D4\u05D5\u05E1\u05E3 \u05D4\u05E2\u05E8\u05D5\u05EA \u05DC\u05E1\u05D9\u05DE\u05E0\u05D9\u05D9\u05D4",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									titleOfNotes = notesTitle.getText()
											.toString();
									contentOfNotes = notesContent.getText()
											.toString();

									// Opens the database for this single insert and closes it
									// right after, so nothing stays open between bookmarks.
									db.open();
									db.insertRecord(titleOfNotes, String.valueOf(sefer),
											String.valueOf(number),
											contentOfNotes, "ragil");
									db.close();
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"\u05E0\u05D5\u05E6\u05E8\u05D4 \u05E1\u05D9\u05DE\u05E0\u05D9\u05D9\u05D4 \u05DC\u05E2\u05DE\u05D5\u05D3 \u05D6\u05D4",
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();

								}
							})
					.setNegativeButton(
							"\u05DC\u05DC\u05D0 \u05D4\u05E2\u05E8\u05D5\u05EA",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// Clearing the fields means the insert below stores null as
									// the notes, whatever was typed in the dialog.
									titleOfNotes = null;
									contentOfNotes = null;

									String name = getSeferName() + " - "
											+ getPerekName(number);
									db.open();
									db.insertRecord(name, String.valueOf(sefer),
											String.valueOf(number),
											contentOfNotes, "ragil");
									db.close();
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"\u05E0\u05D5\u05E6\u05E8\u05D4 \u05E1\u05D9\u05DE\u05E0\u05D9\u05D9\u05D4 \u05DC\u05E2\u05DE\u05D5\u05D3 \u05D6\u05D4",
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							});

		} else {
			alertDialogBuilder
					.setCancelable(true)
					.setPositiveButton("add notes to bookmark",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									titleOfNotes = notesTitle.getText()
											.toString();
									contentOfNotes = notesContent.getText()
											.toString();

									db.open();
									db.insertRecord(titleOfNotes, String.valueOf(sefer),
											String.valueOf(number),
											contentOfNotes, "ragil");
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
								public void onClick(DialogInterface dialog,
										int id) {

									titleOfNotes = null;
									contentOfNotes = null;

									String name = getSeferName() + " - "
											+ getPerekName(number);
									db.open();
									db.insertRecord(name, String.valueOf(sefer),
											String.valueOf(number),
											contentOfNotes, "ragil");
									db.close();
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"bookmark created",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							});

		}
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Each overload writes one key to the default preferences with commit, which writes
	 * synchronously. The value is therefore stored before the caller goes on, for example before
	 * finish().
	 */
	private void savePrefs(String tag, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(tag, value);
		edit.commit();
	}

	/**
	 * Int overload, used for SEFER, PEREK and BGPREFS.
	 */
	private void savePrefs(String tag, int value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(tag, value);
		edit.commit();
	}

	/**
	 * Boolean overload. Primitive booleans such as shape box into it, since there is no primitive
	 * overload.
	 */
	private void savePrefs(String tag, Boolean value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(tag, value);
		edit.commit();
	}

	/**
	 * Float overload, used only for TEXTSIZE.
	 */
	private void savePrefs(String tag, Float value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putFloat(tag, value);
		edit.commit();
	}

	/**
	 * Shows the verse dialog. Called with two nulls it shows only the number field. The Translate
	 * button parses the number, looks up both texts for the current chapter, and calls this method
	 * again, which opens a new dialog with the result views and the paper background shown.
	 */
	private void translateVerse(String hebrewText, String englishText) {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView;
		promptsView = li.inflate(R.layout.translateverseprompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);

		final EditText et = (EditText) promptsView
				.findViewById(R.id.etTranslate);

		final LinearLayout buttonsLayout = (LinearLayout) promptsView
				.findViewById(R.id.translatePromptButtons);

		final LinearLayout myPromptLayout = (LinearLayout) promptsView
				.findViewById(R.id.translatePromptView);

		final LinearLayout myMainPropmtLayout = (LinearLayout) promptsView
				.findViewById(R.id.layout_root);

		// Stored in fields so that the verse arrows, handled in onClick, can update the texts of
		// this dialog.
		tvHebrew = (TextView) promptsView.findViewById(R.id.tvHebrewVerse);
		tvEnglish = (TextView) promptsView.findViewById(R.id.tvEnglishVerse);
		Button nextVerse = (Button) promptsView.findViewById(R.id.bNextVerse);
		Button previousVerse = (Button) promptsView
				.findViewById(R.id.bPreviousVerse);

		nextVerse.setOnClickListener(this);
		previousVerse.setOnClickListener(this);

		// The result views stay as the layout sets them on the first call, when both texts are
		// null, and are shown once either text exists.
		if (hebrewText != null || englishText != null) {
			buttonsLayout.setVisibility(View.VISIBLE);
			myPromptLayout.setVisibility(View.VISIBLE);
			myMainPropmtLayout.setBackgroundResource(R.drawable.paper52p);
		}

		tvHebrew.setLineSpacing(1, 2);
		tvHebrew.setTypeface(font);
		tvHebrew.setText(hebrewText);
		tvHebrew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvEnglish.setText(englishText);
		tvEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		alertDialogBuilder.setCancelable(true)
				.setPositiveButton("Translate",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Input that is not a number leaves verseNumber at 0.
								verseNumber = 0;
								try {
									verseNumber = Integer.parseInt(et.getText()
											.toString());
								} catch (Exception e) {

								}
								String hebrewText = readHebrewVerse(sefer,
										number, verseNumber);
								String englishText = readEnglishVerse(sefer,
										number, verseNumber);
								translateVerse(hebrewText, englishText);
							}
						})
				.setNegativeButton("Return",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Finds verse verseNumber of chapter number in the book's English file. Chapters start at
	 * lines beginning with two spaces and "Chapter". In the chosen chapter, the line starting with
	 * the verse number, a dot and a space becomes the result, and the following lines are joined
	 * to it with spaces until the next verse number or chapter line. The dot and space keep verse
	 * 1 from matching verses 10 to 19.
	 */
	private String readEnglishVerse(int sefer, int number, int verseNumber) {
		is = null;
		BufferedReader reader;
		String result;
		// The same book-to-file table as readText, but with the English files. sefer must be 1 to
		// 39, or the loop never ends.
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
				is = getResources()
						.openRawResource(R.raw.eng_s05_deuteronomy);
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
				is = getResources().openRawResource(R.raw.eng_s23_zephaniah);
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
				is = getResources().openRawResource(R.raw.eng_s27_chronicles1);
			}
			if (sefer == 28) {
				is = getResources().openRawResource(R.raw.eng_s28_chronicles2);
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
				is = getResources()
						.openRawResource(R.raw.eng_s33_songofsongs);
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

		reader = new BufferedReader(new InputStreamReader(is));
		// Returned unchanged when no line of the chosen chapter starts with the verse number.
		result = "didn't find the verse";

		String line;
		int counter = 0;
		Boolean startChecking = false;
		// For example, verse 3 stops collecting at the first line starting with "4. ".
		int newVerse = verseNumber + 1;
		String startWith = "  Chapter ";

		try {
			while ((line = reader.readLine()) != null) {

				// Checked before the verse test, so the starting line itself is not appended a
				// second time. For verse 3, the lines after "3. ..." are added until a line with
				// "4. ..." or a chapter line.
				if (startChecking) {
					if (((!line.startsWith(newVerse + ". "))) && line != null
							&& !line.startsWith("  Chapter")) {
						result = result + " " + line;
					} else {
						startChecking = false;
					}
				}

				if (line.startsWith(startWith)) {
					counter++;
				}
				if (counter == number
						&& (line.startsWith(verseNumber + ". ") )) {
					result = line;
					startChecking = true;
				}
			}
			reader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Counts chapter headers as readText does, then counts the lines inside the chapter that
	 * contain an opening brace. The result is the line read right after the one where that count
	 * reaches verseNumber, and findTheVerse keeps only the first such line. For example, with
	 * verseNumber 2, the second brace line sets findTheVerse to 1, and the next line becomes the
	 * result.
	 */
	private String readHebrewVerse(int sefer, int number, int verseNumber) {
		is = null;
		BufferedReader reader;
		String result;
		// Opens the same Hebrew raw files as readText. sefer must be 1 to 39, or the loop never
		// ends.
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

		reader = new BufferedReader(new InputStreamReader(is));
		// Returned unchanged when the count never reaches verseNumber, for example for a verse
		// past the chapter's end.
		result = "\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0 \u05E4\u05E1\u05D5\u05E7 \u05DE\u05EA\u05D0\u05D9\u05DD";

		String line;
		int counter = 0, verseCounter = 0;
		int findTheVerse = 0;
		String startWith = " " + getSeferName() + " \u05E4\u05E8\u05E7";// hebrew

		try {
			while ((line = reader.readLine()) != null) {
				// Runs before the counters are updated, so it sees the flag set while reading the
				// previous line.
				if (findTheVerse == 1) {
					result = line;
					findTheVerse++;
				}
				if (line.startsWith(startWith)) {
					counter++;
				}
				if (counter == number) {
					if (line.contains("{")) {
						verseCounter++;
					}
					if (verseCounter == verseNumber) {
						findTheVerse++;
					}

				}

			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Inflates cool_menu and, for English, renames five items. The translate item keeps its title
	 * from the menu resource.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.cool_menu, menu);
		if (!menuLang) {

			menu.findItem(R.id.playerPrefs).setTitle("Player properties");
			menu.findItem(R.id.textShape).setTitle("Text shape");
			menu.findItem(R.id.bgPrefs).setTitle("Background properties");
			menu.findItem(R.id.bookmarkPrefs).setTitle("Create bookmark");
			menu.findItem(R.id.textSizePrefs).setTitle("Text size");

		}

		return true;
	}

	/**
	 * Each item opens a small dialog whose buttons apply and save the chosen setting at once.
	 * Apart from the translate item, the dialog text follows menuLang.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Offers either a single-verse lookup through translateVerse, or a switch to the English
		// reader for the same chapter.
		case R.id.translate:
			new Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Translate text")
					.setPositiveButton("translate specific verse",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									translateVerse(null, null);
								}
							})
					.setNegativeButton("change the entire text to english",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Switching to the English reader. The flag is saved, the
									// ad, slider receiver, player and call listener are released
									// because this activity finishes, and the same sefer and perek
									// are passed on.
									savePrefs("TEXTLANG", false);
									if (sefer != 29) {
										ad.destroy();
									}
									unregisterReceiver(mSliderReceiver);
									player.stop();
									player.reset();
									TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
									if (mgr != null) {
										mgr.listen(phoneStateListener,
												PhoneStateListener.LISTEN_NONE);
									}
									Intent intent = new Intent(
											"org.zentetra.yemini.tora.BOOKREADENG");
									intent.putExtra("perek", number);
									intent.putExtra("sefer", sefer);
									startActivity(intent);
									finish();
								}
							}).show();
			break;
		// Shows or hides the player row and saves the choice, which onCreate applies on the next
		// start.
		case R.id.playerPrefs:
			if (menuLang)
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(
								"\u05D4\u05D0\u05DD \u05D1\u05E8\u05E6\u05D5\u05E0\u05DA \u05DC\u05D4\u05E6\u05D9\u05D2 \u05D0\u05EA \u05D4\u05E0\u05D2\u05DF?")
						.setPositiveButton(
								"\u05DB\u05DF",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										playerLayout.setVisibility(View.VISIBLE);
										savePrefs("SHOWPLAYER", true);
									}
								})
						.setNegativeButton(
								"\u05DC\u05D0",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										playerLayout.setVisibility(View.GONE);
										savePrefs("SHOWPLAYER", false);
									}

								}).show();
			else
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Whould you like to show the player?")
						.setPositiveButton("yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										playerLayout.setVisibility(View.VISIBLE);
										savePrefs("SHOWPLAYER", true);
									}
								})
						.setNegativeButton("no",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										playerLayout.setVisibility(View.GONE);
										savePrefs("SHOWPLAYER", false);
									}

								}).show();
			break;
		// Saves the new shape and re-reads the chapter at once, so the change shows without
		// leaving the page.
		case R.id.textShape:
			if (menuLang)
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(
								"\u05EA\u05E6\u05D5\u05E8\u05EA \u05D4\u05D8\u05E7\u05E1\u05D8")
						.setPositiveButton(
								"\u05E9\u05D5\u05E8\u05D4 \u05D7\u05D3\u05E9\u05D4 \u05D1\u05D9\u05DF \u05D4\u05E4\u05E1\u05D5\u05E7\u05D9\u05DD",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										shape = true;
										savePrefs("SHAPE", shape);
										theText.setText(readText(number, sefer,
												shape));
									}
								})
						.setNegativeButton(
								"\u05E8\u05E6\u05E3 \u05DE\u05EA\u05DE\u05E9\u05DA",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										shape = false;
										savePrefs("SHAPE", shape);
										theText.setText(readText(number, sefer,
												shape));
									}

								}).show();
			else
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Text shape")
						.setPositiveButton("new line between verses",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										shape = true;
										savePrefs("SHAPE", shape);
										theText.setText(readText(number, sefer,
												shape));
									}
								})
						.setNegativeButton("continued sequence",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										shape = false;
										savePrefs("SHAPE", shape);
										theText.setText(readText(number, sefer,
												shape));
									}

								}).show();
			break;
		// Each choice saves its number, recolors the texts and sets the background. The same
		// numbers are read back in onCreate.
		case R.id.bgPrefs:
			if (menuLang)
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("\u05D1\u05D7\u05E8 \u05E8\u05E7\u05E2")
						.setPositiveButton(
								"\u05D1\u05E8\u05D9\u05E8\u05EA \u05DE\u05D7\u05D3\u05DC",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Choice 0 puts the paper drawable back, since the white
										// and black choices replaced the background with a plain
										// color.
										savePrefs("BGPREFS", 0);
										changeTextColors(0);
										mainLayout
												.setBackgroundResource(R.drawable.paper52);
									}
								})
						.setNegativeButton(
								"\u05DC\u05D1\u05DF",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savePrefs("BGPREFS", 1);
										changeTextColors(1);
										mainLayout
												.setBackgroundColor(Color.WHITE);
									}

								})
						.setNeutralButton(
								"\u05DE\u05E6\u05D1 \u05DC\u05D9\u05DC\u05D4",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savePrefs("BGPREFS", 2);
										changeTextColors(2);
										mainLayout
												.setBackgroundColor(Color.BLACK);
									}

								}).show();
			else
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Choose background")
						.setPositiveButton("default",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savePrefs("BGPREFS", 0);
										changeTextColors(0);
										mainLayout
												.setBackgroundResource(R.drawable.paper52);
									}
								})
						.setNegativeButton("white",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savePrefs("BGPREFS", 1);
										changeTextColors(1);
										mainLayout
												.setBackgroundColor(Color.WHITE);
									}

								})
						.setNeutralButton("night mode",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savePrefs("BGPREFS", 2);
										changeTextColors(2);
										mainLayout
												.setBackgroundColor(Color.BLACK);
									}

								}).show();
			break;
		// Asks first, and then opens the same dialog as the bookmark buttons.
		case R.id.bookmarkPrefs:
			if (menuLang)
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(
								"\u05D1\u05E8\u05E6\u05D5\u05E0\u05DA \u05DC\u05D9\u05E6\u05D5\u05E8 \u05E1\u05D9\u05DE\u05E0\u05D9\u05D9\u05D4 \u05DC\u05E2\u05DE\u05D5\u05D3 \u05D6\u05D4?")
						.setPositiveButton(
								"\u05DB\u05DF",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										makeBookmark();
									}
								})
						.setNegativeButton("\u05DC\u05D0", null).show();

			else
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(
										"Whould you like to create bookmark to this page?")
						.setPositiveButton("yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										makeBookmark();
									}
								})
						.setNegativeButton("no", null).show();
			break;
		// The same 2-pixel steps as the zoom buttons, also saved at once and also without a lower
		// bound.
		case R.id.textSizePrefs:
			if (menuLang)
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("\u05D8\u05E7\u05E1\u05D8")

						.setPositiveButton(
								"\u05D4\u05D2\u05D3\u05DC \u05D8\u05E7\u05E1\u05D8",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										textSize = textSize + 2;
										savePrefs("TEXTSIZE", textSize);
										theText.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												textSize);
									}
								})
						.setNegativeButton(
								"\u05D4\u05E7\u05D8\u05DF \u05D8\u05E7\u05E1\u05D8",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										textSize = textSize - 2;
										savePrefs("TEXTSIZE", textSize);
										theText.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												textSize);

									}

								}).show();
			else
				new Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Text")
						.setPositiveButton("bigger text",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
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
											int which) {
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
	 * 2 turns the reader's texts white for the black background, and any other value turns them
	 * black. The dedication views exist only for book 29, hence the guard.
	 */
	protected void changeTextColors(int n) {
		if (n == 2) {
			prefs.setTextColor(Color.WHITE);
			nextPerek.setTextColor(Color.WHITE);
			previousPerek.setTextColor(Color.WHITE);
			zoomIn.setTextColor(Color.WHITE);
			zoomOut.setTextColor(Color.WHITE);
			bookMark1.setTextColor(Color.WHITE);
			bookMark2.setTextColor(Color.WHITE);
			theTitle.setTextColor(Color.WHITE);
			theText.setTextColor(Color.WHITE);
			timePos.setTextColor(Color.WHITE);
			timeDur.setTextColor(Color.WHITE);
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
			timePos.setTextColor(Color.BLACK);
			timeDur.setTextColor(Color.BLACK);

			if (sefer == 29) {
				tvPeople.setTextColor(Color.BLACK);
				wantNameButton.setTextColor(Color.BLACK);
			}
		}

	}

	/**
	 * For books with a banner, the old ad view is destroyed and removed, and a new smart banner is
	 * added to the same layout and loaded.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (sefer != 29) {
			ad.destroy();
			adLayout.destroyDrawingCache();
			adLayout.removeAllViews();
			adLayout = (LinearLayout) findViewById(R.id.ad_layout);
			ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adLayout.addView(ad);
			ad.loadAd(new AdRequest());
		}

	}

	/**
	 * shutdownNow ends the 200 ms ticker, so no new messages are posted to monitorHandler.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myScheduledExecutorService.shutdownNow();
		if (!isFinishing())
			unregisterReceiver(mSliderReceiver);
	}

	/**
	 * Releases the ad, receiver, player and call listener, then either just finishes or opens a
	 * book menu. Every branch finishes this activity, so the receiver is unregistered only once.
	 */
	@Override
	public void onBackPressed() {
		if (sefer != 29) {
			ad.destroy();
		}
		unregisterReceiver(mSliderReceiver);
		player.stop();
		player.reset();
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		// When the reader was opened from search or a bookmark, both flags are cleared and the
		// previous screen is simply shown again.
		if (searchWordLunch || bookmarkLunch) {
			savePrefs("SEARCHWORDLUNCH", false);
			savePrefs("BOOKMARKLUNCH", false);
			finish();
		} else {
			// Otherwise, opens the PSALMS action for book 29 or BOOKMENU for other books, or their
			// ENG actions when menuLang is false, and passes the book number on.
			if (menuLang) {
				if (sefer == 29) {
					Intent intent = new Intent("org.zentetra.yemini.tora.PSALMS");
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent("org.zentetra.yemini.tora.BOOKMENU");
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					finish();
				}
			} else {
				if (sefer == 29) {
					Intent intent = new Intent(
							"org.zentetra.yemini.tora.PSALMSENG");
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(
							"org.zentetra.yemini.tora.BOOKMENUENG");
					intent.putExtra("sefer", sefer);
					startActivity(intent);
					finish();
				}
			}
		}
	}
}

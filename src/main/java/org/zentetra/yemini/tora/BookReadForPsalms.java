/*
 * Shows one of five bundled raw text files in a full-screen reader, picked by the "whichOne" extra
 * of the launching intent, with a matching heading from getTitle. Background mode and text size
 * are read from the default shared preferences in onCreate and written back whenever the user
 * changes them with the zoom buttons or the options-menu dialogs, so the next launch opens with
 * the same look. The paging, bookmark and player views of the layout are hidden. A banner ad is
 * built at start and rebuilt on configuration changes, and the back key destroys it and opens one
 * of two menu screens chosen by the stored menu-language flag.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Implements View.OnClickListener so this one instance handles the three buttons wired in
 * onCreate: prefs, zoom in and zoom out.
 */
public class BookReadForPsalms extends Activity implements View.OnClickListener {
	TextView theText, theTitle;
	Button prefs, nextPerek, previousPerek, zoomIn, zoomOut;
	Button bookMark1, bookMark2;
	/**
	 * bgPrefs holds the background mode: 0 for the layout's own background or the paper drawable,
	 * 1 for white, 2 for black night mode with white text.
	 */
	int number = 0, sefer, bgPrefs;
	AdView ad;
	ScrollView mainScrollView;
	String seferName = null; String perekName = null;
	Typeface font;
	DBAdapter db = new DBAdapter(this);
	LinearLayout adLayout;
	View mainLayout;
	boolean shape, menuLang;
	int whichOne;
	/**
	 * Size in pixels, since every setTextSize call here uses COMPLEX_UNIT_PX.
	 */
	float textSize;
	RelativeLayout playerLayout;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tanachnew);
		
		playerLayout = (RelativeLayout) findViewById (R.id.first);
		playerLayout.setVisibility(View.GONE);		
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this); 
		shape = settings.getBoolean("SHAPE", false);
		bgPrefs = settings.getInt("BGPREFS", 0);
		menuLang = settings.getBoolean("MENULANG", true);
		textSize = settings.getFloat("TEXTSIZE", 20);

		//set background if needed
		mainLayout = findViewById(R.id.main_layout);
		// White is used for mode 1, or whenever the layout brings no background. The next check is
		// a separate if rather than an else, so mode 2 ends up black even when this branch has
		// already set white.
		if (bgPrefs==1 || mainLayout.getBackground()==null){
			mainLayout.setBackgroundColor(Color.WHITE);
		}if(bgPrefs==2){
			mainLayout.setBackgroundColor(Color.BLACK);
		}

		//initialize ad
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");	
		adLayout.addView(ad);
		ad.loadAd(new AdRequest());

		mainScrollView = (ScrollView)findViewById(R.id.scrollView);

		//get parasha and sefer from previous intent
		Bundle extras = getIntent().getExtras();	
		// getExtras returns null for an intent with no extras, so callers must always send them.
		// Keys that are missing read as 0, and whichOne must be 1 to 5 for the title and text to
		// load.
		number = extras.getInt("parasha");
		whichOne = extras.getInt("whichOne");
		sefer = extras.getInt("sefer");	

		//initialize buttons
		prefs = (Button)findViewById(R.id.bPrefs);
		prefs.setOnClickListener(this);

		nextPerek = (Button)findViewById(R.id.bNextPerek);
		previousPerek = (Button)findViewById(R.id.bPreviousPerek);
		// This screen shows one fixed text, so paging and bookmarks have no use here.
		nextPerek.setVisibility(View.GONE);
		previousPerek.setVisibility(View.GONE);

		zoomIn = (Button)findViewById(R.id.bZoomIn);
		zoomIn.setOnClickListener(this);

		zoomOut = (Button)findViewById(R.id.bZoomOut);
		zoomOut.setOnClickListener(this);

		//hide the bookmark buttons
		bookMark1 = (Button)findViewById(R.id.bBookMark1);
		bookMark2 = (Button)findViewById(R.id.bBookMark2);
		bookMark1.setVisibility(View.GONE);
		bookMark2.setVisibility(View.GONE);

		// setting the titles
		theTitle = (TextView) findViewById(R.id.tvTitle);
		theTitle.setText(getTitle(whichOne));

		//initiate the TextView where the text of the book will be stored
		theText = (TextView)findViewById(R.id.tvSefer);		

		// Runs only after theTitle and theText are assigned, because changeTextColors writes to
		// both. Modes 0 and 1 keep the colours defined in the layout.
		if (bgPrefs==2) changeTextColors(2);

		//sets the font of the book
		font = Typeface.createFromAsset(getAssets(),"Tohu.ttf");
		// Repeated zoom-out can save a size below 2, for example 4 → 2 → 0. Such a value is reset
		// here to 20, the same default used when no preference exists.
		if (textSize < 2) textSize = 20;
		theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Adds 1 pixel of extra spacing and doubles the line height.
		theText.setLineSpacing(1, 2);
		theText.setTypeface(font);
		theText.setText(readText(whichOne, this.shape));	
	}

	// *** methods to read the title and the text ***

	private String getTitle(int whichOne){
		String title = null;
		if (whichOne == 1) title = "\u05ea\u05e4\u05d9\u05dc\u05d4 \u05dc\u05d0\u05d7\u05e8 \u05e7\u05e8\u05d9\u05d0\u05ea \u05e1\u05e4\u05e8\n\u05e9\u05dc\u05dd \u05de\u05ea\u05d5\u05da \u05ea\u05d4\u05d9\u05dc\u05d9\u05dd \u05d1\u05d9\u05d5\u05dd \u05d7\u05d5\u05dc";
		if (whichOne == 2) title = "\u05ea\u05e4\u05d9\u05dc\u05d4 \u05dc\u05d0\u05d7\u05e8 \u05e7\u05e8\u05d9\u05d0\u05ea \u05de\u05e1\u05e4\u05e8\n\u05e4\u05e8\u05e7\u05d9\u05dd \u05de\u05ea\u05d5\u05da \u05ea\u05d4\u05d9\u05dc\u05d9\u05dd \u05d1\u05d9\u05d5\u05dd \u05d7\u05d5\u05dc";
		if (whichOne == 3) title = "\u05ea\u05e4\u05d9\u05dc\u05d4 \u05dc\u05d0\u05d7\u05e8 \u05e7\u05e8\u05d9\u05d0\u05ea \u05e1\u05e4\u05e8\n\u05e9\u05dc\u05dd \u05de\u05ea\u05d5\u05da \u05ea\u05d4\u05d9\u05dc\u05d9\u05dd \u05d1\u05d9\u05d5\u05dd \u05e9\u05d1\u05ea";
		if (whichOne == 4) title = "\u05ea\u05e4\u05d9\u05dc\u05d4 \u05dc\u05d0\u05d7\u05e8 \u05e7\u05e8\u05d9\u05d0\u05ea \u05de\u05e1\u05e4\u05e8\n\u05e4\u05e8\u05e7\u05d9\u05dd \u05de\u05ea\u05d5\u05da \u05ea\u05d4\u05d9\u05dc\u05d9\u05dd \u05d1\u05d9\u05d5\u05dd \u05e9\u05d1\u05ea";
		if (whichOne == 5) title = "\u05ea\u05e4\u05d9\u05dc\u05d4 \u05dc\u05e4\u05e0\u05d9 \u05e7\u05e8\u05d9\u05d0\u05ea \u05e1\u05e4\u05e8 \u05ea\u05d4\u05d9\u05dc\u05d9\u05dd";
		return title;
	}

	/**
	 * Picks the raw resource for choice 1 to 5 and copies it line by line, ending each line with
	 * "\n". Line breaks therefore become "\n" and the result gets one trailing newline. If an
	 * IOException occurs, the stack trace is printed and whatever was read so far is returned. The
	 * shape argument does not affect the result.
	 */
	private StringBuilder readText(int choice, boolean shape){
		/*reads one of the raw resource files 
		 * and fit it into the stringbuilder
		 * then returns the stringbuilder
		 */
		InputStream inputStream = null;
		if (choice == 1) inputStream = getResources().openRawResource(R.raw.psalmsafter1);
		if (choice == 2) inputStream = getResources().openRawResource(R.raw.psalmsafter2);
		if (choice == 3) inputStream = getResources().openRawResource(R.raw.psalmsafter3);
		if (choice == 4) inputStream = getResources().openRawResource(R.raw.psalmsafter4);
		if (choice == 5) inputStream = getResources().openRawResource(R.raw.psalmsbefore);

		BufferedReader in = 
			new BufferedReader(new InputStreamReader(inputStream));

		String line;

		StringBuilder buf = new StringBuilder();

		try {
			while ((line = in.readLine()) != null)
				buf.append(line + "\n");
			in.close();
		} catch(IOException e) {
			e.printStackTrace();
		}   

		return buf;
	}

	@Override
	public void onClick(View v) {
		// Each zoom step changes the size by 2 pixels and saves it before applying it. No bound is
		// applied here; the lower limit is only enforced at the next onCreate.
		switch(v.getId()){
		case R.id.bZoomOut:
			textSize = textSize -2;
			// textSize is a float, so it is boxed to Float and picks the Float overload of
			// savePrefs rather than the int one.
			savePrefs("TEXTSIZE",textSize);
			theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;
		case R.id.bZoomIn:
			textSize = textSize +2;
			savePrefs("TEXTSIZE",textSize);
			theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;
		case R.id.bPrefs:
			// Opens the same options menu as the hardware menu key, so both paths reach
			// onOptionsItemSelected.
			openOptionsMenu();
			break;		
		default:
			break;
		}	
	}

	/**
	 * Writes to the same default preferences that onCreate reads. commit writes to disk
	 * synchronously.
	 */
	private void savePrefs(String key, int value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value).commit();		
	}

	private void savePrefs(String key, Float value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value).commit();		
	}	

	// Creates the menu items
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cool_menu, menu);		
		// Items are hidden by position, so this depends on the item order in cool_menu. Only index
		// 3, plus any item after index 4, stays visible, and reordering the menu XML changes which
		// items show.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(4).setVisible(false);
		return true;
	}

	// Handles item selections
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The three buttons store modes 0, 1 and 2, recolour the text, then set the background.
		// Mode 0 sets the paper52 drawable here, while onCreate leaves whatever background the
		// layout provides for mode 0.
		case R.id.bgPrefs:
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("\u05d1\u05d7\u05e8 \u05e8\u05e7\u05e2")
			.setPositiveButton("\u05d1\u05e8\u05d9\u05e8\u05ea \u05de\u05d7\u05d3\u05dc", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					savePrefs("BGPREFS",0);
					changeTextColors(0);
					mainLayout.setBackgroundResource(R.drawable.paper52);
				}
			})			
			.setNegativeButton("\u05dc\u05d1\u05df", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					savePrefs("BGPREFS",1);
					changeTextColors(1);
					mainLayout.setBackgroundColor(Color.WHITE);
				}
			})	
			.setNeutralButton("\u05de\u05e6\u05d1 \u05dc\u05d9\u05dc\u05d4", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					savePrefs("BGPREFS",2);
					changeTextColors(2);
					mainLayout.setBackgroundColor(Color.BLACK);
				}
			})
			.show();
			break;
		// Same 2-pixel steps and saving as the zoom buttons in onClick.
		case R.id.textSizePrefs:
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("\u05d8\u05e7\u05e1\u05d8")
			.setPositiveButton("\u05d4\u05d2\u05d3\u05dc \u05d8\u05e7\u05e1\u05d8", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					textSize = textSize + 2;
					savePrefs("TEXTSIZE",textSize);
					theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);					
				}
			})			
			.setNegativeButton("\u05d4\u05e7\u05d8\u05df \u05d8\u05e7\u05e1\u05d8", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					textSize = textSize - 2;
					savePrefs("TEXTSIZE",textSize);
					theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			})				
			.show();
			break;

		}
		return false;
	}

	/**
	 * Mode 2 gives white text; every other mode gives black. Only the visible buttons, the title
	 * and the text are recoloured.
	 */
	protected void changeTextColors(int mode){
		if (mode == 2){
			prefs.setTextColor(Color.WHITE);
			zoomIn.setTextColor(Color.WHITE);
			zoomOut.setTextColor(Color.WHITE);
			theTitle.setTextColor(Color.WHITE);
			theText.setTextColor(Color.WHITE);			
		}else{
			prefs.setTextColor(Color.BLACK);
			zoomIn.setTextColor(Color.BLACK);
			zoomOut.setTextColor(Color.BLACK);
			theTitle.setTextColor(Color.BLACK);
			theText.setTextColor(Color.BLACK);			
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//recreate the ad
		ad.destroy();
		adLayout.destroyDrawingCache();
		adLayout.removeAllViews();	
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(ad);
		ad.loadAd(new AdRequest());
	}	

	@Override
	public void onBackPressed() {
		ad.destroy();
		if (this.menuLang){
			Intent intent = new Intent("org.zentetra.yemini.tora.PSALMS");
			intent.putExtra("sefer", sefer);		
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent("org.zentetra.yemini.tora.PSALMSENG");
			intent.putExtra("sefer", sefer);		
			startActivity(intent);
			finish();
		}		
	}	

}

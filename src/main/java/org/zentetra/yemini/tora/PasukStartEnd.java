/*
 * Searches a bundled raw text resource for the block keyed by the first and last letters of the
 * user's entry, and shows that block in a scrolling text view. The screen also carries a banner ad
 * and two buttons that change the text size. onCreate builds the views, loads the saved size and
 * registers this activity as the click listener. onClick then runs either the search or a zoom
 * step. The textSize field is shared: it is read from default shared preferences at start, and
 * each zoom step changes it and writes it back under "TEXTSIZE". A configuration change tears down
 * the banner and builds a new one.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PasukStartEnd extends Activity implements OnClickListener{

	/**
	 * startWith is rebuilt on every search as the header key. endWith and endWith2 are the line
	 * prefixes that mark the end of a matched block.
	 */
	String startWith = "", endWith = "~", endWith2 = "^";
	char first, last;
	TextView tv;
	EditText et;
	Button searchButton, zoomIn, zoomOut;
	InputStream inputStream = null;
	Typeface font;
	ScrollView mainScrollView;
	View mainLayout;
	/**
	 * Size in pixels, applied with COMPLEX_UNIT_PX and persisted under the "TEXTSIZE" key.
	 */
	float textSize;
	AdView ad;
	LinearLayout adLayout;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.pasukstartend);
        
        textSize = PreferenceManager.getDefaultSharedPreferences(this).getFloat("TEXTSIZE", 20);
        
        mainLayout = findViewById(R.id.main_layout);
        // A white background is set only when the layout defines none.
        if (mainLayout.getBackground() == null)
        	mainLayout.setBackgroundColor(Color.WHITE);
        
        
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID"); // AdMob publisher id
        adLayout.addView(ad);        
        ad.loadAd(new AdRequest());
        
        mainScrollView = (ScrollView) findViewById(R.id.scrollView1);
        tv = (TextView) findViewById(R.id.tvPsukim);
        font = Typeface.createFromAsset(this.getAssets(), "Tohu.ttf");
        // A stored size below 2 is treated as unusable and replaced with 20.
        if (textSize < 2)
        	textSize = 20;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setLineSpacing(1, 2);
        tv.setTypeface(font);
        tv.setTextSize(25);
        tv.setText(Html.fromHtml("<b>פסוק המתחיל ומסתיים באות</b><br /><small>סגולה שלא ישכח שמו ליום הדין: יאמר קודם יהיו לרצון השני בתפילת העמידה פסוק מהתנ\"ך המתחיל באות הראשונה של שמו ומסתיים באות האחרונה של שמו.</small>"));
        
        et = (EditText) findViewById(R.id.etPsukim);
        
        searchButton = (Button) findViewById(R.id.bSearchPasuk);
        zoomIn = (Button) findViewById(R.id.bZoomIn);
        zoomOut = (Button) findViewById(R.id.bZoomOut);
 
        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);
        searchButton.setOnClickListener(this);

    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bSearchPasuk:
			Boolean isOk = false;
			String searchStr = et.getText().toString();
			//remove spaces from both sides:
			while (searchStr.endsWith(" ") || searchStr.endsWith("\n"))
				searchStr = searchStr.substring(0, searchStr.length()-1);
			while (searchStr.startsWith(" ") || searchStr.startsWith("\n"))
				searchStr = searchStr.substring(1, searchStr.length());
			// check that input isn't null, empty or shorter than two letters
			if (searchStr.equals(null) || searchStr.equals("") || searchStr.length() < 2) {
				Toast toast = Toast
				.makeText(
						this.getApplicationContext(),
						"נא הכנס טקסט המכיל לפחות שתי אותיות",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			else
				isOk = true;
			
			if (isOk) {

				// Final letter forms are mapped to their regular forms, so a name ending in a
				// final letter builds the same key as one ending in the regular letter.
				searchStr = searchStr.replace("\u05DD", "\u05DE");// Mem
															// Sofit
				searchStr = searchStr.replace("\u05DA", "\u05DB");// Kaf Sofit
				searchStr = searchStr.replace("\u05DF", "\u05E0");// Nun Sofit
				searchStr = searchStr.replace("\u05E3", "\u05E4");// Pey Sofit
				searchStr = searchStr.replace("\u05E5", "\u05E6");// Tzadik
				
				first = searchStr.charAt(0);
				last = searchStr.charAt(searchStr.length() - 1);
				
				// For the entry "דוד", first and last are both ד, so the key is "~ ד-ד".
				startWith = "~ " + first + "-" + last;
				
				inputStream = getResources().openRawResource(R.raw.pasukstartend);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));

				StringBuilder total = new StringBuilder();
				String line = null;

				boolean found = false, ended = false;
				int numberOfResults = 0;

				try {
					// Lines are read until the first one that begins with the key. The reader
					// stays positioned just after that header for the copy loop below.
					while ((found == false) && ((line = reader.readLine()) != null)) {
						if (line.startsWith(startWith)) {
							// The leading "~" is dropped so the header shows in the output as "
							// ד-ד".
							startWith = startWith.replace("~", "");
							total.append(startWith + "\n");
							found = true;
						}
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

				// Lines after the header are copied and counted until one starts with "~" or "^",
				// which marks the start of the next block or the end of the resource.
				while ((ended == false) && (found == true)) {
					try {
						line = reader.readLine();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (line.startsWith(endWith) || line.startsWith(endWith2))
						break;
					else {
						total.append(line + "\n");
						numberOfResults++;
					}
				}
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		        
				if (found == false) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"לא נמצאו התאמות", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {								
						
					// The count is turned into a number of matches: 11 copied lines give (11 - 2)
					// / 3 = 3. Integer division drops any remainder.
					numberOfResults -= 2;
					numberOfResults /= 3;
					
					Toast toast;
					if (numberOfResults == 1)
						toast = Toast.makeText(getApplicationContext(),
								"נמצאה התאמה אחת", Toast.LENGTH_SHORT);
					else
						toast = Toast.makeText(getApplicationContext(),
								"נמצאו " + Integer.toString(numberOfResults) + " התאמות",
								Toast.LENGTH_SHORT);
						
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					// output results
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					tv.setText(total);
					// Scrolling to the top makes the new results begin at their first line.
					mainScrollView.smoothScrollTo(0, 0);
				}				
			}
			break;
			
		case R.id.bZoomIn:
			// textSize is a float, which cannot narrow to int, so this call boxes it and picks the
			// Float overload of savePrefs. No lower bound is enforced here; a size below 2 is only
			// corrected on the next onCreate.
			textSize += 2;
			savePrefs("TEXTSIZE", textSize);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;
			
		case R.id.bZoomOut:
			textSize -= 2;
			savePrefs("TEXTSIZE", textSize);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			break;
		}
		
	}
	
	//reload the ad when the configuration (e.g. screen rotation) changes
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The old banner is destroyed and the layout emptied before a new banner is added, so the
		// layout never holds two ads.
		ad.destroy();
		adLayout.destroyDrawingCache();
		adLayout.removeAllViews();
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID"); // AdMob publisher id
        adLayout.addView(ad);        
        ad.loadAd(new AdRequest());
	}
	 

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		 ad.destroy();		  
		 // After the default back handling, the menu screen is opened through its action string
		 // and this activity is finished.
		 startActivity(new Intent("org.zentetra.yemini.tora.MENU2"));		  
		 finish();		  
	}
	
	
	private void savePrefs(String key, int value) {
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    Editor edit = sp.edit();
	    edit.putInt(key, value);
	    edit.commit();
	}
	
	/**
	 * commit writes the value before returning, so the next onCreate reads the latest size.
	 */
	private void savePrefs(String key, Float value) {
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    Editor edit = sp.edit();
	    edit.putFloat(key, value);
	    edit.commit();
	}
		
}

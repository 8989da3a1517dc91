/*
 * Searches for a typed word chapter by chapter through 39 raw text resources, one per book, using
 * the Hebrew files or their "eng_" twins according to TEXTLANG. onClick clears the two parallel
 * lists, lets searchBook append at most one entry per matching chapter, then refreshes the list
 * view. results holds the shown titles and places holds the {book, chapter} pair at the same
 * index, which onItemClick uses to open the reader. MENULANG separately picks the language of the
 * toasts and of the menu Back returns to.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Searches the chapters of the 39 books for a word, in the Hebrew texts or, when TEXTLANG is
 * false, in the English ones. Each chapter holding the word is one result; a tap opens it in the
 * reader, whose Back returns here through the SEARCHWORDLUNCH flag.
 */
public class SearchWord extends Activity implements OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Index i holds book i+1. searchBook resolves each name as a raw resource identifier, so each
	 * one must exist in res/raw both plain and with the "eng_" prefix.
	 */
	static final String[] FILES = { "s01_genesis", "s02_exodus", "s03_leviticus", "s04_numbers",
			"s05_deuteronomy", "s06_joshua", "s07_judges", "s08_samuel1", "s09_samuel2", "s10_kings1",
			"s11_kings2", "s12_isaiah", "s13_jeremiah", "s14_ezekiel", "s15_hosea", "s16_joel",
			"s17_amos", "s18_obadiah", "s19_jonah", "s20_micah", "s21_nahum", "s22_habakkuk",
			"s23_zephaniah", "s24_haggai", "s25_zechariah", "s26_malachi", "s27_chronicles1",
			"s28_chronicles2", "s29_psalms", "s30_job", "s31_proverbs", "s32_ruth", "s33_songofsongs",
			"s34_ecclesiastes", "s35_lamentations", "s36_esther", "s37_daniel", "s38_ezra",
			"s39_nehemiah" };
	/**
	 * Parallel to FILES. The English chapter header holds only "Chapter n", so these names supply
	 * the book part of the English titles.
	 */
	static final String[] ENGLISH_NAMES = { "Genesis", "Exodus", "Leviticus", "Numbers",
			"Deuteronomy", "Joshua", "Judges", "Samuel 1", "Samuel 2", "Kings 1", "Kings 2", "Isaiah",
			"Jeremiah", "Ezekiel", "Hosea", "Joel", "Amos", "Obadiah", "Jonah", "Micah", "Nahum",
			"Habakkuk", "Zephaniah", "Haggai", "Zechariah", "Malachi", "Chronicles 1", "Chronicles 2",
			"Psalms", "Job", "Proverbs", "Ruth", "Song of Songs", "Ecclesiastes", "Lamentations",
			"Esther", "Daniel", "Ezra", "Nehemiah" };

	View mainLayout;
	EditText et;
	Button searchButton;
	ListView listview;
	/**
	 * results and places must keep the same length and order, because onItemClick reads places at
	 * the tapped row's position. The adapter wraps results itself, so the list is cleared and
	 * refilled in place and never replaced.
	 */
	ArrayList<String> results = new ArrayList<String>();
	ArrayList<int[]> places = new ArrayList<int[]>();
	ArrayAdapter<String> myAdapter;
	boolean textLang, menuLang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchword);

		mainLayout = findViewById(R.id.main_layout);
		if (mainLayout.getBackground() == null)
			mainLayout.setBackgroundColor(Color.WHITE);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		textLang = sp.getBoolean("TEXTLANG", true);
		menuLang = sp.getBoolean("MENULANG", true);

		et = (EditText) findViewById(R.id.etSearchWord);
		searchButton = (Button) findViewById(R.id.bSearchWord);
		searchButton.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listView1);
		myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results);
		listview.setAdapter(myAdapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Because of the trim, input made only of spaces counts as empty.
		String word = et.getText().toString().trim();
		// Clearing comes before the empty check, so an empty search also wipes the previous
		// results from the list.
		results.clear();
		places.clear();
		if (word.equals("")) {
			showToast(menuLang ? "נא הכנס מילה לחיפוש" : "Please enter a word to search");
		} else {
			// Books are numbered from 1, matching the index offset in searchBook and the sefer
			// extra the reader receives.
			for (int sefer = 1; sefer <= FILES.length; sefer++)
				searchBook(sefer, word);
			if (results.isEmpty())
				showToast(menuLang ? "לא נמצאו התאמות" : "No matches found");
		}
		// This runs on both branches, so the list always shows the cleared or refilled results.
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * A Hebrew chapter starts at its " <book> פרק-" header, an English one at its "  Chapter n"
	 * line. The verse marks "{..}" and the parasha markers are not text.
	 */
	private void searchBook(int sefer, String word) {
		// getIdentifier returns 0 for an unknown name, and openRawResource then throws, so a
		// missing file ends the search with an exception.
		String name = textLang ? FILES[sefer - 1] : "eng_" + FILES[sefer - 1];
		InputStream is = getResources().openRawResource(
				getResources().getIdentifier(name, "raw", getPackageName()));
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line, title = null;
		// perek counts the headers seen so far, so it is the 1-based number of the current
		// chapter. Lines before the first header have perek 0 and never match.
		int perek = 0;
		// found limits each chapter to one result. After the first hit, the chapter's remaining
		// lines are skipped until the next header resets the flag.
		boolean found = false;
		try {
			while ((line = reader.readLine()) != null) {
				// The title comes from the header. For example, English book 1 with the line "
				// Chapter 3" gives the title "Genesis Chapter 3".
				boolean header = textLang ? line.contains(" פרק-") : line.startsWith("  Chapter ");
				if (header) {
					perek++;
					found = false;
					title = textLang ? line.trim() : ENGLISH_NAMES[sefer - 1] + " " + line.trim();
				} else if (perek > 0 && !found && !line.startsWith("{")
						&& !line.startsWith(" פרשת") && line.contains(word)) {
					// The match is a plain case-sensitive substring test, so a word also matches
					// inside longer words.
					found = true;
					results.add(title);
					places.add(new int[] { sefer, perek });
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(textLang ? "org.zentetra.yemini.tora.BOOKREAD"
				: "org.zentetra.yemini.tora.BOOKREADENG");
		intent.putExtra("sefer", places.get(position)[0]);
		intent.putExtra("perek", places.get(position)[1]);
		// Committed before the reader starts, so its Back returns here instead of to a menu.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		edit.putBoolean("SEARCHWORDLUNCH", true);
		edit.commit();
		startActivity(intent);
	}

	/**
	 * One centered long toast serves both the empty-input and the no-match messages.
	 */
	private void showToast(String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(menuLang ? "org.zentetra.yemini.tora.MENU2"
				: "org.zentetra.yemini.tora.MENUENG"));
		finish();
	}
}

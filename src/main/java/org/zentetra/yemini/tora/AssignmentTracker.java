/*
 * Shows the user's bookmarks as a list of titles and lets them open, annotate, rename or delete
 * each one. On creation it reads every record through DBAdapter into the shared list `stuff`, and
 * the ListView adapter displays that list. A tap looks the record up by its title and starts one
 * of three reading activities, passing book and chapter numbers. A long press opens a notes dialog
 * whose edit and delete actions write to the database, then clear `stuff` and refill it from all
 * records. The MENULANG preference chooses Hebrew or English text throughout and decides which
 * menu the back button returns to.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The activity is its own tap and long-press listener; onCreate registers it on the list view.
 */
public class AssignmentTracker extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	View mainLayout;
	ListView listview;
	/**
	 * Built before onCreate with this activity as context. Every handler opens it just before its
	 * queries and closes it afterwards, so no connection stays open between events.
	 */
	DBAdapter db = new DBAdapter(this);
	/**
	 * Backing list for the adapter. Click positions index straight into it, and its strings double
	 * as lookup keys for the database. Edits and deletes rebuild it by clearing it and re-reading
	 * every record.
	 */
	ArrayList<String> stuff = new ArrayList<String>();
	/**
	 * Wraps `stuff`. Handlers pass it to setAdapter again after `stuff` changes, which makes the
	 * list redraw from the new contents.
	 */
	ArrayAdapter<String> myAdapter;
	AdView ad;
	/**
	 * True means Hebrew, which is the default when the preference has never been saved. It is read
	 * once in onCreate and steers every label and the back navigation.
	 */
	Boolean lang;
	TextView title1, title2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested after
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assignmenttracker);

		mainLayout = findViewById(R.id.main_layout);

		// White is used only when the layout itself defines no background drawable.
		if (mainLayout.getBackground() == null)
			mainLayout.setBackgroundColor(Color.WHITE);

		// prefs for hebrew or english
		lang = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"MENULANG", true);

		// The title views are looked up only in English mode. In Hebrew mode the layout keeps its
		// own text and title1 and title2 stay null.
		if (lang != true) {
			// translate title if language is english
			title1 = (TextView) findViewById(R.id.title1);
			title2 = (TextView) findViewById(R.id.title2);
			title1.setText("My Bookmarks");
			title2.setText("(Use long press on any bookmark in order to read notes / delete .)");
			title2.setGravity(Gravity.LEFT);
		}

		listview = (ListView) findViewById(R.id.listView1);
		// The adapter holds the same `stuff` list that later code fills, so items added to the
		// list show up in the view.
		myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stuff);
		listview.setAdapter(myAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);

		// fill listview with db listings
		db.open();
		Cursor c = db.getAllRecords();

		// moveToFirst returns false on an empty cursor, so the loop is skipped and the list stays
		// empty.
		if (c.moveToFirst()) {
			do {
				stuff.add(recordToString(c));
			} while (c.moveToNext());
			// This local adapter shadows the field. Because it wraps the same `stuff` list, the
			// handlers that later set the field's adapter still show the same data.
			ArrayAdapter myAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1,
					stuff);
			listview.setAdapter(myAdapter);
		}

		c.close();
		db.close();

		// An empty list here means the database returned no records, so a centred toast in the
		// current language says there are no bookmarks.
		if (stuff.isEmpty() == true) {
			if (lang == true) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"אין לך סימניות בשלב זה", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"You don't have any bookmarks yet", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		// copy the bundled database from the assets if it doesn't exist yet

		try {

			// The path points to the app's databases directory by hand, and the copy runs only
			// when no file exists there, so an existing bookmark database is never overwritten.
			String destPath = "/data/data/" + getPackageName()
					+ "/databases/AssignmentDB";
			File f = new File(destPath);

			if (!f.exists()) {

				// CopyDB closes both the asset stream and the file stream after copying.
				CopyDB(getBaseContext().getAssets().open("mydb"),
						new FileOutputStream(destPath));
			}

		} catch (FileNotFoundException e) {
			// Copy failures are only logged, and the activity carries on with whatever database is
			// present.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The record is found by its displayed title, not by its list position or a row id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		db.open();

		String theClickedItem = stuff.get(position);

		String ragilOrNot = db.getRagil(theClickedItem);

		int sefer, perek;

		// The record's ragil value picks the reader. "notragil" starts BOOKREADPARASHA with the
		// chapter in the "parasha" extra, "notragilenglish" starts BOOKREADENG, and any other
		// value starts BOOKREAD; the last two pass the chapter as "perek".
		if (ragilOrNot.equals("notragil")) {
			// Book and chapter are stored as text and parsed here, so each must hold decimal
			// digits for parseInt to succeed.
			sefer = Integer.parseInt(db.getSefer(theClickedItem));
			perek = Integer.parseInt(db.getPerek(theClickedItem));

			// The connection is closed before the next activity starts.
			db.close();

			Intent intent = new Intent(
					"org.zentetra.yemini.tora.BOOKREADPARASHA");
			intent.putExtra("parasha", perek);
			intent.putExtra("sefer", sefer);
			// commit writes the flag synchronously, so it is stored before the reading activity
			// launches.
			savePrefs("BOOKMARKLUNCH", true);
			startActivity(intent);

		} else if (ragilOrNot.equals("notragilenglish")) {
			sefer = Integer.parseInt(db.getSefer(theClickedItem));
			perek = Integer.parseInt(db.getPerek(theClickedItem));

			db.close();

			Intent intent = new Intent(
					"org.zentetra.yemini.tora.BOOKREADENG");
			intent.putExtra("perek", perek);
			intent.putExtra("sefer", sefer);
			savePrefs("BOOKMARKLUNCH", true);
			startActivity(intent);

		} else {
			sefer = Integer.parseInt(db.getSefer(theClickedItem));
			perek = Integer.parseInt(db.getPerek(theClickedItem));

			db.close();

			Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
			intent.putExtra("perek", perek);
			intent.putExtra("sefer", sefer);
			savePrefs("BOOKMARKLUNCH", true);
			startActivity(intent);

		}

	}

	/**
	 * position is final so the delete button's listener can still read it when it fires later.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {

		if (lang == true) {
			LayoutInflater li = LayoutInflater.from(AssignmentTracker.this);
			View promptsView = li.inflate(R.layout.notespromptforbookmark, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AssignmentTracker.this);

			// use the inflated layout as the view of the dialog
			alertDialogBuilder.setView(promptsView);

			final TextView notesTitle = (TextView) promptsView
					.findViewById(R.id.tvTitle);
			final TextView notesContent = (TextView) promptsView
					.findViewById(R.id.tvContent);

			// The title is captured once, when the dialog opens. The edit handler later uses it to
			// find the record, even after the user types a new title.
			final String theClickedItem = stuff.get(position);

			db.open();
			String content = db.getNotes(theClickedItem);
			db.close();

			// The trailing newline leaves a blank line between the title and the notes.
			String title = theClickedItem + "\n";

			notesTitle.setText(title);
			notesContent.setText(content);

			// set dialog buttons
			alertDialogBuilder
					.setCancelable(true)
					.setPositiveButton("חזור לתפריט סימניות",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// This button only closes the dialog; nothing is written.
									dialog.cancel();

								}
							})
					.setNeutralButton("ערוך סימנייה",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// BEGIN DIALOG !!!!!!!!!!!!!!!!
									LayoutInflater li = LayoutInflater
											.from(AssignmentTracker.this);
									View promptsView = li.inflate(
											R.layout.notesprompt, null);
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											AssignmentTracker.this);

									// use the inflated layout as the view of
									// the dialog
									alertDialogBuilder.setView(promptsView);

									// The edit form opens filled with the current title and notes,
									// so saving without changes rewrites the same values.
									final EditText notesTitle = (EditText) promptsView
											.findViewById(R.id.etNotesTitle);
									final EditText notesContent = (EditText) promptsView
											.findViewById(R.id.etNotesContent);

									db.open();
									String content = db.getNotes(theClickedItem);
									db.close();

									notesTitle.setText(theClickedItem);
									notesContent.setText(content);

									// set dialog buttons
									alertDialogBuilder
											.setCancelable(true)
											.setPositiveButton(
													"הוסף הערות לסימנייה",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

															String titleOfNotes = notesTitle
																	.getText()
																	.toString();
															// A blank title falls back to the old one, so a
															// record is never saved untitled. For example, if
															// the user clears the field on bookmark "X", "X" is
															// kept.
															if (titleOfNotes
																	.length() == 0)
																titleOfNotes = theClickedItem;
															String contentOfNotes = notesContent
																	.getText()
																	.toString();

															db.open();

															// The id, book, chapter and ragil are all read under
															// the old title before updating, so the update keeps
															// them unchanged and replaces only the title and
															// notes.
															long rowId = db
																	.getId(theClickedItem);
															String sefer = db
																	.getSefer(theClickedItem);
															String perek = db
																	.getPerek(theClickedItem);
															String ragilOrNot = db
																	.getRagil(theClickedItem);

															db.updateRecord(
																			rowId,
																			titleOfNotes,
																			sefer,
																			perek,
																			contentOfNotes,
																			ragilOrNot);

															Toast toast = Toast
																	.makeText(
																			getApplicationContext(),
																			"סימנייה נערכה",
																			Toast.LENGTH_SHORT);
															toast.setGravity(
																	Gravity.CENTER,
																	0, 0);
															toast.show();

															// refresh listview
															// after edit of
															// notes
															stuff.clear();
															final Cursor c = db
																	.getAllRecords();

															if (c.moveToFirst()) {
																do {

																	stuff.add(recordToString(c));

																} while (c.moveToNext());

															}
															// Passing the same adapter again makes the list view
															// redraw from the refilled `stuff`.
															listview.setAdapter(myAdapter);

															c.close();
															db.close();

														}
													})
											.setNegativeButton(
													"ביטול",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

														}
													});

									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder
											.create();

									// show it
									alertDialog.show();
								}
							})
					.setNegativeButton("מחק סימנייה זו",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// The title is read from `stuff` when the button is pressed,
									// using the position captured by the long press.
									String theClickedItem = stuff
											.get(position);

									// !!!!!! DELETE FROM DB
									db.open();
									// Records are deleted by title, so any record sharing the
									// displayed string is matched the same way.
									db.deleteContact(theClickedItem);
									// !!!!! AFTER DELETE reappear left the
									// remaining listitems
									stuff.clear();
									Cursor c = db.getAllRecords();
									if (c.moveToFirst()) {
										do {

											stuff.add(recordToString(c));

										} while (c.moveToNext());

									}
									// Re-setting the adapter shows the list without the deleted
									// entry.
									listview.setAdapter(myAdapter);

									c.close();
									db.close();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} else {

			// The English branch repeats the Hebrew flow step for step. Only the button and toast
			// strings differ, plus the edit form's layout.
			LayoutInflater li = LayoutInflater.from(AssignmentTracker.this);
			View promptsView = li.inflate(R.layout.notespromptforbookmark, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AssignmentTracker.this);

			// use the inflated layout as the view of the dialog
			alertDialogBuilder.setView(promptsView);

			final TextView notesTitle = (TextView) promptsView
					.findViewById(R.id.tvTitle);
			final TextView notesContent = (TextView) promptsView
					.findViewById(R.id.tvContent);

			final String theClickedItem = stuff.get(position);

			db.open();
			String content = db.getNotes(theClickedItem);
			db.close();

			String title = theClickedItem + "\n";

			notesTitle.setText(title);
			notesContent.setText(content);

			// set dialog buttons
			alertDialogBuilder
					.setCancelable(true)
					.setPositiveButton("back to bookmarks menu",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();

								}
							})
					.setNeutralButton("edit bookmark",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// BEGIN DIALOG !!!!!!!!!!!!!!!!
									LayoutInflater li = LayoutInflater
											.from(AssignmentTracker.this);
									// The English edit form uses its own layout but the same view
									// ids, so the lookups below work for both languages.
									View promptsView = li.inflate(
											R.layout.notesprompteng, null);
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											AssignmentTracker.this);

									// use the inflated layout as the view of
									// the dialog
									alertDialogBuilder.setView(promptsView);

									final EditText notesTitle = (EditText) promptsView
											.findViewById(R.id.etNotesTitle);
									final EditText notesContent = (EditText) promptsView
											.findViewById(R.id.etNotesContent);

									db.open();
									String content = db.getNotes(theClickedItem);
									db.close();

									notesTitle.setText(theClickedItem);
									notesContent.setText(content);

									// set dialog buttons
									alertDialogBuilder
											.setCancelable(true)
											.setPositiveButton(
													"add notes to bookmark",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

															String titleOfNotes = notesTitle
																	.getText()
																	.toString();
															if (titleOfNotes
																	.length() == 0)
																titleOfNotes = theClickedItem;
															String contentOfNotes = notesContent
																	.getText()
																	.toString();

															db.open();

															// As in the Hebrew branch, the other fields are read
															// under the old title so the update changes only the
															// title and notes.
															long rowId = db
																	.getId(theClickedItem);
															String sefer = db
																	.getSefer(theClickedItem);
															String perek = db
																	.getPerek(theClickedItem);
															String ragilOrNot = db
																	.getRagil(theClickedItem);

															db.updateRecord(
																			rowId,
																			titleOfNotes,
																			sefer,
																			perek,
																			contentOfNotes,
																			ragilOrNot);

															Toast toast = Toast
																	.makeText(
																			getApplicationContext(),
																			"bookmark edited",
																			Toast.LENGTH_SHORT);
															toast.setGravity(
																	Gravity.CENTER,
																	0, 0);
															toast.show();

															// refresh listview
															// after edit of
															// notes
															stuff.clear();
															final Cursor c = db
																	.getAllRecords();

															if (c.moveToFirst()) {
																do {

																	stuff.add(recordToString(c));

																} while (c.moveToNext());

															}
															listview.setAdapter(myAdapter);

															c.close();
															db.close();

														}
													})
											.setNegativeButton(
													"cancel",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

														}
													});

									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder
											.create();

									// show it
									alertDialog.show();
								}
							})
					.setNegativeButton("delete bookmark",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									String theClickedItem = stuff
											.get(position);

									// !!!!!! DELETE FROM DB
									db.open();
									db.deleteContact(theClickedItem);
									// !!!!! AFTER DELETE reappear left the
									// remaining listitems
									stuff.clear();
									Cursor c = db.getAllRecords();
									if (c.moveToFirst()) {
										do {

											stuff.add(recordToString(c));

										} while (c.moveToNext());

									}
									listview.setAdapter(myAdapter);

									c.close();
									db.close();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

		// Returning true consumes the long press, so releasing the finger does not also tap the item.
		return true;
	}

	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {

		// Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop; with
		// a non-empty buffer it never returns 0.
		byte[] buffer = new byte[1024];
		int length;

		while ((length = inputStream.read(buffer)) > 0) {

			outputStream.write(buffer, 0, length);

		}

		inputStream.close();

		outputStream.close();
	}

	/**
	 * Returns column 1 of the cursor's current row. That string is both the displayed title and
	 * the key used for every database lookup.
	 */
	public static String recordToString(Cursor c) {

		return c.getString(1);

	}
	
	
	/**
	 * Back opens the menu that matches the current language and finishes this activity, so it is
	 * not left on the back stack.
	 */
	@Override
	public void onBackPressed() {

		if (lang == true) {
			Intent intent = new Intent("org.zentetra.yemini.tora.MENU2");
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent("org.zentetra.yemini.tora.MENUENG");
			startActivity(intent);
			finish();
		}

	}
	
	/**
	 * commit writes synchronously, so the value is stored before this method returns.
	 */
	private void savePrefs(String key, Boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

}

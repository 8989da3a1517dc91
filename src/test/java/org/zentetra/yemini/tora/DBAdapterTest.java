/*
 * Exercises DBAdapter, the bookmark store, against the SQLite database Robolectric provides:
 * records are inserted, read by title or by id, updated and deleted, and an older database file is
 * replaced when the adapter opens it.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void insertReadUpdateAndDeleteByTitleAndId() {
		DBAdapter db = new DBAdapter(app).open();
		long id1 = db.insertRecord("t1", "5", "7", "n1", "ragil");
		long id2 = db.insertRecord("t2", "1", "2", null, "notragil");
		assertTrue(id1 > 0 && id2 > id1);
		Cursor c = db.getRecord("t1");
		assertEquals(1, c.getCount());
		assertEquals("t1|5|7|n1|ragil", c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3)
				+ "|" + c.getString(4) + "|" + c.getString(5));
		assertEquals(id1, db.getId("t1"));
		// The null notes come back as null, which string concatenation writes as "null" in the
		// expected text.
		assertEquals("1|2|null|notragil",
				db.getSefer("t2") + "|" + db.getPerek("t2") + "|" + db.getNotes("t2") + "|" + db.getRagil("t2"));
		assertNull(db.getSefer("none"));
		assertEquals(-1, db.getId("none"));
		assertTrue(db.updateRecord(id1, "t1b", "5", "7", "n2", "ragil"));
		assertEquals(0, db.getRecord("t1").getCount());
		assertEquals("t1b", db.getRecord(id1).getString(1));
		assertEquals("n2", db.getNotes("t1b"));
		assertTrue(db.deleteContact("t1b"));
		assertFalse(db.deleteContact("t1b"));
		assertTrue(db.deleteContact(id2));
		assertFalse(db.deleteContact(id2));
		assertEquals(0, db.getAllRecords().getCount());
		db.close();
	}

	@Test
	public void upgradeFromVersion8RecreatesEmptyTable() {
		File f = app.getDatabasePath("AssignmentsDB");
		f.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
		old.execSQL("create table assignments (id integer primary key, title VARCHAR)");
		old.execSQL("insert into assignments (title) values ('old')");
		old.setVersion(8);
		old.close();
		DBAdapter db = new DBAdapter(app).open();
		assertEquals(0, db.getAllRecords().getCount());
		assertTrue(db.insertRecord("new", "1", "1", "n", "ragil") > 0);
		assertEquals("ragil", db.getRagil("new"));
		db.close();
	}
}

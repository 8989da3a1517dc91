/*
 * Wraps one SQLite table, "assignments", in the AssignmentsDB database, with an autoincrement id,
 * a required title, and optional duedate, perek, notes and ragil columns. The constructor only
 * builds the open helper; open() must be called before any query or write, because those methods
 * use the db field that it assigns. Lookups and deletes by title bind the title as a "?" argument
 * and read the first matching row, while lookups, updates and deletes by id concatenate the
 * numeric id into the clause. The nested helper creates the schema and handles version upgrades.
 */
package org.zentetra.yemini.tora;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
    /**
     * These names must match the columns in DATABASE_CREATE, because every query and write uses
     * them.
     */
    public static final String KEY_ROWID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DUEDATE = "duedate";
    public static final String KEY_PEREK = "perek";
    public static final String KEY_NOTES = "notes";
    public static final String KEY_RAGIL = "ragil";

    private static final String TAG = "DBAdapter";
    
    private static final String DATABASE_NAME = "AssignmentsDB";
    private static final String DATABASE_TABLE = "assignments";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * "if not exists" lets this statement run on a database that already has the table. perek has
     * integer affinity, so numeric strings passed by insertRecord are stored as integers.
     */
    private static final String DATABASE_CREATE =
        "create table if not exists assignments (id integer primary key autoincrement, "
        + "title VARCHAR not null, duedate date, perek integer, notes VARCHAR, ragil VARCHAR );";
    
    private final Context context; 
    
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
        
    /**
     * getWritableDatabase creates or upgrades the file on first use. Returning this allows calls
     * like new DBAdapter(ctx).open().
     */
    public DBAdapter open() throws SQLException 
    {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() 
    {
        DBHelper.close();
    }
    
    /**
     * Returns the new row id, or -1 when SQLite rejects the insert, for example a null title under
     * the not-null constraint.
     */
    public long insertRecord(String title, String duedate, String perek, String notes, String ragil) 
    {
    	ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_DUEDATE, duedate);
        initialValues.put(KEY_PEREK, perek);
        initialValues.put(KEY_NOTES, notes);
        initialValues.put(KEY_RAGIL, ragil);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * Returns true when at least one row with that id was removed.
     */
    public boolean deleteContact(long rowId) 
    {
        return db.delete(DATABASE_TABLE, KEY_ROWID + 
        		"=" + rowId, null) > 0;
    }
    
    /**
     * Titles are not unique, so every row with that title is deleted. String.valueOf turns a null
     * name into the text "null".
     */
    public boolean deleteContact(String name) 
    {
    	return db.delete(DATABASE_TABLE, KEY_TITLE +
    			"=?", new String[] {String.valueOf(name)}) > 0;
    }

    /**
     * Returns every row in no set order; the caller owns and must close the cursor.
     */
    public Cursor getAllRecords() 
    {
        return db.query(DATABASE_TABLE, new String[] {
                KEY_ROWID, 
                KEY_TITLE,
                KEY_DUEDATE,
                KEY_PEREK,
                KEY_NOTES,
                KEY_RAGIL}, 
                null, 
                null, 
                null, 
                null, 
                null);
    }

    /**
     * moveToFirst positions the cursor on the match. With no match the cursor is empty, so the
     * caller must check the count and close the cursor.
     */
    public Cursor getRecord(long rowId) throws SQLException 
    {
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[] {
                		KEY_ROWID,
                		KEY_TITLE,
                		KEY_DUEDATE,
                		KEY_PEREK,
                		KEY_NOTES,
                		KEY_RAGIL}, 
                		KEY_ROWID + "=" + rowId, 
                		null,
                		null, 
                		null, 
                		null, 
                		null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getRecord(String name) throws SQLException 
    {
        Cursor mCursor =

                db.query(true, DATABASE_TABLE, new String[] {
                		KEY_ROWID,
                		KEY_TITLE,
                		KEY_DUEDATE,
                		KEY_PEREK,
                		KEY_NOTES,
                		KEY_RAGIL}, 
                		KEY_TITLE + "=?", 
                		new String[] {String.valueOf(name)},
                		null, 
                		null, 
                		null, 
                		null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the duedate column (index 2 of this projection) of the first row with the given
     * title, or null when there is none. The cursor is closed in finally.
     */
    public String getSefer(String title) throws SQLException 
    {
    	String[] columns = new String[]
    	    {KEY_ROWID, KEY_TITLE, KEY_DUEDATE};
    	Cursor c = db.query(DATABASE_TABLE, columns,
    	    KEY_TITLE + "=?", new String[] {String.valueOf(title)}, null, null, null);
    	try {
    		if (c != null && c.moveToFirst()) 
    		{    		
    			return c.getString(2);
    		}      	
    		return null;
    	} finally {
    		c.close();
    	}
    }
    
    /**
     * Returns the perek value as text, so a stored 3 comes back as "3".
     */
    public String getPerek(String title) throws SQLException 
    {
    	String[] columns = new String[]
    	    {KEY_ROWID, KEY_TITLE, KEY_PEREK};
    	Cursor c = db.query(DATABASE_TABLE, columns,
    		KEY_TITLE + "=?", new String[] {String.valueOf(title)}, null, null, null);
    	try {
    			if (c != null && c.moveToFirst()) 
    			{
    				return c.getString(2);
    			}
    			return null;
    	} finally {
    		c.close();
    	}
    }
    
    public String getNotes(String title) throws SQLException 
    {
    	String[] columns = new String[]
    	    {KEY_ROWID, KEY_TITLE, KEY_NOTES};
    	Cursor c = db.query(DATABASE_TABLE, columns,
    	    KEY_TITLE + "=?", new String[] {String.valueOf(title)}, null, null, null);
    	try {
    		if (c != null && c.moveToFirst()) 
    		{    		
    			return c.getString(2);
    		}		
    		return null;
    	} finally {
    		c.close();
    	}
    }
    
    public String getRagil(String title) throws SQLException 
    {
    	String[] columns = new String[]
    	    {KEY_ROWID, KEY_TITLE, KEY_RAGIL};
    	Cursor c = db.query(DATABASE_TABLE, columns,
    	    KEY_TITLE + "=?", new String[] {String.valueOf(title)}, null, null, null);
    	try {
    		if (c != null && c.moveToFirst()) 
    		{    		
    			return c.getString(2);
    		}		
    		return null;
    	} finally {
    		c.close();
    	}
    }   
    
    /**
     * Returns the id from column 0, or -1 when no row has this title. With duplicate titles, the
     * row returned comes first in an unordered query.
     */
    public long getId(String title) throws SQLException 
    {
    	String[] columns = new String[]
    	    {KEY_ROWID, KEY_TITLE, KEY_NOTES};
    	Cursor c = db.query(DATABASE_TABLE, columns,
    	    KEY_TITLE + "=?", new String[] {String.valueOf(title)}, null, null, null);
    	try {
    		if (c != null && c.moveToFirst()) 
    		{    		
    			return c.getLong(0);
    		}		
    		return -1;
    	} finally {
    		c.close();
    	}
    }
    
    /**
     * Overwrites all five columns, null values included, and returns true when a row changed.
     */
    public boolean updateRecord(long rowId, String title, String duedate, String perek, String notes, String ragil) 
    {
    	ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_DUEDATE, duedate);
        args.put(KEY_PEREK, perek);
        args.put(KEY_NOTES, notes);
    	args.put(KEY_RAGIL, ragil);
    	return db.update(DATABASE_TABLE, args, 
                		 KEY_ROWID + "=" + rowId, null) > 0;
    }
    
    /**
     * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored version
     * is below DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        
    	DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
		@Override
		public void onCreate(SQLiteDatabase db) 
        {
            try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            // Any install older than version 9 loses all rows: for example, going from 7 to 9
            // drops the table and creates an empty one. Upgrades from 9 or later change nothing.
            if(oldVersion < 9){
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS assignments");
            onCreate(db);
            }
		}        
    }    
}

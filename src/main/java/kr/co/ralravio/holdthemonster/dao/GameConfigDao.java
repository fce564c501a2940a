/*
 * Reads and writes the game settings in the SQLite "config" table through DatabaseHelper. The
 * constructor opens the database, and close must be called when done. setData updates the row
 * whose conkey matches a positive id, or else clears the table and inserts. getData returns the
 * first row, or a blank GameConfigDto when the table is empty.
 */
package kr.co.ralravio.holdthemonster.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kr.co.ralravio.holdthemonster.database.DatabaseHelper;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.lib.xcursor.XCursor;

public class GameConfigDao {
	private static final String TABLE_NAME = "config";
	
	private DatabaseHelper mOpenHelper;
	private SQLiteDatabase db;
	
	public GameConfigDao(Context context) {
		mOpenHelper = new DatabaseHelper(context);
		db = mOpenHelper.getReadableDatabase();
	}

	public void close() {
		db.close();
		mOpenHelper.close();
	}
	
	public long setData(GameConfigDto config) {
		ContentValues values = new ContentValues();
		XCursor.convert(config, values);
		
		long l;
		// On update the result is the number of rows changed. On insert it is SQLiteDatabase's new
		// row id, or -1 on failure.
		if(config.get_ID() > 0) {
			String where = "conkey=?";
			String[] vals = {Integer.toString((int)config.get_ID())};
			l = db.update(TABLE_NAME, values, where, vals);
		} else {
			// Clearing the table first means each insert leaves exactly one config row.
			deleteData();
			l = db.insert(TABLE_NAME, null, values);
		}
		
		return l;
	}
	
	public GameConfigDto getData() {
		String limit = "1";
		String[] cols = null;
		Cursor cursor =  db.query(TABLE_NAME, cols, null, null, null, null, limit);
		GameConfigDto config = new GameConfigDto();
		// When the table has no rows, the caller gets a new GameConfigDto with default field
		// values.
		if(cursor.moveToNext()) {
			XCursor.convert(cursor, config);
		}
		
		cursor.close();
		
		return config;
	}
	
	public int deleteData() {
		return db.delete(TABLE_NAME, null, null);
	}
}

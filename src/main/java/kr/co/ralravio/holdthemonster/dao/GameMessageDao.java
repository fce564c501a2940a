/*
 * Reads rows from the "game_message" table as GameMessageDto objects. getMessage returns a list
 * holding at most one row in no set order. getRandomMessage returns one random row that matches
 * the non-null filters, or a blank DTO when none match. close releases the database and helper
 * opened in the constructor.
 */
package kr.co.ralravio.holdthemonster.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import kr.co.ralravio.holdthemonster.database.DatabaseHelper;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameMessageDto;
import kr.co.ralravio.holdthemonster.lib.xcursor.XCursor;

public class GameMessageDao {
	private static final String TABLE_NAME = "game_message";
	private DatabaseHelper mOpenHelper;
	private SQLiteDatabase db;
	
	public GameMessageDao(Context context) {
		mOpenHelper = new DatabaseHelper(context);
		db = mOpenHelper.getReadableDatabase();
	}

	public void close() {
		db.close();
		mOpenHelper.close();
	}
	
	public CommListDto getMessage() {
		CommListDto mListData = new CommListDto();
		String limit = "1";
		String where = null;
		String[] vals = null;
		Cursor cursor = db.query(TABLE_NAME, null, where, vals, null, null, null, limit);
		while(cursor.moveToNext()){
			GameMessageDto message = new GameMessageDto();
			XCursor.convert(cursor, message);
			
			mListData.getLists().add(message);
		}
		mListData.setCount(mListData.getLists().size());
		
		cursor.close();
		
		return mListData;
	}
	
	public GameMessageDto getRandomMessage(String code, String type, String kind) {
		String limit = "1";
		String orderby = "random()";
		List<String> varval = new ArrayList<String>();
		// "1=1" lets every optional filter be appended the same way, as " and col=?". For example,
		// a code and a type with a null kind give "1=1 and code=? and type=?" with two bound
		// values.
		String where = "1=1";
		if(code != null) {
    		where = where + " and code=?";
    		varval.add(code);
    	}
    	if(type != null) {
    		where = where + " and type=?";
    		varval.add(type);
    	}

    	if(kind != null) {
    		where = where + " and kind=?";
    		varval.add(kind);
    	}
    	
    	// The bound values are in the same order as their placeholders. When all three filters are
    	// null, the array is empty and any row can match.
    	String[] vals = new String[varval.size()];
	
    	for(int i = 0; i < varval.size(); i++){
    		vals[i] = varval.get(i);
    	}
    	
		GameMessageDto message = new GameMessageDto();
		// SQLite's random() ordering together with limit 1 picks one matching row at random.
		Cursor cursor = db.query(TABLE_NAME, null, where, vals, null, null, orderby, limit);
		if(cursor.moveToNext()) {
			XCursor.convert(cursor, message);
		}
		
		cursor.close();
		
		return message;
	}
}

/*
 * Stores and queries score records in the "highscore" table, keyed by rankey. setData updates a
 * record by positive id or inserts it. The read methods map cursor rows to GameHighscoreDto and
 * gather them into CommListDto, while getData and getHighscore return a blank DTO when nothing
 * matches. close releases the database and helper opened in the constructor.
 */
package kr.co.ralravio.holdthemonster.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kr.co.ralravio.holdthemonster.database.DatabaseHelper;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.xcursor.XCursor;

public class GameHighscoreDao {
	private static final String TABLE_NAME = "highscore";
	private DatabaseHelper mOpenHelper;
	private SQLiteDatabase db;
	/**
	 * This is the page size used by getList.
	 */
	private int mLimit = 20;
	
	
	public GameHighscoreDao(Context context) {
		mOpenHelper = new DatabaseHelper(context);
		db = mOpenHelper.getReadableDatabase();
	}

	public void close() {
		db.close();
		mOpenHelper.close();
	}
	
	public long setData(GameHighscoreDto ranking) {
		ContentValues values = new ContentValues();
		XCursor.convert(ranking, values);
		
		long l;
		if(ranking.get_ID() > 0) {
			String where = "rankey=?";
			String[] vals = {Integer.toString((int)ranking.get_ID())};
			l = db.update(TABLE_NAME, values, where, vals);
		} else {
			l = db.insert(TABLE_NAME, null, values);
		}
		return l;
	}

	/**
	 * Two queries run here. The first counts every matching row into total. The second fetches one
	 * page of rows into the list, and count is the size of that page.
	 */
	public CommListDto getList(String where, String[] vals, String groupBy, String having, String orderBy, int page) {
		CommListDto mListData = new CommListDto();
		String[] cols = { "count(*) as count" };
		Cursor cursor =  db.query(TABLE_NAME, cols, where, vals, groupBy, having, null, null);
		cursor.moveToNext();

		mListData.setTotal(cursor.getInt(cursor.getColumnIndex("count")));
		
		cursor.close();
		
		// A page of 0 is treated as page 1. For example, page 3 gives the offset 20 * 2 = 40 and
		// the limit "40, 20", which returns matching rows 41 to 60.
		if(page == 0) { page = 1; }
		int nLimitFrom = mLimit * (page - 1);
		
		String limit = String.format("%d, %d", nLimitFrom, mLimit);
		cols = null;
		cursor =  db.query(TABLE_NAME, cols, where, vals, groupBy, having, orderBy, limit);
		while(cursor.moveToNext()){
			GameHighscoreDto ranking = new GameHighscoreDto();
			XCursor.convert(cursor, ranking);
			mListData.getLists().add(ranking);
		}
		mListData.setCount(mListData.getLists().size());
		
		cursor.close();
		
		return mListData;
	}
	
	public GameHighscoreDto getData(long _ID) {
		String where = "rankey=?";
		String[] vals = {Integer.toString((int)_ID)};
		Cursor cursor =  db.query(TABLE_NAME, null, where, vals, null, null, null);
		GameHighscoreDto ranking = new GameHighscoreDto();
		if(cursor.moveToNext()) {
			XCursor.convert(cursor, ranking);
		}
		cursor.close();
		
		return ranking;
	}
	
	/**
	 * Elapsed time is sorted in descending order, so the record with the longest time at the given
	 * difficulty counts as the best.
	 */
	public GameHighscoreDto getHighscore(int difficulty) {
		String where = "difficulty=?";
		String[] vals = {Integer.toString(difficulty)};
		String orderby = "elapsed_time desc";
		String limit = "1";
		Cursor cursor =  db.query(TABLE_NAME, null, where, vals, null, null, orderby, limit);
		GameHighscoreDto ranking = new GameHighscoreDto();
		if(cursor.moveToNext()) {
			XCursor.convert(cursor, ranking);
		}
		
		cursor.close();
		
		return ranking;
	}
	
	
	/**
	 * Returns at most 10 records, longest elapsed time first. It has no total, only a count.
	 */
	public CommListDto getRanking(int difficulty) {
		String where = "difficulty=?";
		String[] vals = {Integer.toString(difficulty)};
		String orderby = "elapsed_time desc";
		String limit = "10";
		CommListDto mListData = new CommListDto();
		Cursor cursor = db.query(TABLE_NAME, null, where, vals, null, null, orderby, limit);
		while(cursor.moveToNext()){
			GameHighscoreDto ranking = new GameHighscoreDto();
			XCursor.convert(cursor, ranking);
			mListData.getLists().add(ranking);
		}
		mListData.setCount(mListData.getLists().size());
		
		cursor.close();
		
		return mListData;
	}
	
	public int deleteData(long _ID) {
		String where = "rankey=?";
		String[] vals = {Integer.toString((int)_ID)};
		return db.delete(TABLE_NAME, where, vals);
	}
	
	/**
	 * Deletes every record, whatever its difficulty, and returns the number of rows removed.
	 */
	public int deleteAllData() {
		return db.delete(TABLE_NAME, null, null);
	}
}

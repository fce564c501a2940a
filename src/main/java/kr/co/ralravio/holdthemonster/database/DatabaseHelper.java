/*
 * Creates and upgrades the app's SQLite database, which holds high scores, game messages and one
 * config row. When the database is first created, onCreate builds the three tables, empties
 * game_message, inserts the built-in messages and writes the config row. When the version rises,
 * onUpgrade only calls addGameMessage. The stored Context must be an Activity, because initConfig
 * casts it to read the phone country.
 */
package kr.co.ralravio.holdthemonster.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kr.co.ralravio.holdthemonster.lib.Utils;

public class DatabaseHelper extends SQLiteOpenHelper {

	private Context 								mContext;

	private final static String						DATABASE_NAME = "database.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, and that
	 * appends the message rows.
	 */
	private final static int						DATABASE_VERSION = 4;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Kept only for initConfig, which casts it to Activity, so any other Context type throws
		// ClassCastException when the database is created.
		mContext = context;
	}

	/**
	 * Create tables for use storing 
	 * - high scores
	 * - game messages
	 * - config of app status
	 * 
	 * This method will only be invoked once when the database has to be created for the
	 * first time
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;

		// highscore
		sql = "CREATE TABLE highscore (";
		sql += "rankey INTEGER PRIMARY KEY AUTOINCREMENT, ";

		sql += "os_version TEXT NOT NULL, ";
		sql += "uid TEXT NOT NULL, ";
		sql += "difficulty TEXT NOT NULL, ";
		sql += "game_version TEXT NOT NULL, ";
		sql += "start_time NUMERIC NOT NULL, ";
		sql += "elapsed_time NUMERIC NOT NULL, ";
		sql += "status TEXT NOT NULL ";

		sql += ");";
		db.execSQL(sql);

		// message
		sql = "CREATE TABLE game_message (";
		sql += "msgkey INTEGER PRIMARY KEY AUTOINCREMENT, ";

		sql += "code TEXT , ";
		sql += "type TEXT , ";
		sql += "kind TEXT NOT NULL, ";
		sql += "msg TEXT NOT NULL ";

		sql += ");";
		db.execSQL(sql);

		// config
		sql = "CREATE TABLE config (";
		sql += "conkey INTEGER PRIMARY KEY AUTOINCREMENT, ";

		sql += "country TEXT , ";
		sql += "first_msg INTEGER NOT NULL DEFAULT 0, ";
		sql += "auto_update INTEGER NOT NULL DEFAULT 0, ";
		sql += "view_msg INTEGER NOT NULL DEFAULT 0, ";
		sql += "use_sound INTEGER NOT NULL DEFAULT 0";
		sql += ");";
		db.execSQL(sql);

		// On a brand-new database the delete finds no rows, and the message rows are inserted
		// before the config row.
		initGameMessage(db);
		addGameMessage(db);
		initConfig(db);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// insert game messages
		if(newVersion > oldVersion) {
			// No rows are deleted here, so each upgrade adds the four message rows on top of those
			// already stored.
			addGameMessage(db);
		}
	}

	/**
	 * Initialize config
	 * @param db
	 */
	public void initConfig(SQLiteDatabase db) {
		
		// first_msg is not listed, so it takes its column default, and the new row starts as
		// country, 0, 1, 1, 1.
		db.execSQL("INSERT INTO config(country, auto_update, view_msg, use_sound) "
				+ "VALUES(?, 1, 1, 1)", new Object[] { Utils.getPhoneCountry((Activity)mContext) });
	}

	/**
	 * Initialize game message : 기존 메세지 삭제
	 * @param db
	 */
	public void initGameMessage(SQLiteDatabase db) {
		db.delete("game_message", null, null);
	}

	/**
	 * Add new game message
	 * @param db
	 */
	public void addGameMessage(SQLiteDatabase db) {

		// The row with kind 'ko' holds the Korean text, and the row with an empty kind holds the
		// English text for the same code.
		db.execSQL("INSERT INTO game_message(code, type, kind, msg) "
				+ "VALUES('3000', 'DEFAULT', 'ko', '노말 모드에서는 재시작 버튼을 누르기 전까지 기록이 초기화되지 않습니다.')");
		db.execSQL("INSERT INTO game_message(code, type, kind, msg) "
				+ "VALUES('3000', 'DEFAULT', '', 'In normal mode, Your record will be continued until restart.')");
		// 대기 중 메세지(1000), 게임 중 메세지(2000)
		db.execSQL("INSERT INTO game_message(code, type, kind, msg) VALUES(?, ?, ?, ?)",
				new Object[] { "1000", "DEFAULT", "", "Press and hold the monster as long as you can!" });
		db.execSQL("INSERT INTO game_message(code, type, kind, msg) VALUES(?, ?, ?, ?)",
				new Object[] { "2000", "WISE", "", "Patience is bitter, but its fruit is sweet." });

	}
}

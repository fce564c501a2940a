/*
 * Maps one highscore table row: rankey is the primary key, and the seven plain fields from
 * os_version to status are the stored columns. The NotDBColumn fields hold rank number, nickname,
 * country, online text and a last-game flag that travel with a row but are never written to the
 * table. get_ID and set_ID read and write the same rankey field under an _ID name.
 */
package kr.co.ralravio.holdthemonster.dto;

import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.NotDBColumn;
import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.PrimaryKey;

/**
 * highscore 테이블 Data. NotDBColumn 값은 랭킹 화면에서만 사용
 */
public class GameHighscoreDto {
	/**
	 * The key is left out of the converted column values, as LibTest checks, so an insert gets its
	 * key from the database; reading the row back fills it in.
	 */
	@PrimaryKey
	private long rankey;
	private String os_version;
	private String uid;
	private String difficulty;
	private String game_version;
	/**
	 * start_time is an int while elapsed_time is a long: elapsed milliseconds pass the int limit
	 * of 2,147,483,647 after about 24.8 days of holding.
	 */
	private int start_time;
	private long elapsed_time;
	private String status;
	/**
	 * Every field marked like this is skipped when the DTO is turned into column values, so
	 * setting it never changes the table.
	 */
	@NotDBColumn
	private String rankno;
	@NotDBColumn
	private String nick_name;
	@NotDBColumn
	private String country;
	@NotDBColumn
	private String online;
	@NotDBColumn
	private boolean lastgame;
	
	/**
	 * Alias of getRankey; set_ID likewise writes rankey.
	 */
	public long get_ID(){ return getRankey(); }
	public void set_ID( long _ID ){
		setRankey( _ID );
	}
	public long getRankey() {
		return rankey;
	}
	public void setRankey(long rankey) {
		this.rankey = rankey;
	}
	public String getOs_version() {
		return os_version;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	public String getGame_version() {
		return game_version;
	}
	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}
	public int getStart_time() {
		return start_time;
	}
	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}
	public long getElapsed_time() {
		return elapsed_time;
	}
	public void setElapsed_time(long elapsed_time) {
		this.elapsed_time = elapsed_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRankno() {
		return rankno;
	}
	public void setRankno(String rankno) {
		this.rankno = rankno;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public boolean isLastgame() {
		return lastgame;
	}
	public void setLastgame(boolean lastgame) {
		this.lastgame = lastgame;
	}
}

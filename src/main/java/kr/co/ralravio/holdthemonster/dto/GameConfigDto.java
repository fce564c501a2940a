/*
 * Plain holder for one game-settings record: a long key, a nickname, a country string and four int
 * options, each read and written through its own getter and setter pair. The key has two accessor
 * pairs, conkey and get_ID/set_ID, and both pairs read and write the same field.
 */
package kr.co.ralravio.holdthemonster.dto;

import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.NotDBColumn;
import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.PrimaryKey;

public class GameConfigDto {
	@PrimaryKey
	private long conkey;
	@NotDBColumn
	private String nick_name;
	private String country;
	private int auto_update;
	private int view_msg;
	private int first_msg;
	private int use_sound;
	
	/**
	 * Alias for getConkey, and set_ID writes through setConkey, so code using either naming scheme
	 * sees one value.
	 */
	public long get_ID(){ return getConkey(); }
	public void set_ID( long _ID ){
		setConkey( _ID );
	}
	public long getConkey() {
		return conkey;
	}
	public void setConkey(long conkey) {
		this.conkey = conkey;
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
	public int getFirst_msg() {
		return first_msg;
	}
	public void setFirst_msg(int first_msg) {
		this.first_msg = first_msg;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public int getAuto_update() {
		return auto_update;
	}
	public void setAuto_update(int auto_update) {
		this.auto_update = auto_update;
	}
	public int getView_msg() {
		return view_msg;
	}
	public void setView_msg(int view_msg) {
		this.view_msg = view_msg;
	}
	public int getUse_sound() {
		return use_sound;
	}
	public void setUse_sound(int use_sound) {
		this.use_sound = use_sound;
	}
	
	
}

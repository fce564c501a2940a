/*
 * Holds one game_message row keyed by msgkey; code, type and kind have only setters, so callers
 * read back just msg, which LibTest expects to be null when no row matches.
 */
package kr.co.ralravio.holdthemonster.dto;

import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.PrimaryKey;

/**
 * game_message 테이블 Data
 */
public class GameMessageDto {
	@PrimaryKey
	private long msgkey;
	private String code;
	private String type;
	private String kind;
	private String msg;

	public void setMsgkey(long msgkey) {
		this.msgkey = msgkey;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}

/*
 * One settings row with its list view type, key, display name and string value; it has no setters,
 * so a row keeps its constructed values.
 */
package kr.co.ralravio.holdthemonster.dto;

/**
 * 설정화면 리스트 한 줄 Data
 */
public class ConfigDto {
	private int listviewtype;
	private long conkey;
	private String name;
	private String value;

	public ConfigDto(int listviewtype, long conkey, String name, String value) {
		this.listviewtype = listviewtype;
		this.conkey = conkey;
		this.name = name;
		this.value = value;
	}

	public int getListviewtype() {
		return listviewtype;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}

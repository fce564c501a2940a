/*
 * One selectable country with its code, display name and three-letter code.
 */
package kr.co.ralravio.holdthemonster.dto;

/**
 * 국가 선택 리스트 한 줄 Data : 표시되는 국가명 순으로 정렬
 */
public class FlagsDto implements Comparable<FlagsDto> {
	private String country;
	private String name;
	private String iso3country;

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIso3country() {
		return iso3country;
	}
	public void setIso3country(String iso3country) {
		this.iso3country = iso3country;
	}

	/**
	 * Compares by name only, so sorting orders rows by displayed name; a null name on either side
	 * throws NullPointerException.
	 */
	public int compareTo(FlagsDto another) {
		return name.compareTo(another.getName());
	}
}

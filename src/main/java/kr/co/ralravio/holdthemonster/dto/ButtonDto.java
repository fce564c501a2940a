/*
 * Holds the fixed look of one menu button: its view id, int name and text colour values, a
 * background that can be replaced later through setBackgroud, and the LinearLayout parameters it
 * is laid out with.
 */
package kr.co.ralravio.holdthemonster.dto;

import android.widget.LinearLayout;

/**
 * 메뉴 버튼 Data : id, 글자, 글자색, 배경, 크기
 */
public class ButtonDto {
	private int id;
	private int name;
	private int textColor;
	private int backgroud;
	private LinearLayout.LayoutParams param;

	public ButtonDto(int id, int name, int textColor, int backgroud, LinearLayout.LayoutParams param) {
		this.id = id;
		this.name = name;
		this.textColor = textColor;
		this.backgroud = backgroud;
		this.param = param;
	}

	public int getId() {
		return id;
	}
	public int getName() {
		return name;
	}
	public int getBackgroud() {
		return backgroud;
	}
	public void setBackgroud(int backgroud) {
		this.backgroud = backgroud;
	}
	public LinearLayout.LayoutParams getParam() {
		return param;
	}
}

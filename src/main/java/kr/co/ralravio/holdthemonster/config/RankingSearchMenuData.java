/*
 * Holds the ranking filter buttons today, week and all. Each is a ButtonDto that starts with the
 * normal skin. changeSkin later sets every button's background to the skin matching a
 * LevelSelectMenuData mode.
 */
package kr.co.ralravio.holdthemonster.config;

import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.dto.ButtonDto;

public class RankingSearchMenuData {
	private ArrayList<ButtonDto> data;
	
	public static final int LEVEL_MENU_BUTTON_TODAY = 1; // 오늘 랭킹
	public static final int LEVEL_MENU_BUTTON_WEEK = 7; // 이번주 랭킹
	public static final int LEVEL_MENU_BUTTON_MONTH = 30; // 이번달 랭킹
	public static final int LEVEL_MENU_BUTTON_ALL = 0; // 전체 랭킹
	
	/**
	 * These are public fields, so they can be reassigned before changeSkin runs. Buttons created
	 * in the constructor already hold the normal value.
	 */
	public int mSkinNormal = R.drawable.skin_button_ranking_search_normal; // Normal mode
	public int mSkinHard = R.drawable.skin_button_ranking_search_hard; // Hard mode
	
	public RankingSearchMenuData() {
		data = new ArrayList<ButtonDto>();
		
		// One LayoutParams object is shared by all three buttons, so changing it changes the size
		// and margins of every button.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(80, 30);
		param.topMargin = 0;
		param.leftMargin = 5;
		param.rightMargin = 5;
		data.add(new ButtonDto(RankingSearchMenuData.LEVEL_MENU_BUTTON_TODAY, R.string.button_ranking_today, 0, mSkinNormal, param));
		data.add(new ButtonDto(RankingSearchMenuData.LEVEL_MENU_BUTTON_WEEK, R.string.button_ranking_week, 0, mSkinNormal, param));
		data.add(new ButtonDto(RankingSearchMenuData.LEVEL_MENU_BUTTON_ALL, R.string.button_ranking_all, 0, mSkinNormal, param));
	}

	public ArrayList<ButtonDto> getData() {
		return data;
	}
	
	/**
	 * The normal level picks the normal skin, and any other value picks the hard skin.
	 */
	public void changeSkin(int mode) {
		int mSkin = (mode == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) ? mSkinNormal : mSkinHard;
		
		// This updates the same ButtonDto objects that getData returns. For example, mode 2
		// (hardcore) puts the hard skin on all three buttons.
		for(int i=0; i<data.size(); i++) {
			data.get(i).setBackgroud(mSkin);
		}
	}
}

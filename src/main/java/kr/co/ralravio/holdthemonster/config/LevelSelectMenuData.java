/*
 * Holds the data for two mode buttons, normal and hardcore. Each is a ButtonDto with its own
 * drawable and fixed LinearLayout size and margins, and getData exposes the list in that order.
 */
package kr.co.ralravio.holdthemonster.config;

import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.dto.ButtonDto;

/*
 * 게임모드 선택하는 버튼에 대한 Data
 */
public class LevelSelectMenuData {
	private ArrayList<ButtonDto> data;
	
	public static final int LEVEL_MENU_BUTTON_NORMAL = 1; // Normal mode
	public static final int LEVEL_MENU_BUTTON_HARDCORE = 2; // Hardcore mode
	
	public LevelSelectMenuData() {
		data = new ArrayList<ButtonDto>();
		
		// Width 67 and height 68 are in pixels, as LinearLayout.LayoutParams takes them. The
		// normal button's right margin of 20 and the hardcore button's left margin of 20 leave a
		// 40 pixel gap between the two.
		LinearLayout.LayoutParams param_normal = new LinearLayout.LayoutParams(67, 68);
		param_normal.topMargin = 2;
		param_normal.leftMargin = 6;
		param_normal.rightMargin = 20;
		data.add(new ButtonDto(LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL, 0, 0, R.drawable.skin_button_game_mode_normal, param_normal));

		LinearLayout.LayoutParams param_hardcore = new LinearLayout.LayoutParams(67, 68);
		param_hardcore.topMargin = 2;
		param_hardcore.leftMargin = 20;
		data.add(new ButtonDto(LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE, 0, 0, R.drawable.skin_button_game_mode_hardcore, param_hardcore));
	}

	public ArrayList<ButtonDto> getData() {
		return data;
	}
}

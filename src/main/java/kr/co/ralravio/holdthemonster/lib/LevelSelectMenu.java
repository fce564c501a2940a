/*
 * Fills a ToggleButtonGroup with one toggle button per LevelSelectMenuData entry when onBulid is
 * called.
 */
package kr.co.ralravio.holdthemonster.lib;

import android.content.Context;

import kr.co.ralravio.holdthemonster.config.LevelSelectMenuData;
import kr.co.ralravio.holdthemonster.dto.ButtonDto;

public class LevelSelectMenu extends ToggleButtonGroup {
	LevelSelectMenuData mLevelSelectMenus;
	
	
	public LevelSelectMenu(Context context) {
		super(context);
		
	}

	public void onBulid(){
		mLevelSelectMenus = new LevelSelectMenuData();
		for( ButtonDto menu : mLevelSelectMenus.getData() ){
			// Layout params and background must be set before addButton, because it reads them at
			// the moment it builds the button.
			this.setButtonLayoutParams( menu.getParam() );
			this.setButtonBackground(menu.getBackgroud());
			this.addButton( menu.getId(), menu.getName() );
		}
	}
	
}

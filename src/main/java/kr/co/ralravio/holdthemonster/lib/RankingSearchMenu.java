/*
 * Builds a ToggleButtonGroup from RankingSearchMenuData entries, and can later swap every button's
 * background for another skin mode.
 */
package kr.co.ralravio.holdthemonster.lib;

import android.content.Context;
import android.widget.ToggleButton;

import java.util.ArrayList;

import kr.co.ralravio.holdthemonster.config.RankingSearchMenuData;
import kr.co.ralravio.holdthemonster.dto.ButtonDto;

public class RankingSearchMenu extends ToggleButtonGroup {
	RankingSearchMenuData mRankingSearchMenus;
	
	
	public RankingSearchMenu(Context context) {
		super(context);
		
	}

	public void onBulid(){
		mRankingSearchMenus = new RankingSearchMenuData();
		for( ButtonDto menu : mRankingSearchMenus.getData() ){
			this.setButtonLayoutParams( menu.getParam() );
			this.setButtonBackground(menu.getBackgroud());
			this.addButton( menu.getId(), menu.getName() );
		}
	}

	/**
	 * Requires onBulid to have run first, since it uses the data object created there. Child i is
	 * paired with data entry i, which holds because onBulid adds buttons in data order.
	 */
	public void changeSkin( int mode ){
		this.mRankingSearchMenus.changeSkin( mode );
		int count = this.getChildCount();
		ToggleButton button;
		ArrayList<ButtonDto> data = this.mRankingSearchMenus.getData();
		for( int i = 0; i < count; i++ ){
			ButtonDto buttonData =  data.get(i);
			button = (ToggleButton) this.getChildAt(i);
			button.setBackgroundResource( buttonData.getBackgroud() );
		}
	}
	
}

/*
 * Builds the two row lists of a settings screen from one GameConfigDto: account rows for nickname
 * and country, and option rows for the message, sound and update flags. Each row is a ConfigDto
 * tagged with a CommonData list type and the config's conkey. Callers read the lists through the
 * getters.
 */
package kr.co.ralravio.holdthemonster.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.dto.ConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;

public class ConfigListData {
	private List<Object> configAccount; // 계정설정 부분 List Data
	private List<Object> configOptions; // 옵션설정 부분 List Data
	
	public ConfigListData(Context context, GameConfigDto game_config) {
		configAccount = new ArrayList<Object>();
		configOptions = new ArrayList<Object>(); 
		
		// Rows are appended in call order, so the nickname row comes before the country row. Both
		// rows share the same conkey.
		setAccount(CommonData.LISTVIEW_TYPE_CONFIG_NICKNAME, game_config.getConkey(),
				context.getString(R.string.config_title_nick_name),
				game_config.getNick_name());
		setAccount(CommonData.LISTVIEW_TYPE_CONFIG_COUNTRY, game_config.getConkey(),
				context.getString(R.string.config_title_country),
				game_config.getCountry());

		// The int flags become strings because ConfigDto data is a String. For example, a view_msg
		// of 1 is stored as "1".
		setOptions(CommonData.LISTVIEW_TYPE_CONFIG_CHECK, game_config.getConkey(),
				    context.getString(R.string.config_title_message),
					Integer.toString(game_config.getView_msg()));
		setOptions(CommonData.LISTVIEW_TYPE_CONFIG_CHECK, game_config.getConkey(),
			    	context.getString(R.string.config_title_sound),
					Integer.toString(game_config.getUse_sound()));
		setOptions(CommonData.LISTVIEW_TYPE_CONFIG_CHECK, game_config.getConkey(),
			    	context.getString(R.string.config_title_update),
					Integer.toString(game_config.getAuto_update()));
	}
	
	/*
	 * 계정설정 부분 List Data 반환
	 */
	public List<Object> getAccountList() {
		// This returns the live field, so changes the caller makes to the list also change this
		// object's data.
		return configAccount;
	}
	
	/*
	 * 옵션설정 부분 List Data 반환
	 */
	public List<Object> getOptionsList() {
		return configOptions;
	}
	
	/**
	 * Each call appends a new row, with no check for duplicates. Because the method is public,
	 * rows can also be added after construction.
	 */
	public void setAccount(int listtype, long conkey, String title, String data) {
		configAccount.add(new ConfigDto(listtype, conkey, title, data));
	}

	public void setOptions(int listtype, long conkey, String title, String data) {
		configOptions.add(new ConfigDto(listtype, conkey, title, data));
	}
}

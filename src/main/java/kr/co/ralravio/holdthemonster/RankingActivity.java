/*
 * Shows an online ranking for the chosen difficulty. Each load clears the list and the player's
 * own row, then starts a background thread. That thread builds an encrypted request, submitting
 * the stored high score first when one exists, and posts it to the ranking server. The response
 * stream goes back through mHandler, which parses it on the UI thread into up to ten chart rows
 * and the player's own rank. The level menu, the period menu and the country toggle each change a
 * filter field and reload, and the toggle and account button stay disabled until the server
 * returns a nickname.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.UUID;

import kr.co.ralravio.holdthemonster.adapter.RankingListAdapter;
import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.config.LevelSelectMenuData;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.LevelSelectMenu;
import kr.co.ralravio.holdthemonster.lib.RankingSearchMenu;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RankingActivity extends Activity {

	private RankingListAdapter mAdapter;
	private CommListDto mListData = new CommListDto();
	private ListView mList;
	private ToggleButton mToggleButton;
	private TextView mMyRankNo;
	private TextView mMyRankNick;
	private TextView mMyRankElapsed;
	private TextView mMyRankStart;
	private ImageView mMyRankOsv;
	private ImageView mMyRankCountry;
	private RankingSearchMenu mRankingSearchMenu;
	private GameHighscoreDao mDao;
	private LinearLayout mGameLayout;
	private LinearLayout mMenuBox;
	private LinearLayout mSearchBox;
	private ProgressDialog mProgressDialog;

	/**
	 * Set by the worker thread in requestServer and read by parserXml when UI_UPDATE arrives; it
	 * holds only the latest response.
	 */
	private InputStream isXmlData;
	/**
	 * Current difficulty id; it starts from the NowLevel extra and is replaced by level menu
	 * button ids.
	 */
	private int mNowLevel = 0;
	/**
	 * Period filter sent with the rank fetch; it takes the id of the search-menu toggle that was
	 * clicked.
	 */
	private int mSearchDay = 0;
	private int mIngCount = 0;
	private String mNickName ="";
	

    /**
     * Runs on the thread that created the activity, so worker results reach the views only through
     * these messages; PROGRESS_END and ERROR_NOTICE both dismiss the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case HandlerType.PROGRESS_START:
				showLoading();
				break;
				
			case HandlerType.PROGRESS_END:
				hideLoading();
				break;
				
			case HandlerType.UI_UPDATE:
				parserXml(isXmlData);
				break;
				
			case HandlerType.ERROR_NOTICE:
				errorNotice(msg.arg1);
				break;
			}
        };
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		
		Intent intent = getIntent();
		// Defaults to the normal level when no NowLevel extra is passed.
		mNowLevel = intent.getIntExtra("NowLevel", LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL);
		
		// setInit must run first because setListViewAdapter uses mList, and the loadingData call
		// in onResume needs the adapter to exist.
		setInit();
		setListViewAdapter();
	}
	
	@Override
	public void onDestroy() 
	{
		// mDao is opened in setInit, and closing it here ties its lifetime to the activity.
		mDao.close();
		super.onDestroy();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Reloads on every resume, including the first one after onCreate, so the ranking is
		// refreshed when returning from AccountActivity.
		loadingData();
		
		if(mAdapter != null) 
			mAdapter.notifyDataSetChanged();
	}
	
	private void setInit() 
	{
		mDao = new GameHighscoreDao(this);
		mList = (ListView)findViewById(R.id.id_ranking_list);
		mToggleButton = (ToggleButton)findViewById(R.id.id_my_country);
		// Kept disabled until parserXml receives a non-empty nickname from the server.
		mToggleButton.setEnabled(false);
		mToggleButton.setClickable(false);
		mGameLayout = (LinearLayout)findViewById(R.id.id_game_layout);
		mMenuBox = (LinearLayout)findViewById(R.id.id_level_select_menu_box);
		mSearchBox = (LinearLayout)findViewById(R.id.id_search_menu_box);

		Button mButtonBack = (Button)findViewById(R.id.id_button_back);
		Button mButtonAccount = (Button)findViewById(R.id.id_button_account);
		mButtonAccount.setEnabled(false);
		mButtonAccount.setClickable(false);
		
		TextView mTextTitle = (TextView)findViewById(R.id.id_text_title);
		mTextTitle.setBackgroundResource(R.drawable.ranking_title);
		
		mMyRankNo = (TextView)findViewById(R.id.id_no); 
		mMyRankNick = (TextView)findViewById(R.id.id_nick_name); 
		mMyRankOsv = (ImageView)findViewById(R.id.id_osv);
		mMyRankCountry = (ImageView)findViewById(R.id.id_country);
		mMyRankElapsed = (TextView)findViewById(R.id.id_elapsed_time);
		mMyRankStart = (TextView)findViewById(R.id.id_start_time);

		mButtonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		mButtonAccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), AccountActivity.class);
	    		startActivity(intent);
			}
		});

		
		mToggleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCountryChange((ToggleButton)v);
				loadingData();
			}
		});

		setLevelSelectMenu();
		setRankingSearchMenu();
	}
	
	private void setCountryChange(ToggleButton btn)
	{
		if ( btn.isChecked() )
		{
			// The canvas is a fixed 62x62: the pressed-button image is scaled to fill it, then the
			// flag is drawn on top.
			int w = 62;
			int h = 62;
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			Bitmap bitmapBg = Bitmap.createBitmap(w, h, conf);
			BitmapDrawable drawableBg = (BitmapDrawable)getResources().getDrawable(R.drawable.country_button_touch);
			Bitmap bitmapBtn = drawableBg.getBitmap().copy(conf, true);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmapBg);
	    	Bitmap resized1 = Bitmap.createScaledBitmap(bitmapBtn, w, h, true);
			canvas.drawBitmap(resized1, 0, 0, null);
	    	
			GameConfigDao configDao = new GameConfigDao(this);
			String country = configDao.getData().getCountry();
			configDao.close();

			// Builds the flag resource name from the three-letter ISO country code; for example,
			// country KR gives KOR and the name flag_kor.
			Locale locale = new Locale("en", country);
			String mImageFlag = "flag_";
			try {
				mImageFlag += locale.getISO3Country().toLowerCase();
			} catch (MissingResourceException e) {
				// 세 글자 코드가 없는 국가 : 아래에서 flag_unk
			}
			int flag_id = this.getResources().getIdentifier(mImageFlag, "drawable", getPackageName());
			// 국기가 없는 국가(빈 값 포함)는 flag_unk
			if ( flag_id == 0 )
				flag_id = R.drawable.flag_unk;
			BitmapDrawable drawableFlag = (BitmapDrawable)getResources().getDrawable(flag_id);
			int paddingLeft = 12;
			int paddingTop = 18;
	    	// The flag is inset 12 px on the left and right and 18 px on the top and bottom of the
	    	// button's current size; a 100x80 button gives a 76x44 flag drawn at (12,18).
	    	Bitmap resized2 = Bitmap.createScaledBitmap(drawableFlag.getBitmap(), (btn.getWidth() - paddingLeft*2), (btn.getHeight() - paddingTop*2), true);
	    	
	    	canvas.drawBitmap(resized2, paddingLeft, paddingTop, null);
	    	btn.setBackgroundDrawable(new BitmapDrawable(bitmapBg));
		}
		else
		{
			// The unchecked state restores the normal toggle skin.
			btn.setBackgroundResource(R.drawable.skin_toggle_country);
		}
	}
	
	private void setLevelSelectMenu()
	{
		LevelSelectMenu mLevelSelectMenu = new LevelSelectMenu(this);
		mLevelSelectMenu.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button)v;
				// The clicked button's id is used directly as the level value and compared with
				// the LevelSelectMenuData constants.
				mNowLevel = btn.getId();
				
				if ( mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL)
				{
					mGameLayout.setBackgroundResource(0);
					mMenuBox.setBackgroundResource(R.drawable.normalbutton_cover);
				}
				else if ( mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) 
				{
					mGameLayout.setBackgroundResource(R.drawable.hardmode_background);
					mMenuBox.setBackgroundResource(R.drawable.hardbutton_cover);
				}
				
				loadingData();
				mRankingSearchMenu.changeSkin(mNowLevel);
			}
		});
		
		mLevelSelectMenu.onBulid();
		mMenuBox.addView(mLevelSelectMenu);
		// Passes the level minus one and keeps the value changeButton returns as the level, so the
		// background below matches that value.
		mNowLevel = mLevelSelectMenu.changeButton(mNowLevel - 1);
		
		// Same background switch as in the click listener; any other level leaves the layout
		// backgrounds unchanged.
		if ( mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL)
		{
			mGameLayout.setBackgroundResource(0);
			mMenuBox.setBackgroundResource(R.drawable.normalbutton_cover);
		}
		else if ( mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) 
		{
			mGameLayout.setBackgroundResource(R.drawable.hardmode_background);
			mMenuBox.setBackgroundResource(R.drawable.hardbutton_cover);
		}
	}
	
	private void setRankingSearchMenu()
	{
		mRankingSearchMenu = new RankingSearchMenu(this);
		mRankingSearchMenu.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToggleButton btn = (ToggleButton)v;
				// The clicked toggle's id becomes the period filter for the next fetch.
				mSearchDay = btn.getId();
				loadingData();
			}
		});
		
		mRankingSearchMenu.onBulid();
		// Preselects the search button at position 2 before the menu is shown; mSearchDay itself
		// stays 0 until a click.
		mRankingSearchMenu.changeButton(2);
		mSearchBox.addView(mRankingSearchMenu);
	}
	
	private void setListViewAdapter() 
	{
		// Created only once; later loads change mListData in place and call notifyDataSetChanged.
		if(mAdapter == null) {
			mAdapter = new RankingListAdapter(this, R.layout.listview_ranking_item, mListData);
			mList.setAdapter(mAdapter);
		}
	}
	
	private void setListViewClear() {
		mListData.getLists().clear();
		mAdapter.notifyDataSetChanged();
	}
	
	private void loadingData() 
	{
        // Posting PROGRESS_START before the thread starts queues it ahead of any UI_UPDATE or
        // ERROR_NOTICE, so hideLoading finds a dialog to dismiss.
        Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_START;
        mHandler.sendMessage(msg);
        
        // Clears the old rows and the player's row at once, so stale results are not shown while
        // the request runs.
        setListViewClear();
		setCurrentRanking();
		
        new Thread(new Runnable() {
			@Override
			public void run() {
				requestServer();
			}
		}).start();
	}
	
	private void requestServer() 
	{
		// Runs on the worker thread and reads the saved country, which goes into the request
		// header and, when the country toggle is checked, into the fetch filter.
		GameConfigDao configDao = new GameConfigDao(this);
		String defaultCountry = configDao.getData().getCountry();
		String iso = "";
		
		if ( mToggleButton.isChecked() )
			iso = defaultCountry;
		
		GameHighscoreDao dao = new GameHighscoreDao(this);
		GameHighscoreDto data = dao.getHighscore(mNowLevel);
		UUID uuid = Utils.createUid(this);
		
		String xmlData = "";
		
		// A positive rankey means a stored high score exists for this level, so its submit element
		// is placed before the fetch in the same request.
		if (data.getRankey() > 0)
			 xmlData += RankingServerXml.reqScoreSubmit(data.getDifficulty(), data.getStart_time(), data.getElapsed_time(), data.getOs_version(), data.getGame_version() );
		xmlData += RankingServerXml.reqRankFetch(mNowLevel, iso, mSearchDay);
		
		// The whole request is wrapped with the device uid and encoded into the single crypt form
		// field.
		String xml = RankingServerXml.createReq(uuid.toString(), defaultCountry, xmlData);
		String crypt = Utils.getAppCryptEncode(xml);
		
		Log.w("XML", xml);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("crypt", crypt));
		
		// A failed POST and no connectivity both post ERROR_NOTICE with the same message; on
		// success the stream is stored before UI_UPDATE is sent, so parserXml reads it.
		if ( Utils.isConnectedNetwork(this))
		{
			try {
				String url = "http://playground.example/game/";
				isXmlData = Utils.getCryptHttpPost(url, params);
				
		        Message msg = mHandler.obtainMessage();
		        msg.what = HandlerType.UI_UPDATE;
		        mHandler.sendMessage(msg);
			} 
			catch (Exception e) 
			{
		        Message msg = mHandler.obtainMessage();
		        msg.what = HandlerType.ERROR_NOTICE;
		        msg.arg1 = R.string.error_network_connect_fail;
		        mHandler.sendMessage(msg);
			}
		}
		else
		{
	        Message msg = mHandler.obtainMessage();
	        msg.what = HandlerType.ERROR_NOTICE;
	        msg.arg1 = R.string.error_network_connect_fail;
	        mHandler.sendMessage(msg);
		}

		// The DAOs are closed after the outcome message is sent, on every path.
		configDao.close();
		dao.close();
	}
	
	private void parserXml(InputStream is) 
	{
		try 
		{
			Element doc = Utils.getDomElement(is);
			String rootName = doc.getNodeName();
			NodeList nodes = doc.getChildNodes();
			
			// Only a res root is processed; any other root leaves the list empty and still ends
			// the progress dialog.
			if ( rootName.equals("res"))
			{
				mNickName = doc.getAttribute("nick");
				
				// A non-empty nick enables the country toggle and the account button that setInit
				// disabled.
				if ( mNickName.length() > 0 )
				{
					Button mButtonAccount = (Button)findViewById(R.id.id_button_account);
					mToggleButton.setEnabled(true);
					mToggleButton.setClickable(true);
					mButtonAccount.setEnabled(true);
					mButtonAccount.setClickable(true);
				}

				for(int i=0; i<nodes.getLength(); i++) 
				{
					Element node = (Element)nodes.item(i);
					String tagName = node.getNodeName();
					
					if ( tagName.equals("rankFetch") )
					{
						// A missing ingCount attribute counts as 0; the count fills the localized
						// text, shown in parentheses.
						String mIngCount = node.getAttribute("ingCount");
						if ( mIngCount.equals("") )
							mIngCount = "0";
						this.mIngCount = Integer.parseInt(mIngCount);
						TextView textViewIngCount = (TextView)this.findViewById(R.id.id_ing_count);
						textViewIngCount.setText(" ( " + getString(R.string.game_msg_ing_count, this.mIngCount) + " )");
						processXmlFetch(node.getChildNodes());
					}
				}
			}	
		} 
		catch (Exception e) 
		{ 
			// Any parse or number failure shows the network error toast and then falls through to
			// PROGRESS_END.
			e.printStackTrace(); 
			Utils.openToast(getBaseContext(), R.string.error_network_connect_fail);
		}

        // Sent on both paths so the dialog opened by loadingData is dismissed.
        Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_END;
        mHandler.sendMessage(msg);
	}
	
	private void processXmlFetch(NodeList nodes) 
	{
		final List<Object> list = new ArrayList<Object>();

		for(int i=0; i<nodes.getLength(); i++) 
		{
			Element node = (Element)nodes.item(i);
			// Tag names are compared in lower case, so Chart or ME also match.
			String tagName = node.getNodeName().toLowerCase();

			if ( tagName.equals("chart") )
			{
				processXmlChart(node.getChildNodes());
				continue;
			}

			if ( tagName.equals("me") )
			{
				processXmlMe(node.getChildNodes());
				continue;
			}
		}
		
		if(list.size() > 0) {
			mListData.setLists(list);
		}
	}
	
	private void processXmlChart(NodeList nodes) 
	{
		// Replaces the chart contents while keeping the same list object that the adapter holds.
		mListData.getLists().clear();
		
		for(int i=0; i<nodes.getLength(); i++) 
		{
			Element node = (Element)nodes.item(i);
			String tagName = node.getNodeName().toLowerCase();
			
			if ( tagName.equals("score") )
			{
				GameHighscoreDto bean = new GameHighscoreDto();
				
				bean.setRankno(node.getAttribute("no"));
				bean.setNick_name(node.getAttribute("nick"));
				bean.setCountry(node.getAttribute("country"));
				bean.setOs_version(node.getAttribute("osv"));
				bean.setOnline(node.getAttribute("online"));
				
				String value = node.getAttribute("elapsed");
				// Missing elapsed or updateTime attributes parse as 0 instead of throwing.
				if ( value.equals("")) value = "0";
				long elapsed = Long.parseLong(value);
				bean.setElapsed_time(elapsed);
				
				value = node.getAttribute("updateTime");
				if ( value.equals("")) value = "0";
				int updateTime = Integer.parseInt(value);
				bean.setStart_time(updateTime);

				mListData.getLists().add(bean);
			}
		}
		
		int mMax = 10;
		
		// Pads to ten rows, counted against all child nodes; for example, 7 children add 3 blank
		// rows, and 10 or more add none.
		int len = mMax - nodes.getLength();

		// pad the chart with empty rows up to mMax entries
		for(int i=len; i>0; i--)
		{
			GameHighscoreDto bean = new GameHighscoreDto();
			bean.setRankno("");
			bean.setNick_name("");
			bean.setCountry("");
			bean.setOs_version("");
			bean.setElapsed_time(0);
			bean.setStart_time(0);
			
			mListData.getLists().add(bean);
		}
		
	    mAdapter.notifyDataSetChanged();
	}
	
	private void processXmlMe(NodeList nodes) 
	{
		for(int i=0; i<nodes.getLength(); i++) 
		{
			Element node = (Element)nodes.item(i);
			String tagName = node.getNodeName().toLowerCase();
			
			if ( tagName.equals("score") )
			{
				mMyRankNo.setText(node.getAttribute("no"));
				mMyRankNick.setText(node.getAttribute("nick"));
				
				// The first two characters of osv, lower-cased, pick an icon_osv_ drawable;
				// getIdentifier returns 0 when none exists, which selects icon_osv_unk below.
				String osv = node.getAttribute("osv").substring(0, 2);
				String mImageOsv = "icon_osv_" + osv.toLowerCase();
				int osv_id = this.getResources().getIdentifier(mImageOsv, "drawable", getPackageName());
				mMyRankOsv.setImageResource(osv_id);
				
				if ( osv_id > 0 )
					mMyRankOsv.setImageResource(osv_id);
				else
					mMyRankOsv.setImageResource(R.drawable.icon_osv_unk);
				
				Locale locale = new Locale("en", node.getAttribute("country"));
				String mImageFlag = "flag_";
				try {
					mImageFlag += locale.getISO3Country().toLowerCase();
				} catch (MissingResourceException e) {
					// 세 글자 코드가 없는 국가 : 아래에서 flag_unk
				}
				int flag_id = this.getResources().getIdentifier(mImageFlag, "drawable", getPackageName());

				if ( flag_id > 0 )
					mMyRankCountry.setImageResource(flag_id);
				else
					mMyRankCountry.setImageResource(R.drawable.flag_unk);
				
				String value = node.getAttribute("elapsed");
				if ( value.equals("")) value = "0";
				String strTime = Utils.formaterTime(getBaseContext(), Long.parseLong(value), true);
				mMyRankElapsed.setText(strTime);
				
				// An online value of 1 shows the word online in opaque green; otherwise updateTime
				// is read as seconds and multiplied by 1000 for the milliseconds Date expects.
				if ( node.getAttribute("online").equals("1") )
				{
					mMyRankStart.setText("online");
					mMyRankStart.setTextColor(0xff007f00);
				}
				else
				{
					value = node.getAttribute("updateTime");
					if ( value.equals("")) value = "0";
					long updateTime = Long.parseLong(value);
					Date date = new Date(updateTime * 1000);
					SimpleDateFormat formaterday = new SimpleDateFormat("yyyy. MM. dd");
					String strDate = formaterday.format(date);
					mMyRankStart.setText(strDate);
					mMyRankStart.setTextColor(0xff000000);
				}
			}
		}
	}
	
	private void setCurrentRanking()
	{
		// Blanks the player's row; resource id 0 clears the images.
		mMyRankNo.setText("");
		mMyRankNick.setText("");
		mMyRankStart.setText("");
		mMyRankElapsed.setText("");
		mMyRankOsv.setImageResource(0);
		mMyRankCountry.setImageResource(0);
	}
	
	private void showLoading() {
		// Dismisses any earlier dialog so repeated loads do not stack dialogs.
		if (mProgressDialog != null) mProgressDialog.dismiss();
        mProgressDialog = ProgressDialog.show(this, ""
                                 , getString(R.string.loading_msg), true);
	}
	
	private void hideLoading() {
		mProgressDialog.dismiss();
	}
	
	private void errorNotice(int id) {
		// Errors end the loading state here, because parserXml and its PROGRESS_END do not run on
		// this path.
		hideLoading();
    	Utils.openToast(getBaseContext(), id);
    }
}

/*
 * Shows a highscore table for one difficulty level. Rows are read from a local DAO on a worker
 * thread and reach the UI thread through a Handler. onCreate takes the game id and level from the
 * launching Intent, builds the views and level menu, and attaches the adapter to the shared
 * mListData object. onResume and each level button press then call loadingData. The worker flags
 * the row whose key matches the game id, pads the list to at least ten rows, and posts it as
 * UI_UPDATE. That message swaps the shown list and posts PROGRESS_END. setInit opens mDao and
 * onDestroy closes it.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import kr.co.ralravio.holdthemonster.adapter.HighscoreListAdapter;
import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.config.LevelSelectMenuData;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.LevelSelectMenu;

public class HighscoreActivity extends Activity {
	//=========================================================================
	// 로컬 전역변수 정의 
	// 클래스 전역변수 정의
	private GameHighscoreDao mDao;
	private ProgressDialog mProgressDialog;					// 진행상황 표시		
	private CommListDto mListData = new CommListDto();		// 데이터
	private Handler mHandler;								// 스레드 핸들러	
    private ListView mList;									// ListView	
	private HighscoreListAdapter mAdapter;					// Adapter
	/**
	 * Key of the game just played, read from the "GameID" extra (0 when absent). The row whose
	 * rank key equals it is flagged with setLastgame.
	 */
	private long mGameID;
	/**
	 * Level id passed to getRanking. It starts from the "NowLevel" extra, is replaced by the id
	 * changeButton returns, and after that by the id of each pressed toggle button.
	 */
	private int mNowLevel = 0;
	/**
	 * Gets the hardcore background or none, depending on the level.
	 */
	private LinearLayout mGameLayout;
	private LinearLayout mMenuBox;
	//=============================================================================
	// 오버라딩 함수 정의 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		
        // PROGRESS_START opens the progress dialog and UI_UPDATE refreshes the list. UI_UPDATE then
        // posts PROGRESS_END, so the dialog closes only after the refreshed rows are drawn.
        mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	switch(msg.what) {
	        	case HandlerType.PROGRESS_START:
	        		showLoading();		
	        		break;
	        	case HandlerType.PROGRESS_END:
	        		hideLoading();		
	        		break;
	        	case HandlerType.UI_UPDATE:
	        		// The cast is unchecked. msg.obj is the List built in getHighScoreData.
	        		updateListData((List<Object>) msg.obj);
	        		break;
	        	default:
	        		break;
	        	}
	        }
	    };
		Intent intent = getIntent();
		mGameID = intent.getLongExtra("GameID", 0);
		mNowLevel = intent.getIntExtra("NowLevel", 0);
		
		// setInit has to run first, because it finds mList, which setListViewAdapter attaches the
		// adapter to. Both run before onResume, so mDao and mAdapter exist when loadingData first
		// runs.
		setInit();
		setListViewAdapter(); 
	}
	@Override
	public void onDestroy() {
		mDao.close();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the activity comes to the foreground, including right after onCreate.
		loadingData();
		// 레이아웃 업데이트
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();	
	}
	//=============================================================================
	// 로컬 사용자 함수 정의 
    private void setInit() {
    	mDao = new GameHighscoreDao(this);
    	mGameLayout = (LinearLayout) findViewById(R.id.id_game_layout);
    	mMenuBox = (LinearLayout) findViewById(R.id.id_level_select_menu_box);
    	
    	// 리스트 뷰	
        mList = (ListView) findViewById(R.id.id_highscore_list);
        
    	// 컨트롤 : 종료 버튼 기능 부여
    	Button mButtonBack = (Button) findViewById(R.id.id_button_back);
    	Button mButtonRanking = (Button)findViewById(R.id.id_button_ranking);
        // 레이아웃 : highscore_title.png추가
        TextView mTextTitle = (TextView) findViewById(R.id.id_text_title);
        mTextTitle.setBackgroundResource(R.drawable.highscore_title);
       
        
    	// 컨트롤 : 종료 버튼 기능 부여
    	mButtonBack.setOnClickListener (new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	finish();
	        }
    	});
    	mButtonRanking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), RankingActivity.class);
				startActivity(intent);
			}
		});
    	
    	
        // 게임 난이도 처리 
        setLevelSelectMenu();
        
    }
    
    private void setLevelSelectMenu() {
    	
      // 게임 난이도 처리 
        LevelSelectMenu mLevelSelectMenu = new LevelSelectMenu(this);
        mLevelSelectMenu.setOnButtonClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
            	ToggleButton btn = (ToggleButton) v;
            	// The toggle button's view id serves as the level value, and it is compared with
            	// the menu constants and passed to getRanking.
            	mNowLevel = btn.getId();
            	if(mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
            		mGameLayout.setBackgroundResource(0);
            		mMenuBox.setBackgroundResource(R.drawable.normalbutton_cover);
            	}else if(mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
					mGameLayout.setBackgroundResource(R.drawable.hardmode_background);
					mMenuBox.setBackgroundResource(R.drawable.hardbutton_cover);
            	}
            	// Reloads so the table shows the newly chosen level.
            	loadingData();
				Log.w("check", Integer.toString(mNowLevel ));
            }    	
        });   
        // 난이도 처리 : 빌드
        mLevelSelectMenu.onBulid();
        // 난이도 처리 : 레이아웃에 추가
        mMenuBox.addView( mLevelSelectMenu);
        // 난이도 처리 : 현재 난이도 적용
        mNowLevel = mLevelSelectMenu.changeButton(mNowLevel-1);
        // Only the normal and hardcore ids change the backgrounds. Any other value returned by
        // changeButton leaves the layout defaults.
        if(mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL){
        	mGameLayout.setBackgroundResource(0);
        	mMenuBox.setBackgroundResource(R.drawable.normalbutton_cover);
        }else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE){ 
	       mGameLayout.setBackgroundResource(R.drawable.hardmode_background);
		   mMenuBox.setBackgroundResource(R.drawable.hardbutton_cover);
        }
    	
    }
 
    private void setListViewAdapter() {
		// Created once. Later loads replace the list held inside mListData, which the adapter
		// keeps, so the adapter itself is never rebuilt.
		if (mAdapter == null) {
	    	 mAdapter = new HighscoreListAdapter( this, R.layout.listview_highscore_item, mListData);
	    	 mList.setAdapter(mAdapter); 
		}
    }
    /**
     * Runs on the UI thread. It empties the shown rows at once, so the previous level's scores
     * disappear while the worker runs.
     */
    private void loadingData() {
    	// 데이터 처리 :  기존내용 초기화
    	mListData.getLists().clear();
    	mAdapter.notifyDataSetChanged();
    	// 작업 스레드 시작
        Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_START;
        // PROGRESS_START is queued before the thread starts. The worker's UI_UPDATE, and the
        // PROGRESS_END it leads to, always come after it, so the dialog exists when it is dismissed.
        mHandler.sendMessage(msg);

        // Each call starts a new worker thread.
        new Thread(new Runnable() 
        {
			public void run() {
				// 데이터 읽어 해당 테이블에 업데이트 
				getHighScoreData();
			}
        }).start();
	}
    private void getHighScoreData() {
    	int i;
		// Runs on the worker thread and uses mNowLevel as it is when the query starts.
		CommListDto list = mDao.getRanking(mNowLevel);
		// 작업 스레드는 새 목록만 만들고, 어댑터의 목록은 UI 스레드(UI_UPDATE)에서 바꿈
		List<Object> rows = new ArrayList<Object>();
		
		for(i=0; i < list.getLists().size(); i++) {
			GameHighscoreDto dto = (GameHighscoreDto) list.getLists().get(i);
			// Marks the entry of the game just played so the adapter can single it out.
			if(dto.getRankey()==mGameID){
				dto.setLastgame(true);
			}
			Log.w("CHECK", "mGameID : "+Long.toString(mGameID)+" == "+Long.toString(dto.getRankey()));
			rows.add(dto);
		}
		int mMax;
		
		if(mNowLevel==LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL){
			mMax = 10; // 10개
		}else {
			mMax = 10; // 10개
		}
		// For example, 7 ranked rows give len 3, so three blank rows follow. With 10 or more rows,
		// len is 0 or less and the loop adds nothing.
		int len = mMax - rows.size();
    	
    	for(i = len ; i >0; i--) {
    		// Blank rows carry empty strings and zero times, so the adapter draws an empty slot.
    		GameHighscoreDto dto = new GameHighscoreDto();
			dto.setRankno("");
			dto.setNick_name("");
			dto.setCountry("");
			dto.setOs_version("");
			dto.setElapsed_time(0);
			dto.setStart_time(0);
			rows.add(dto);
    	}
    	// Hands the finished rows to the UI thread. The worker never touches mListData itself.
    	Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.UI_UPDATE;
        msg.obj = rows;
        mHandler.sendMessage(msg); 
    }
    /**
     * Runs on the UI thread through the Handler. It replaces the list first and then notifies, so
     * the adapter never sees a half-built list.
     */
    private void updateListData(List<Object> rows) {
		// UI Thread에서 구성한다.
		mListData.setLists(rows);
		mAdapter.notifyDataSetChanged();
		Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_END;
        mHandler.sendMessage(msg);		
    }
   
    private void showLoading() {
    	// 시작 : 겹친 로딩의 이전 창은 닫음
    	if (mProgressDialog != null) mProgressDialog.dismiss();
    	// The final true makes the dialog indeterminate, with a spinner and no progress value.
    	mProgressDialog = ProgressDialog.show(HighscoreActivity.this, "", getString(R.string.loading_msg), true);
    }
    
    /**
     * Closes the dialog opened by the latest showLoading.
     */
    private void hideLoading() {
    	// 종료(닫기)
    	mProgressDialog.dismiss();
    }
}

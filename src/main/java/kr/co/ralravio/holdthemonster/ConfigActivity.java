/*
 * Shows the options list built from the locally stored game config, with no network step. The
 * config DAO is opened in setInit, kept for the activity's life and closed in onDestroy. The
 * adapter is attached once, and loadingData fills its list on the UI thread during onCreate.
 * onResume only asks the adapters to redraw and does not read the database again.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.ralravio.holdthemonster.adapter.ConfigListAdapter;
import kr.co.ralravio.holdthemonster.config.ConfigListData;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;

public class ConfigActivity extends Activity {
	private CommListDto mOptionsListData = new CommListDto();
	private ListView mOptionsList;
	private GameConfigDao mDao;
	private ConfigListAdapter mAdapterAccount, mAdapterOptions;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        setInit();
        setListViewAdapter();
        loadingData();
    }
    
    @Override
    public void onDestroy(){
    	mDao.close();
    	super.onDestroy();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        
        if(mAdapterAccount != null){
        	mAdapterAccount.notifyDataSetChanged();
        }
        
        // Redraws the rows already held without reloading them from mDao.
        if(mAdapterOptions != null){
        	mAdapterOptions.notifyDataSetChanged();
        }
        
    }
    
    private void setInit(){
    	// Kept open until onDestroy closes it, so loadingData can use it without reopening.
    	mDao = new GameConfigDao(this);
    	
    	mOptionsList = (ListView)findViewById(R.id.id_config_list_options);
    	
    	Button mButtonBack = (Button)findViewById(R.id.id_button_back);
    	((TextView)findViewById(R.id.id_text_title)).setText(R.string.title_config);
    	
    	mButtonBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
    }
    
    private void setListViewAdapter(){
        /* 어댑터 연결하기 */
        if(mAdapterOptions == null){
        	mAdapterOptions = new ConfigListAdapter(this,mOptionsListData);
        	mOptionsList.setAdapter(mAdapterOptions);
        }
    }
    
    private void loadingData(){
    	// Empties the current rows before the config is read again and turned into option rows.
    	mOptionsListData.getLists().clear();
    	
    	GameConfigDto config = mDao.getData();
    	ConfigListData configListView = new ConfigListData(getBaseContext(), config);
    	mOptionsListData.setLists(configListView.getOptionsList());
    	
    	mAdapterOptions.notifyDataSetChanged();
    }
}

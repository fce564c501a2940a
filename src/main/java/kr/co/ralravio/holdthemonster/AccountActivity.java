/*
 * Shows the account settings list and reloads it each time the screen resumes. onResume queues
 * PROGRESS_START and starts a worker thread. The worker posts a request built from the device id
 * and the stored country, then reads the nickname and country from the reply into the two server
 * fields. It writes a changed country back to the local config and builds the account rows. The
 * rows reach the UI thread through UI_UPDATE, which fills the shared list data, redraws the
 * adapter and queues PROGRESS_END. Tapping the nickname or country row opens that screen, and
 * coming back triggers a new load through onResume.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.ralravio.holdthemonster.adapter.AccountListAdapter;
import kr.co.ralravio.holdthemonster.config.CommonData;
import kr.co.ralravio.holdthemonster.config.ConfigListData;
import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.ConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;

public class AccountActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The adapter is built around this object, so updateConfigData changes its contents through
	 * setLists rather than replacing the field.
	 */
	private CommListDto mAccountListData = new CommListDto();
	private ListView mAccountList;
	private AccountListAdapter mAdapterAccount;
	private ProgressDialog mProgressDialog;
	/**
	 * Written by parserXmlNickname on the worker thread and read afterwards on that same thread by
	 * getConfigData. Both stay null until a reply with a res root is parsed, and they keep earlier
	 * values when a later request fails.
	 */
	private String mServerNickName, mServerCountry;
	/**
	 * Created on the main thread, so these cases run on the UI thread and worker threads post here
	 * instead of touching views. PROGRESS_START shows and PROGRESS_END hides the loading dialog,
	 * UI_UPDATE redraws the list, and ERROR_NOTICE shows the string resource passed in arg1.
	 */
	private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case HandlerType.PROGRESS_START:showLoading();break;
                case HandlerType.PROGRESS_END:hideLoading(); break;
                case HandlerType.UI_UPDATE:updateConfigData((List<Object>)msg.obj);  break;
                case HandlerType.ERROR_NOTICE:errorNotice(msg.arg1); break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
        setInit();
        setListViewAdapter();
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including the return from the nickname or country screen, so
        // changes made there show up in the list.
        loadingData();
    }
    
    private void setInit(){
    	mAccountList = (ListView)findViewById(R.id.id_config_list_account);
    	mAccountList.setOnItemClickListener(this);
    	
    	Button mButtonBack = (Button)findViewById(R.id.id_button_back);
    	((TextView)findViewById(R.id.id_text_title))
    	.setBackgroundResource(R.drawable.account_title);
    	
    	mButtonBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
    }
    
    /**
     * Guarded so the adapter is created and attached only once; later loads only change
     * mAccountListData and notify the adapter.
     */
    private void setListViewAdapter(){
        /* 어댑터 연결하기 */
        if(mAdapterAccount == null){
        	mAdapterAccount = new AccountListAdapter(this,mAccountListData);
        	mAccountList.setAdapter(mAdapterAccount);
        }
    }
    
    /**
     * Called on the UI thread. PROGRESS_START is queued rather than run at once, so the dialog
     * opens on the next loop pass while the worker may already be running.
     */
    private void loadingData(){
    	/* 로딩창 열기 */
    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.PROGRESS_START;
    	mHandler.sendMessage(msg);
    	
    	new Thread(new Runnable() {
			public void run() {
				/* 데이터 로딩 */
				requestServer();
			} // run
		}).start();
    }
    
    /**
     * The order matters: the nickname request fills mServerNickName and mServerCountry, which
     * getConfigData then reads on the same worker thread.
     */
    private void requestServer(){
    	/* 서버에 닉네임 가져옴 */
    	getServerNickname();
    	
    	/* 설정값 가져오기 */
    	getConfigData();
    }
    
    private void getConfigData(){
    	GameConfigDao dao = new GameConfigDao(AccountActivity.this); 
    	GameConfigDto config = dao.getData();
    	// The nickname from the reply is written to the database by setData only when the country
    	// also changed; otherwise it lives only in this in-memory config.
    	config.setNick_name(mServerNickName);
    	
    	/* 서버에서 받아온 국가값으로 Config값 세팅 */
    	if(mServerCountry != null && !mServerCountry.equals(config.getCountry())){
    		config.setCountry(mServerCountry);
    		dao.setData(config);
    	}
    	// The config object is still used after the close, but only in memory to build the rows.
    	dao.close();
    	
    	ConfigListData configListView = new ConfigListData(getBaseContext(), config);

    	// 어댑터의 목록은 UI 스레드(UI_UPDATE)에서 바꿈
    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.UI_UPDATE;
    	// The list is built on the worker thread, but it is handed to the adapter's data only on
    	// the UI thread.
    	msg.obj = configListView.getAccountList();
    	mHandler.sendMessage(msg);
    }
    
    /**
     * Runs on the UI thread through UI_UPDATE: puts in the worker's list, then queues PROGRESS_END to
     * close the loading dialog.
     */
    private void updateConfigData(List<Object> list){
    	mAccountListData.setLists(list);
    	mAdapterAccount.notifyDataSetChanged();

    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.PROGRESS_END;
    	mHandler.sendMessage(msg);
    }
    
    /**
     * Runs on the worker thread. Encrypts a request that carries the device id, the stored country
     * and an empty body, and posts it as the single crypt parameter. With no network, or on any
     * exception, it queues ERROR_NOTICE, and getConfigData still runs afterwards.
     */
    private void getServerNickname(){
    	GameConfigDao configDao = new GameConfigDao(this);
    	GameConfigDto configDto = configDao.getData();

    	/* UUId 생성 */
		UUID uuid = Utils.createUid(this);
		
		/* 국가정보 */
		String defaultCountry = configDto.getCountry();
		
		/* Req 작성 */
		String xml = RankingServerXml.createReq(uuid.toString(),defaultCountry,"");
		
		/* 암호화 */
		String crypt = Utils.getAppCryptEncode(xml);
		
		/* Http Request Data 만들기 */
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("crypt",crypt));
        
        /* DB Connection 닫기 */
        configDao.close();
        
        /* 네트워크 상태 체크 */
        if(Utils.isConnectedNetwork(AccountActivity.this)){
        	/* 데이터 받아오기 */
			try {
				/* 서버접속 */
				InputStream data = Utils.getCryptHttpPost("http://playground.example/game/", params);
				parserXmlNickname(data); // 파서 실행
				
			} catch (Exception e) {
				Message msg = mHandler.obtainMessage();
		    	msg.what = HandlerType.ERROR_NOTICE;
		    	msg.arg1 = R.string.error_network_connect_fail;
		    	mHandler.sendMessage(msg);
			}
        }else{
        	Message msg = mHandler.obtainMessage();
	    	msg.what = HandlerType.ERROR_NOTICE;
	    	msg.arg1 = R.string.error_network_connect_fail;
	    	mHandler.sendMessage(msg);
        }
    }
    
    /**
	 * 서버에서 받은 XML에서 닉네임과 국가값을 읽어 저장
	 * @param input 서버에서 받은 XML 데이터
	 */
    private void parserXmlNickname(InputStream input){
    	try {
    		// Only a root named res is read. Any other root, or a parse exception, leaves both
    		// fields as they were. A missing attribute comes back from getAttribute as an empty
    		// string.
    		Element root = Utils.getDomElement(input);
    		if(root.getNodeName().equals("res")){
    			mServerNickName = root.getAttribute("nick");
    			mServerCountry = root.getAttribute("country");
    			
    			Log.w("mNickName",mServerNickName);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * No extras are passed to either screen. Any change made there appears through the load that
	 * onResume starts when this screen returns.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		AccountListAdapter mAccountAdapter = (AccountListAdapter)parent.getAdapter();
		ConfigDto config = (ConfigDto) mAccountAdapter.getItem(position);
		
		// The nickname row opens nickname editing and the country row opens the country picker.
		// Other rows do nothing.
		if(config.getListviewtype() == CommonData.LISTVIEW_TYPE_CONFIG_NICKNAME){
			Intent activity = new Intent(getBaseContext(), NickNameActivity.class);
    		startActivity(activity);
		}else if(config.getListviewtype() == CommonData.LISTVIEW_TYPE_CONFIG_COUNTRY){
			Intent activity = new Intent(getBaseContext(), FlagsActivity.class);
    		startActivity(activity);
		}
	}
	
	/**
	 * Dismisses any earlier dialog first, so repeated PROGRESS_START messages leave one dialog
	 * rather than a stack.
	 */
	private void showLoading(){
		if (mProgressDialog != null) mProgressDialog.dismiss();
		mProgressDialog = ProgressDialog.show(this,
                "",
                getString(R.string.loading_msg),
                true);
	}

	private void hideLoading(){
		mProgressDialog.dismiss();
	}

	/**
	 * Closes the loading dialog before showing the toast for the given string resource.
	 */
	private void errorNotice(int id){
		hideLoading();
		Utils.openToast(getBaseContext(), id);
	}
}

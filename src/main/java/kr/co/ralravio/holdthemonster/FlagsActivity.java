/*
 * Lets the player pick a country from every ISO country code and sends the choice to the ranking
 * server. Each resume clears the list and starts a worker that fetches the nickname and builds a
 * sorted list of country entries, which it passes to the UI thread through UI_UPDATE. Tapping a
 * row saves the country to the local config at once. A second worker then sends a change request
 * carrying the nickname and the new country. The reply's result reaches toastNotice through
 * NOTICE, which closes the screen on yes and shows a toast otherwise.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kr.co.ralravio.holdthemonster.adapter.FlagsListAdapter;
import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.FlagsDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlagsActivity extends Activity implements AdapterView.OnItemClickListener {
	private CommListDto mListData = new CommListDto();
	private ListView mList;
	private FlagsListAdapter mAdapter;
	private ProgressDialog mProgressDialog;
	/**
	 * mServerNickName is set by the load worker. mCountry is set on the UI thread before the
	 * change worker starts. mResultCharacterAlter is set by the change worker before it queues
	 * NOTICE.
	 */
	private String mServerNickName, mCountry, mResultCharacterAlter;
	/**
	 * Runs on the UI thread. PROGRESS_START shows and PROGRESS_END hides the loading dialog,
	 * UI_UPDATE redraws the list, NOTICE handles the server's answer to a country change, and
	 * ERROR_NOTICE shows the string resource in arg1.
	 */
	private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case HandlerType.PROGRESS_START:showLoading();break;
                case HandlerType.PROGRESS_END:hideLoading(); break;
                case HandlerType.UI_UPDATE:updateFlagsData((List<FlagsDto>)msg.obj);  break;
                case HandlerType.NOTICE:toastNotice();  break;
                case HandlerType.ERROR_NOTICE:errorNotice(msg.arg1); break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flags);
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
        // Reloads on every resume, so the server nickname is fetched again each time the screen is
        // shown.
        loadingData();
        
        if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
    }
    
    private void setInit(){
    	mList = (ListView)findViewById(R.id.id_flags_list);
    	Button mButtonBack = (Button)findViewById(R.id.id_button_back);
    	((TextView)findViewById(R.id.id_text_title))
    	.setBackgroundResource(R.drawable.flags_title);
    	
    	mButtonBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
    }
    
    private void setListViewAdapter(){
        /* 어댑터 연결하기 */
        if(mAdapter == null){
        	mAdapter = new FlagsListAdapter(this,R.layout.listview_flags_item,mListData);
			mList.setAdapter(mAdapter);
			// The click listener is registered together with the adapter, so it is also set only
			// once.
			mList.setOnItemClickListener(this);
        }
    }
    
    private void loadingData(){
    	/* 로딩창 열기 */
    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.PROGRESS_START;
    	mHandler.sendMessage(msg);
    	
    	// Cleared first, so the list stays empty until updateFlagsData puts in the new one.
    	mListData.getLists().clear();
    	mAdapter.notifyDataSetChanged();
    	
    	new Thread(new Runnable() {
			public void run() {
				/* 데이터 로딩 */
				getFlagsData();
			} // run
		}).start();
    }
    
    /**
     * Runs on the worker thread. The nickname request finishes before the list is built, so after
     * a network failure its toast shows but the country list still appears.
     */
    private void getFlagsData(){
    	/* 닉네임 가져오기 */
    	mServerNickName = getServerNickname();
    	
    	String[] countrys = Locale.getISOCountries();
    	List<FlagsDto> mFlags = new ArrayList<FlagsDto>();
    	
    	Log.w("countrys", Integer.toString(countrys.length));
    	
    	for(String country:countrys){
    		FlagsDto flag = new FlagsDto();
    		flag.setCountry(country);
    		
    		// For example, code FR gives a locale whose display country, in the device language,
    		// becomes the row name, and whose ISO3 code is FRA.
    		Locale locale = new Locale("en", country);
    		String name = locale.getDisplayCountry(Locale.getDefault());
    		flag.setName(name);
    		flag.setIso3country(locale.getISO3Country());
    		
    		mFlags.add(flag);
    	}
    	
    	// Uses FlagsDto's natural ordering, which FlagsDto must supply by implementing Comparable.
    	Collections.sort(mFlags);
    	
    	// 어댑터의 목록은 UI 스레드(UI_UPDATE)에서 바꿈
    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.UI_UPDATE;
    	msg.obj = mFlags;
    	mHandler.sendMessage(msg);
    }
    
    /**
     * Copies the entries into the adapter's list on the UI thread, then queues PROGRESS_END so the
     * dialog closes after this redraw.
     */
    private void updateFlagsData(List<FlagsDto> mFlags){
    	mListData.getLists().clear();
    	for(FlagsDto flag:mFlags){
    		mListData.getLists().add(flag);
    	}
    	mAdapter.notifyDataSetChanged();
    	
    	Message msg = mHandler.obtainMessage();
    	msg.what = HandlerType.PROGRESS_END;
    	mHandler.sendMessage(msg);
    }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FlagsListAdapter mFlagsAdapter = (FlagsListAdapter)parent.getAdapter();
		FlagsDto flag = (FlagsDto) mFlagsAdapter.getItem(position);
		
		// Passes the two-letter code stored on the tapped row.
		requestServerCharacterAlter(flag.getCountry());
	}
	
	private void requestServerCharacterAlter(String country){
		// Stored before the thread starts, and Thread.start makes this write visible to the
		// worker.
		mCountry = country;
		
		/* 로딩 표시 */
		Message msg = mHandler.obtainMessage();
		msg.what = HandlerType.PROGRESS_START;
		mHandler.sendMessage(msg);
		
		new Thread(new Runnable() {
			public void run() {
				setServerCountry();
			} // run
		}).start();
	}
	
	private void setServerCountry(){
		/* 로컬DB국가값 변경 */
		GameConfigDao dao = new GameConfigDao(this);
		GameConfigDto dto = dao.getData();
		dto.setCountry(mCountry);
		dao.setData(dto);
		dao.close();
		
		/* 디바이스 고유Uid */
		UUID uuid = Utils.createUid(this);
		
		/* 국가 변경 요청값 만들기 */
		String nick = mServerNickName;
		// The nickname comes from the load started on resume; it is an empty string if that load
		// failed.
		String xmlData = RankingServerXml.reqCharacterAlter(nick, mCountry);
		// Uses the same request envelope as the nickname lookup, this time with a body and the new
		// country.
		String xml = RankingServerXml.createReq(uuid.toString(), mCountry, xmlData);

		/* 전송값 암호화 */
    	String crypt = Utils.getAppCryptEncode(xml);
		
    	/* Http Request Data 만들기 */
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("crypt",crypt));
        
        /* 네트워크 상태 체크 */
        if(Utils.isConnectedNetwork(this)){
        	/* 데이터 받아오기 */
			try {
				/* 서버접속 */
				InputStream data = Utils.getCryptHttpPost("http://playground.example/game/", params);
				// Read back on the UI thread in toastNotice through NOTICE.
				mResultCharacterAlter = parserXmlResult(data);
				
				Message msg = mHandler.obtainMessage();
				msg.what = HandlerType.NOTICE;
				mHandler.sendMessage(msg);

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
	 * 서버에서 받은 XML에서 국가 변경 결과값을 읽음
	 * @param input 서버에서 받은 XML 데이터
	 */
    private String parserXmlResult(InputStream input){
    	// Returned when the reply cannot be parsed, has another root, or has no characterAlter
    	// child.
    	String result = "no";
    	
    	try {
    		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
    		Document dom = documentBuilder.parse(input);
    		
    		Element root = dom.getDocumentElement();
    		String rootName = root.getNodeName();
    		NodeList mItems = root.getChildNodes();
    		
    		if(rootName.equals("res")){
    			// If there are several characterAlter children, the last one read sets the result.
    			for (int i = 0; i < mItems.getLength(); i++) {
    				/* 국가 변경 결과 가져오기 (요소 사이의 공백 텍스트는 건너뜀) */
    				if(!(mItems.item(i) instanceof Element)) continue;
    				Element node = (Element)mItems.item(i);
    				if(node.getNodeName().equals("characterAlter")){
    					result = node.getAttribute("result");
    				}
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
    }
    
    /**
     * Sends the same request as the nickname lookup in AccountActivity. When offline, or on any
     * exception, it queues ERROR_NOTICE and returns an empty string.
     */
    private String getServerNickname(){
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
        
        /* 닉네임 저장용 변수 */
        String mNickname = "";
        
        /* 네트워크 상태 체크 */
        if(Utils.isConnectedNetwork(this)){
        	/* 데이터 받아오기 */
			try {
				/* 서버접속 */
				InputStream data = Utils.getCryptHttpPost("http://playground.example/game/", params);
				mNickname = parserXmlNickname(data);
				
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
        
        return mNickname;
    }
    
    /**
	 * 서버에서 받은 XML에서 닉네임을 읽음
	 * @param input 서버에서 받은 XML 데이터
	 */
    private String parserXmlNickname(InputStream input){
    	// Stays empty for a root with another name or a parse failure.
    	String mNickName = "";
    	
    	try {
    		Element root = Utils.getDomElement(input);
    		if(root.getNodeName().equals("res")){
    			mNickName = root.getAttribute("nick");
    		}
    		Log.w("mNickName",mNickName);
		} catch (Exception e) {
			e.printStackTrace();
		}

    	return mNickName;
    }
    
    /**
     * PROGRESS_END is queued rather than run here, so the dialog is closed on a later loop pass.
     */
    private void toastNotice(){
    	Message msg = mHandler.obtainMessage();
		msg.what = HandlerType.PROGRESS_END;
		mHandler.sendMessage(msg);
		
    	String result = mResultCharacterAlter;
    	// The comparison ignores case, so YES or Yes also closes the screen. Anything else,
    	// including the default no, shows the toast.
    	if(result.toLowerCase().equals("yes")){
    		/* 화면 닫기 */
        	finish();
    	}else{
    		/* 변경불가 Toast */
    		Utils.openToast(getBaseContext(), R.string.result_no_update_nickname);
    	}
    }
    
	/**
	 * Dismisses any open dialog first, so a tap during loading still leaves a single dialog.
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
	 * Unlike a yes reply through NOTICE, this path leaves the screen open.
	 */
	private void errorNotice(int id){
		hideLoading();
		Utils.openToast(getBaseContext(), id);
	}
}

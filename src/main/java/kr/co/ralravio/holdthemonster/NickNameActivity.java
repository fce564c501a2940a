/*
 * Lets the player view and change the nickname held by the ranking server. onResume shows the
 * loading dialog and starts a worker that builds an encrypted request from the device UUID and the
 * stored country. The worker reads the "nick" attribute from the reply into mNickName and posts
 * UI_UPDATE, and the UI thread then fills the edit box or closes the screen. The save button
 * starts a second worker that sends the edited name and posts NOTICE with the server's answer, or
 * ERROR_NOTICE on failure. Dialogs, toasts and finish are all driven from the Handler on the UI
 * thread.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NickNameActivity extends Activity {

	private String mNickName;			   // 닉네임명 
	/**
	 * Server answer to a nickname change. parserXmlResult sets it to "no" when no answer can be
	 * read.
	 */
	private String mResultCharacterAlter;  // 게릭터 결과	
	private ProgressDialog mProgressDialog;			// 진행상황 표시	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the activity, which is the UI thread.
	 */
	private Handler mHandler = new Handler() {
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
        		setEditNickName();
        		break;
        	// NOTICE falls through into ERROR_NOTICE and default. The msg.what check keeps the error
        	// handling for ERROR_NOTICE only.
        	case HandlerType.NOTICE:
        		toastNotice();
        	case HandlerType.ERROR_NOTICE:
        		// 네트워크 오류 : 진행상황 닫고 알림
        		if (msg.what == HandlerType.ERROR_NOTICE) {
        			hideLoading();
        			// msg.arg1 holds a string resource id, and this Toast.makeText overload
        			// resolves it.
        			Toast.makeText(NickNameActivity.this, msg.arg1, Toast.LENGTH_SHORT).show();
        		}
        	default:
        		break;
        	}
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname);
		setInit();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();	
	}
	@Override
	public void onResume() {
		super.onResume();	
		// Runs on every resume, so the nickname is fetched from the server each time the screen
		// comes back.
		loadingData();
	}
	private void setInit() {
		 // 컨트롤 : 저장버튼 이미지 적용
        Button mButtonExt = (Button)findViewById(R.id.id_button_ext);
        mButtonExt.setVisibility(View.VISIBLE);
        mButtonExt.setBackgroundResource(R.drawable.skin_button_save);
        // The extra button becomes the save button on this screen.
        mButtonExt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveNickName();
			}
		});
		// 컨트롤 : 종료버튼 기능 부여
        Button mButtonBack = (Button)findViewById(R.id.id_button_back);
        mButtonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        // 레이아웃 : nickname_title.png추가
        TextView mTextTitle = (TextView)findViewById(R.id.id_text_title);
        mTextTitle.setBackgroundResource(R.drawable.nickname_title);
	}
	
	private void loadingData() {
		// 작업 스레드 시작
        Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_START;
        mHandler.sendMessage(msg);
        new Thread(new Runnable() {
			public void run() {
				// 서버에서 닉네임 조회
				requestServer();
			}
        }).start();
	}
	private void requestServer() {
		// This runs on the worker thread. mNickName is read only after UI_UPDATE reaches the UI thread.
		mNickName = getServerNickname(); 
		Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.UI_UPDATE;
        mHandler.sendMessage(msg);
	}
	private void setEditNickName() {
		// An empty nickname closes the screen. That happens on network failure, on a root other
		// than "res", or with no "nick" attribute. After a failure, ERROR_NOTICE has already
		// closed the dialog, and PROGRESS_END is sent again here.
		if(mNickName.length()==0) {
			finish();
		}else {
			EditText mEdit  = (EditText) findViewById(R.id.id_edit_nickname);
			mEdit.setText(mNickName);
		}
		Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_END;
        mHandler.sendMessage(msg);	
	}
	
	
	/**
	 * Same pattern as loadingData: the dialog message is queued on the UI thread, then a worker
	 * performs the request.
	 */
	private void saveNickName() {
		Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_START;
        mHandler.sendMessage(msg);
        new Thread(new Runnable() {
			public void run() {
				// 서버에 닉네임 변경 요청
				requestServerNickname();
			}
        }).start();
	}
	
	
	/**
	 * Runs on the worker thread. The reply reaches the UI only through NOTICE or ERROR_NOTICE, and
	 * each path posts exactly one of them.
	 */
	private void requestServerNickname() {
		InputStream result;
		// The config DAO is opened only to read the stored country and is closed before the
		// network call.
		GameConfigDao configDao = new GameConfigDao(this);
		GameConfigDto configDto = configDao.getData();
		UUID uuid = Utils.createUid(this);
		String defaultCountry = configDto.getCountry();
		
		
		EditText mEdit  = (EditText) findViewById(R.id.id_edit_nickname);
		// The edited name and country form the inner request. createReq wraps it with the UUID,
		// and the whole XML is encrypted into one "crypt" form field.
		String xmlData = RankingServerXml.reqCharacterAlter(mEdit.getText().toString(), defaultCountry);
		String xml = RankingServerXml.createReq(uuid.toString(), defaultCountry, xmlData);
		String crypt = Utils.getAppCryptEncode(xml);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("crypt", crypt));
		
		
		configDao.close();
		// With no connection no request is made, and ERROR_NOTICE reports the failure.
		if(Utils.isConnectedNetwork(this)){
			try {
				result =  Utils.getCryptHttpPost("http://playground.example/game/", params);
				mResultCharacterAlter = parserXmlResult(result);
				Message msg = mHandler.obtainMessage();
	        	msg.what = HandlerType.NOTICE;
	        	mHandler.sendMessage(msg);
	    	} catch (Exception e) {
		    	Message msg = mHandler.obtainMessage();
		        msg.what = HandlerType.ERROR_NOTICE;
		        msg.arg1 = R.string.error_network_connect_fail;
	        	mHandler.sendMessage(msg); 
			}
		}else {
			Message msg = mHandler.obtainMessage();
	        msg.what = HandlerType.ERROR_NOTICE;
	        msg.arg1 = R.string.error_network_connect_fail;
        	mHandler.sendMessage(msg); 
		}
	 
	}
	
	/**
	 * PROGRESS_END is posted first, so the dialog closes in both outcomes.
	 */
	private void toastNotice() {
		Message msg = mHandler.obtainMessage();
        msg.what = HandlerType.PROGRESS_END;
        mHandler.sendMessage(msg);
        
		String result = mResultCharacterAlter;
		
		// The check ignores case, so "YES" also closes the screen. Any other answer shows a toast
		// and keeps the screen open for another try.
		if(result.toLowerCase().equals("yes")){
			finish();
		}else {
			Toast.makeText(this, R.string.result_no_update_nickname, Toast.LENGTH_SHORT).show();
		} 
	}
	
	
	/**
	 * Sends the same envelope as a change request, but with an empty inner body. Returns "" on any
	 * failure, after ERROR_NOTICE has been posted.
	 */
	private String getServerNickname() {
		InputStream result;
		String mNickname = "";
		GameConfigDao configDao = new GameConfigDao(this);
		GameConfigDto configDto = configDao.getData();
		UUID uuid = Utils.createUid(this);
		String defaultCountry = configDto.getCountry();
		
		String xml = RankingServerXml.createReq(uuid.toString(), defaultCountry, "");
		String crypt = Utils.getAppCryptEncode(xml);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("crypt", crypt));
		

		configDao.close();
		
		if(Utils.isConnectedNetwork(this)){

			try {
				result =  Utils.getCryptHttpPost("http://playground.example/game/", params);
				mNickname = parserXmlNickname(result);
			} catch (Exception e) {
				Message msg = mHandler.obtainMessage();
	            msg.what = HandlerType.ERROR_NOTICE;
	            msg.arg1 = R.string.error_network_connect_fail;
	           	mHandler.sendMessage(msg); 
			}
		}else {
			Message msg = mHandler.obtainMessage();
            msg.what = HandlerType.ERROR_NOTICE;
            msg.arg1 = R.string.error_network_connect_fail;
           	mHandler.sendMessage(msg); 
		}
		
		return mNickname;
	}
	
	/**
	 * DOM getAttribute returns an empty string when the attribute is missing. That result, a root
	 * named other than "res", and a parse error all yield "".
	 */
	private String parserXmlNickname( InputStream result) {
		String mNickName = "";
		try {
			Element rootElement = Utils.getDomElement(result);
			String nodeName = rootElement.getNodeName();
			
			if(nodeName.equals("res")) {
				mNickName = rootElement.getAttribute("nick");
				Log.w("mNickName",mNickName);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return mNickName;
	}
	
	/**
	 * The default "no" means a parse failure or a missing characterAlter element counts as a
	 * refused change. If several characterAlter children exist, the last one wins.
	 */
	private String parserXmlResult( InputStream result) {
		String  forResult = "no";
		try { 
			Element rootElement = Utils.getDomElement(result);
			String nodeName = rootElement.getNodeName();
			NodeList nodeList = rootElement.getChildNodes();
			if(nodeName.equals("res")) {
				for(int i=0;i < nodeList.getLength(); i++) {
					// Utils.getDomElement takes out the whitespace between elements. Any other child
					// that is not an element makes the cast throw, and the catch then returns
					// whatever was found so far.
					Element itemElement = (Element) nodeList.item(i);
					nodeName = itemElement.getNodeName();
					if(nodeName.equals("characterAlter")){
						forResult = itemElement.getAttribute("result");
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return forResult;
	}
	
	/**
	 * Runs on the UI thread through PROGRESS_START.
	 */
	private void showLoading() {
    	// 시작 : 겹친 로딩의 이전 창은 닫음
    	if (mProgressDialog != null) mProgressDialog.dismiss();
    	mProgressDialog = ProgressDialog.show(NickNameActivity.this, "", getString(R.string.loading_msg), true);
    } 
	/**
	 * Runs on the UI thread through PROGRESS_END or ERROR_NOTICE.
	 */
	private void hideLoading() {
    	// 종료(닫기)
    	mProgressDialog.dismiss();
    }
	
}

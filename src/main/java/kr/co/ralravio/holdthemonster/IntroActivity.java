/*
 * Shows the intro page: a title, a back button that finishes the activity, and a WebView loading a
 * bundled HTML asset chosen by the device language. The path intro/<language>/intro.html is tested
 * by opening the asset. Any IOException switches to the English copy, so the WebView is always
 * given one of those two asset paths.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import kr.co.ralravio.holdthemonster.lib.Utils;

public class IntroActivity extends Activity {
	//=========================================================================
	// 로컬 전역변수 정의 
	public StringBuilder mHtml = new StringBuilder();
	//=============================================================================
	// 오버라딩 함수 정의 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        
        // 컨트롤 : 종료 버튼 기능 부여 
        Button mButtonBack = (Button)findViewById(R.id.id_button_back);
        // 컨트롤 : 제목
        TextView mTextTitle = (TextView)findViewById(R.id.id_text_title);
        mTextTitle.setText(R.string.title_intro);      
        // 컨트롤 : 종료 버튼 기능 부여
        mButtonBack.setOnClickListener (new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	finish();
	        }
    	});
        
        String language = Utils.getLanguage(this);
        
        // 언어별 소개 파일이 없으면 영어 파일 사용
        String strFile = "intro/" + language + "/intro.html";
        AssetManager mAsserMager = getAssets();
        try {
  	    	 // The stream is opened only to test whether the asset exists and is closed without
  	    	 // being read.
  	    	 mAsserMager.open(strFile).close();
        } catch (IOException e) {
        	strFile = "intro/en/intro.html";
        }
      	
        WebView mWebView = (WebView)findViewById(R.id.id_web_view_intro);
        // Loads the chosen page from the app's bundled assets.
        mWebView.loadUrl( "file:///android_asset/" + strFile);
    } 
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

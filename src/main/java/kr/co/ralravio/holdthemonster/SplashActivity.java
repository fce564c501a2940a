/*
 * Shows the splash layout for one second, then opens MainActivity and finishes itself so it is not
 * kept on the back stack. When the GamePause preferences mark a started game being restored, it
 * skips the layout, keeps the screen on and opens MainActivity at once.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences pref = getSharedPreferences("GamePause", MODE_PRIVATE);
		boolean bGameStart = pref.getBoolean("bGameStart", false);
		boolean bGameRestore = pref.getBoolean("bGameRestore", false);
		int deleyTime = 1000;

		if ( bGameRestore && bGameStart  )
			deleyTime = 0;
		
		// Must come before setContentView, because Android requires window features to be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if ( deleyTime > 0 )
			setContentView(R.layout.splash);
		else
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent activity = new Intent(getApplicationContext(),MainActivity.class); 
				startActivity(activity);   
				SplashActivity.this.finish(); 
			}
		}, deleyTime); 
	}
}

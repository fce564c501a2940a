/*
 * Runs the main game screen, where holding the start button times how long it stays pressed. A
 * touch-down starts the game, and a lift or a drag off the button ends it. While a game runs,
 * mHandler keeps a timer loop alive by passing TIMER_UPDATE and UI_UPDATE_TIMER_UPDATE back and
 * forth. Each tick recomputes the elapsed time from the chronometer base. The tick saves the score
 * every 5 seconds, fetches a message every 60 seconds, and, while live ranking is on, asks the
 * server for a ranking preview every 10 seconds. Scores go through the highscore DAO. In normal
 * level, the game id and elapsed time are also kept in shared preferences so the next start
 * resumes from them; hardcore always starts from zero. Between games, a self-reposting task shows
 * an idle message every 10 seconds.
 */
package kr.co.ralravio.holdthemonster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimerTask;
import java.util.UUID;

import kr.co.ralravio.holdthemonster.config.CommonData;
import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.config.LevelSelectMenuData;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dao.GameMessageDao;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.dto.GameMessageDto;
import kr.co.ralravio.holdthemonster.lib.LevelSelectMenu;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Its fields are shared between the UI thread and several short-lived worker threads. Only the
 * score save in saveScore runs under a lock.
 */
public class MainActivity extends Activity {

	/**
	 * Publisher id passed to the AdView constructor in setAdMobTask.
	 */
	private static final String CENA_ADMOB_ID = "YOUR_ADMOB_PUBLISHER_ID";

	/**
	 * Row id returned by highscoreDao.setData on the first insert. 0 means no row exists yet, so
	 * the next saveScore inserts instead of updating.
	 */
	private long mGameID = 0;
	/**
	 * Holds the id of the pressed level ToggleButton, which is compared against the
	 * LevelSelectMenuData constants.
	 */
	private int mNowLevel = 0;

	/**
	 * True from procGameStart until stopTimer. It gates the timer loop, the periodic messages and
	 * every server request.
	 */
	private boolean bGameStart = false;
	/**
	 * Set in onPause just before procGameEnd so the end sound is skipped; onResume clears it.
	 */
	private boolean bGamePause = false;
	/**
	 * True when a saved mGameID above 0 was loaded, or after a normal-level save. A start then
	 * keeps the loaded id and elapsed time instead of zeroing them.
	 */
	private boolean bGameRestore = false;
	/**
	 * Turned on by the live ranking button, which procGameStart clicks itself, and turned off in
	 * procGameEnd. It enables the 10-second ranking requests and server-side game messages.
	 */
	private boolean bRealRanking = false;
	private boolean bNoticeCheck = false;
	/**
	 * Milliseconds held so far in the current game; calculerTimer rewrites it on every tick.
	 */
	private long mGameElapsedTime = 0;
	/**
	 * Wall-clock start in milliseconds; insertScore stores it in seconds.
	 */
	private long mGameStartTime = 0;
	/**
	 * elapsedRealtime value treated as time zero. For a resumed game it is now minus the saved
	 * time, so counting continues from the saved value.
	 */
	private long mGameStartElapsedTime = 0;
	private long mTestTime = 0;
	
	/**
	 * Own rank from the previous preview. 0 means no preview has arrived yet this game.
	 */
	private int mStartNumber = 0;
	/**
	 * Own rank from the latest preview; the difference from mStartNumber is shown as a gain or a
	 * loss.
	 */
	private int mEndNumber = 0;
	private int mNowNumber = 0;
	/**
	 * The last whole second at which each periodic action fired. Many ticks fall inside one
	 * second, and this keeps each action to one run per matching second.
	 */
	private long mUpdateDatabaseSeconds = 0;
	private long mUpdateMessageSeconds = 0;
	private long mUpdateRealRankingSeconds = 0;
	/**
	 * Index of the score node carrying the player's own nickname in the latest preview, or -1 when
	 * it is absent.
	 */
	private int mMyRealRankingLayoutNo = -1;
	private int mIngCount = 0;
	private String mGameLanguage = "";

	
	// database
	GameConfigDao		configDao;
	/**
	 * The three DAOs are opened in setInit and closed in onDestroy.
	 */
	GameHighscoreDao	highscoreDao;
	GameMessageDao		messageDao;

	private RelativeLayout	mGameLayout;
	private LinearLayout	mRealRankingLayout;
	private LinearLayout	mButtonRealRankingLayout;
	private LinearLayout	mMenuBox;
	private ImageButton		mButtonGameStart;
	private ImageButton		mButtonIntro;
	private ImageButton		mButtonReset;
	private Button			mButtonHighscore;
	private Button			mButtonRanking;
	private Button			mButtonRealRanking;
	private TextView		mTextViewTime;
	private TextView		mTextViewMessage;
	private RelativeLayout	mRankingPlusMinusLayout;
	private TextView		mRankingPlusMinusText;

	/**
	 * Not added to any layout here; only its base is used, as the zero point for elapsed time.
	 */
	private Chronometer mTimeCheck;
	/**
	 * Posted to mHandler as a Runnable rather than scheduled on a Timer, so it runs on the UI
	 * thread.
	 */
	private TimerTask   mGameStartMessageTask;
	
	private SoundPool	mSoundPool;
	private int			mMonsterSoundNormalStart = 0;
	private int			mMonsterSoundNormalEnd = 0;
	private int			mMonsterSoundHardStart = 0;
	private int			mMonsterSoundHardEnd = 0;
	
	/**
	 * Response stream written by the worker thread in requestServerRealRanking and read when the
	 * UI_UPDATE message is handled.
	 */
	private InputStream		isXmlData;
	/**
	 * Nickname taken from the response root. Each preview score node is compared against it to
	 * find the player's own row.
	 */
	private String			mServerNickName;

    private LinearLayout mAdmobLayout;
    private AdView       adView;
	
	/**
	 * Preferences file holding the mGameElapsedTime and mGameID keys for resuming a normal-level
	 * game.
	 */
	public static final String PREFS_NAME = "GamePause";

	/**
	 * Created as a field of the activity, so it is bound to the main thread. Every view update
	 * sent from a worker thread goes through here.
	 */
	private Handler	mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case HandlerType.TIMER_UPDATE:
					updateTimer();
					break;
				case HandlerType.UI_UPDATE_TIMER_UPDATE:
					// Pauses the UI thread 10 ms per tick, which throttles the timer loop to
					// roughly one tick per 10 ms plus the round trip.
					SystemClock.sleep(10);
					calculerTimer();
					break;
				case HandlerType.UI_UPDATE:
					// Parses the stream left in isXmlData by the last ranking request.
					parserXml(isXmlData);
					break;
				case HandlerType.UI_UPDATE_COUNT_DOWN:
					setMyRanking();
					break;
				case HandlerType.UI_UPDATE_GAME_MESSAGE:
					setGameMessage((String)msg.obj);
					break;
				case HandlerType.ERROR_NOTICE:
					// arg1 carries a string resource id.
					errorNotice(msg.arg1);
					break;
				default:
					break;
			}
		}
	};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setInit must run first, because it creates the DAOs, the views, the sound pool and the
        // idle message task that the following setup calls use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);	
        // Keeps the screen awake so it does not dim during a long hold.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setInit();
		
		setButtonRanking();
		setButtonHighscore();
		setButtonRealRanking();
		setGameStartButton();
		setResetButton();
		setIntroButton();
		// Also sets mNowLevel through changeButton(0), which the level check below depends on.
		setLevelSelectMenu();
		startGameStartMessage();
		
		alertFirstAppNoitce();

		// In normal level, saved progress is loaded and reset is enabled only if a saved game id
		// exists. Hardcore hides reset and zeroes the in-memory state but leaves the saved
		// preferences in place.
		if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
			restoreGameData();
			if (bGameRestore) {
				mButtonReset.setEnabled(true);
			} else {
				mButtonReset.setEnabled(false);
			}
			mButtonReset.setVisibility(View.VISIBLE);
		} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
			// reset button
			mButtonReset.setEnabled(false);
			mButtonReset.setVisibility(View.GONE);
			// reset game data
			resetGameData();
		}
    }
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e("CHECK", "onStart");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.e("CHECK", "onRestart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag here lets the next game end play its sound again.
		bGamePause = false;
		Log.e("CHECK", "onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen ends a running game, which saves the score; the pause flag keeps the
		// end sound silent.
		if ( bGameStart ) {
			bGamePause = true;
			procGameEnd();
		}
		
		Log.e("CHECK", "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.e("CHECK", "onStop");	
	}
	
	@Override
	public void onDestroy() {
		
		// Ends a running game first so its score is saved before the DAOs close below.
		if ( bGameStart ) {
			procGameEnd();
		}

		adView.stopLoading();
		adView.destroy();
		mSoundPool.release();
		// 대기 메세지 task 는 messageDao 를 쓰므로 먼저 멈춤
		mHandler.removeCallbacks(mGameStartMessageTask);
		
		// database - close
		configDao.close();
		highscoreDao.close();
		messageDao.close();

		super.onDestroy();
	}

	// 옵션 메뉴 : 설정 화면
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one menu item; selecting any item opens the config screen.
		menu.add(R.string.button_config);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(getBaseContext(), ConfigActivity.class));
		return true;
	}

	// 초기 셋팅
	private void setInit() {
		// Language code used for every local and server message lookup.
		mGameLanguage = Utils.getLanguage(this);
		
		// Database - config
		configDao = new GameConfigDao(this);
		// Database - highscore
		highscoreDao = new GameHighscoreDao(this);
		// Database - message
		messageDao = new GameMessageDao(this);

		mGameLayout = (RelativeLayout)findViewById(R.id.id_game_layout);
		mRealRankingLayout = (LinearLayout)findViewById(R.id.id_real_ranking_layout);
		mButtonRealRankingLayout = (LinearLayout)findViewById(R.id.id_button_real_ranking_layout);
		mMenuBox = (LinearLayout)findViewById(R.id.id_level_select_menu_box);
		mButtonGameStart = (ImageButton)findViewById(R.id.id_game_start_button);
		mButtonIntro = (ImageButton)findViewById(R.id.id_intro_button);
		mButtonReset = (ImageButton)findViewById(R.id.id_reset_button);
		mButtonHighscore = (Button)findViewById(R.id.id_button_highscore);
		mButtonRanking = (Button)findViewById(R.id.id_button_ranking);
		mButtonRealRanking = (Button)findViewById(R.id.id_button_real_ranking);
		mTextViewTime = (TextView)findViewById(R.id.id_game_timer);
		mTextViewTime.setText(Utils.formaterTime(getBaseContext(), 0, true));
		mTextViewMessage = (TextView)findViewById(R.id.id_game_message);

		// Built in code only as a clock, never shown.
		mTimeCheck = new Chronometer(this);
		setAdMobTask();
		
		mRankingPlusMinusLayout = (RelativeLayout)findViewById(R.id.id_real_ranking_plus_minus_layout);
		mRankingPlusMinusText = (TextView)findViewById(R.id.id_real_ranking_plus_minus_text);
		
		// Set up the sounds
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		mMonsterSoundNormalStart = mSoundPool.load(this, R.raw.hup_normal, 1);
		mMonsterSoundNormalEnd  = mSoundPool.load(this, R.raw.hooh_normal, 1);
		mMonsterSoundHardStart  = mSoundPool.load(this, R.raw.hup_hard, 1);
		mMonsterSoundHardEnd  = mSoundPool.load(this, R.raw.hooh_hard, 1);
		
		// GAME MESSAGE TASK
		setGameStartMessage();
	}
	

	/**
	 * Creates a banner ad view with the publisher constant, requests an ad and adds the view to
	 * the id_ad container.
	 */
	public void setAdMobTask() {
	    mAdmobLayout = (LinearLayout)findViewById(R.id.id_ad);
		adView = new AdView(this, AdSize.BANNER, CENA_ADMOB_ID);
		adView.destroyDrawingCache();
		adView.loadAd(new AdRequest());
		mAdmobLayout.addView(adView);
	}


	// Level Select Menu 셋팅
	private void setLevelSelectMenu() {
		
		// Builds the level toggle menu, adds it to mMenuBox and selects the first button as the
		// starting level.
		LevelSelectMenu mLevelSelectMenu = new LevelSelectMenu(this);
		
		mLevelSelectMenu.setOnButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ToggleButton btn = (ToggleButton)v;
				// The button id doubles as the level value.
				mNowLevel = btn.getId();
				
				// Same level setup as in onCreate: normal reloads saved progress, while hardcore
				// hides reset and zeroes the state.
				if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
					restoreGameData();
					
					if (bGameRestore) {
						mButtonReset.setEnabled(true);
					} else {
						mButtonReset.setEnabled(false);
					}
					mButtonReset.setVisibility(View.VISIBLE);					
				} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {					
					// reset button
					mButtonReset.setEnabled(false);
					mButtonReset.setVisibility(View.GONE);
					// reset game data
					resetGameData();
				}
				
				// Shows the resumed time when there is one, otherwise the zero format.
				if (mGameElapsedTime > 0) {
					mTextViewTime.setText(Utils.formaterTime(getBaseContext(), mGameElapsedTime));
				} else {
					mTextViewTime.setText(Utils.formaterTime(getBaseContext(), 0, true));
				}

				// Normal branch. The start button scales out, switches to the normal skin when
				// that finishes, and scales back in. At the same time the menu box flips in,
				// switching the screen background as the flip starts, then flips out with the
				// normal cover. The hardcore branch does the same with the hard resources.
				if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
					// Start Button
					Animation anim_scale_out = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_out);
					anim_scale_out.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mButtonGameStart.setBackgroundResource(R.drawable.skin_game_start_button_default);
							final Animation anim_scale_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_in);
							mButtonGameStart.setAnimation(anim_scale_in);
							anim_scale_in.start();
						}
					});

					mButtonGameStart.setAnimation(anim_scale_out);
					anim_scale_out.start();


					// Menu 
					Animation anim_active_flip_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_flip_in);
					anim_active_flip_in.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							mGameLayout.setBackgroundResource(R.drawable.normalmode_background);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {

							Animation anim_active_flip_out = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_flip_out);
							mMenuBox.setAnimation(anim_active_flip_out);
							anim_active_flip_out.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
									mMenuBox.setBackgroundResource(R.drawable.normalbutton_cover);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {

								}
							});
							anim_active_flip_out.start();

						}
					});

					mMenuBox.setAnimation(anim_active_flip_in);
					anim_active_flip_in.start();

				} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
					// Start Button
					Animation anim_scale_out = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_out);
					anim_scale_out.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mButtonGameStart.setBackgroundResource(R.drawable.skin_game_start_button_hardcore);
							final Animation anim_scale_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_in);
							mButtonGameStart.setAnimation(anim_scale_in);
							anim_scale_in.start();
						}
					});

					mButtonGameStart.setAnimation(anim_scale_out);
					anim_scale_out.start();

					// Menu 
					Animation anim_active_flip_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_flip_in);
					anim_active_flip_in.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							mGameLayout.setBackgroundResource(R.drawable.hardmode_background);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {

							Animation anim_active_flip_out = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_flip_out);
							mMenuBox.setAnimation(anim_active_flip_out);
							anim_active_flip_out.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
									mMenuBox.setBackgroundResource(R.drawable.hardbutton_cover);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {

								}
							});
							anim_active_flip_out.start();

						}
					});

					mMenuBox.setAnimation(anim_active_flip_in);
					anim_active_flip_in.start();
				}
			}
		});

		// After building, changeButton(0) selects the first toggle, and its return value becomes
		// the initial level.
		mLevelSelectMenu.onBulid();
		
		mMenuBox.addView(mLevelSelectMenu);
		mNowLevel = mLevelSelectMenu.changeButton(0);
	}


	// 게임시작 버튼 셋팅
	private void setGameStartButton() {

		// Returning false leaves the button's own press handling in place. The first branch needs
		// bGameStart false, so one touch-down starts at most one game.
		mButtonGameStart.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				ImageButton startButton = (ImageButton)v;
				
				if ( !bGameStart && event.getAction() == MotionEvent.ACTION_DOWN) {

					procGameStart();
					
				} else if ( bGameStart && event.getAction() == MotionEvent.ACTION_UP) {

					if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
						mButtonReset.setEnabled(true);
						mButtonReset.setVisibility(View.VISIBLE);
					}
					
					procGameEnd();
					
				} else if (bGameStart && ( !checkButtonTouch(startButton, event.getRawX(), event.getRawY()) )) {

					Log.w("CHECK", "procGameEnd");
					procGameEnd();
				}
				
				return false;
			}
		});
	}
	

	// 인트로 버튼 셋팅
	private void setIntroButton() {
		
		mButtonIntro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(), IntroActivity.class);
				startActivity(intent);
			}
		});
	}

	
	// 버튼 셋팅
	private void setResetButton() {

		// Reset only opens a confirmation dialog; the state is cleared in alertGameOver.
		mButtonReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertGameOver();
			}
		});
	}


	// 버튼 셋팅
	private void setButtonRanking() {

		mButtonRanking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(), RankingActivity.class);
				// Passes the current level so the ranking screen can show that level.
				intent.putExtra("NowLevel", mNowLevel);
				startActivity(intent);
			}
		});
	}


	// 버튼 셋팅
	private void setButtonHighscore() {

		mButtonHighscore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(), HighscoreActivity.class);
				// mGameID is 0 when no game has been saved yet.
				intent.putExtra("GameID", mGameID);
				intent.putExtra("NowLevel", mNowLevel);
				startActivity(intent);				
			}
		});		
	}


	// 버튼 셋팅
	private void setButtonRealRanking() {
		// Shows the live ranking panel, hides the button's own layout and turns live ranking on.
		// procGameStart clicks it, so every game starts with live ranking on.
		mButtonRealRanking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Animation anim_active_hide = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_hide);

				mRealRankingLayout.setVisibility(View.VISIBLE);
				mButtonRealRankingLayout.setAnimation(anim_active_hide);
				anim_active_hide.start();
				mButtonRealRankingLayout.setVisibility(View.GONE);

				bRealRanking = true;
			}
		});
	}
	
	
	// 게임 시작 메세지 셋팅
	private void setGameMessage(String strMsg) {

		// Must run on the UI thread; worker threads reach it through UI_UPDATE_GAME_MESSAGE. Each
		// new text plays a pulse animation.
		Animation anim_active_bigger_smaller = AnimationUtils.loadAnimation(this, R.anim.active_bigger_smaller);
		mTextViewMessage.setAnimation(anim_active_bigger_smaller);
		mTextViewMessage.setText(strMsg);
		anim_active_bigger_smaller.start();
	}
	
	
	// 게임 중 메세지 셋팅
	private void setGameRandomMessage() {

		// Runs on a worker thread started by calculerTimer every 60 seconds. When online with live
		// ranking on, the text comes from the server. Otherwise it is a random local row of
		// category "2000", type WISE, in the current language, falling back to the
		// language-neutral rows, and to empty text if neither exists.
		if (bGameStart) {
			if (Utils.isConnectedNetwork(this) && bRealRanking) {
				requestServerGameMessage();
			} else {
	
				String type = "WISE";
				
				GameMessageDto dto = messageDao.getRandomMessage("2000", type, mGameLanguage);
				
				if ( dto.getMsg() == null ) { // No Language message
					dto = messageDao.getRandomMessage("2000", type, "");
				}
	
				Message msg = mHandler.obtainMessage();
				msg.what = HandlerType.UI_UPDATE_GAME_MESSAGE;

				if ( dto.getMsg() == null ) {
					msg.obj = "";
				} else {
					msg.obj = dto.getMsg();
				}

				mHandler.sendMessage(msg);
			}
		}
	}
	
	
	// 게임 종료 메세지 셋팅
	private void setGameEndRandomMessage() {

		// Same lookup with category "3000", done on its own thread. It is called after
		// reSetHandler in procGameEnd, so its message is not removed by that purge and can replace
		// the game-over text.
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				String type = "DEFAULT";
				
				GameMessageDto dto = messageDao.getRandomMessage("3000", type, mGameLanguage);
				
				if ( dto.getMsg() == null ) { // No Language message
					dto = messageDao.getRandomMessage("3000", type, "");
				}
				
				Message msg = mHandler.obtainMessage();
				msg.what = HandlerType.UI_UPDATE_GAME_MESSAGE;
				
				if ( dto.getMsg() == null ) {
					msg.obj = "";
				} else {
					msg.obj = dto.getMsg();
				}
				
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	
	// GAME MESSAGE TASK
	private void setGameStartMessage() {
		
		// Shows a category "1000" message only while no game runs, then reschedules itself. If it
		// fires during a game, it neither shows anything nor reposts, which ends the cycle until
		// procGameEnd restarts it.
		mGameStartMessageTask = new TimerTask() {

			@Override
			public void run() {

				if ( !bGameStart ) {
				
					String type = "DEFAULT";

					GameMessageDto dto = messageDao.getRandomMessage("1000", type, mGameLanguage);

					if ( dto.getMsg() == null ) { // No Language message
						dto = messageDao.getRandomMessage("1000", type, "");
					}

					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.UI_UPDATE_GAME_MESSAGE;

					if ( dto.getMsg() == null ) {
						msg.obj = "";
					} else {
						msg.obj = dto.getMsg();
					}

					mHandler.sendMessage(msg);
					
					// cycle TASK
					startGameStartMessage();
				}
			}
		};
	}

	private void startGameStartMessage() {
        // Removing first keeps at most one copy of the task pending; the next message comes 10
        // seconds later.
        mHandler.removeCallbacks(mGameStartMessageTask);
        mHandler.postDelayed(mGameStartMessageTask, 10 * 1000);
	}

	
	// 게임 시작
	private void procGameStart() {
		
		// Normal level reloads saved progress so the game can continue; reset stays visible but
		// disabled during play.
		if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
			restoreGameData();
			mButtonReset.setEnabled(false);
			mButtonReset.setVisibility(View.VISIBLE);
		}

		// menu disable
		mButtonIntro.setEnabled(false);
		mButtonRanking.setEnabled(false);
		mButtonHighscore.setEnabled(false);
		
		// Real Time Ranking layout visible
		final Animation anim_active_hide = AnimationUtils.loadAnimation(this, R.anim.active_hide);
		final Animation anim_active_show = AnimationUtils.loadAnimation(this, R.anim.active_show);

		// Zeroing these counters makes the periodic actions and the rank delta start fresh.
		// mStartNumber 0 lets the first preview set the baseline.
		mStartNumber = 0;
		mEndNumber = 0;
		mNowNumber = 0;
		mUpdateDatabaseSeconds = 0;
		mUpdateMessageSeconds = 0;
		mUpdateRealRankingSeconds = 0;
		mMyRealRankingLayoutNo = -1;
		
		TextView textViewIngCount = (TextView)findViewById(R.id.id_title_real_ranking);
		// The title shows the connection notice until the first preview response replaces it with
		// the player count.
		textViewIngCount.setText(R.string.notice_connect_3g);

		mMenuBox.setAnimation(anim_active_hide);
		anim_active_hide.start();
		mMenuBox.setVisibility(View.GONE);
		
		mButtonRealRankingLayout.setAnimation(anim_active_show);
		anim_active_show.start();
		mButtonRealRankingLayout.setVisibility(View.GONE);

		mRealRankingLayout.setAnimation(anim_active_show);
		anim_active_show.start();
		mRealRankingLayout.setVisibility(View.VISIBLE);

		LinearLayout mMsgLayout = (LinearLayout)findViewById(R.id.id_real_ranking_message_layout);
		mMsgLayout.setVisibility(View.GONE);

		// Turns live ranking on for this game and shows the ranking panel.
		mButtonRealRanking.performClick();

		resetRealRankingLayout();
		
		// Stops the idle message while playing.
		mHandler.removeCallbacks(mGameStartMessageTask);

		// Must be set before startTimer, since the timer loop and calculerTimer stop as soon as
		// they see it false.
		bGameStart = true;
		
		// A fresh game zeroes the time and id, so the first save inserts a new row. A resumed game
		// keeps the loaded id and base.
		if (!bGameRestore) {
			mGameElapsedTime = 0;
			mGameStartTime = 0;
			mGameID = 0;
			mGameStartTime = System.currentTimeMillis();
			mGameStartElapsedTime = SystemClock.elapsedRealtime();
		}
		
		playStartMonsterSound();

		startTimer();
		mTextViewTime.setText(Utils.formaterTime(getBaseContext(), mGameElapsedTime));
	}
	
	
	// 게임 종료
	private void procGameEnd() {

		// The order of steps matters below. The save thread reads the elapsed time when it runs.
		// stopTimer clears bGameStart, which stops the loop. reSetHandler then drops queued ticks
		// and messages before the end message is requested.
		if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
			mButtonReset.setEnabled(true);
			mButtonReset.setVisibility(View.VISIBLE);
		} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
			// reset button
			mButtonReset.setEnabled(false);
			mButtonReset.setVisibility(View.GONE);	
		}
		
		// menu enable
		mButtonIntro.setEnabled(true);
		mButtonRanking.setEnabled(true);
		mButtonHighscore.setEnabled(true);
		
		// Real Time Ranking layout gone
		final Animation anim_active_hide = AnimationUtils.loadAnimation(this, R.anim.active_hide);
		final Animation anim_active_show = AnimationUtils.loadAnimation(this, R.anim.active_show);

		// Stops further ranking requests and server messages.
		bRealRanking = false;

		mMenuBox.setAnimation(anim_active_show);
		anim_active_show.start();
		mMenuBox.setVisibility(View.VISIBLE);
		
		mButtonRealRankingLayout.setAnimation(anim_active_hide);
		anim_active_hide.start();
		mButtonRealRankingLayout.setVisibility(View.GONE);
		
		mRealRankingLayout.setAnimation(anim_active_hide);
		anim_active_hide.start();
		mRealRankingLayout.setVisibility(View.GONE);

		LinearLayout mMsgLayout = (LinearLayout)findViewById(R.id.id_real_ranking_message_layout);
		mMsgLayout.setVisibility(View.GONE);
		
		saveScore();
		stopTimer();
		resetRealRankingLayout();
		reSetHandler();

		// Silent when the end came from onPause.
		if ( !bGamePause ) {
			playEndMonsterSound();
		}
		
		setGameEndRandomMessage();

		// GAME MESSAGE TASK
		startGameStartMessage();
	}


	/**
	 * Clears only in-memory state. The preferences are removed separately by removeGameData, so
	 * hardcore's call leaves saved normal-level progress to be restored later.
	 */
	private void resetGameData() {

		bGameRestore = false;
		
		bGameStart = false;
		mGameElapsedTime = 0;
		mGameStartTime = 0;
		mGameStartElapsedTime = 0;
		mGameID = 0;
		
		mTextViewTime.setText(Utils.formaterTime(getBaseContext(), 0, true));		
	}
	
	
	/**
	 * Rebuilds the clock base from the saved time. For example, a saved 30000 ms with
	 * elapsedRealtime at 1000000 gives a base of 970000, so the next tick reads about 30 s.
	 * Missing keys read as 0.
	 */
	private void restoreGameData() {

		SharedPreferences pref = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		mGameElapsedTime = pref.getLong("mGameElapsedTime", 0);
		mGameStartElapsedTime = SystemClock.elapsedRealtime() - mGameElapsedTime;
		mGameID = pref.getLong("mGameID", 0);
		Log.d("SHARED", "mGameElapsedTime : " + mGameElapsedTime);
		Log.d("SHARED", "mGameID : " + mGameID);
		
		// A saved row id means there is a game to continue.
		if (mGameID > 0) {
			bGameRestore = true;
		} else {
			bGameRestore = false;
		}
		
		if (mGameElapsedTime > 0) {
			mTextViewTime.setText(Utils.formaterTime(getBaseContext(), mGameElapsedTime));
		} else {
			mTextViewTime.setText(Utils.formaterTime(getBaseContext(), 0, true));
		}
	}


	/**
	 * commit writes synchronously, so the keys are gone before resetGameData runs.
	 */
	private void removeGameData() {
		
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		
		editor.remove("mGameElapsedTime");
		editor.remove("mGameID");
		editor.commit();
	}
	

	/**
	 * Runs on a new thread, every 5 seconds during play and once at the end. In normal level it
	 * then marks the game as resumable and writes the id and time to preferences.
	 */
	private void saveScore() {
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 저장 스레드가 겹쳐도 첫 insert 의 id 를 본 뒤 update 하도록 차례로 실행
				synchronized (MainActivity.this) {
					if (mGameID == 0) {
						insertScore();
					} else {
						updateScore();
					}
				}
				
				if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
					bGameRestore = true;
					saveRestoreGameData();
				}
			}
			
		}).start();
	}
	
	
	/**
	 * Builds a new row with elapsed ms, start time in seconds, app version name, OS release,
	 * status "1", a device uid and the level as text. The version stays empty if the package
	 * lookup fails. The id returned by setData becomes mGameID, so later saves update this row.
	 */
	private void insertScore() {
		
		GameHighscoreDto ranking = new GameHighscoreDto();
		
		ranking.setElapsed_time(mGameElapsedTime);
		// Milliseconds to seconds so the value fits in an int. For example, 1300000000000 ms
		// becomes 1300000000.
		ranking.setStart_time((int)(mGameStartTime/1000));

		String strVersion = "";
		try 
		{ 
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0); 
			strVersion = info.versionName; 
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		ranking.setGame_version(strVersion);
		ranking.setOs_version("Android " + android.os.Build.VERSION.RELEASE);
		ranking.setStatus("1");
		
		UUID uuid = Utils.createUid(this);
        ranking.setUid(uuid.toString());
        ranking.setDifficulty(Integer.toString(mNowLevel));


        mGameID = highscoreDao.setData(ranking);
		
		Log.w("DATABASE", "insert Score result : " + Integer.toString((int)mGameID));
	}

	
	/**
	 * Reads the stored row and writes it back only when the current time is longer. A stored time
	 * can rise but never fall.
	 */
	private void updateScore() {
		if (mGameID > 0) {

			GameHighscoreDto ranking = highscoreDao.getData(mGameID);
			
			if (mGameElapsedTime > ranking.getElapsed_time()) {
				ranking.setElapsed_time(mGameElapsedTime);
				
				long result = highscoreDao.setData(ranking);
				Log.w("DATABASE", "updateScore result : " + Integer.toString((int)result));
			}
		}
	}
	

	/**
	 * Yet another thread, so the values written are whatever the fields hold when it runs.
	 */
	private void saveRestoreGameData() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				SharedPreferences pref = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();
				
				editor.putLong("mGameElapsedTime", mGameElapsedTime);
				editor.putLong("mGameID", mGameID);
				Log.e("SHARED", "mGameElapsedTime : " + mGameElapsedTime);
				Log.e("SHARED", "mGameID : " + mGameID);
				editor.commit();
			}
		}).start();
	}
	
	
	/**
	 * Sets the chronometer base, from now for a fresh game or from the restored base, then posts
	 * the start or restart text. The first TIMER_UPDATE then starts the loop.
	 */
	private void startTimer() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				if (!bGameRestore) {
					mGameStartElapsedTime = SystemClock.elapsedRealtime();
				}
				mTimeCheck.setBase(mGameStartElapsedTime);
				mTimeCheck.start();

				Log.w("CHECK", "Game Start");

				Message msg = mHandler.obtainMessage();
				msg.what = HandlerType.UI_UPDATE_GAME_MESSAGE;

				if (bGameRestore) {
					msg.obj = getString(R.string.game_msg_gamerestart);
				} else {
					msg.obj = getString(R.string.game_msg_gamestart);
				}

				mHandler.sendMessage(msg);

				Message msg1 = mHandler.obtainMessage();
				msg1.what = HandlerType.TIMER_UPDATE;
				mHandler.sendMessage(msg1);
			}

		}).start();
	}
	
	
	/**
	 * Clearing bGameStart makes the next tick stop the loop. The game-over text is set directly,
	 * so callers must be on the UI thread.
	 */
	private void stopTimer() {

		bGameStart = false;

		mTimeCheck.stop();
		Log.w("CHECK", "Game End");

		setGameMessage(getString(R.string.game_msg_gameover));
	}

	
	/**
	 * The loop runs in this order: TIMER_UPDATE, then here, then a thread that sends
	 * UI_UPDATE_TIMER_UPDATE, then a 10 ms sleep, then calculerTimer, then TIMER_UPDATE again. It
	 * ends once bGameStart is false.
	 */
	private void updateTimer() {
		
		if ( bGameStart ) {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.UI_UPDATE_TIMER_UPDATE;

					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	

	
	private void calculerTimer() {
		
		if ( bGameStart ) {
			
			// Elapsed time is now minus the chronometer base, plus the mTestTime offset.
			mGameElapsedTime = SystemClock.elapsedRealtime() - mTimeCheck.getBase() + mTestTime;
			mTextViewTime.setText(Utils.formaterTime(getBaseContext(), mGameElapsedTime));

			// Integer seconds drive the periodic actions. At 5.01 s and 5.02 s both ticks give 5,
			// so the first saves and the second sees mUpdateDatabaseSeconds already at 5. Second 0
			// never fires, because the guards also start at 0.
			long seconds = mGameElapsedTime/1000;
			if (seconds%5 == 0) {
				if (mUpdateDatabaseSeconds != seconds) {
					mUpdateDatabaseSeconds = seconds;
					Log.w("DATABASE", "seconds : " + Long.toString(seconds));
					saveScore();
				}
			}
			
			if (seconds%60 == 0) {
				if (mUpdateMessageSeconds != seconds) {
					mUpdateMessageSeconds = seconds;
					// A separate thread, because the message may come from the network.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							setGameRandomMessage();
						}
					}).start();
				}
			}
			
			// Requests ranking every 10 seconds only while live ranking is on.
			if (bRealRanking && (seconds%10 == 0)) {
				if (mUpdateRealRankingSeconds != seconds) {
					mUpdateRealRankingSeconds = seconds;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							requestServerRealRanking();
						}
					}).start();
				}
			}
			
			// Schedules the next tick.
			Message msg = mHandler.obtainMessage();
			msg.what = HandlerType.TIMER_UPDATE;

			mHandler.sendMessage(msg);
		}
	}
	

	// 서버 송수신 - Real Time Ranking 정보 요청
	private void requestServerRealRanking() {
		
		if (bGameStart) {
			GameConfigDto configDto = configDao.getData();
			GameHighscoreDto data = highscoreDao.getData(mGameID);
			String country = configDto.getCountry();
			UUID uuid = Utils.createUid(this);
	
			String xmlData = "";
	
			xmlData += RankingServerXml.reqScoreSubmit(
					data.getDifficulty(),
					data.getStart_time(),
					mGameElapsedTime,
					data.getOs_version(),
					data.getGame_version()
			);
	
			xmlData += RankingServerXml.reqRankPreview(
					mNowLevel,
					mGameElapsedTime,
					data.getOs_version()
			);
	
			String xml = RankingServerXml.createReq(uuid.toString(), country, xmlData);
			Log.w("XML", " >> " + xml);
	
			String crypt = Utils.getAppCryptEncode(xml);
	
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("crypt", crypt));
	
			if (Utils.isConnectedNetwork(this)) {
				try {
					isXmlData = Utils.getCryptHttpPost(CommonData.CONFIG_SERVER_URL, params);
		
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.UI_UPDATE;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					Log.e("Exception", "Utils.getCryptHttpPost");
		
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.ERROR_NOTICE;
					msg.arg1 = R.string.error_network_connect_fail;
					mHandler.sendMessage(msg);
				}
			} else {
				if (bGameStart) {
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.ERROR_NOTICE;
					msg.arg1 = R.string.error_network_connect_fail;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	
	// 서버 송수신 - Game Message 정보 요청
	private void requestServerGameMessage() {
		
		if (bGameStart) {
			GameConfigDto configDto = configDao.getData();
			String country = configDto.getCountry();
			UUID uuid = Utils.createUid(this);
	
			String xmlData = "";
	
			xmlData += RankingServerXml.reqGameMessage(mGameLanguage, mGameElapsedTime);
	
			String xml = RankingServerXml.createReq(uuid.toString(), country, xmlData);
			Log.w("XML", " >> " + xml);
	
			String crypt = Utils.getAppCryptEncode(xml);
	
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("crypt", crypt));
	
			if (Utils.isConnectedNetwork(this)) {
				try {
					// Parses on this worker thread. The gameMessage text still reaches the view
					// through the handler.
					parserXml(Utils.getCryptHttpPost(CommonData.CONFIG_SERVER_URL, params));
				} catch (Exception e) {
					Log.e("Exception", "Utils.getCryptHttpPost");
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.ERROR_NOTICE;
					msg.arg1 = R.string.error_network_connect_fail;
					mHandler.sendMessage(msg);
				}
			} else {
	
				if (bGameStart) {
					Message msg = mHandler.obtainMessage();
					msg.what = HandlerType.ERROR_NOTICE;
					msg.arg1 = R.string.error_network_connect_fail;
					mHandler.sendMessage(msg);
				}
			}
		}
	}


	// Xml Parsing
	private void parserXml(InputStream input) {

		try {
			Element root = Utils.getDomElement(input);
			String nodeName = root.getNodeName();
			NodeList nodes = root.getChildNodes();

			if (nodeName.equals("res")) {
				mServerNickName = root.getAttribute("nick");
				
				for (int i=0; i<nodes.getLength(); i++) {
					Element node = (Element) nodes.item(i);
					String childName = node.getNodeName();
					
					if (childName.equals("rankPreview")) {
						String strIngCount = node.getAttribute("ingCount");
						// A missing count reads as 0.
						if (strIngCount.equals("")) strIngCount = "0";
						mIngCount = Integer.parseInt(strIngCount);
						TextView textViewIngCount = (TextView)findViewById(R.id.id_title_real_ranking);
						textViewIngCount.setText(getString(R.string.title_real_ranking) +
								" (" + getString(R.string.game_msg_ing_count, mIngCount) + ")");
						
						processXmlRankPreview(node.getChildNodes());
						
					} else if(childName.equals("gameMessage")) {
						String message = node.getAttribute("message");

						Message msg = mHandler.obtainMessage();
						msg.what = HandlerType.UI_UPDATE_GAME_MESSAGE;
						msg.obj = message;
						mHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Clears the rows, then fills row i+1 for each score child at index i. For example, index 0
	 * uses views like id_real_ranking_layout_01, found by name through getIdentifier. The player's
	 * own row pulses and gets a highlight background; the other rows slide in.
	 */
	private void processXmlRankPreview(NodeList nodes) {

		String mPackageName = getPackageName();
		resetRealRankingLayout();
		// 이번 미리보기에 내 닉네임이 없으면 내 줄도 없음
		mMyRealRankingLayoutNo = -1;
		
		for (int i=0; i<nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			String nodeName = node.getNodeName().toLowerCase();
			
			if (nodeName.equals("score")) {
				GameHighscoreDto dto = new GameHighscoreDto();
				
				dto.setRankno(node.getAttribute("no"));
				dto.setNick_name(node.getAttribute("nick"));
				dto.setCountry(node.getAttribute("country"));
				dto.setOs_version(node.getAttribute("osv"));
				// The own-row index is taken from nickname equality with the response root.
				if (mServerNickName.equals(dto.getNick_name())) {
					mMyRealRankingLayoutNo = i;
				}

				// Missing numbers read as 0. The update time is kept in the start_time field.
				String value = node.getAttribute("elapsed");
				if (value.equals("")) value = "0";
				long elapsedTime = Long.parseLong(value);
				dto.setElapsed_time(elapsedTime);

				value = node.getAttribute("updateTime");
				if (value.equals("")) value = "0";
				int updateTime = Integer.parseInt(value);
				dto.setStart_time(updateTime);
				
				String layout = String.format("id_real_ranking_layout_%02d", i+1);
				int mIdLayout = getResources().getIdentifier(layout, "id", mPackageName);
				LinearLayout linearLayout = (LinearLayout)findViewById(mIdLayout);

				if (i != mMyRealRankingLayoutNo) {
					final Animation anim_slide_top_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_top_in);
					linearLayout.setAnimation(anim_slide_top_in);
					anim_slide_top_in.start();
				} else {
					final Animation anim_active_bigger_smaller = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_bigger_smaller);
					linearLayout.setAnimation(anim_active_bigger_smaller);
					anim_active_bigger_smaller.start();
					linearLayout.setBackgroundResource(R.drawable.realranking_bg);
				}

				linearLayout.setVisibility(View.VISIBLE);

				String no = String.format("id_real_ranking_no_%02d", i+1);
				String osv = String.format("id_real_ranking_osv_%02d", i+1);
				String flag = String.format("id_real_ranking_flag_%02d", i+1);
				String nick = String.format("id_real_ranking_nick_%02d", i+1);
				String elapsed = String.format("id_real_ranking_elapsed_%02d", i+1);

				int id_no = getResources().getIdentifier(no, "id", mPackageName);
				int id_osv = getResources().getIdentifier(osv, "id", mPackageName);
				int id_flag = getResources().getIdentifier(flag, "id", mPackageName);
				int id_nick = getResources().getIdentifier(nick, "id", mPackageName);
				int id_elapsed = getResources().getIdentifier(elapsed, "id", mPackageName);
				
				TextView textNo = (TextView)findViewById(id_no);
				ImageView imgOsv = (ImageView)findViewById(id_osv);
				ImageView imgFlag = (ImageView)findViewById(id_flag);
				TextView textNick = (TextView)findViewById(id_nick);
				TextView textElapsed = (TextView)findViewById(id_elapsed);
				
				if (i == mMyRealRankingLayoutNo) {

					String strRankNo = dto.getRankno();
					if (strRankNo.equals("")) {
						mEndNumber = 0;
					} else {
						mEndNumber = Integer.parseInt(strRankNo);
					}
					
					if (mStartNumber == 0) {
						mStartNumber = mEndNumber;
					}
					// Positive means a better rank. A move from 12 to 9 shows "+3" in green, from
					// 9 to 12 shows "-3" in red, and an equal rank shows nothing.
					int mPlusMinus = mStartNumber - mEndNumber;
					
					boolean bAnimation = false;
					if (mPlusMinus < 0) {
						mRankingPlusMinusText.setText("-" + Integer.toString(mEndNumber - mStartNumber));
						mRankingPlusMinusText.setTextColor(Color.RED);
						bAnimation = true;
					} else if (mPlusMinus > 0) {
						mRankingPlusMinusText.setText("+" + Integer.toString(mPlusMinus));
						mRankingPlusMinusText.setTextColor(Color.GREEN);
						bAnimation = true;
					}

					if (bAnimation) {
						mRankingPlusMinusLayout.setVisibility(View.VISIBLE);

						final Animation anim_slide_top_in = AnimationUtils.loadAnimation(MainActivity.this, R.anim.active_slide_top_out);
						anim_slide_top_in.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								mRankingPlusMinusLayout.setVisibility(View.GONE);
							}
						});
						mRankingPlusMinusLayout.setAnimation(anim_slide_top_in);
						anim_slide_top_in.start();
					}
					// The current rank becomes the baseline for the next preview.
					mStartNumber = mEndNumber;
				}

				textNo.setText(dto.getRankno());
				
				textNick.setText(dto.getNick_name());

				String strTime = Utils.formaterTime(getBaseContext(), dto.getElapsed_time(), true);
				textElapsed.setText(strTime);

				// The first two characters of the OS string pick the icon. For example, "Android
				// 2.3" gives icon_osv_an; getIdentifier returns 0 for an unknown name, which falls
				// back to icon_osv_unk.
				String strOsv = dto.getOs_version().substring(0, 2);
				String mImageOsv = "icon_osv_" + strOsv.toLowerCase();
				int osv_id = getResources().getIdentifier(mImageOsv, "drawable", getPackageName());
				if (osv_id > 0)
					imgOsv.setImageResource(osv_id);
				else
					imgOsv.setImageResource(R.drawable.icon_osv_unk);
					
				// Maps a two-letter country to its three-letter code, for example "kr" to KOR and
				// then flag_kor. An unknown result uses flag_unk.
				Locale locale = new Locale("en", dto.getCountry().toUpperCase());
				String mImageFlag = "flag_";
				try {
					mImageFlag += locale.getISO3Country().toLowerCase();
				} catch (MissingResourceException e) {
					// 세 글자 코드가 없는 국가 : 아래에서 flag_unk
				}
				int flag_id = getResources().getIdentifier(mImageFlag, "drawable", getPackageName());
				if (flag_id > 0)
					imgFlag.setImageResource(flag_id);
				else
					imgFlag.setImageResource(R.drawable.flag_unk);
				
				Log.w("CHECK", "REAL RANKING : " + node.getAttribute("no"));
			}
		}
	}

	
	/**
	 * Hides and empties rows 01 to 03. The transparent background also removes the own-row
	 * highlight.
	 */
	private void resetRealRankingLayout() {

		String mPackageName = getPackageName();
		
		for (int i=0; i<3; i++) {
			String layout = String.format("id_real_ranking_layout_%02d", i+1);
			int id_layout = getResources().getIdentifier(layout, "id", mPackageName);
			LinearLayout linearLayout = (LinearLayout)findViewById(id_layout);
			linearLayout.setBackgroundColor(Color.TRANSPARENT);
			linearLayout.setVisibility(View.GONE);
			
			String no = String.format("id_real_ranking_no_%02d", i+1);
			String osv = String.format("id_real_ranking_osv_%02d", i+1);
			String flag = String.format("id_real_ranking_flag_%02d", i+1);
			String nick = String.format("id_real_ranking_nick_%02d", i+1);
			String elapsed = String.format("id_real_ranking_elapsed_%02d", i+1);

			int id_no = getResources().getIdentifier(no, "id", mPackageName);
			int id_osv = getResources().getIdentifier(osv, "id", mPackageName);
			int id_flag = getResources().getIdentifier(flag, "id", mPackageName);
			int id_nick = getResources().getIdentifier(nick, "id", mPackageName);
			int id_elapsed = getResources().getIdentifier(elapsed, "id", mPackageName);
			
			TextView textNo = (TextView)findViewById(id_no);
			ImageView imgOsv = (ImageView)findViewById(id_osv);
			ImageView imgFlag = (ImageView)findViewById(id_flag);
			TextView textNick = (TextView)findViewById(id_nick);
			TextView textElapsed = (TextView)findViewById(id_elapsed);
			
			textNo.setText("");
			// Resource 0 clears the image view's background.
			imgOsv.setBackgroundResource(0);
			imgFlag.setBackgroundResource(0);
			textNick.setText("");
			textElapsed.setText("");
		}
	}


	/**
	 * Writes mNowNumber into the player's own row number and re-sends itself until it matches
	 * mEndNumber. It relies on mMyRealRankingLayoutNo being 0 or above.
	 */
	private void setMyRanking() {

		String mPackageName = getPackageName();
		final String no = String.format("id_real_ranking_no_%02d", (mMyRealRankingLayoutNo+1));
		int id_no = getResources().getIdentifier(no, "id", mPackageName);

		TextView textNo = (TextView)findViewById(id_no);
		textNo.setText(Integer.toString(mNowNumber));
		
		if (mNowNumber != mEndNumber) {
			Message msg = mHandler.obtainMessage();
			msg.what = HandlerType.UI_UPDATE_COUNT_DOWN;
			mHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Only during a game: hides the ranking panels and shows the network failure text in red.
	 */
	private void errorNotice(int id) {

		if (bGameStart) {
			mButtonRealRankingLayout.setVisibility(View.GONE);
			mRealRankingLayout.setVisibility(View.GONE);

			LinearLayout mMsgLayout = (LinearLayout)findViewById(R.id.id_real_ranking_message_layout);
			mMsgLayout.setVisibility(View.VISIBLE);
			TextView mTextViewMsg = (TextView)findViewById(R.id.id_real_ranking_message);
			mTextViewMsg.setTextColor(Color.RED);
			mTextViewMsg.setText(R.string.error_network_connect_fail);
		}
	}


	/**
	 * Drops every listed message type from the queue, so no stale tick, ranking update or message
	 * runs after a game ends.
	 */
	private void reSetHandler() {
		mHandler.removeMessages(HandlerType.TIMER_UPDATE);
		mHandler.removeMessages(HandlerType.UI_UPDATE_TIMER_UPDATE);
		mHandler.removeMessages(HandlerType.PROGRESS_START);
		mHandler.removeMessages(HandlerType.PROGRESS_END);
		mHandler.removeMessages(HandlerType.UI_UPDATE);
		mHandler.removeMessages(HandlerType.NOTICE);
		mHandler.removeMessages(HandlerType.RANK_COUNT_DOWN_START);
		mHandler.removeMessages(HandlerType.UI_UPDATE_COUNT_DOWN);
		mHandler.removeMessages(HandlerType.ERROR_NOTICE);
		mHandler.removeMessages(HandlerType.UI_UPDATE_GAME_MESSAGE);
		mHandler.removeMessages(HandlerType.UPDATE_SCORE);
		mHandler.removeMessages(HandlerType.SET_GAME_MESSAGE);
		mHandler.removeMessages(HandlerType.REAL_RANKING);
		mHandler.removeMessages(HandlerType.UI_UPDATE_REMAIN_GAME_MESSAGE);
	}

	
	/**
	 * Shows the notice while the config first_msg is 0. Yes writes 1, so it is not shown again.
	 * The dialog has only that button, so closing it any other way leaves 0 and it reappears next
	 * launch.
	 */
	public void alertFirstAppNoitce() {
		
		GameConfigDto configDto = configDao.getData();

		if (configDto.getFirst_msg() == 0) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(R.string.notice_3g_title);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			LinearLayout box = new LinearLayout(this);
			box.setOrientation(LinearLayout.HORIZONTAL);
			box.setLayoutParams(lp);
			// The later call wins, so the box is vertical.
			box.setOrientation(LinearLayout.VERTICAL);
			// Msg Start
			TextView msg = new TextView(this);
			msg.setTextColor(Color.WHITE);
			msg.setText(R.string.notice_3g_alert);
			msg.setTextSize(20);
			msg.setPadding(20, 0, 20, 0);
			box.addView(msg);
			// Msg End
			alert.setView(box);

			alert.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					bNoticeCheck = true;

					if (bNoticeCheck) {
						GameConfigDto configDto = configDao.getData();
						configDto.setFirst_msg(1);
						configDao.setData(configDto);

						dialog.dismiss();
					}
				}
			}).show();
		}
	}
	
	
	/**
	 * Yes removes the saved preferences and zeroes the state; reset then stays visible but
	 * disabled until the next game ends. No only closes the dialog.
	 */
	public void alertGameOver() {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setTitle(R.string.notice_3g_title);

		alert.setMessage(R.string.game_msg_gameover_question);
			
		alert.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton) {

				removeGameData();
				resetGameData();
				mButtonReset.setEnabled(false);
				mButtonReset.setVisibility(View.VISIBLE);

	    		dialog.dismiss();
	    	}
		});
	
		alert.setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
	
		alert.show();
	}


	/**
	 * The button bounds are relative to its parent. Adding getContentTop converts them to screen Y
	 * for comparison with the raw touch point. X is compared as is, which matches raw X only when
	 * the parent's left edge sits at screen x 0. The inequalities are strict, so a point exactly
	 * on an edge counts as outside; padding widens the box by that many pixels per side.
	 */
	public boolean checkButtonTouch(ImageButton button, float x, float y) {

		int top = getContentTop();
		int padding = 0;

		if (( button.getLeft() - padding < x && button.getRight() + padding > x) &&
			( (button.getTop() + top) - padding < y && (button.getBottom() + top) + padding > y))
		{
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Uses the current music stream volume for both channels, with priority 1, no loop and normal
	 * rate.
	 */
	public void playSound(int sound) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		mSoundPool.play(sound, streamVolume, streamVolume, 1, 0, 1.0f);
	}

	
	/**
	 * Plays the start sample for the current level; any other level value plays nothing.
	 */
	private void playStartMonsterSound() {
		
		if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
			playSound(mMonsterSoundNormalStart);
		} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
			playSound(mMonsterSoundHardStart);
		}
	}


	private void playEndMonsterSound() {
		
		if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_NORMAL) {
			playSound(mMonsterSoundNormalEnd);
		} else if (mNowLevel == LevelSelectMenuData.LEVEL_MENU_BUTTON_HARDCORE) {
			playSound(mMonsterSoundHardEnd);
		}
	}
	
	
	/**
	 * Top of the window's visible frame, the offset between layout and screen coordinates that
	 * checkButtonTouch uses.
	 */
	public int getContentTop() {

		Rect rectgle= new Rect();
		Window window= getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

		return rectgle.top;
	}
}

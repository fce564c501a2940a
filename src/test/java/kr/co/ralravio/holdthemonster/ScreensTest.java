/*
 * Opens the screens reached from MainActivity on an offline phone: the intro page, the local
 * highscore list for each level, and the options list. Each test starts from the MainActivity
 * built in setUp and builds the next activity from the intent that MainActivity recorded as
 * started. The highscore test seeds the database through GameHighscoreDao and plays a 7-second
 * game. It then checks that the list adapter stays in step with the ListView while a worker thread
 * rebuilds the rows for another level.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 8, 9, 14. MainActivity 에서 여는 화면 : 소개, 로컬 최고기록, 설정 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private MainActivity main;

	@Before
	public void setUp() {
		// Offline, so none of these screens reaches the ranking server.
		TestSupport.phone("358240051111112", false);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so each click's intent can be read
		// only once.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void introShowsTheEnglishPageWhenTheLanguageHasNone() {
		main.findViewById(R.id.id_intro_button).performClick();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started()).setup().get();
		WebView web = (WebView) intro.findViewById(R.id.id_web_view_intro);
		// The expected URL is the English asset page.
		assertEquals("file:///android_asset/intro/en/intro.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void highscoresListTheLevelLongestFirstPaddedWithTheLastGameMarked() throws Exception {
		GameHighscoreDao dao = new GameHighscoreDao(main);
		// Level "1" gets 4000 ms and level "2" gets 9000 ms. The 9000 score therefore shows only
		// after the second level is selected.
		dao.setData(TestSupport.score("1", 4000));
		dao.setData(TestSupport.score("2", 9000));
		dao.close();
		View start = main.findViewById(R.id.id_game_start_button);
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Holds until 7000 ms, so the new game ranks above the seeded 4000 on the same level.
		TestSupport.holdUntil(main, 7000);
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitFor("score", () -> ((Long) ReflectionHelpers.getField(main, "mGameID")) > 0);

		main.findViewById(R.id.id_button_highscore).performClick();
		HighscoreActivity highscore = Robolectric.buildActivity(HighscoreActivity.class, started()).setup().get();
		ListView list = (ListView) highscore.findViewById(R.id.id_highscore_list);
		// Two real rows and eight padding rows with elapsed 0 make the 10 rows.
		TestSupport.waitFor("rows", () -> list.getAdapter().getCount() == 10);
		ListAdapter rows = list.getAdapter();
		GameHighscoreDto first = (GameHighscoreDto) rows.getItem(0);
		assertTrue(first.getElapsed_time() >= 7000);
		// The game just played is the first row, so it is flagged as the last game.
		assertTrue(first.isLastgame());
		assertEquals(4000, ((GameHighscoreDto) rows.getItem(1)).getElapsed_time());
		assertEquals(0, ((GameHighscoreDto) rows.getItem(2)).getElapsed_time());
		TextView no = (TextView) rows.getView(0, null, list).findViewById(R.id.id_no);
		assertEquals("1", no.getText().toString());
		// An opaque dark green marks the number of the last game.
		assertEquals(0xFF007F00, no.getCurrentTextColor());

		// The first child of the level menu holds the level buttons, and child 1 is the second
		// level.
		LinearLayout levels = (LinearLayout) ((LinearLayout) highscore.findViewById(R.id.id_level_select_menu_box)).getChildAt(0);
		levels.getChildAt(1).performClick();
		// 작업 스레드가 줄을 다 만들어도 어댑터는 ListView 가 아는 개수 그대로 (300 에서 바뀜)
		TestSupport.queued(highscore, HandlerType.UI_UPDATE);
		assertEquals(list.getCount(), rows.getCount());
		// waitFor runs the looper, and the level-2 list then shows 9000 first and is padded to 10
		// rows.
		TestSupport.waitFor("hardcore rows", () -> rows.getCount() == 10 && ((GameHighscoreDto) rows.getItem(0)).getElapsed_time() == 9000);
		assertEquals(0, ((GameHighscoreDto) rows.getItem(1)).getElapsed_time());

		highscore.findViewById(R.id.id_button_ranking).performClick();
		assertEquals(RankingActivity.class.getName(), shadowOf(highscore).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuOpensTheOptionsWithEachOnOrOff() {
		GameConfigDao dao = new GameConfigDao(main);
		GameConfigDto config = dao.getData();
		// Only sound is turned off, so the expected icons are on, off, on.
		config.setUse_sound(0);
		dao.setData(config);
		dao.close();

		// Menu item 0 opens ConfigActivity.
		shadowOf(main).clickMenuItem(0);
		ConfigActivity options = Robolectric.buildActivity(ConfigActivity.class, started()).setup().get();
		ListView list = (ListView) options.findViewById(R.id.id_config_list_options);
		assertEquals(3, list.getAdapter().getCount());
		String[] titles = { "Messages", "Sound", "Auto update" };
		int[] icons = { android.R.drawable.checkbox_on_background, android.R.drawable.checkbox_off_background,
				android.R.drawable.checkbox_on_background };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.id_title)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.id_icon)).getDrawable()).getCreatedFromResId());
		}
	}
}

/*
 * Drives MainActivity under Robolectric: each test builds the activity, presses and releases the
 * start button with synthetic touch events, advances the paused main looper, and then checks
 * on-screen text, view backgrounds, SharedPreferences and the highscore table. Held time is read
 * from the activity's private mGameElapsedTime field and moved forward through
 * TestSupport.holdUntil, so rounds last simulated milliseconds, not wall time. waitFor polls
 * conditions that settle after work queued by the activity.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** 2~6. MainActivity : 레벨 선택, 한 판, 이어하기와 리셋, 첫 실행 안내, 게임 메세지 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private MainActivity main;

	@Before
	public void setUp() {
		// Runs before each test, so every activity built below sees the same simulated phone set
		// up by TestSupport.phone.
		TestSupport.phone("358240051111111", false);
	}

	private MainActivity start() {
		// setup() takes the activity through create, start, resume and visible; calling this again
		// replaces main with a new instance on the same database and preferences, which the tests
		// use to reopen the game.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	private void touch(int action, float x, float y) {
		// Every touch goes to the start button with coordinates relative to it, so (10, 10) lands
		// inside and (-500, -500) lies outside, which the move check uses to end a round.
		main.findViewById(R.id.id_game_start_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void idleFor(long millis) {
		// Moves the paused main looper clock forward and runs every task falling due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Fails unless the level's ranking holds exactly one row, which shows a later round updated
	 * that row rather than adding one.
	 */
	private GameHighscoreDto onlyRow(int level) {
		GameHighscoreDao dao = new GameHighscoreDao(main);
		CommListDto list = dao.getRanking(level);
		dao.close();
		assertEquals(1, list.getLists().size());
		return (GameHighscoreDto) list.getLists().get(0);
	}

	/**
	 * Polled by waitFor: true once level 1 has one row whose elapsed time has reached the given
	 * value, so a save landing after the round ends is still caught.
	 */
	private boolean saved(final long elapsed) {
		GameHighscoreDao dao = new GameHighscoreDao(main);
		CommListDto list = dao.getRanking(1);
		dao.close();
		return list.getLists().size() == 1 && ((GameHighscoreDto) list.getLists().get(0)).getElapsed_time() >= elapsed;
	}

	private long held() {
		return ReflectionHelpers.getField(main, "mGameElapsedTime");
	}

	/** millis 만큼 더 버팀 */
	private long hold(long millis) {
		// Example: with 2000 ms already held and millis 1000, this holds until 3000 and returns
		// 3000, which callers use as the least time that must get saved.
		long until = held() + millis;
		TestSupport.holdUntil(main, until);
		return until;
	}

	/** 한 판 : 누르고 millis 만큼 버틴 뒤 놓음 */
	private void playRound(long millis) {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// The round has started once the message begins with "Hold on"; only then is the held time
		// moved forward.
		TestSupport.waitFor("game start", () -> text(R.id.id_game_message).startsWith("Hold on"));
		hold(millis);
		touch(MotionEvent.ACTION_UP, 10, 10);
		// After release the timer must show the held time in the short format that formaterTime
		// gives without its third argument.
		assertEquals(Utils.formaterTime(main, held()), text(R.id.id_game_timer));
	}

	@Test
	public void roundSavesScoreAndNormalRoundContinuesSameRow() {
		start();
		playRound(2000);
		// Releasing ends the round at once: Game over is already set when the touch returns, and
		// the normal-mode note replaces it later.
		assertEquals("Game over", text(R.id.id_game_message));
		TestSupport.waitFor("end message", () -> text(R.id.id_game_message).startsWith("In normal mode"));
		// Captured after the round so later checks compare against the exact time the activity
		// recorded.
		final long first = held();
		TestSupport.waitFor("score", () -> saved(first));
		GameHighscoreDto row = onlyRow(1);
		assertEquals("1", row.getDifficulty());
		assertEquals(first, row.getElapsed_time());
		// Both normal-mode sound resources must have been played on the activity's SoundPool
		// during the round.
		SoundPool sounds = ReflectionHelpers.getField(main, "mSoundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.hup_normal));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.hooh_normal));
		// The next round resumes from the stored pause time, so it must equal the held time before
		// pressing again.
		TestSupport.waitFor("pause data", () -> pausedTime() == first);

		// 노말 : 다음 판은 저장된 시간에서 이어서, 같은 줄을 올림
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		TestSupport.waitFor("restart", () -> text(R.id.id_game_message).startsWith("Hold on again"));
		hold(2000);
		touch(MotionEvent.ACTION_UP, 10, 10);
		// Example: if the first round held 2000 ms, the saved time must reach 4000, and the rankey
		// must still be the first row's.
		TestSupport.waitFor("raised score", () -> saved(first + 2000));
		assertEquals(row.getRankey(), onlyRow(1).getRankey());

		// 버튼 밖으로 움직이면 끝
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		TestSupport.waitFor("restart", () -> text(R.id.id_game_message).startsWith("Hold on again"));
		// The level menu is hidden while a round runs and must come back once the move outside the
		// button ends it.
		assertEquals(View.GONE, main.findViewById(R.id.id_level_select_menu_box).getVisibility());
		touch(MotionEvent.ACTION_MOVE, -500, -500);
		assertEquals("Game over", text(R.id.id_game_message));
		assertEquals(View.VISIBLE, main.findViewById(R.id.id_level_select_menu_box).getVisibility());
	}

	private int background(int id) {
		// Returns the drawable resource id the view's background was created from, so skins are
		// compared by id.
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void hardcoreSwitchesSkinAndResetsRunNormalRestoresIt() {
		main = start();
		playRound(3000);
		// Waits until the saved pause time passes 3000, so switching back to normal has a non-zero
		// time to restore.
		TestSupport.waitFor("pause data", () -> pausedTime() > 3000);
		final long saved = pausedTime();
		// The level buttons sit in the first child of the menu box: child 0 switches to normal and
		// child 1 to hardcore, as the checks below show.
		LinearLayout levels = (LinearLayout) ((LinearLayout) main.findViewById(R.id.id_level_select_menu_box)).getChildAt(0);

		levels.getChildAt(1).performClick();
		// One simulated second lets the queued skin change and timer reset run before the
		// backgrounds are read.
		idleFor(1000);
		assertEquals(R.drawable.skin_game_start_button_hardcore, background(R.id.id_game_start_button));
		assertEquals(R.drawable.hardmode_background, background(R.id.id_game_layout));
		assertEquals(R.drawable.hardbutton_cover, background(R.id.id_level_select_menu_box));
		// Hardcore starts its run from zero and hides the reset button.
		assertEquals("0d 00:00:00.000", text(R.id.id_game_timer));
		assertEquals(View.GONE, main.findViewById(R.id.id_reset_button).getVisibility());

		levels.getChildAt(0).performClick();
		idleFor(1000);
		assertEquals(R.drawable.skin_game_start_button_default, background(R.id.id_game_start_button));
		assertEquals(R.drawable.normalmode_background, background(R.id.id_game_layout));
		assertEquals(R.drawable.normalbutton_cover, background(R.id.id_level_select_menu_box));
		// Going back to normal restores the saved time instead of zero, and reset is usable again.
		assertEquals(Utils.formaterTime(main, saved), text(R.id.id_game_timer));
		assertTrue(main.findViewById(R.id.id_reset_button).isEnabled());
	}

	private long pausedTime() {
		// Reads the pause time from the activity's own preferences file, with 0 when no run is
		// stored.
		return main.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getLong("mGameElapsedTime", 0);
	}

	private void click(AlertDialog dialog, int button) {
		// Clicks a dialog button and then runs the queued main-looper work, so the click's effects
		// show before the next assert.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savedRunShowsOnReturnGoesOnAndResetAsksFirst() {
		start();
		playRound(3000);
		TestSupport.waitFor("pause data", () -> pausedTime() > 3000);
		long saved = pausedTime();

		// 돌아오면 저장된 시간이 보이고, 다음 판은 거기서 이어짐
		start();
		assertEquals(Utils.formaterTime(main, saved), text(R.id.id_game_timer));
		View reset = main.findViewById(R.id.id_reset_button);
		assertTrue(reset.isEnabled());
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		TestSupport.waitFor("restart", () -> text(R.id.id_game_message).startsWith("Hold on again"));
		// now is the old held time plus one second, about 4000 ms when saved was just over 3000,
		// and the stored pause time must reach it.
		final long now = hold(1000);
		touch(MotionEvent.ACTION_UP, 10, 10);
		TestSupport.waitFor("pause data", () -> pausedTime() >= now);
		// Recorded so the declined reset can be shown to leave the timer unchanged.
		final String kept = text(R.id.id_game_timer);

		// 리셋 : 묻고, 아니오는 그대로, 예는 지움
		reset.performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(kept, text(R.id.id_game_timer));
		assertTrue(reset.isEnabled());
		reset.performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("0d 00:00:00.000", text(R.id.id_game_timer));
		assertFalse(reset.isEnabled());
		// A confirmed reset also removes the mGameID key from preferences, leaving no run to
		// resume.
		assertFalse(main.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).contains("mGameID"));
	}

	@Test
	public void firstRunNoticeShowsOnce() {
		start();
		// The first activity built on a fresh install shows the notice; accepting it stores
		// first_msg as 1 in the config table.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		click(notice, DialogInterface.BUTTON_POSITIVE);
		assertFalse(notice.isShowing());
		GameConfigDao config = new GameConfigDao(main);
		assertEquals(1, config.getData().getFirst_msg());
		config.close();

		// Clearing the recorded dialogs makes the null check below mean no notice came up on the
		// second start.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void idleAndInGameMessagesComeFromTheTable() {
		start();
		// Ten idle simulated seconds bring up an idle message read from the game_message table.
		idleFor(10 * 1000);
		TestSupport.waitFor("idle message", () -> text(R.id.id_game_message).equals("Press and hold the monster as long as you can!"));

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		TestSupport.waitFor("game start", () -> text(R.id.id_game_message).startsWith("Hold on"));
		// A simulated minute of holding brings an in-game message; its text is the one LibTest
		// reads for code 2000 and type WISE.
		hold(60 * 1000);
		TestSupport.waitFor("in-game message", () -> text(R.id.id_game_message).equals("Patience is bitter, but its fruit is sweet."));
		touch(MotionEvent.ACTION_UP, 10, 10);
	}
}

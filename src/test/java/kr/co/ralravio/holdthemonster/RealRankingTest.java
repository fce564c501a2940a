/*
 * Drives a Robolectric MainActivity through timed games against the ranking server to check the
 * in-game live ranking, the player's rank change and the server-sent 60-second message. It then
 * checks every online screen's error path, first with no network and then with the server stopped.
 * A game starts with a touch-down on the start button and ends with the touch-up in endGame. play
 * advances the main looper clock through TestSupport.holdUntil. Game state is read from private
 * MainActivity fields by reflection, and each startGame replaces main.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import kr.co.ralravio.holdthemonster.lib.RankingServerXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 6, 7. 게임 중 실시간 랭킹과 서버 메세지, 그리고 온라인 화면들의 오류 경로 */
@RunWith(RobolectricTestRunner.class)
public class RealRankingTest {
	/**
	 * Expected both as the toast on each online screen and as the live-ranking message during a
	 * game.
	 */
	private static final String NETWORK_ERROR = "Could not connect to the ranking server.";
	private MainActivity main;

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void startGame() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The press at (10,10) starts the game, and the ACTION_UP in endGame ends it.
		main.findViewById(R.id.id_game_start_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A game message beginning with "Hold on" is taken as proof that the game is running.
		TestSupport.waitFor("game start", () -> text(R.id.id_game_message).startsWith("Hold on"));
	}

	/** seconds 초까지 버팀 : 5초마다 저장, 10초마다 실시간 랭킹 */
	private void play(int seconds) {
		TestSupport.holdUntil(main, seconds * 1000L);
	}

	@Test
	public void previewShowsYourRowHighlightedAndYourRankChange() throws Exception {
		TestSupport.rankingServer();
		TestSupport.phone("358240053333331", true);
		// A score of 15000 ms on difficulty "1" is submitted first. This lets the player's rank at
		// 10 s be compared with the rank at 20 s.
		TestSupport.otherPlayer("fifteen-seconds-1", "JP", RankingServerXml.reqScoreSubmit("1", 1765000000, 15000, "iPhone 15", "1.0"));
		startGame();
		play(5);
		// mGameID becomes positive once the 5-second save has been stored, and only then does the
		// test go on to the 10-second preview.
		TestSupport.waitFor("saved", () -> ((Long) ReflectionHelpers.getField(main, "mGameID")) > 0);
		play(10);
		TestSupport.waitFor("preview", () -> main.findViewById(R.id.id_real_ranking_layout_01).getVisibility() == View.VISIBLE);
		int mine = ReflectionHelpers.getField(main, "mMyRealRankingLayoutNo");
		// mMyRealRankingLayoutNo counts from zero but the layout ids count from 01, so 0 gives
		// "01".
		String row = String.format("%02d", mine + 1);
		int id = main.getResources().getIdentifier("id_real_ranking_layout_" + row, "id", main.getPackageName());
		// The player's own row is told apart by its realranking_bg background.
		assertEquals(R.drawable.realranking_bg, shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId());
		int nick = main.getResources().getIdentifier("id_real_ranking_nick_" + row, "id", main.getPackageName());
		// The default nick starts with the country sent in the request, followed by "-".
		assertTrue(text(nick).startsWith("US-"));
		assertTrue(text(R.id.id_title_real_ranking).contains("playing now"));
		int rankAt10 = Integer.parseInt(text(main.getResources().getIdentifier("id_real_ranking_no_" + row, "id", main.getPackageName())));

		// Reaches 20 s, which is the next live-ranking refresh after the one at 10 s.
		play(15);
		play(20);
		TestSupport.waitFor("rank change", () -> text(R.id.id_real_ranking_plus_minus_text).startsWith("+"));
		assertEquals(Color.GREEN, ((TextView) main.findViewById(R.id.id_real_ranking_plus_minus_text)).getCurrentTextColor());
		// A better place is a smaller rank number, so mEndNumber must be below rankAt10.
		assertTrue((int) ReflectionHelpers.getField(main, "mEndNumber") < rankAt10);

		// 온라인이면 60초 메세지는 서버가 줌
		play(60);
		// In the stub's gameMessage this text comes from elapsed / 1000 when the language is not
		// Korean.
		TestSupport.waitFor("server message", () -> text(R.id.id_game_message).equals("You have held on for 60 seconds. Keep holding!"));
		endGame();
	}

	private void endGame() {
		main.findViewById(R.id.id_game_start_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** 로딩창이 닫히고 오류 알림이 나옴 */
	private static void showsError(Class<? extends Activity> screen) {
		// Clears earlier toasts so the check below sees only this screen's toast.
		ShadowToast.reset();
		Robolectric.buildActivity(screen).setup();
		// Both conditions must hold: the error toast has appeared and the loading dialog is
		// closed.
		TestSupport.waitFor(screen.getSimpleName() + " error", () -> NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast())
				&& !ShadowDialog.getLatestDialog().isShowing());
	}

	private void everyOnlineScreenShowsTheError() {
		showsError(RankingActivity.class);
		showsError(AccountActivity.class);
		showsError(NickNameActivity.class);
		showsError(FlagsActivity.class);
		startGame();
		// 노말 모드는 앞 판의 시간에서 이어짐 : 다음 10초까지
		int next = (int) ((Long) ReflectionHelpers.getField(main, "mGameElapsedTime") / 10000 + 1) * 10;
		play(next - 5);
		play(next);
		// On error the message layout is shown in place of the ranking rows.
		TestSupport.waitFor("error in place of the preview", () -> main.findViewById(R.id.id_real_ranking_message_layout).getVisibility() == View.VISIBLE);
		assertEquals(NETWORK_ERROR, text(R.id.id_real_ranking_message));
		assertEquals(View.GONE, main.findViewById(R.id.id_real_ranking_layout).getVisibility());
		endGame();
	}

	@Test
	public void noNetworkOrNoServerShowsTheErrorEverywhere() throws Exception {
		// A null active network makes the phone look offline.
		TestSupport.phone("358240053333332", false);
		everyOnlineScreenShowsTheError();

		// With the network up, nothing is listening any more. The stop does nothing if no server
		// process was started in this JVM.
		TestSupport.stopRankingServer();
		TestSupport.phone("358240053333332", true);
		everyOnlineScreenShowsTheError();
	}
}

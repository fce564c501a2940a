/*
 * Checks launch. SplashActivity shows its layout, starts MainActivity after one second of
 * main-looper time and finishes itself. MainActivity then shows two level buttons, a zeroed timer,
 * an ad banner 50dp high and a start button inside the window. When the saved preferences mark a
 * paused game to restore, the splash shows no layout and starts MainActivity as soon as the looper
 * idles.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 1. launch : SplashActivity 에서 MainActivity 까지 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashStartsMainActivityAfterOneSecond() {
		TestSupport.phone("358240051111110", false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(splash.findViewById(R.id.id_splash));
		// Nothing has started yet because the looper clock has not moved.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the paused main looper by one second runs the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.id_level_select_menu_box);
		assertEquals(2, ((LinearLayout) menu.getChildAt(0)).getChildCount());
		// The timer starts as days, then hours:minutes:seconds.millis, all zero.
		assertEquals("0d 00:00:00.000", ((TextView) main.findViewById(R.id.id_game_timer)).getText().toString());
		LinearLayout ad = (LinearLayout) main.findViewById(R.id.id_ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);

		// 광고 배너는 50dp 이고 시작 버튼은 화면 안에 있다
		shadowOf(Looper.getMainLooper()).idle();
		View window = main.getWindow().getDecorView();
		View start = main.findViewById(R.id.id_game_start_button);
		int[] at = new int[2];
		start.getLocationInWindow(at);
		// The button has been laid out and its bottom edge lies within the window height.
		assertTrue(start.getHeight() > 0 && at[1] + start.getHeight() <= window.getHeight());
		// 50dp is converted to pixels with the display density, for example 100 px at density 2.0.
		assertEquals(Math.round(50 * main.getResources().getDisplayMetrics().density), ad.getHeight());
	}

	@Test
	public void pausedGameStartsMainActivityAtOnceWithoutSplash() {
		// commit writes both flags before the splash is created and reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("bGameStart", true).putBoolean("bGameRestore", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// When restoring a paused game, the splash layout is never set.
		assertNull(splash.findViewById(R.id.id_splash));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}

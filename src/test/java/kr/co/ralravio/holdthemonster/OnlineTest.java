/*
 * Runs the ranking, account, nickname and country screens against a local HTTP server that
 * TestSupport starts before each test. Each test sets its own device id through TestSupport.phone,
 * and since createUid hashes that id, each test acts as a separate player on the server.
 * TestSupport.otherPlayer sends requests under a given uid and returns the server's reply, which
 * seeds rival scores or reads back what a screen stored. The screens load in the background behind
 * a dialog, and loaded() reports that dialog as gone, so waitFor on it marks the end of each load
 * before adapters, views, private fields and the config table are read.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import com.sun.net.httpserver.HttpServer;

import kr.co.ralravio.holdthemonster.config.HandlerType;
import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dto.FlagsDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 10~13. 온라인 랭킹, 계정, 닉네임, 국가 (랭킹 서버 stand-in) */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	@Before
	public void setUp() throws Exception {
		// Starts the local ranking server before each test so every screen built below has a
		// server to reach.
		TestSupport.rankingServer();
	}

	private static boolean loaded() {
		// Loading counts as finished once the latest dialog is no longer showing; getLatestDialog
		// returns null before any dialog was opened, which would throw here, so call this only
		// after a screen has started loading.
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rankingSubmitsBestScoreShowsChartAndFilters() throws Exception {
		TestSupport.phone("358240052222221", true);
		// Seeds a player from NZ with a level 1 and a level 2 score, so the charts hold a row that
		// is not this device's.
		TestSupport.otherPlayer("kiwi-player-1", "NZ", RankingServerXml.reqScoreSubmit("1", 1765000000, 3600000, "Android 14", "1.0")
				+ RankingServerXml.reqScoreSubmit("2", 1765000000, 1800000, "Android 14", "1.0"));
		// Only create() runs first, so the local best score is written to the database before
		// start and resume send it and load the chart.
		ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).create();
		GameHighscoreDao dao = new GameHighscoreDao(controller.get());
		dao.setData(TestSupport.score("1", 61000));
		dao.close();
		RankingActivity ranking = controller.start().resume().visible().get();
		TestSupport.waitFor("chart", OnlineTest::loaded);

		ListAdapter chart = ((ListView) ranking.findViewById(R.id.id_ranking_list)).getAdapter();
		// The chart shows ten rows; among them must be the NZ player and this device's 61000 ms
		// row under its own nickname.
		assertEquals(10, chart.getCount());
		String me = text(ranking, R.id.id_nick_name);
		// The device's nickname begins with its country US and a dash, and its own row shows the
		// 61000 ms time as "0d 00:01:01.000".
		assertTrue(me.startsWith("US-"));
		assertEquals("0d 00:01:01.000", text(ranking, R.id.id_elapsed_time));
		assertEquals("online", text(ranking, R.id.id_start_time));
		boolean kiwi = false, mine = false;
		for (int i = 0; i < 10; i++) {
			GameHighscoreDto row = (GameHighscoreDto) chart.getItem(i);
			kiwi |= "NZ".equals(row.getCountry());
			mine |= me.equals(row.getNick_name()) && row.getElapsed_time() == 61000;
		}
		assertTrue(kiwi && mine);
		assertTrue(ranking.findViewById(R.id.id_button_account).isEnabled());
		ToggleButton myCountry = (ToggleButton) ranking.findViewById(R.id.id_my_country);
		assertTrue(myCountry.isEnabled());

		// 기간 : 오늘 1, 주 7, 전체 0
		LinearLayout periods = (LinearLayout) ((LinearLayout) ranking.findViewById(R.id.id_search_menu_box)).getChildAt(0);
		String[] labels = { "Today", "Week", "All" };
		int[] days = { 1, 7, 0 };
		for (int i = 0; i < 3; i++) {
			ToggleButton period = (ToggleButton) periods.getChildAt(i);
			assertEquals(labels[i], period.getText().toString());
			// Today and Week are clicked and must reload the chart with mSearchDay 1 and 7 while
			// the own nickname stays; All is only checked for its label.
			if (i != 2) {
				period.performClick();
				TestSupport.waitFor("period chart", OnlineTest::loaded);
				assertEquals(days[i], (int) ReflectionHelpers.getField(ranking, "mSearchDay"));
				assertEquals(me, text(ranking, R.id.id_nick_name));
			}
		}

		// 내 국가만
		myCountry.performClick();
		TestSupport.waitFor("country chart", OnlineTest::loaded);
		// Every row of the filtered chart must have country US, the device's country, or an empty
		// country.
		for (int i = 0; i < 10; i++) {
			String country = ((GameHighscoreDto) chart.getItem(i)).getCountry();
			assertTrue(country.equals("US") || country.equals(""));
		}

		// 레벨 : 하드코어에는 내 기록이 없음
		myCountry.performClick();
		TestSupport.waitFor("all countries", OnlineTest::loaded);
		// The country filter is off again, so the hardcore chart is unfiltered: the NZ level 2
		// score of 1800000 ms tops it, and the device, with no hardcore score, shows an empty
		// nickname.
		LinearLayout levels = (LinearLayout) ((LinearLayout) ranking.findViewById(R.id.id_level_select_menu_box)).getChildAt(0);
		levels.getChildAt(1).performClick();
		TestSupport.waitFor("hardcore chart", OnlineTest::loaded);
		assertEquals("", text(ranking, R.id.id_nick_name));
		assertEquals("NZ", ((GameHighscoreDto) chart.getItem(0)).getCountry());
		assertEquals(1800000, ((GameHighscoreDto) chart.getItem(0)).getElapsed_time());
	}

	@Test
	public void accountShowsServerNicknameAndCountryAndOpensTheirScreens() throws Exception {
		TestSupport.phone("358240052222222", true);
		// The account screen lists exactly two rows, nickname then country, filled with the
		// server's values for this device.
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		TestSupport.waitFor("account", OnlineTest::loaded);
		ListView rows = (ListView) account.findViewById(R.id.id_config_list_account);
		assertEquals(2, rows.getAdapter().getCount());
		View nick = rows.getAdapter().getView(0, null, rows);
		assertTrue(((TextView) nick.findViewById(R.id.id_value)).getText().toString().startsWith("US-"));
		View country = rows.getAdapter().getView(1, null, rows);
		assertEquals("United States", ((TextView) country.findViewById(R.id.id_value)).getText().toString());
		assertEquals(R.drawable.flag_usa, shadowOf(((ImageView) country.findViewById(R.id.id_flag)).getDrawable()).getCreatedFromResId());

		// 새로 만든 계정 화면이 있어도 이 화면의 어댑터는 이 화면으로 줄을 만듦
		Robolectric.buildActivity(AccountActivity.class).setup();
		TestSupport.waitFor("second account", OnlineTest::loaded);
		// assertSame checks identity, so a row built with the second screen as its context fails.
		assertSame(account, rows.getAdapter().getView(0, null, rows).getContext());

		// Item 0 must open the nickname screen and item 1 the country picker;
		// getNextStartedActivity hands back the started intents one at a time, in order.
		shadowOf(rows).performItemClick(0);
		assertEquals(NickNameActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		shadowOf(rows).performItemClick(1);
		assertEquals(FlagsActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nicknameLoadsSavesAndRefusesEmptyOrTakenOnes() throws Exception {
		TestSupport.phone("358240052222223", true);
		// Another player already holds Taken, so submitting lowercase taken must be refused even
		// though the case differs.
		TestSupport.otherPlayer("taken-player-1", "KR", RankingServerXml.reqCharacterAlter("Taken", "KR"));
		ActivityController<NickNameActivity> controller = Robolectric.buildActivity(NickNameActivity.class).setup();
		NickNameActivity screen = controller.get();
		TestSupport.waitFor("nickname", OnlineTest::loaded);
		EditText field = (EditText) screen.findViewById(R.id.id_edit_nickname);
		assertTrue(field.getText().toString().startsWith("US-"));
		View save = screen.findViewById(R.id.id_button_ext);
		// The save button must be visible once the nickname has loaded.
		assertEquals(View.VISIBLE, save.getVisibility());

		String[] refused = { "", "taken" };
		// Each refused nickname shows the refusal toast, ends loading and keeps the screen open;
		// the toast record is reset so the next wait needs a new toast.
		for (String nick : refused) {
			field.setText(nick);
			save.performClick();
			TestSupport.waitFor("refusal", () -> "This change was refused. Try another one.".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(loaded());
			assertFalse(screen.isFinishing());
			ShadowToast.reset();
		}

		field.setText("Monster Holder");
		save.performClick();
		TestSupport.waitFor("saved", screen::isFinishing);
		// Asking the server as this device's own uid returns its record, which must now carry the
		// new nickname.
		assertTrue(TestSupport.otherPlayer(Utils.createUid(screen).toString(), "US", "").contains("nick='Monster Holder'"));

		// 요소 사이에 공백이 있는 응답도 읽음
		HttpServer pretty = TestSupport.answering("<res nick='Pretty' country='US'>\n\t<characterAlter result='yes'/>\n</res>");
		// This server sends the given reply; stopping it with delay 0 in finally frees it even
		// when the checks fail. The field keeps the loaded nickname Pretty, and saving it must
		// still finish the screen.
		try {
			NickNameActivity again = Robolectric.buildActivity(NickNameActivity.class).setup().get();
			TestSupport.waitFor("pretty nickname", OnlineTest::loaded);
			again.findViewById(R.id.id_button_ext).performClick();
			TestSupport.waitFor("pretty saved", again::isFinishing);
		} finally {
			pretty.stop(0);
		}
	}

	@Test
	public void countryListsEveryIsoCountrySortedWithItsFlagAndStoresThePick() throws Exception {
		TestSupport.phone("358240052222224", true);
		ActivityController<FlagsActivity> controller = Robolectric.buildActivity(FlagsActivity.class).setup();
		FlagsActivity flags = controller.get();
		ListView list = (ListView) flags.findViewById(R.id.id_flags_list);
		// 로딩이 끝나기 전에 다시 돌아옴 : 작업 스레드는 어댑터의 목록을 바꾸지 않음
		controller.pause().resume();
		// Called right after the pause and resume, while the country list is still loading, and
		// handed the screen and UI_UPDATE.
		TestSupport.queued(flags, HandlerType.UI_UPDATE);
		// ListView keeps the item count from its last layout, so equal counts show the adapter's
		// rows have not changed without the ListView being told.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		TestSupport.waitFor("countries", () -> loaded() && list.getAdapter().getCount() > 0);
		ListAdapter rows = list.getAdapter();
		// The row count equals the number of ISO country codes, and each row's name is no smaller
		// than the one before, matching FlagsDto's order by name.
		assertEquals(Locale.getISOCountries().length, rows.getCount());
		int korea = -1;
		for (int i = 0; i < rows.getCount(); i++) {
			FlagsDto row = (FlagsDto) rows.getItem(i);
			if (i > 0) {
				assertTrue(((FlagsDto) rows.getItem(i - 1)).getName().compareTo(row.getName()) <= 0);
			}
			if (row.getCountry().equals("KR")) {
				korea = i;
			}
		}
		// The KR row is found by its code rather than by position, then must show its English name
		// and its flag resource.
		View row = rows.getView(korea, null, list);
		assertEquals("South Korea", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
		assertEquals(R.drawable.flag_kor, shadowOf(((ImageView) row.findViewById(R.id.id_country)).getDrawable()).getCreatedFromResId());

		// Picking a row must store the code in the config table, send it to the server and finish
		// the screen.
		shadowOf(list).performItemClick(korea);
		TestSupport.waitFor("stored", flags::isFinishing);
		GameConfigDao config = new GameConfigDao(flags);
		assertEquals("KR", config.getData().getCountry());
		config.close();
		// Asking the server as this device returns its record, which must now carry the new
		// country.
		assertTrue(TestSupport.otherPlayer(Utils.createUid(flags).toString(), "US", "").contains("country='KR'"));
	}

	@Test
	public void countryCodeWithoutThreeLetterCodeShowsTheUnknownFlag() throws Exception {
		TestSupport.phone("358240052222225", true);
		// Writes the score and XK as the device's country before the screen starts, so both are in
		// place when the chart first loads.
		ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).create();
		GameHighscoreDao dao = new GameHighscoreDao(controller.get());
		// The score is long enough that row 0 of the chart is this device's own row.
		dao.setData(TestSupport.score("1", 99000000));
		dao.close();
		GameConfigDao config = new GameConfigDao(controller.get());
		GameConfigDto mine = config.getData();
		mine.setCountry("XK");
		config.setData(mine);
		config.close();

		// 차트의 내 줄, 내 순위, 내 국가만 보기 버튼
		RankingActivity ranking = controller.start().resume().visible().get();
		TestSupport.waitFor("chart", OnlineTest::loaded);
		ListView chart = (ListView) ranking.findViewById(R.id.id_ranking_list);
		View first = chart.getAdapter().getView(0, null, chart);
		assertEquals("XK", ((GameHighscoreDto) chart.getAdapter().getItem(0)).getCountry());
		assertEquals(R.drawable.flag_unk, shadowOf(((ImageView) first.findViewById(R.id.id_country)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.flag_unk, shadowOf(((ImageView) ranking.findViewById(R.id.id_country)).getDrawable()).getCreatedFromResId());
		// Filtering by the device's country must still work for XK and keep the device's row
		// first.
		ranking.findViewById(R.id.id_my_country).performClick();
		TestSupport.waitFor("country chart", OnlineTest::loaded);
		assertEquals("XK", ((GameHighscoreDto) chart.getAdapter().getItem(0)).getCountry());

		// 계정 화면의 국가 줄
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		TestSupport.waitFor("account", OnlineTest::loaded);
		ListView rows = (ListView) account.findViewById(R.id.id_config_list_account);
		View country = rows.getAdapter().getView(1, null, rows);
		assertEquals(R.drawable.flag_unk, shadowOf(((ImageView) country.findViewById(R.id.id_flag)).getDrawable()).getCreatedFromResId());
	}
}

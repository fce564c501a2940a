/*
 * Checks the storage and helper layer on Robolectric's SQLite and settings, with a plain Activity
 * from setUp as the Context for every test. XCursor is checked both ways, DTO to ContentValues and
 * cursor to DTO; the DAOs are checked through inserts, reads, updates, ranking queries and a
 * database upgrade. The remaining tests pin UID packing, time formatting, the RC4 and server
 * encoding round trips, and the provider's constants.
 */
package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import kr.co.ralravio.holdthemonster.dao.GameConfigDao;
import kr.co.ralravio.holdthemonster.dao.GameHighscoreDao;
import kr.co.ralravio.holdthemonster.dao.GameMessageDao;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameConfigDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.Utils;
import kr.co.ralravio.holdthemonster.lib.security.RC4;
import kr.co.ralravio.holdthemonster.lib.xcursor.XCursor;
import kr.co.ralravio.provider.HoldtheMonsterProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 저장소(XCursor, DAO), 시간 표시, 암호화, provider 계약 */
@RunWith(RobolectricTestRunner.class)
public class LibTest {
	private Activity activity;

	@Before
	public void setUp() {
		// A bare Activity is built fresh for each test, so every test opens its DAOs on
		// Robolectric's fresh database.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void xcursorWritesOnlyColumnsAndReadsRowsBack() {
		// Starts from a TestSupport score with difficulty 1 and elapsed 1234; the fields set next
		// are all ones that convert must drop.
		GameHighscoreDto dto = TestSupport.score("1", 1234);
		dto.setRankey(5);
		dto.setNick_name("nick");
		dto.setRankno("1");
		dto.setLastgame(true);
		dto.setStatus(null);
		ContentValues values = new ContentValues();
		// Dropped: the primary key, every NotDBColumn field and any null value such as status; of
		// the seven stored columns only status is null, which leaves six.
		XCursor.convert(dto, values);
		assertFalse(values.containsKey("rankey"));
		assertFalse(values.containsKey("nick_name"));
		assertFalse(values.containsKey("rankno"));
		assertFalse(values.containsKey("lastgame"));
		assertFalse(values.containsKey("status"));
		assertEquals(1234L, (long) values.getAsLong("elapsed_time"));
		assertEquals(6, values.size());

		GameHighscoreDao dao = new GameHighscoreDao(activity);
		// setData returns the new row id, and reading it back fills rankey from the key; reading
		// an id with no row gives an empty DTO with rankey 0, not null.
		long id = dao.setData(TestSupport.score("2", 4321));
		GameHighscoreDto row = dao.getData(id);
		assertEquals(id, row.getRankey());
		assertEquals("2", row.getDifficulty());
		assertEquals(4321, row.getElapsed_time());
		assertEquals(1765000000, row.getStart_time());
		assertEquals("Android 15", row.getOs_version());
		assertEquals(0, dao.getData(id + 1).getRankey());
		dao.close();

		// null 값은 빠지므로 update 가 기존 값을 지우지 않음
		GameConfigDao config = new GameConfigDao(activity);
		GameConfigDto settings = config.getData();
		assertEquals("US", settings.getCountry());
		settings.setCountry(null);
		settings.setUse_sound(0);
		// The update must change exactly one row; use_sound 0 is written because zero is a value,
		// unlike the null country.
		assertEquals(1, config.setData(settings));
		assertEquals("US", config.getData().getCountry());
		assertEquals(0, config.getData().getUse_sound());
		config.close();

		// blob(byte[]) 과 Byte 속성도 읽어 옴
		MatrixCursor cursor = new MatrixCursor(new String[] { "data", "level" });
		cursor.addRow(new Object[] { new byte[] { 1, 2 }, 7 });
		cursor.moveToFirst();
		BytesDto bytes = new BytesDto();
		// BytesDto has only setters, so this checks that convert fills a DTO through setters named
		// after the columns, turning the blob into byte[] and the integer 7 into a boxed Byte.
		XCursor.convert(cursor, bytes);
		assertArrayEquals(new byte[] { 1, 2 }, bytes.data);
		assertEquals(Byte.valueOf((byte) 7), bytes.level);
	}

	/**
	 * Public setters whose names match the cursor columns data and level are what convert fills.
	 */
	public static class BytesDto {
		byte[] data;
		Byte level;

		public void setData(byte[] data) {
			this.data = data;
		}

		public void setLevel(Byte level) {
			this.level = level;
		}
	}

	@Test
	public void rankingIsTheLevelsTenLongestFromLongest() {
		GameHighscoreDao dao = new GameHighscoreDao(activity);
		for (int i = 1; i <= 12; i++) {
			// Each elapsed value is (i*7919 % 12)*1000 + i: i=1 gives 11*1000+1 = 11001, i=2 gives
			// 10002, i=11 gives 1011 and i=12 gives 12, so twelve distinct level-1 scores.
			dao.setData(TestSupport.score("1", (i * 7919) % 12 * 1000 + i));
		}
		// A much longer level-2 score must not show up in level 1's ranking.
		dao.setData(TestSupport.score("2", 99999999));
		CommListDto ranking = dao.getRanking(1);
		// Only ten of the twelve level-1 rows come back, each no longer than the one before.
		assertEquals(10, ranking.getLists().size());
		long previous = Long.MAX_VALUE;
		for (Object row : ranking.getLists()) {
			GameHighscoreDto dto = (GameHighscoreDto) row;
			assertEquals("1", dto.getDifficulty());
			assertTrue(dto.getElapsed_time() <= previous);
			previous = dto.getElapsed_time();
		}
		assertEquals(99999999, dao.getHighscore(2).getElapsed_time());
		// A level with no scores yields an empty DTO with rankey 0 rather than null.
		assertEquals(0, new GameHighscoreDao(activity).getHighscore(3).getRankey());
		dao.close();
	}

	@Test
	public void gameMessagesFilterByCodeTypeAndKind() {
		GameMessageDao dao = new GameMessageDao(activity);
		// The third argument picks the language: "ko" returns the Korean row, "fr" has no row and
		// leaves msg null, code 2000 has no DEFAULT row, and all-null arguments still return some
		// message.
		assertEquals("노말 모드에서는 재시작 버튼을 누르기 전까지 기록이 초기화되지 않습니다.", dao.getRandomMessage("3000", "DEFAULT", "ko").getMsg());
		assertEquals("In normal mode, Your record will be continued until restart.", dao.getRandomMessage("3000", "DEFAULT", "").getMsg());
		assertNull(dao.getRandomMessage("3000", "DEFAULT", "fr").getMsg());
		assertNull(dao.getRandomMessage("2000", "DEFAULT", "").getMsg());
		assertEquals("Patience is bitter, but its fruit is sweet.", dao.getRandomMessage("2000", "WISE", null).getMsg());
		assertNotNull(dao.getRandomMessage(null, null, null).getMsg());
		dao.close();
	}

	@Test
	public void upgradeFromAnOlderVersionAddsTheGameMessages() {
		// Writes a version 3 database by hand with an empty game_message table; opening the DAO
		// must upgrade it and fill in the messages.
		SQLiteDatabase old = activity.openOrCreateDatabase("database.db", 0, null);
		old.execSQL("CREATE TABLE game_message (msgkey INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, type TEXT, kind TEXT NOT NULL, msg TEXT NOT NULL)");
		old.setVersion(3);
		old.close();
		GameMessageDao dao = new GameMessageDao(activity);
		assertEquals("Patience is bitter, but its fruit is sweet.", dao.getRandomMessage("2000", "WISE", "").getMsg());
		dao.close();
	}

	@Test
	public void uidKeepsDeviceIdAndSimSerialWholeAndWorksWithoutTelephony() {
		// createUid puts the device id's String.hashCode in the upper 32 bits of the low half and
		// the SIM serial's hashCode in the lower 32 bits, so both full strings feed the UID.
		TestSupport.phone("490154203237518", false);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimSerialNumber("89014103211118510720");
		long bits = Utils.createUid(activity).getLeastSignificantBits();
		assertEquals("490154203237518".hashCode(), (int) (bits >>> 32));
		assertEquals("89014103211118510720".hashCode(), (int) bits);

		// 전화 기능이 없는 기기 : ANDROID_ID
		TestSupport.phone(null, false);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// Without a device id, the ANDROID_ID hash takes those upper 32 bits instead.
		assertEquals("9774d56d682e549c".hashCode(), (int) (Utils.createUid(activity).getLeastSignificantBits() >>> 32));
	}

	@Test
	public void formaterTimeShortensByMagnitude() {
		assertEquals("0d 00:00:00.000", Utils.formaterTime(activity, 0, true));
		// Worked value: ((26*60+3)*60+4)*1000+5 = 93,784,005 ms, which the long form splits into 1
		// day, 2 hours, 3 minutes, 4 seconds and 5 ms.
		assertEquals("1d 02:03:04.005", Utils.formaterTime(activity, ((26 * 60 + 3) * 60 + 4) * 1000L + 5, true));
		// The short form keeps fewer digits as time grows: 5.007 s keeps three decimals, 42.507 s
		// keeps two and is cut to 42.50 rather than rounded, 61.25 s keeps one, an hour keeps
		// none, and a day adds a d prefix.
		assertEquals("5.007", Utils.formaterTime(activity, 5007));
		assertEquals("42.50", Utils.formaterTime(activity, 42507));
		assertEquals("1:01.2", Utils.formaterTime(activity, 61250));
		assertEquals("1:02:03", Utils.formaterTime(activity, 3723000));
		assertEquals("1d 0:00:01", Utils.formaterTime(activity, 86401000));
	}

	@Test
	public void rc4MatchesThePublishedVectorAndTheServerCodingRoundTrips() {
		byte[] cipher = RC4.encrypt("Key".getBytes(), "Plaintext".getBytes());
		assertArrayEquals(new byte[] { (byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3 }, cipher);
		// Applying the same key to the ciphertext must give the plaintext back, since each call
		// starts from a fresh state.
		assertArrayEquals("Plaintext".getBytes(), RC4.encrypt("Key".getBytes(), cipher));
		String xml = "<req udid='u' defaultCountry='KR' ><gameMessage language='ko' elapsed='1'/></req>";
		// getAppCryptEncode and getAppCryptDecode must invert each other on a request XML string.
		assertEquals(xml, Utils.getAppCryptDecode(Utils.getAppCryptEncode(xml)));
	}

	@Test
	public void providerContractNamesItsUrisAndTypes() {
		// Pins the exact authorities, paths and MIME types, so any change to the provider's
		// constants fails here.
		assertEquals("content://kr.cena.provider.holdthemonster/highscore", HoldtheMonsterProvider.GameHighscore.CONTENT_URI.toString());
		assertEquals("vnd.android.cursor.dir/vnd.cena.holdthemonster.highscore", HoldtheMonsterProvider.GameHighscore.CONTENT_TYPE);
		assertEquals("vnd.android.cursor.item/vnd.cena.holdthemonster.config", HoldtheMonsterProvider.GameConfig.CONTENT_ITEM_TYPE);
		assertEquals("content://kr.cena.provider.holdthemonster/game_message", HoldtheMonsterProvider.GameMessage.CONTENT_URI.toString());
		assertEquals("vnd.android.cursor.dir/vnd.cena.holdthemonster.game_message", HoldtheMonsterProvider.GameMessage.CONTENT_TYPE);
	}
}

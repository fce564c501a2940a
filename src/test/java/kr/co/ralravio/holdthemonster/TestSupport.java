package kr.co.ralravio.holdthemonster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.RankingServerXml;
import kr.co.ralravio.holdthemonster.lib.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * 테스트 공통 : 폰 상태(기기 id, 네트워크), 메인 루퍼 대기, 랭킹 서버 stand-in 시작
 */
public class TestSupport {
	private static final String SERVER = "holdthemonster.rankingServer";

	/** 폰이 가진 상태 : 기기 id 와 (connected 이면) 연결된 네트워크 */
	public static void phone(String deviceId, boolean connected) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** 작업 스레드가 메인 루퍼에 보낸 일을 처리하며 조건을 기다림 */
	public static void waitFor(String what, BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * 작업 스레드가 화면의 mHandler 에 what 을 보낼 때까지 (루퍼가 이미 처리했으면 3초까지) 기다림 :
	 * 메인 루퍼는 돌리지 않음
	 */
	public static void queued(Object screen, int what) throws InterruptedException {
		Handler handler = ReflectionHelpers.getField(screen, "mHandler");
		for (int i = 0; i < 300 && !handler.hasMessages(what); i++) {
			Thread.sleep(10);
		}
	}

	/** 게임 중 held 시간이 until(ms) 이 될 때까지 버팀. 시계를 잘게 나누어 움직여 타이머가 매 초를 봄 */
	public static void holdUntil(final MainActivity main, final long until) {
		waitFor("timer", () -> {
			long held = ReflectionHelpers.getField(main, "mGameElapsedTime");
			if (held < until) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, until - held)));
			}
			return held >= until;
		});
	}

	/** 랭킹 서버 stand-in 을 시작 (이미 127.0.0.1:80 에서 듣고 있으면 그대로 사용) */
	public static void rankingServer() throws Exception {
		if (listening()) {
			return;
		}
		String java = System.getProperty("java.home") + "/bin/java";
		Process server = new ProcessBuilder(java, "stubs/RankingServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/ranking-server.log")).start();
		// Robolectric 은 설정마다 테스트 클래스를 따로 읽으므로 JVM 하나에 하나인 System 속성에 보관
		System.getProperties().put(SERVER, server);
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	/** 서버가 응답하지 않는 경우 : stand-in 을 멈춤 */
	public static void stopRankingServer() throws Exception {
		Process server = (Process) System.getProperties().remove(SERVER);
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	/** stand-in 대신 모든 요청에 같은 응답(xml)을 주는 서버 : 응답 모양에 따른 경우 */
	public static HttpServer answering(String xml) throws Exception {
		stopRankingServer();
		final byte[] body = Utils.getAppCryptEncode(xml).getBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** highscore 한 줄 */
	public static GameHighscoreDto score(String level, long elapsed) {
		GameHighscoreDto dto = new GameHighscoreDto();
		dto.setOs_version("Android 15");
		dto.setUid("u");
		dto.setDifficulty(level);
		dto.setGame_version("1.0");
		dto.setStart_time(1765000000);
		dto.setElapsed_time(elapsed);
		dto.setStatus("1");
		return dto;
	}

	/** 다른 플레이어의 요청을 서버에 직접 보냄 */
	public static String otherPlayer(String udid, String country, String children) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("crypt", Utils.getAppCryptEncode(RankingServerXml.createReq(udid, country, children))));
		return new String(Utils.getCryptHttpPost("http://playground.example/game/", params).readAllBytes());
	}

	private static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}

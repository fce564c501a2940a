package kr.co.ralravio.holdthemonster.config;

/**
 * Constants shared across the app: list row types, the game server base URL and the crypt key.
 */
public class CommonData {
	/*
	 * 리스트 구분
	 */
	public static final int LISTVIEW_TYPE_CONFIG_TEXT = 1000; // 설정화면 텍스트뷰 리스트
	public static final int LISTVIEW_TYPE_CONFIG_CHECK = 1100; // 설정화면 체크박스뷰 리스트
	public static final int LISTVIEW_TYPE_CONFIG_COUNTRY = 1200; // 설정화면 국가를 선택하는 리스트 콤보박스
	public static final int LISTVIEW_TYPE_CONFIG_NICKNAME = 1300; // 설정화면 변경하기 버튼을 포함하는 텍스트뷰 리스트
	
	/*
	 * 게임 사용 URL 주소
	 */
	public static final String CONFIG_SERVER_URL = "http://game-server.example/game/";
	
	/*
	 * 암복화 키값
	 */
	public static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";
}

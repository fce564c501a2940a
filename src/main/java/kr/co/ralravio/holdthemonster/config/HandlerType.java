package kr.co.ralravio.holdthemonster.config;

/**
 * Message types for the timer and drawing handlers. The codes are not in numeric order, but each
 * must stay unique or two messages would be handled alike.
 */
public class HandlerType {
	
	/*
	 * 타이머 핸들러 및 View 그리는 핸들러 타입
	 */
	public static final int TIMER_UPDATE = 10; // 시간이 가면서 타이머 업데이트
	public static final int PROGRESS_START = 100; // 진행바 시작
	public static final int PROGRESS_END = 200; // 진행바 종료
	public static final int UI_UPDATE = 300; // 게임 데이터 업데이트
	public static final int NOTICE = 400; // 공지사항 등록하기
	public static final int RANK_COUNT_DOWN_START = 500; // 랭킹 카운트다운 시작
	public static final int UI_UPDATE_COUNT_DOWN = 510; // 랭킹 카운트다운 메시지 업데이트
	public static final int UI_UPDATE_GAME_MESSAGE = 710; // 게임 메시지 업데이트
	public static final int UI_UPDATE_REMAIN_GAME_MESSAGE = 1300; // 게임 남은 메시지 업데이트
	public static final int ERROR_NOTICE = 800; // 오류 공지사항 등록하기
	public static final int UPDATE_SCORE = 1000; // 점수판 업데이트
	public static final int SET_GAME_MESSAGE = 1100; // 게임 메시지 입력하기
	public static final int REAL_RANKING = 1200; // 게임 실시간 랭킹
	public static final int UI_UPDATE_GAME_OVER = 900; // 게임 오버
	/**
	 * Separate from TIMER_UPDATE (10) so the two can be handled apart.
	 */
	public static final int UI_UPDATE_TIMER_UPDATE = 11; // 시간이 가면서 타이머 업데이트
}

package kr.co.ralravio.holdthemonster.lib;

import android.text.TextUtils;

public class RankingServerXml {
	public static String createReq( String udid, String country, String data ){
		String formatXml = "<req udid='%s' defaultCountry='%s' >%s</req>";
		
		return String.format( formatXml, udid, country, data );
	}
	
	
	/********************************
	 * 점수 등록
	 * @param difficulty
	 * @param startTime
	 * @param elapsed
	 * @param osv
	 * @param gv
	 * @return String
	 ********************************/
	public static String reqScoreSubmit( String difficulty, int startTime, long elapsed, String osv, String gv ){
		String formatXml = "<scoreSubmit difficulty='%s' startTime='%s' elapsed='%s' osv='%s' gv='%s' />";
		
		return String.format( formatXml, difficulty, startTime ,elapsed, osv, gv);
	}
	/***********************************
	 * Ranking 정보를 가져오는 요청
	 * @param country
	 * @param difficulty
	 * @return
	 ***********************************/
	public static String reqRankFetch( int difficulty, String country , int day ){
		String formatXml = "<rankFetch difficulty='%s' country='%s' day='%d' />";
		
		return String.format( formatXml, difficulty, country, day );
	}
	/***************************************
	 * 출력될 유저 정보를 요청한다.
	 * @param difficulty
	 * @param elapsed
	 * @param osv
	 * @return String
	 ***************************************/
	public static String reqRankPreview( int difficulty, long elapsed, String osv ){
		String formatXml = "<rankPreview difficulty='%s' elapsed='%s' osv='%s'/>";
		
		return String.format( formatXml, difficulty, elapsed, osv );
	}
	/***************************************
	 * 닉네임 변경
	 * @param nick
	 * @param country
	 * @return
	 ***************************************/
	public static String reqCharacterAlter( String nick , String country ){
		String formatXml = "<characterAlter nick='%s' country='%s' />";
		
		// 닉네임의 따옴표, 꺾쇠, & 는 XML 속성값으로 이스케이프
		return String.format( formatXml, TextUtils.htmlEncode( nick ), country );
	}
	/**********************************
	 * 게임 메세지 요청
	 * @param language
	 * @param elapsed
	 * @return String
	 **********************************/
	public static String reqGameMessage( String language, long elapsed  ){
		String formatXml = "<gameMessage language='%s' elapsed='%s'/>";
		
		return String.format( formatXml, language ,elapsed );
	}
}

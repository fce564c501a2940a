/*
 * Static helpers used across the app. They make HTTP GET and POST calls that return the response
 * body as a stream, including an encrypted POST whose reply is Base64-decoded and run through RC4.
 * Other helpers parse DOM with external entities off and blank text nodes removed, build a device
 * UUID from telephony hashes, read locale values, show toasts, check connectivity, and format
 * millisecond durations and HTML pages. The stream from getCryptHttpPost can be passed straight to
 * getDomElement.
 */
package kr.co.ralravio.holdthemonster.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.lib.security.RC4;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Utils {
	
	/********************************************
	 * XML 파일 전송 Http get 방식 
	 * @param url
	 * @return
	 ********************************************/
	public static InputStream getHttpGet( String url ){
    	// Returns the live response body stream, or null when the response has no entity or any
    	// exception is thrown; the exception is only printed.
    	InputStream mStream = null;
    	
		try{ 
        	HttpClient client = new DefaultHttpClient();
	        HttpGet get = new HttpGet(url);
	        // client가 실행된다
	        HttpResponse responseGet = client.execute(get);

	        HttpEntity resEntityGet = responseGet.getEntity();

	        if( resEntityGet != null ) {

	        	mStream = resEntityGet.getContent();
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return mStream;
    }
	/********************************************
	 * XML 파일 전송 Http post 방식 
	 * @param url
	 * @param params
	 * @return
	 ********************************************/
	public static InputStream getHttpPost( String url,  List<? extends NameValuePair> params ){
    	InputStream mStream = null;
    	
		try{ 
        	HttpClient client = new DefaultHttpClient();
	        HttpPost post = new HttpPost(url);
	        
	        // Unlike getCryptHttpPost, fields are form-encoded with UTF-8 explicitly and no
	        // timeouts are set.
	        UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
	        
	        post.setEntity(ent);
	        
	        HttpResponse responsePOST = client.execute(post);
	        HttpEntity resEntity = responsePOST.getEntity();

	        if( resEntity != null ) {

	        	mStream = resEntity.getContent();
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return mStream;
    }
	
	/********************************************
	 * XML 파일 암호화후 전송 Http post 방식 
	 * @param url
	 * @param params
	 * @return
	 ********************************************/
	public static InputStream getCryptHttpPost( String url,  List<? extends NameValuePair> params ){
    	String mHtml=null,mHtmlCrypt=null;

		try{ 
			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect timeout and the socket read timeout are 5000 ms, so a stalled
			// server ends in an exception caught below.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient client = new DefaultHttpClient(httpParameters);
	        HttpPost post = new HttpPost(url);

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);
	        
	        post.setEntity(ent);
	        
	        HttpResponse responsePOST = client.execute(post);
	        
	        HttpEntity resEntity = responsePOST.getEntity();
	        
	        if( resEntity != null ) {

	        	// The whole encrypted reply is read into a string before decoding, so the stream
	        	// returned is an in-memory copy, not the network stream.
	        	mHtmlCrypt = EntityUtils.toString(resEntity);
	        }
	        
        } catch (Exception e) {
        	e.printStackTrace();
        }
		mHtml = Utils.getAppCryptDecode( mHtmlCrypt );
		Log.w( "XML", " << " + mHtml );
		
		// getBytes uses the platform default charset to turn the decoded text back into bytes for
		// the parser.
		InputStream input = new ByteArrayInputStream( mHtml.getBytes() );   
		
		return input;
    }
	/*******************************************
	 * 기기 고유 ID값 만들기 
	 * @param app
	 * @return
	 *******************************************/
	public static UUID createUid( Activity app ){

		TelephonyManager telephony = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId = telephony.getDeviceId();
		if( deviceId == null ){
			// 전화 기능이 없는 기기(와이파이 태블릿 등)는 기기 id 가 없음 : ANDROID_ID 사용
			deviceId = Settings.Secure.getString( app.getContentResolver(), Settings.Secure.ANDROID_ID );
		}
		int did = deviceId.hashCode();
		// Fixed hash used when getLine1Number throws, for instance a NullPointerException when it
		// returns null; serial likewise falls back to 0.
		int	phone = 1111111111;
		try{
			phone = telephony.getLine1Number().hashCode();
		}catch( Exception e ){
			// do nothing..	
		}
		int serial = 0;
		try{
			serial = telephony.getSimSerialNumber().hashCode(); 
		}catch( Exception e ){
			// do nothing..
		}
		// The most significant 64 bits are the phone hash, sign-extended from int. The least
		// significant 64 bits hold the device hash in the high half and the SIM hash in the low
		// half. The 0xFFFFFFFFL mask stops a negative serial from filling the high half with ones:
		// did 1 and serial -1 give 0x00000001FFFFFFFF, while without the mask the OR would be -1.
		UUID uuid = new UUID( phone , (long)did << 32 | (serial & 0xFFFFFFFFL) );
		Log.w( "UUID" , uuid.toString() );
		
		return uuid;
	}
	/**********************************************
	 * 국가 정보 가져오기 
	 * @param app
	 * @return
	 **********************************************/
	public static String getPhoneCountry( Activity app ){
		// Returns the country code of the current configuration's locale, not a network-based or
		// SIM-based country.
		return app.getResources().getConfiguration().locale.getCountry();
	}
	/***
	 * 사용자 언어설정
	 * @param app
	 * @return
	 ***/
	public static String getLanguage( Activity app ){
		return app.getResources().getConfiguration().locale.getLanguage();
	}
	
	/********************************* 
	 * XML 파싱
	 * @param inputXml
	 * @return
	 ********************************/
	public static Element getDomElement(InputStream inputXml){
		DocumentBuilder builder;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document dom = null;
		
		// 외부 엔티티를 읽지 않도록 설정 (지원하지 않는 파서는 무시)
		try {
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		// Entity references are kept as nodes rather than replaced by their text.
		factory.setExpandEntityReferences( false );
		
        try {
        	builder = factory.newDocumentBuilder();
            dom = builder.parse( inputXml );
            // 요소 사이의 공백 텍스트 노드 제거 : 파서들은 자식 노드를 모두 Element 로 읽음
            NodeList elements = dom.getElementsByTagName( "*" );
            // getElementsByTagName("*") walks every element in document order, including the root,
            // so whitespace is stripped at every depth.
            for( int i = 0; i < elements.getLength(); i++ ){
            	NodeList children = elements.item(i).getChildNodes();
            	// Iterates backwards because the child list is live: removing item j shifts only
            	// later items, which were already visited.
            	for( int j = children.getLength() - 1; j >= 0; j-- ){
            		// Only whitespace-only text nodes are removed; text with any visible
            		// character, such as a value inside a tag, is kept whole, including its
            		// spaces.
            		if( children.item(j).getNodeType() == Node.TEXT_NODE && children.item(j).getNodeValue().trim().length() == 0 ){
            			elements.item(i).removeChild( children.item(j) );
            		}
            	}
            }
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return dom.getDocumentElement();
	}
	/*****************************
	 * XML 암호화
	 * @param data
	 * @return
	 ****************************/
	public static String getAppCryptEncode( String data ){
		// Encrypts the platform-default-charset bytes of data with RC4 under a fixed key, then
		// Base64-encodes the result with DEFAULT flags, which insert line breaks.
		final byte[] pwd = "APP_CRYPT_KEY_PLACEHOLDER".getBytes();
		final byte[] msg = data.getBytes();
		
		return Base64.encodeToString( RC4.encrypt(pwd,msg) , Base64.DEFAULT );
	}
	/***
	 * XML 복호화
	 * @param data
	 * @return
	 ***/
	public static String getAppCryptDecode( String data ){
		final byte[] pwd = "APP_CRYPT_KEY_PLACEHOLDER".getBytes();
		// Reverses the steps of getAppCryptEncode: Base64 decoding first, then the same
		// RC4.encrypt call with the same key. The resulting bytes become a string in the platform
		// default charset.
		final byte[] msg = Base64.decode( data, Base64.DEFAULT );
		final byte[] str = RC4.encrypt(pwd,msg);
		return new String( str );
	}
	/*************************************************
	 * 토스트 메세지 띄우기 
	 * @param mContext
	 * @param message
	 *************************************************/
	public static void openToast(final Context mContext,int message ){
		// Here message is a string resource id.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	/*************************************************
	 * 토스트 메세지 띄우기 
	 * @param mContext
	 * @param message
	 *************************************************/
	public static void openToast(final Context mContext,String message ){
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	/**************************************
	 * Access Network
	 * @param context
	 * @return boolean
	 **************************************/
	public static boolean isConnectedNetwork(final Context context){
		boolean bStatus = false;
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as not
		// connected; so does an active network that is still connecting.
		NetworkInfo n = cm.getActiveNetworkInfo();
		if( n != null ){
			if( n.isConnected() ){
				bStatus = true;
			}
		}
		return bStatus;
	}
	/**
	 * 시간 포멧
	 * @param microtime - 밀리초
	 * @return
	 */
	public static String formaterTime( final Context mContext, long microtime ){
		return formaterTime( mContext, microtime, false );
	}
	/**
	 * 시간 포멧
	 * @param mContext
	 * @param microtime
	 * @param bFullFormat
	 * @return
	 */
	public static String formaterTime( final Context mContext, long microtime, boolean bFullFormat ){
		// Splits milliseconds into units by repeated division and remainder: 75,432 gives ms 432
		// and s 75, then m 1 and s 15, with h 0 and d 0.
		long ms = microtime % 1000;
		long s  = microtime /1000;
		long m = s / 60;	s = s % 60;
		long h = m / 60;	m = m % 60;
		long d = h / 24;	h = h % 24;
		String result = "";
		
		if( bFullFormat ){
			result = mContext.getString( R.string.game_msg_timeview_format, d, h, m, s, ms );
		}else{
			// The short format picks its precision by size: under 10 s shows full ms, under a
			// minute shows hundredths (ms/10), and with minutes shows tenths (ms/100). With hours
			// it drops fractions, and with days it adds a day field. The 75,432 example takes the
			// minutes branch with 1, 15 and 4. Math.floor has no effect, since ms/10 is already
			// integer division.
			if( d == 0 && h == 0 && m == 0 && s < 10 ){
				result = mContext.getString( R.string.game_msg_timeview_format_stap1, s,  ms );
			}else if( d == 0 && h == 0 && m == 0 && s < 60 ){
				result = mContext.getString( R.string.game_msg_timeview_format_stap2, s,  (int)Math.floor(ms/10)  );
			}else if( d == 0 && h == 0 && m > 0 ){
				result = mContext.getString( R.string.game_msg_timeview_format_stap3, m, s,  (int)Math.floor(ms/100)  );
			}else if( d == 0 && h > 0 ){
				result = mContext.getString( R.string.game_msg_timeview_format_stap4, h , m, s );
			}else{
				result = mContext.getString( R.string.game_msg_timeview_format_stap5, d, h , m, s );
			}
		}
		
		return result;
	}
	/**
	 * 뷰 시간 포멧
	 * @param mContext
	 * @param microtime
	 * @param bFullFormat
	 * @return
	 */
	public static String formaterPauseTime( final Context mContext, long microtime, boolean bFullFormat ){
		// Same unit split as formaterTime, but the short form has only three tiers: under a minute
		// with hundredths, with minutes with tenths, and otherwise hours, minutes and seconds.
		long ms = microtime % 1000;
		long s  = microtime /1000;
		long m = s / 60;	s = s % 60;
		long h = m / 60;	m = m % 60;
		long d = h / 24;	h = h % 24;
		String result = "";
		
		if( bFullFormat ){
			result = mContext.getString( R.string.game_msg_timeview_format_remain, d, h, m, s, ms );
		}else{
			if( d == 0 && h == 0 && m == 0 && s < 60 ){
				result = mContext.getString( R.string.game_msg_timeview_format_remain_stap1, s,  (int)Math.floor(ms/10)  );
			}else if( d == 0 && h == 0 && m > 0 ){
				result = mContext.getString( R.string.game_msg_timeview_format_remain_stap2, m, s,  (int)Math.floor(ms/100)  );
			}else{
				result = mContext.getString( R.string.game_msg_timeview_format_remain_stap3, h , m, s );
			}
		}
		
		return result;
	}
	/************************************
	 * Html Doctype Head 삽입
	 * @param bodyHtml
	 * @return
	 ************************************/
	public static String getHtmlFormat( String bodyHtml ){
		// bodyHtml is passed as a format argument, so a percent sign in it is copied literally,
		// and it is inserted without escaping.
		String format = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>%s</body></html>";
		return String.format( format , bodyHtml );
	}
}

/*
 * Wraps text in a date-stamped, Base64-encoded token and recovers it, using
 * HmacSignatureCalculator for the Base64 step. It also offers thin Gson helpers for converting
 * between JSON and objects.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import Signature.HmacSignatureCalculator;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Conversion {

	@SuppressLint("SimpleDateFormat")
	public String getToken(String plainText){
		String secretKey = "SECRETKEY";
		int ln = plainText.length();
		// The date stamp is the current GMT day in ddyyyyMM form, and its reverse closes the
		// token. A token can therefore only be read back on the same GMT day it was made.
		SimpleDateFormat smf = new SimpleDateFormat("ddyyyyMM");
		smf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String ftDate = ""+smf.format(new Date());
		String Dateln = new StringBuilder(ftDate).reverse().toString();
		StringBuilder newSring = new StringBuilder();
		newSring.append(ln+"*");
		// interleave the plain text with the key characters
		for(int i=0;i < ln ; i++){
			char c = plainText.charAt(i);
			newSring.append(""+c+(secretKey.length() > i ? secretKey.charAt(i) : ""));
		}
		// Layout before encoding: date stamp, length and '*', the text interleaved with key
		// characters, then the reversed stamp. For "ab" this is the stamp, "2*", a, key char 0, b,
		// key char 1, then the reversed stamp.
		String encodeBase64 = ftDate+newSring+Dateln;
		String  ret = EncodeBase64(encodeBase64);
		return ret;
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getPlainTextFromToken(String ecodeText){		
		String decodeBase64 =  DecodeBase64(ecodeText);
		
		SimpleDateFormat smf = new SimpleDateFormat("ddyyyyMM");
		smf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String ftDate = ""+smf.format(new Date());		
		String Dateln = new StringBuilder(ftDate).reverse().toString();
		
		// Both stamps are recomputed from today's GMT date, so on a later day nothing is stripped
		// and the length pattern below fails to match.
		decodeBase64 = decodeBase64.replace(Dateln,"");
		decodeBase64 = decodeBase64.replace(ftDate,"");
		
		Pattern p = Pattern.compile("([0-9]+)[*](.+)");
		String ln = "";
		StringBuilder newSring = new StringBuilder();
		Matcher m = p.matcher(decodeBase64);
		if(m.matches()){
			ln = m.group(1).toString();
			decodeBase64 = m.group(2).toString();			
		}
		ln = (ln == "" ? "0" :ln);	
		int si = 0, n=Integer.parseInt(ln), secretKey = ("SECRETKEY".length()*2);
		// Key characters follow only the first key-length plain characters, so index si steps by 2
		// inside that range and by 1 after it. The extra 1 when n exceeds the key length lets the
		// last interleaved step still jump by 2 to the first plain character past the key, instead
		// of landing on a key character.
		secretKey = n > "SECRETKEY".length() ? secretKey+1 : secretKey;
		
		// skip the interleaved key characters while inside the key range
		for(int i=0;i < n ; i++){			
			char c = decodeBase64.charAt(si);
			si = (si+2) < secretKey ? si+2 : si+1;						
			newSring.append(""+c);	
		}
		// The recovered text is decoded from Base64 again, so a round trip returns the Base64
		// decoding of the value given to getToken.
		return DecodeBase64(newSring.toString());	
	}
	
	public String EncodeBase64(String PlainText){
		HmacSignatureCalculator hcs = new HmacSignatureCalculator();
		return hcs.EncodeBase64(PlainText);
	}
	
	public String DecodeBase64(String EncodeText){
		HmacSignatureCalculator hcs = new HmacSignatureCalculator();
		return hcs.DecodeBase64(EncodeText);
	}
	
	public Object getObjectFromJson(String jsonString,Class<?> convertToClass){
		Gson gson = new Gson();
		
		return gson.fromJson(jsonString, convertToClass);
	}
	
	public Object getObjectFromJson(String jsonString,Type convertToClass){
		Gson gson = new Gson();
		
		return gson.fromJson(jsonString, convertToClass);
	}
	
	public String getJsonFromObject(Object object){
		Gson gson = new Gson();
		
		return gson.toJson(object);
	}
}

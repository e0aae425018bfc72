/*
 * Helpers shared across the SDK: HMAC-SHA256 request signing with hex output, per-key daily date
 * checks against the core's dailyAdInfo JSON, URL query encoding of a JSON object, the external
 * storage state and the app version name. updateChangedLogDate writes dailyAdInfo back to the log
 * file and isChangedLogDate reads the same object, so both depend on what the core currently
 * holds.
 */
package com.skplanet.rwd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDUtil {
	
	private static final String TAG = RWDUtil.class.getName();
	private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final String ENCODE_TYPE = "UTF-8";
	
    /**
     * Signs the URL bytes followed by the core's timestamp as a decimal string, keyed by
     * secretKey's UTF-8 bytes, and returns 64 lowercase hex characters. Any exception, including
     * one from a null argument, is logged and gives null. The same URL signed at another timestamp
     * gives a different value.
     */
    public static String encryptByHMAC(String url, String secretKey) {
        String HMACString = null;
        try {
            Mac HMAC = Mac.getInstance(HMAC_ALGORITHM);
            SecretKeySpec HMACKey = new SecretKeySpec(
                    secretKey.getBytes(ENCODE_TYPE), HMAC.getAlgorithm());
            HMAC.init(HMACKey);

            HMAC.update(url.getBytes(ENCODE_TYPE));
            HMAC.update(String.valueOf(RWDInternalCore.getInstance().getTimeStamp())
                    .getBytes(ENCODE_TYPE));

            byte[] result = HMAC.doFinal();
            HMACString = byteArrayToHex(result);
        } catch (Exception e) {
        	RWDLog.e("RWDUtil", "Failed to generate HMAC : " + e.getMessage());
        }
        return HMACString;
    }

	/**
	 * 해당 키를 기준으로 로그 날짜를 비교하여 갱신일자가 지났는지 유무를 확인한다
	 * 
	 * @param _key
	 *            dailyAdInfo 의 키
	 * @return 갱신날짜가 변경되었으면 true, 아니면 false
	 */
	public static boolean isChangedLogDate(String _key) {
		// Returns false when dailyAdInfo is absent, the key is missing or not a number, or the
		// stored time is 0. Otherwise it compares calendar year, month and day in the default time
		// zone, so 23:59 and 00:01 the next day count as changed.
		JSONObject dailyAdInfo = RWDInternalCore.getInstance().getDailyAdInfo();

		if (dailyAdInfo == null) {
			return false;
		}

		long oldLogTime = 0;
		try {
			oldLogTime = dailyAdInfo.getLong(_key);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		if (oldLogTime == 0) {
			return false;
		}

		Date logDate = new Date(oldLogTime);
		int oldLogYear = logDate.getYear();
		int oldLogMonth = logDate.getMonth() + 1;
		int oldLogDay = logDate.getDate();

		Date newLogDate = Calendar.getInstance().getTime();
		int newLogYear = newLogDate.getYear();
		int newLogMonth = newLogDate.getMonth() + 1;
		int newLogDay = newLogDate.getDate();

		boolean ret = false;
		if (oldLogYear != newLogYear || oldLogMonth != newLogMonth
				|| oldLogDay != newLogDay) {
			ret = true;
		}

		RWDLog.i("log", _key + " isChagned:" + ret);

		return ret;
	}

	/**
	 * 해당 키("banner", "featured" 또는 "icon")를 기준으로 로그 날짜를 비교하여 저장된 날짜와 비교하여 날짜가 바뀌었으면 현재 날짜로 갱신한다.
	 * 
	 * @param _key
	 *            "banner", "featured" 또는 "icon"
	 * @return 갱신성공시 true, 실패시 false
	 */	
	public static boolean updateChangedLogDate(String _key) {
		if (_key == null) {
			return false;
		}

		JSONObject dailyAdInfo = RWDInternalCore.getInstance().getDailyAdInfo();

		if (dailyAdInfo == null) {
			return false;
		}

		Date oldLogDate = null;
		try {
			// Only these three keys are accepted; any other key, or a missing value, returns false
			// without writing.
			if (_key.equals("banner")) {
				oldLogDate = new Date(dailyAdInfo.getLong("banner"));
			}
			else if (_key.equals("featured")) {
				oldLogDate = new Date(dailyAdInfo.getLong("featured"));					
			}
			else if (_key.equals("icon")){
				oldLogDate = new Date(dailyAdInfo.getLong("icon"));
			}
			else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		int oldLogYear = oldLogDate.getYear();
		int oldLogMonth = oldLogDate.getMonth();
		int oldLogDay = oldLogDate.getDate();
		Date newLogDate = Calendar.getInstance().getTime();
		int newLogYear = newLogDate.getYear();
		int newLogMonth = newLogDate.getMonth();
		int newLogDay = newLogDate.getDate();

		// The stored time is replaced only when the day differs, but dailyAdInfo is written to the
		// log file either way, and true is returned without checking writeFile's result.
		if (oldLogYear != newLogYear || oldLogMonth != newLogMonth
				|| oldLogDay != newLogDay) {
			try {
				dailyAdInfo.put(_key, newLogDate.getTime());
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}

		RWDStorage.writeFile(RWDStorage.getLogFilePath(), dailyAdInfo.toString(), false);

		return true;
	}	
	
    /**
     * Each byte is masked to 0-255, prefixed with "0" and cut to its last two characters: 0x0a
     * gives "0a" and 0xff gives "0ff", cut to "ff". Null or empty input returns null.
     */
    public static String byteArrayToHex(byte[] hashBytes) {
        if (hashBytes == null || hashBytes.length == 0) {
            return null;
        }

        StringBuffer digestedSignature = new StringBuffer(hashBytes.length * 2);
        for (int i = 0; i < hashBytes.length; i++) {
            String hexBytes = "0"
                    + Integer.toHexString(0xFF & hashBytes[i]);
            digestedSignature.append(hexBytes.substring(hexBytes.length() - 2));
        }
        return digestedSignature.toString();
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the JSONObject's key iteration order; an
     * object with no keys gives null. URLEncoder turns spaces into "+". If encoding a pair throws,
     * the trace is printed and the next pair follows.
     */
    public static String escapeUrlString(JSONObject params) {
        if (params == null) {
            return null;
        }

        Iterator<String> keys = params.keys();
        StringBuilder ret = null;
        while (keys.hasNext()) {
            if (ret == null) {
                ret = new StringBuilder();
            } else {
                ret.append('&');
            }

            String key = keys.next();
            try {
                ret.append(URLEncoder.encode(key, "UTF-8"));
                ret.append('=');

                if (params.getString(key) != null) {
                    ret.append(URLEncoder.encode(params.getString(key), "UTF-8"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (ret != null) {
            return ret.toString();
        }

        return null;
    }
    
    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or a removed card returns false.
     */
    public static boolean isAvailableSdcard() {
		String sdStatus = Environment.getExternalStorageState();

		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
    
	/**
	 * Returns null when the core has no application context or the package lookup fails.
	 */
	static String getAppVersionName() {
		String version = null;

		Context context = RWDInternalCore.getInstance().getApplicationContext();
		if (context == null) {
			return null;
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		version = packageInfo.versionName;
		return version;
	}    
    
    
}

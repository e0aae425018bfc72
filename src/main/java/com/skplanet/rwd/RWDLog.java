/*
 * Wraps android.util.Log behind one static switch, dropping null messages and using the class name
 * for a null tag; it also turns a map of delimited keys and counts into a JSON array string.
 */
package com.skplanet.rwd;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log Manager
 * 
 *
 */

public class RWDLog {
	
	private static final String TAG = RWDLog.class.getName();
	/**
	 * Shared by all four level methods; setEnableLogging turns every later call on or off for the
	 * whole process.
	 */
	private static boolean mEnableLogging = true;

	private static final String LOG_SPLITE_STR = ",";
	private static final String DOUBLE_QUTATION = "\"\"";
	
	
	public static void setEnableLogging(boolean enableLog) {
		mEnableLogging = enableLog;
	}
	
	public static void i(String tag, String msg) {
		if (msg == null) return;
		
		if (tag == null)
			tag = TAG;
		
		if (mEnableLogging)
			Log.i(tag, msg);
	}
	
	public static void d(String tag, String msg) {
		
		if (msg == null) return;
		
		if (tag == null)
			tag = TAG;
		
		if (mEnableLogging)
			Log.d(tag, msg);
	}
	
	public static void w(String tag, String msg) {
		if (msg == null) return;
		
		if (tag == null)
			tag = TAG;
		
		if (mEnableLogging)
			Log.w(tag, msg);
	}
	
	public static void e(String tag, String msg) {
		if (msg == null) return;
		
		if (tag == null)
			tag = TAG;
		
		if (mEnableLogging)
			Log.e(tag, msg);
	}
	
	
	
	/**
	 * make custom log content by viewId-listener counts map
	 * @param map	Map<vieweContainterId-listener name, count>
	 * 				(ex) "container-view id-listener name" - "1-2/onAdListener", "2-1/onListener" "null-1/onBackClicked"
	 * @return JSON array string of the entries, or null on a JSON error
	 */
	private static String makeCustomLogFile(HashMap<String, Integer> map) {
		
	    JSONArray objArr = new JSONArray();
		for (Map.Entry<String, Integer> ent : map.entrySet()) {
			
			String key = ent.getKey();
			int value = ent.getValue().intValue();
			
			try {
				JSONObject obj = new JSONObject();
				
				// Each comma-separated part must be name:value; key "view:1-2,listener:onAd" with
				// count 3 gives {"view":"1-2","listener":"onAd","AppId":...,"count":3}, while a
				// part such as "x" or "a:b:c" is skipped.
				String[] arg1Arr = key.split(LOG_SPLITE_STR);
				
				for (int idx2 = 0; idx2 < arg1Arr.length; idx2++) {
					
					String[] arg2Arr = arg1Arr[idx2].split(":");
					if (arg2Arr.length != 2) {
						
						continue;
					}
					
					RWDLog.i("log", "key:" + arg2Arr[0] + "   val:" + arg2Arr[1]);
					
					obj.put(arg2Arr[0], arg2Arr[1]);
				}
				
				// Add applicationKey(appId) to obj
				obj.put("AppId", RWDInternalCore.getInstance().getAppId());
				// Set after the parsed pairs, so a pair named count is overwritten; the AppId put
				// above is dropped when the core has no app id yet.
				obj.put("count", value);
				
				objArr.put(obj);
				
			} catch (JSONException ex) {
				ex.printStackTrace();
				// A single JSON error discards the whole array.
				return null;
			}	
		}
		
		return objArr.toString();
	}
	
}

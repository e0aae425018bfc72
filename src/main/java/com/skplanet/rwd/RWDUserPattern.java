/*
 * Records tag, in-app purchase and play-session events as comma-separated "Key:value" lines in
 * timestamped .dat files on external storage, and uploads them in one POST. writeTagLog and
 * writeIAPLog build a line through makePatternLog. startSessionLog and endSessionLog share
 * RWDStorage.isSession and startSessionTime, so endSessionLog fails unless startSessionLog ran
 * first. uploadPatternLog turns the aggregated pattern map and the session lines into JSON, sends
 * it on a worker thread, and reports back on the core handler through the listener kept in a
 * static field. replaceSafeChar keeps user values free of the separators that the upload parsing
 * splits on.
 */
package com.skplanet.rwd;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RWDUserPattern {
	private static final String TAG = RWDUserPattern.class.getName();

	/**
	 * makePatternLog writes PURCHASE as "P" and CALL as "C" in the IapResult field.
	 */
	public enum IAP_RESULT {
		PURCHASE, CALL
	}

	/**
	 * Separates the Key:value fields within a line; makeGameLog and appendPlayTimeLog split on the
	 * same character when parsing.
	 */
	private static final String LOG_SPLITE_STR = ",";
	/**
	 * Written in place of a null or blank field, so such a field still has a value after its
	 * colon.
	 */
	private static final String EMPTY_STRING = "-";
	/**
	 * Path of the file the current write appends to; each write method resets it and builds a new
	 * name from the current millisecond.
	 */
	private static String mLogFileName = null;
	/**
	 * Listener of the most recent uploadPatternLog call; a later call replaces it, so replies to
	 * an earlier upload still pending go to the newer listener.
	 */
	private static RWDUserPatternLogUploadListener mLogUploadListener;

	/**
	 * Checks run in order: SDK initialized, external storage mounted, pattern folder present, tag3
	 * non-blank, tagName non-empty; a failure logs and returns false. tag3 is stored in
	 * PatternLog's tag1 slot and ends up in the line's Tag1 field, while tag1 ends up under Tag3.
	 * Returns writeFile's result for appending the line.
	 */
	public static boolean writeTagLog(String tagName, String tagResult, String tag3,
			String tag2, String tag1) {
		if (!RWDInternalCore.getInstance().isInitialized()) {
			RWDLog.e(TAG, "======================================");
			RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
			RWDLog.e(TAG, "======================================");
			return false;			
		}
		// Cleared so the check further down builds a fresh name; two writes in the same
		// millisecond therefore append to one file.
		mLogFileName = null;
		if (!RWDUtil.isAvailableSdcard()) {
			RWDLog.e(TAG, "sdcard not mounted");
			return false;
		}
		String patternLogFolderPath = RWDStorage.getPatternLogFolderPath();
		if (patternLogFolderPath == null) {
			RWDLog.e(TAG, "patternLog folder not found");
			return false;
		}
		// Whitespace alone also fails here, while tagName below is only compared with the empty
		// string.
		if (tag3 == null || tag3.trim().equals("")) {
			RWDLog.e(TAG, "tag1 is essential value.  tag1:" + tag3);
			return false;
		}
		if (tagName == null || "".equals(tagName)) {
			RWDLog.e(TAG, "tagName is essential parameter value.  tagName:"
					+ tagName);
			return false;
		}

		PatternLog patternLog = new PatternLog(tag3, tag2, tag1, tagName,
				tagResult, null, null);

		String log = makePatternLog(patternLog);
		if (log == null) {
			return false;
		}

		if (mLogFileName == null) {
			mLogFileName = patternLogFolderPath + "/"
					+ System.currentTimeMillis() + ".dat";
		}

		return RWDStorage.writeFile(mLogFileName, log, true);
	}

	/**
	 * Same checks and file handling as writeTagLog, but requires iapName instead of tagName and
	 * leaves TagName and TagResult null, which makePatternLog writes as "-". A null iapResult is
	 * accepted and also becomes "-".
	 */
	public static boolean writeIAPLog(String iapName,
			IAP_RESULT iapResult, String tag3, String tag2, String tag1) {
		if (!RWDInternalCore.getInstance().isInitialized()) {
			RWDLog.e(TAG, "======================================");
			RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
			RWDLog.e(TAG, "======================================");
			return false;			
		}
		mLogFileName = null;
		if (!RWDUtil.isAvailableSdcard()) {
			RWDLog.e(TAG, "sdcard not mounted");
			return false;
		}
		String patternLogFolderPath = RWDStorage.getPatternLogFolderPath();
		if (patternLogFolderPath == null) {
			RWDLog.e(TAG, "patternLog folder not found");
			return false;
		}
		if (tag3 == null || tag3.trim().equals("")) {
			RWDLog.e(TAG, "tag1 is essential value.  tag1:" + tag3);
			return false;
		}
		if (iapName == null || "".equals(iapName)) {
			RWDLog.e(TAG, "IAPName is essential parameter value.  IAPName:"
					+ iapName);
			return false;
		}

		PatternLog patternLog = new PatternLog(tag3, tag2, tag1, null,
				null, iapName, iapResult);
		String log = makePatternLog(patternLog);
		if (log == null) {
			return false;
		}

		if (mLogFileName == null) {
			mLogFileName = patternLogFolderPath + "/"
					+ System.currentTimeMillis() + ".dat";
		}

		return RWDStorage.writeFile(mLogFileName, log, true);
	}

	/**
	 * Returns without any callback when the SDK is uninitialized or storage is unmounted. The
	 * uploaded text is a header line followed by CRLF and the JSON {"list":[...],"session":[...]}.
	 */
	public static void uploadPatternLog(
			RWDUserPatternLogUploadListener listener) {
		if (!RWDInternalCore.getInstance().isInitialized()) {
			RWDLog.e(TAG, "======================================");
			RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
			RWDLog.e(TAG, "======================================");
			return;			
		}
		if (!RWDUtil.isAvailableSdcard()) {
			RWDLog.i(TAG, "sdcard not mounted");
			return;
		}

		// The file lists are taken before reading, so success deletes only these files, and logs
		// written while the request runs stay for the next upload.
		final File[] sentPatternFiles = listLogFiles(RWDStorage.getPatternLogFolderPath());
		final File[] sentSessionFiles = listLogFiles(RWDStorage.getSessionLogFolderPath());
		HashMap<String, Integer> patternLog = RWDStorage.loadPatternLogFile();
		JSONObject jsonObj = null;

		if (patternLog != null || patternLog.size() > 0) {
			jsonObj = makeGameLog(patternLog);
		}
		jsonObj = appendPlayTimeLog(jsonObj);

		if (jsonObj == null)
			return;

		// Header line: mobile country code, the literal 1, OS version and device model, joined by
		// slashes.
		String logContent = RWDInternalCore.getInstance()
				.getMobileCountryCode()
				+ "/1/"
				+ RWDInternalCore.getInstance().getOSVersion()
				+ "/"
				+ RWDInternalCore.getInstance().getDeviceModel() + "\r\n";

		mLogUploadListener = listener;
		final String contentToUpload = logContent + jsonObj.toString();

		RWDLog.i(TAG, "upload contents:" + contentToUpload);

		// Network work runs off the calling thread; result handling is posted to the core handler,
		// so listener callbacks run on that handler's thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject parameter = RWDInternalCore.getInstance()
						.getMandatoryParam();
				JSONObject requestBody = new JSONObject();
				try {
					// url is "/" plus the app id, argument is the core's mandatory parameter
					// object, and logContent carries header plus JSON.
					requestBody.put("url",
							"/" + RWDInternalCore.getInstance().getAppId());
					requestBody.put("method", "POST");
					requestBody.put("argument", parameter);
					requestBody.put("logContent", contentToUpload);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				final RWDBaseRequest.ResponseObject response = (new RWDLogRequest(
						requestBody).excute());

				RWDInternalCore.getInstance().getHandler()
						.post(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									RWDLog.e(TAG,
											"uploadUserPattern response object is null!");
									if (mLogUploadListener != null)
										mLogUploadListener.onFailedToUpload(
												RWDError.UNKNWON_NETWORK_ERROR, "http request error");

									return;
								} else if (response.getResponseCode() != 200) {
									RWDLog.e(TAG, "http error code:"
											+ response.getResponseCode());
									if (mLogUploadListener != null)
										mLogUploadListener.onFailedToUpload(
												response.getResponseCode(),
												"http request error");

									return;

								}

								try {
									JSONObject body = new JSONObject(response
											.getResponseBody());
									RWDLog.i("log", body.toString());

									// getInt throws when "error" is missing; the catch below then
									// only prints the trace, so no callback fires.
									int errorCode = body.getInt("error");

									// The log files present when this upload started are deleted
									// only after the server reports error 0, so the logs stay on
									// disk after any failure and are sent again with the next upload.
									if (errorCode == 0) {
										deleteLogFiles(sentPatternFiles);
										deleteLogFiles(sentSessionFiles);

										if (mLogUploadListener != null)
											mLogUploadListener.onUpload();
									} else {
										// Error 22 carries a new server location: domain and port
										// are saved as RWD_Log_Domain and RWD_Log_Port in
										// RWD_Preference and the upload is started again, while
										// onFailedToUpload still reports 22 for this attempt.
										if (errorCode == 22) {

											JSONObject location = body
													.getJSONObject("location");

											String domain = location
													.getString("domain");
											int port = location.getInt("port");

											SharedPreferences.Editor editor = RWDInternalCore
													.getInstance()
													.getApplicationContext()
													.getSharedPreferences(
															"RWD_Preference", Context.MODE_PRIVATE)
													.edit();
											editor.putString(
													"RWD_Log_Domain", domain);
											editor.putInt("RWD_Log_Port", port);
											editor.commit();

											RWDUserPattern
													.uploadPatternLog(mLogUploadListener);
										}

										if (mLogUploadListener != null)
											mLogUploadListener
													.onFailedToUpload(
															errorCode,
															"failed to upload customLog");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
			}
		});

		thread.start();

	}

	/**
	 * Returns null for a null path; File.listFiles also returns null when the path is not a
	 * readable directory.
	 */
	private static File[] listLogFiles(String folderPath) {
		if (folderPath == null) {
			return null;
		}
		return new File(folderPath).listFiles();
	}

	/**
	 * Accepts the null arrays listLogFiles can return; the results of delete are ignored.
	 */
	private static void deleteLogFiles(File[] files) {
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * Each map key is a stored pattern line and its value a count. The key is split on commas,
	 * then each field on colons, and fields that do not give exactly two parts are dropped. For
	 * example key "TagName:a,Tag1:b" with count 3 becomes {"TagName":"a","Tag1":"b","Count":3},
	 * with every value except Count kept as a string. Returns null if building the JSON fails.
	 */
	private static JSONObject makeGameLog(HashMap<String, Integer> patternLog) {
		JSONObject ret = new JSONObject();
		JSONArray array = new JSONArray();

		Iterator<Map.Entry<String, Integer>> it = patternLog.entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, Integer> pairs = it.next();
				String str = pairs.getKey();
				int val = pairs.getValue().intValue();

				JSONObject data = new JSONObject();
				String[] tokens = str.split(",");

				for (int i = 0; i < tokens.length; i++) {
					String[] subTokens = tokens[i].split(":");

					if (subTokens.length != 2)
						continue;

					RWDLog.i("log", "key:" + subTokens[0] + "   val:"
							+ subTokens[1]);
					data.put(subTokens[0], subTokens[1]);
				}

				data.put("Count", val);

				array.put(data);
			}
			ret.put("list", array);
		} catch (JSONException ex) {
			ex.printStackTrace();
			return null;
		}

		return ret;
	}

	/**
	 * Parses each session line from RWDStorage into a JSON object and adds the array under
	 * "session" to inputLog, which is returned; a JSONException is only printed.
	 */
	private static JSONObject appendPlayTimeLog(JSONObject inputLog) {
		JSONObject jsonObj = inputLog;
		ArrayList<String> patternLog = RWDStorage.loadSessionLogFile();
		JSONArray array = new JSONArray();

		try {
			for (int idx = 0; idx < patternLog.size(); idx++) {
				String str = patternLog.get(idx);

				JSONObject data = new JSONObject();
				String[] tokens = str.split(",");

				for (int i = 0; i < tokens.length; i++) {
					String[] subTokens = tokens[i].split(":");

					// session times keep their "hh:mm:ss" colons
					if (subTokens.length != 2) {
						// Example: "Start:yyyy-MM-dd HH:mm:ss" splits into four parts, "Start",
						// "yyyy-MM-dd HH", "mm" and "ss", which are rejoined into the full time.
						subTokens[1] = subTokens[1] + ":" + subTokens[2] + ":"
								+ subTokens[3];
					}
					data.put(subTokens[0], subTokens[1]);
				}
				array.put(data);
			}

			jsonObj.put("session", array);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return jsonObj;
	}

	/**
	 * Appends one session line to a new file in the session folder. The session flag and start
	 * time are cleared only after a successful write, so a failed write leaves the session open
	 * for another try.
	 */
	public static boolean endSessionLog() {
		if (!RWDInternalCore.getInstance().isInitialized()) {
			RWDLog.e(TAG, "======================================");
			RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
			RWDLog.e(TAG, "======================================");
			return false;			
		}
		if (RWDStorage.isSession == false) {
			RWDLog.e(TAG, "Error - call startSessionLog()");
			return false;
		}

		mLogFileName = null;
		if (!RWDUtil.isAvailableSdcard()) {
			RWDLog.e(TAG, "sdcard not mounted");
			return false;
		}
		String sessionLogFolderPath = RWDStorage.getSessionLogFolderPath();
		if (sessionLogFolderPath == null) {
			RWDLog.e(TAG, "patternLog folder not found");
			return false;
		}

		String log = makeSessionLog();
		if (log == null) {
			return false;
		}

		if (mLogFileName == null) {
			mLogFileName = sessionLogFolderPath + "/"
					+ System.currentTimeMillis() + ".dat";
		}

		boolean ret = RWDStorage.writeFile(mLogFileName, log, true);
		if (ret) {
			RWDStorage.isSession = false;
			RWDStorage.startSessionTime = ""; // 초기화
		}
		return ret;
	}

	/**
	 * Builds "Start:...,End:...,AppVersion:...,AppId:..." ending in CRLF; a blank start time
	 * becomes "-". The times keep their colons, which appendPlayTimeLog rejoins when parsing.
	 */
	private static String makeSessionLog() {

		String startTime = null;
		String endTime = null;
		String appVersion = null;
		String appID = null;

		startTime = RWDStorage.startSessionTime;
		// "HH" is a 24-hour clock, so 01:00 and 13:00 produce different text.
		endTime = android.text.format.DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
		replaceSafeChar(startTime);
		replaceSafeChar(endTime);

		appID = RWDInternalCore.getInstance().getAppId();
		appVersion = RWDUtil.getAppVersionName();

		String log = "Start:" + emptyString(startTime) + LOG_SPLITE_STR
				+ "End:" + emptyString(endTime) + LOG_SPLITE_STR + "AppVersion:"
				+ appVersion + LOG_SPLITE_STR + "AppId:" + appID + "\r\n";

		return log;
	}

	/**
	 * Calling it again while a session is active overwrites the start time. It returns true
	 * whenever it passes the two checks.
	 */
	public static boolean startSessionLog() {
		if (!RWDInternalCore.getInstance().isInitialized()) {
			RWDLog.e(TAG, "======================================");
			RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
			RWDLog.e(TAG, "======================================");
			return false;			
		}
		if (!RWDUtil.isAvailableSdcard()) {
			RWDLog.e(TAG, "sdcard not mounted");
			return false;
		}
		// 글로벌 상태 Active
		RWDStorage.isSession = true;
		// 세션 로그의 시작 시간
		RWDStorage.startSessionTime = android.text.format.DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();

		return RWDStorage.isSession;
	}

	/**
	 * Maps null or whitespace-only input to "-"; any other input is returned untrimmed.
	 */
	private static String emptyString(String input) {
		if (input == null || input.trim().equals("")) {
			return EMPTY_STRING;
		}

		return input;
	}

	/**
	 * Field order is Date (yyyyMMdd), AppId, Tag3, Tag2, Tag1, TagName, TagResult, IapName,
	 * IapResult, AppVersion, ending in CRLF. The tags, tag name and tag result go through
	 * replaceSafeChar and then emptyString. iapName only gets emptyString. AppId and AppVersion
	 * are written as they are, so string concatenation writes "null" if either is missing.
	 */
	private static String makePatternLog(PatternLog patternLog) {
		String tagName = patternLog.getTagName();
		String tagResult = patternLog.getTagResult();
		// The local names cross over: the PatternLog tag1 slot is written under Tag1 and its tag3
		// slot under Tag3.
		String tag3 = patternLog.getTag1();
		String tag2 = patternLog.getTag2();
		String tag1 = patternLog.getTag3();
		String iapName = patternLog.getIAPName();
		String dateStr = android.text.format.DateFormat.format("yyyyMMdd",
				System.currentTimeMillis()).toString();
		String appID = null;
		String appVersion = null;
		String iapResult = null;
		IAP_RESULT iapRes = patternLog.getIAPResult();
		if (iapRes != null) {
			iapResult = (iapRes == IAP_RESULT.PURCHASE) ? "P" : "C";
		}

		appID = RWDInternalCore.getInstance().getAppId();
		appVersion = RWDUtil.getAppVersionName();

		/* 입력폼 예외처리 */
		tagName = replaceSafeChar(tagName);
		tagResult = replaceSafeChar(tagResult);
		tag3 = replaceSafeChar(tag3);
		tag2 = replaceSafeChar(tag2);
		tag1 = replaceSafeChar(tag1);

		tagName = emptyString(tagName);
		tagResult = emptyString(tagResult);
		tag3 = emptyString(tag3);
		tag2 = emptyString(tag2);
		tag1 = emptyString(tag1);
		iapName = emptyString(iapName);
		iapResult = emptyString(iapResult);

		String log = "Date:" + dateStr + LOG_SPLITE_STR + "AppId:" + appID
				+ LOG_SPLITE_STR + "Tag3:" + tag1 + LOG_SPLITE_STR + "Tag2:"
				+ tag2 + LOG_SPLITE_STR + "Tag1:" + tag3 + LOG_SPLITE_STR
				+ "TagName:" + tagName + LOG_SPLITE_STR + "TagResult:"
				+ tagResult + LOG_SPLITE_STR + "IapName:" + iapName
				+ LOG_SPLITE_STR + "IapResult:" + iapResult + LOG_SPLITE_STR
				+ "AppVersion:" + appVersion + "\r\n";

		return log;
	}

	/**
	 * Replaces ":" with "->" and "," with "'" so a value cannot add fields or split wrongly, e.g.
	 * "a:b,c" becomes "a->b'c"; null passes through. Both patterns are plain characters under
	 * replaceAll's regex syntax.
	 */
	private static String replaceSafeChar(String input) {
		String outbuf = input;

		if (outbuf != null) {
			if (outbuf.contains(":")) {
				outbuf = outbuf.replaceAll(":", "->");
			}

			if (outbuf.contains(",")) {
				outbuf = outbuf.replaceAll(",", "'");
			}
		}
		return outbuf;
	}

	/**
	 * Holds one event's values for makePatternLog; tag events fill the tag name and result, IAP
	 * events the IAP name and result, leaving the others null.
	 */
	private static class PatternLog {
		private String tagName;
		private String tagResult;
		private String IAPName;
		private IAP_RESULT IAPResult;

		private String tag1;
		private String tag2;
		private String tag3;

		public PatternLog(String tag1, String tag2, String tag3,
				String tagName, String tagResult, String IAPName,
				IAP_RESULT IAPResult) {
			super();
			this.tag1 = tag1;
			this.tag2 = tag2;
			this.tag3 = tag3;
			this.tagName = tagName;
			this.tagResult = tagResult;
			this.IAPName = IAPName;
			this.IAPResult = IAPResult;
		}

		public String getTag1() {
			return tag1;
		}

		public String getTag2() {
			return tag2;
		}

		public String getTag3() {
			return tag3;
		}

		public String getTagName() {
			return tagName;
		}

		public String getTagResult() {
			return tagResult;
		}

		public String getIAPName() {
			return IAPName;
		}

		public IAP_RESULT getIAPResult() {
			return IAPResult;
		}
	}
}

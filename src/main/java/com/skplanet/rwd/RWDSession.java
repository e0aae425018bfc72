/*
 * Obtains a session id by POSTing the SDK's mandatory parameters to /api/initialize, keeps it with
 * the time it was received, and treats it as valid for 24 hours from then. init builds the request
 * from RWDInternalCore's mandatory parameters and runs it through RWDBaseRequest. It stores a new
 * id and timestamp only on HTTP 200 with error code 0. Every other outcome returns false and keeps
 * the previous id and timestamp.
 */
package com.skplanet.rwd;

import org.json.JSONException;
import org.json.JSONObject;

class RWDSession {

	private static final String TAG = RWDSession.class.getName();
	/**
	 * Created on the first getInstance call; because the constructor is public, other instances
	 * can exist, each with its own session state.
	 */
	private static RWDSession mInstance = null;

	private String mSession = null;
	private long mSessionTimestamp = 0;

	public static RWDSession getInstance() {
		if (mInstance == null) {
			mInstance = new RWDSession();
		}
		return mInstance;
	}

	/*
	 * default constructor
	 */
	public RWDSession() {
		mSession = null;
		mSessionTimestamp = 0;
	}

	public String getValue() {
		return mSession;
	}

	public long getTimestamp() {
		return mSessionTimestamp;
	}
	
	/*
	 * sessionId 유효성 검사
	 * return true : 유효
	 * return false : 유효하지 않음
	 */
	public boolean isValiedSession() {
		
		// A timestamp of 0 means init has not succeeded on this instance.
		if(mSession == null || mSessionTimestamp == 0) return false;
		
		long currTimestamp = System.currentTimeMillis();
		RWDLog.d("RWDSession", "timestamp diff:"+(currTimestamp - mSessionTimestamp));
		// 세션 유효 시간: 86400초 (24시간)
		if ((currTimestamp - mSessionTimestamp)/1000 < 86400L) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 초기화 세션 초기화 작업
	 */
	public boolean init() {

		JSONObject mandatoryParam = RWDInternalCore.getInstance()
				.getMandatoryParam();

		JSONObject obj = new JSONObject();
		try {
			obj.put("url", "/api/initialize");
			obj.put("method", "POST");
			obj.put("argument", mandatoryParam);
		} catch (JSONException e1) {
			RWDLog.e(TAG, "initial request param setting failed! "
					+ e1.getMessage());
			return false;
		}

		RWDLog.e(TAG, obj.toString());
		RWDBaseRequest request = new RWDBaseRequest(obj);
		RWDBaseRequest.ResponseObject result = request.excute();

		if (result == null) {
			RWDLog.e(TAG, "initialize response object is null!");
			return false;
		}

		// Status 200 alone is not success; the body's error.code must also be 0 before session_id
		// is read.
		if (result.getResponseCode() == 200) {
			try {
				JSONObject response = new JSONObject(
						result.getResponseBody());
				JSONObject error = response.getJSONObject("error");
				int errorCode = error.getInt("code");
				String errorMessage = error.getString("msg");

				if (errorCode == 0) {
					mSession = response.getString("session_id");
					mSessionTimestamp = System.currentTimeMillis();
					RWDLog.i(TAG, "sessionId: " + mSession);
					RWDLog.i(TAG, "timeStample: " + mSessionTimestamp);
					
					return true;
				} else {
					String msg = "initialzie failed!!\n"
							+ "errorCode: " + errorCode
							+ "  errorMessage: " + errorMessage;
					RWDLog.e(TAG, msg);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			RWDLog.e(TAG, "http error code:" + result.getResponseCode());
			return false;
		}

		return false;
	}
}

/*
 * Uploads a log text to a configurable HTTP host as a multipart form POST. init takes the content
 * and URL path from the request JSON and may replace the shared host and port with values from
 * shared preferences; request then opens the connection, writes two form parts, reads the reply
 * and stores the status and converted text in mResponseObject, returning true only when the whole
 * exchange completes.
 */
package com.skplanet.rwd;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDLogRequest extends RWDBaseRequest {

	private static final String TAG = RWDLogRequest.class.getName();

	/**
	 * Read from system properties when the class loads, then replaced for every later request once
	 * init finds a saved log domain.
	 */
	private static String LOG_HOST = System.getProperty("com.skplanet.rwd.log.host", "log-server.example");
	private static int HTTP_CONTENTS_PORT = Integer.getInteger("com.skplanet.rwd.log.port", 80);
	private String mContentToUpload;
	
	protected static final int DEFAULT_RETRY_COUNT = 0;
	
	private static final String BOUNDARY = "----------ThIs_Is_tHe_bouNdaRY_$";
	protected static final String ContentType = "multipart/form-data;boundary=" + BOUNDARY;

	public RWDLogRequest(JSONObject json, int handlerKey) {
		super(json, handlerKey);
	}
	
	public RWDLogRequest(JSONObject json) {
		super(json);
	}

	@Override
	protected void init(JSONObject json) {
		super.init(json);
		
		if (json == null)
			return;
		
		try {

			SharedPreferences pref = RWDInternalCore.getInstance().getApplicationContext().getSharedPreferences("RWD_Preference", Activity.MODE_PRIVATE);
			String logHost = pref.getString("RWD_Log_Domain", null);
			int logPort = pref.getInt("RWD_Log_Port", 80);

			if (logHost != null) {
				LOG_HOST = logHost;
				// The saved port is used only together with a saved host, and falls back to 80
				// when the host was saved without one.
				HTTP_CONTENTS_PORT = logPort;
			}

			// A missing logContent jumps to the catch before mUrl is overridden, leaving
			// mContentToUpload null, so request records an error and returns false.
			mContentToUpload = json.getString("logContent");
			mUrl = json.getString("url");		//override mUrl member

		} catch (JSONException e) {
			RWDLog.e(TAG, "================================");
			RWDLog.e(TAG, "parameter parsing exception: " + e.getMessage());
			RWDLog.e(TAG, "================================");
		}
		
		RWDLog.i(TAG, "content:" + mContentToUpload);
		RWDLog.i(TAG, "override mUrl:" + mUrl);
	}
	
	@Override
	protected boolean request() {
		
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		BufferedReader br = null;
		ByteArrayInputStream content = null;
		try {
			
			URL url = new URL("http", LOG_HOST, HTTP_CONTENTS_PORT, mUrl);
			conn = (HttpURLConnection)url.openConnection();
			
			if (conn == null) {
				RWDLog.e(TAG, "HttpConnection object is null!");
				return false;
			}
			
			conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", ContentType);
            
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
    		conn.setReadTimeout(5000);
    		
    		// A missing body still queries the response code, keeping UNKNWON_NETWORK_ERROR when
    		// no positive code comes back or the query fails.
    		if (mContentToUpload == null) {
    			RWDLog.e(TAG, "content to upload is null");
    			int resCode = RWDError.UNKNWON_NETWORK_ERROR;
    			try {
    				int responseCode = conn.getResponseCode();
    				if (responseCode > 0)
    					resCode = responseCode;
    				String resultText = convertErrorCode(null);
    				mResponseObject = new ResponseObject(resCode, resultText);
    			} catch (IOException e) {
    				e.printStackTrace();
    				mResponseObject = new ResponseObject(resCode, null);
    			}
    			conn.disconnect();
    			return false;
    		}
    		
    		// getBytes encodes with the platform default charset.
    		content = new ByteArrayInputStream(mContentToUpload.getBytes());
    			
    		dos = new DataOutputStream(conn.getOutputStream());
            
            // With device id ab and time 123 the name is ab123.txt; a null device id is joined as
            // the text null.
            String fileName = RWDInternalCore.getInstance().getDeviceId() + System.currentTimeMillis() + ".txt";
            
            // Chunks are at most 1024 bytes and the buffer keeps the size of the first chunk; 2500
            // bytes go out as 1024, 1024 and 452, after which read returns 0 or -1 and the loop
            // ends. Empty content gives a zero-length buffer and writes no data.
            int bytesRead = content.available() > 1024 ? 1024 : content.available();
            byte[] buffer = new byte[bytesRead];
            
            // Each part opens with two dashes and the boundary; the first part's value is the file
            // name itself, the second carries the content as a file of that name.
            dos.writeBytes("--" + BOUNDARY + "\r\n");
           
            // text file description
            dos.writeBytes("Content-Disposition: form-data; name=\"body\"\r\n\r\n" + fileName);
            dos.writeBytes("\r\n");
            
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            
            // file description
            dos.writeBytes("Content-Disposition: form-data; name=\"filename1\";filename=\"" + fileName + "\"\r\n");
            dos.writeBytes("\r\n");
                       
            // buffer binary stream
            bytesRead = content.read(buffer, 0, bytesRead);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bytesRead = content.available() > 1024 ? 1024 : content.available();
                bytesRead = content.read(buffer, 0, bytesRead);
            }
            
            dos.writeBytes("\r\n");
            
            // The closing boundary has two trailing dashes, which ends the form.
            dos.writeBytes("--" + BOUNDARY + "--\r\n");
            
            content.close();
            
            dos.flush();
			
			StringBuilder sb = new StringBuilder();
			// Reading the input stream completes the request; the lines are joined without their
			// line breaks.
			br = new BufferedReader(new InputStreamReader(conn.getInputStream(), DEFAULT_ENCODING));
			String line = null;
			while ((line = br.readLine()) != null)
				sb.append(line);

			br.close();
			
			dos.close();
			
			String resultText = sb.toString();
			
			if (conn != null) {
				int resCode = RWDError.UNKNWON_NETWORK_ERROR;
	            try {
	            	int responseCode = conn.getResponseCode();
	            	if (responseCode > 0)	// only a positive response code is used
	            		resCode = responseCode;
	                // convertErrorCode, from the base class, maps the raw reply to the stored
	                // result text.
	                resultText = convertErrorCode(resultText);
	                mResponseObject = new ResponseObject(resCode, resultText);
	            } catch (IOException e) {
	                e.printStackTrace();
	                mResponseObject = new ResponseObject(resCode, resultText);
	            }
	            conn.disconnect();
			}

			// true means the exchange finished, whatever the HTTP status; callers read the status
			// from mResponseObject.
			return true;

		} catch (Exception e) {
			// Any failure while connecting, writing or reading lands here, records a status with
			// no reply text, and falls through to return false.
			e.printStackTrace();
			
			if (conn != null) {
				int resCode = RWDError.UNKNWON_NETWORK_ERROR;
	            try {
	            	int responseCode = conn.getResponseCode();
	            	if (responseCode > 0)	// only a positive response code is used
	            		resCode = responseCode;
	                String resultText = convertErrorCode(null);
	                mResponseObject = new ResponseObject(resCode, resultText);
	            } catch (IOException ex) {
	                ex.printStackTrace();
	                mResponseObject = new ResponseObject(resCode, null);
	            }
			}
			
		} finally {

			// Runs on every path, including after the earlier disconnects; errors while closing
			// are ignored.
			if (conn != null) {
				conn.disconnect();
			}
			
			if (content != null) {
				try {
					content.close();
				} catch(IOException e) {
				}
			}

			if (dos != null) {
				try { 
					dos.close();
				} catch(IOException e) {
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}

		}

		return false;
	}
}

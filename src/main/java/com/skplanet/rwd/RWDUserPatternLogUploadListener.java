package com.skplanet.rwd;

/**
 * The callback interface used by the RWD to notify the host of the result of a pattern log upload.
 */

public interface RWDUserPatternLogUploadListener {
	
	/**
	 * Callback method called when log data is uploaded to server successfully.
	 */
	public void onUpload();
	
	/**
	 * Callback method called when log data is failed to upload to server.
	 * @param errorCode error code
	 * @param errorMessage error message
	 */	
	public void onFailedToUpload(int errorCode, String errorMessage);
}

/*
 * Turns the public RWD calls into background work. Initialization sets up the core on the caller's
 * thread and the session on a new thread. An ad-complete report builds its payload and sends it
 * through RWDBaseRequest on a new thread, then hands the result to handleAdCompleteResponse, which
 * posts listener calls to the core handler. An empty adId is reported at once on the caller's
 * thread. One lazily created instance is shared through getInstance.
 */
package com.skplanet.rwd;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RWDConnection {

    private static final String TAG = RWDConnection.class.getName();
    private static RWDConnection mInstance;
    private RWDAdCompleteListener mAdCompleteListener = null;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RWDConnection getInstance() {
        if (mInstance == null) {
            mInstance = new RWDConnection();
        }
        return mInstance;
    }

    public void requestConnection(Context context,String applicationId, String verifier) {

        // Runs on the caller's thread before the session thread starts, so the core is already set
        // when the session setup begins.
        RWDInternalCore.getInstance().init(context, applicationId, verifier);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the caller's thread; a request sent before it finishes re-initializes
                // an invalid session itself in RWDBaseRequest.excute.
                RWDSession.getInstance().init();
            }
        }).start();

    }

    void notifyAdComplete(final String adId,final RWDAdCompleteListener listener) {
        // The listener is kept in a single field and is also passed along with each request, so
        // each response reaches the listener of its own call.
        mAdCompleteListener = listener;

        // A null, empty or whitespace-only id, such as "  ", fails with INVALID_PARAMETER (1)
        // right away on the caller's thread, and no request is sent.
        if(adId == null || "".equals(adId.trim())){
            if (mAdCompleteListener != null) {
                mAdCompleteListener.onFailedToNotifyAdComplte(
                        RWDError.INVALID_PARAMETER, "adId is invailed  value:"
                                + adId);
            }else{
                RWDLog.e(TAG, "adId is invailed  value:"+ adId);
            }
                return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The mandatory parameters become the argument object, with ads_list added as
                // {pre_installed_ads: [], complete_ads: [adId]}.
                JSONObject param = RWDInternalCore.getInstance().getMandatoryParam();
                JSONObject paramObject = new JSONObject();
                try{

                    JSONObject adsListObject = new JSONObject();
                    JSONArray preInstallArray = new JSONArray();

                    JSONArray completeArray = new JSONArray();
                    completeArray.put(adId);

                    adsListObject.put(RWDConstant.Request.RWD_PRE_INSTALLED_ADS,preInstallArray);
                    adsListObject.put(RWDConstant.Request.RWD_COMPLETE_ADS,completeArray);

                    param.put(RWDConstant.Request.RWD_ADS_LIST, adsListObject);

                    // Only the path goes here; RWDBaseRequest prepends the server prefix and sends
                    // the argument as a POST form body.
                    paramObject.put(RWDConstant.Request.RWD_REQEUST_URL,
                            RWDConstant.Api.AD_COMPLEATE);
                    paramObject.put(RWDConstant.Request.RWD_REQUEST_METHOD,
                            RWDConstant.Request.RWD_REQUEST_METHOD_POST);
                    paramObject.put(RWDConstant.Request.RWD_REQUEST_ARGUMENT, param);

                }catch(JSONException e){
                    // A JSON failure ends the thread after it is logged, and the listener is not
                    // called.
                    RWDLog.e(TAG, "request param setting failed! "
                            + e.getMessage());
                    return;
                }
                // Blocks this worker thread for up to three attempts with the default retry count.
                RWDBaseRequest.ResponseObject response = new RWDBaseRequest(paramObject).excute();
                handleAdCompleteResponse(response, listener);

            }
        }).start();
    }
    private void handleAdCompleteResponse(RWDBaseRequest.ResponseObject response,
            final RWDAdCompleteListener listener) {
        // A null response, as when the SDK is not initialized, is only logged, and the listener is
        // not called.
        if (response == null) {
            RWDLog.e(TAG, "notifyAdComplete response object is null!");

            return;
        }
        final RWDBaseRequest.ResponseObject resp = response;
        // Non-200 responses are logged and reach the listener as a failure with the http code.
        if (response.getResponseCode() != 200) {
            RWDLog.e(TAG, "http error code:" + response.getResponseCode());
            // The failure carries the HTTP status, or 99 when no status was read.
            RWDInternalCore.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailedToNotifyAdComplte(resp.getResponseCode(), "http request error");
                    }
                }
            });
            return;
        }
        RWDInternalCore.getInstance().getHandler().post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    // A 200 body must hold error.code and error.msg; codes arrive already rescaled
                    // by convertErrorCode, so a server 702 is seen here as 7020.
                    JSONObject responseObject = new JSONObject(resp
                            .getResponseBody());
                    JSONObject errorObj = responseObject
                            .getJSONObject(RWDConstant.Response.ERROR);
                    int errorCode = errorObj.getInt(
                            RWDConstant.Response.CODE);
                    String msg = errorObj.getString(
                            RWDConstant.Response.MESSAGE);

                    // Any code other than NO_ERROR (0) is a failure, even with status 200.
                    if (errorCode != RWDError.NO_ERROR) {
                        RWDLog.i(
                                TAG,
                                "notifyAdComplte request errorCode:"
                                        + errorCode + "  errorMsg:" + msg);
                        if (listener != null) {
                            listener.onFailedToNotifyAdComplte(errorCode,msg);
                        }                        
                        return;
                    }
                    if (listener != null) {
                        listener.onNotifyAdComplete();
                    }
                } catch (Exception e) {
                    // A body without these fields ends up here, and neither listener method is
                    // called.
                    e.printStackTrace();
                }
            }
        });
    }

   
    
}

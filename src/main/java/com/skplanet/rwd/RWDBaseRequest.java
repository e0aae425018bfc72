/*
 * Sends one JSON-described request to the rewards server over HTTPS and wraps the status code and
 * body in a ResponseObject. The constructor pulls the url path, method and argument object from
 * the wrapper JSON and picks a timeout. excute checks SDK initialization and the session, except
 * for the initialize call, then calls request up to mRetryCount + 1 times until one gets status
 * 200. Each attempt opens a connection through makeHttpsConnection, sends the arguments as a query
 * string or a form body, and rescales server error codes with convertErrorCode before storing the
 * result in mResponseObject, which all attempts share.
 */
package com.skplanet.rwd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 모든 서버 리퀘스트에 대한 기본 클래스 입니다. 프로토콜 셋팅 및 네트워크 연결을 처리합니다.
 */
class RWDBaseRequest {
    private static final String TAG = RWDBaseRequest.class.getName();

    // Server Name & Port
    protected static final String SERVER_HOST = "rewards.example";
    private static final String SERVER_HTTP_PORT = "8000";

    protected static final String SERVER_HTTP_PROTOCOL = "http://";
    private static final String SERVER_HTTPS_PROTOCOL = "https://";

    /**
     * Read once at class load, so the com.skplanet.rwd.http.host system property only takes effect
     * if it is set before this class is first used.
     */
    public static final String RWD_HTTP_URL_PREFIX = System.getProperty("com.skplanet.rwd.http.host", "http://rewards.example:8000");
    public static final String RWD_HTTPS_URL_PREFIX = System.getProperty("com.skplanet.rwd.host", SERVER_HTTPS_PROTOCOL + SERVER_HOST);

    /**
     * excute compares this with mUrl, which init builds from the same prefix, so a request whose
     * url path is the initialize path skips the initialization and session checks that would
     * otherwise block the call that initializes.
     */
    private static final String RWD_INIT_FULL_URL = RWD_HTTPS_URL_PREFIX
            + RWDConstant.Api.INIT_URL;

    /**
     * Used in milliseconds for both the connect and the read timeout on every path except the
     * banner paths.
     */
    protected static final int DEFAULT_TIMEOUT = 5 * 1000; // 5sec

    protected static final int DEFAULT_RETRY_COUNT = 2; // default retry count.

    /**
     * Charset for the Content-Type and Charset headers, the POST body bytes and the response
     * reader.
     */
    protected static String DEFAULT_ENCODING = "UTF-8"; // default encoding

    /** domain url. */
    protected String mUrl;
    /** http method. */
    protected String mMethod;
    /** request parameter */
    protected JSONObject mParam;
    /** timeout *. */
    private int mTimeOut;

    /** for return response object. **/
    protected ResponseObject mResponseObject;

    /**
     * Number of extra attempts after the first; the default of 2 gives up to three attempts per
     * excute call.
     */
    private int mRetryCount = DEFAULT_RETRY_COUNT;

    // //////////////////////////////////////////////////////////////////////
    // ~Constructors
    // //////////////////////////////////////////////////////////////////////

    /**
     * Creates a request.
     * 
     * @param param
     *            request object holding url, method and argument.
     */
    public RWDBaseRequest(JSONObject param) {
        init(param);
    }

    public RWDBaseRequest(JSONObject param, int retryCount) {
        mRetryCount = retryCount;
        // A negative count is clamped to 0, so the request is still sent once; for example -3
        // becomes 0 and the loop in excute runs a single time.
        if (mRetryCount < 0) {
            mRetryCount = 0;
        }
        init(param);
    }
    protected void init(JSONObject param)  {
        // With a null wrapper every field stays unset, and because mMethod stays null, excute
        // returns null without sending anything.
        if (param == null) {
            RWDLog.e(TAG, "================================");
            RWDLog.e(TAG, "request JsonObject param is null");
            RWDLog.e(TAG, "================================");
            return;
        }
        try {
            mParam = param.getJSONObject(RWDConstant.Request.RWD_REQUEST_ARGUMENT);
            mMethod = param.getString(RWDConstant.Request.RWD_REQUEST_METHOD);
            // The server prefix is prepended here, so the url entry must hold only the path, such
            // as /api/ad_complete.
            mUrl = RWD_HTTPS_URL_PREFIX + param.getString(RWDConstant.Request.RWD_REQEUST_URL);
        } catch (JSONException e1) {
            RWDLog.e(TAG, "================================");
            RWDLog.e(TAG, "parameter parsing exception: " + e1.getMessage());
            RWDLog.e(TAG, "================================");
        }

        RWDLog.i(TAG, "argument keys:" + mParam.names());
        RWDLog.i(TAG, "method:" + mMethod);
        RWDLog.i(TAG, "base url:" + mUrl);

        // Any path containing /api/banner gets 30 seconds, which takes in /api/banner_click as
        // well as /api/banner; all other paths get 5 seconds.
        if(mUrl.contains("/api/banner")){
            mTimeOut = 30 * 1000;
        }else{
            mTimeOut = DEFAULT_TIMEOUT;
        }
    }
    /**
     * sends a request to the supplied URL, retrying on failure.
     * 
     * @return the last response object, or null if the sdk is not initialized or the method is missing.
     */
    public ResponseObject excute() {

        if (!RWD_INIT_FULL_URL.equals(mUrl)) {
            if (!RWDInternalCore.getInstance().isInitialized()) {
                RWDLog.e(TAG, "======================================");
                RWDLog.e(TAG, "Error - sdk is not initialized.  call RWD.initialize() ");
                RWDLog.e(TAG, "======================================");

                return null;
            }
            // RWDSession.init is called on the calling thread before the request goes out.
            if(!RWDSession.getInstance().isValiedSession()){
                RWDSession.getInstance().init();
            }

        }
        // Checked after the initialization test, so an uninitialized SDK reports that error first
        // even when the method is also missing.
        if (mMethod == null) {
            RWDLog.e(TAG, "=========================");
            RWDLog.e(TAG, "Error - method param is null");
            RWDLog.e(TAG, "=========================");

            return null;
        }

        // Stops at the first attempt that gets status 200; otherwise every attempt runs. For
        // example, a 500 on all three attempts returns the third 500 response.
        for (int i = 0; i < (mRetryCount + 1); i++) {
            if (request()) {
                break;
            }
        }
        return mResponseObject;
    }

    /**
     * make request.
     * 
     * @return true if the response code is 200.
     */
    protected boolean request() {

        // Encoded again on each attempt; a null result means nothing is appended to the URL or
        // written to the body.
        String encodedArguments = RWDUtil.escapeUrlString(mParam);
        if (encodedArguments != null) {
            RWDLog.i(TAG, "encoded arguments : " + encodedArguments);
        }

        HttpsURLConnection conn = null;
        String result = null;
        // Until a code is read, the response counts as an unknown network error.
        int responseCode = RWDError.UNKNWON_NETWORK_ERROR;
        // Replaces the process-wide default SSL socket factory before each attempt, and the
        // connection opened below uses that default.
        trustAllHosts();
        try {

            StringBuilder sb = null;
            BufferedReader reader = null;
            // Sets a JVM-wide system property, which turns off HTTP keep-alive for every
            // connection in the process, not only this one.
            System.setProperty("http.keepAlive", "false");

            // GET and DELETE carry the arguments in the query string, as mUrl?encodedArguments;
            // the method name is matched in any case and sent upper-cased.
            if (mMethod.equalsIgnoreCase(
                    RWDConstant.Request.RWD_REQUEST_METHOD_GET)
                    || mMethod.equalsIgnoreCase("DELETE")) {

                StringBuilder builder = new StringBuilder(mUrl);
                if (encodedArguments != null) {
                    builder.append("?");
                    builder.append(encodedArguments);
                }
                conn = makeHttpsConnection(new URL(builder.toString()));
                if (conn == null) {
                    throw new Exception("connction is null");
                }

                conn.setRequestMethod(mMethod.toUpperCase());

                conn.setRequestProperty("Content-Type", "application/json; charset=" + DEFAULT_ENCODING);

            } else if (mMethod
                    .equalsIgnoreCase(RWDConstant.Request.RWD_REQUEST_METHOD_POST)
                    || mMethod
                            .equalsIgnoreCase("PUT")) {

                conn = makeHttpsConnection(new URL(mUrl));
                if (conn == null) {
                    throw new Exception("connection is null");
                }
                conn.setRequestMethod(mMethod.toUpperCase());

                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset="+ DEFAULT_ENCODING);
                // Must be set before getOutputStream below, which otherwise throws a
                // ProtocolException.
                conn.setDoOutput(true);

                if (encodedArguments != null) {
                    OutputStream os = conn.getOutputStream();

                    os.write(encodedArguments.getBytes(DEFAULT_ENCODING));
                    os.flush();
                    os.close();
                }
            } else {
                // Any other method fails the attempt without opening a connection, so every retry
                // fails the same way and mResponseObject keeps its earlier value.
                RWDLog.e(TAG, "method param is not exist!");
                return false;
            }
            // -------- response -----------
            sb = new StringBuilder();
            // Reading the input stream sends the request; for a status of 400 or more
            // HttpURLConnection throws here, so the body stays null and only the code is recorded
            // in finally.
            reader = new BufferedReader(new InputStreamReader(conn
                    .getInputStream(), DEFAULT_ENCODING));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            result = sb.toString();

        } catch (Exception e) {
            // Exceptions are only printed; the response code read in finally decides the outcome
            // of the attempt.
            e.printStackTrace();

        } finally {
            // When no connection was created, mResponseObject is not replaced, so excute returns
            // the previous attempt's response, or null on the first attempt.
            if (conn != null) {
                try {
                    responseCode = conn.getResponseCode();
                    // A code of 0 or less, such as -1 when no valid status line came back, is
                    // stored as an unknown network error.
                    if (responseCode <= 0) {
                        responseCode = RWDError.UNKNWON_NETWORK_ERROR;
                    }
                    // Reached only when the code was read; if getResponseCode throws, the code
                    // stays 99 and the body is stored unconverted.
                    result = convertErrorCode(result);
                    mResponseObject = new ResponseObject(responseCode, result);
                } catch (IOException e) {
                    RWDLog.e(TAG, e.getMessage());
                    mResponseObject = new ResponseObject(responseCode, result);
                }
                conn.disconnect();
            }
        }

        // Only an exact 200 counts as success, so other 2xx codes such as 201 are retried.
        return (responseCode == 200);
    }

    /**
     * Multiplies a server error code of 100 or more by ten and reserializes the JSON; for example
     * 701 becomes 7010 (REQUESTED_AD_ID_INVAILED), while 6 stays 6. A body with no error object or
     * no code is returned as it came, and a body that is not JSON is returned unchanged after the
     * exception is printed.
     */
    protected String convertErrorCode(String response) {
        if (response == null) {
            return null;
        }
        String responseString = null;
        try {
            JSONObject responseJson = new JSONObject(response);

                if (!responseJson.has(RWDConstant.Response.ERROR)) {
                    return response;
                }
                JSONObject errorObj = responseJson
                        .getJSONObject(RWDConstant.Response.ERROR);
                if (!errorObj.has(RWDConstant.Response.CODE)) {
                    return response;
                }
                int errorCode = errorObj.getInt(RWDConstant.Response.CODE);
                if (errorCode >= 100) {
                    errorCode *= 10;
                    errorObj.put(RWDConstant.Response.CODE, errorCode);
                }
                responseString = responseJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            responseString = response;
        }

        return responseString;
    }

    /***
     * makr https connection
     * 
     * @param url
     *            request url.
     * @return https url connection.
     * @throws IOException
     *             connection exception throw.
     */
    private HttpsURLConnection makeHttpsConnection(URL url) throws IOException {

        if (url == null) {
            return null;
        }

        final HttpsURLConnection conn = (HttpsURLConnection) url
                .openConnection();
        // Delegates to the platform's default verifier, so hostnames are checked the way the
        // platform checks them.
        conn.setHostnameVerifier(DO_NOT_VERIFY);
        conn.setConnectTimeout(mTimeOut);
        conn.setReadTimeout(mTimeOut);

        conn.setRequestProperty("Charset", DEFAULT_ENCODING);

        conn.setDoInput(true);
        // With caching off, each retry reaches the server.
        conn.setUseCaches(false);
        return conn;
    }

    /**
     *  Host name verify, delegating to the platform's default verifier.
     */
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier call is picked up.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    /***
     * Installs a default SSL socket factory backed by the platform's trust store.
     */
    protected void trustAllHosts() {
        try {
            // With null key and trust managers, SSLContext uses the installed defaults, so
            // certificates are checked against the platform trust store; on failure the exception
            // is printed and the previous default factory stays.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Http response model.
     */
    public class ResponseObject {
        /** http response code. */
        private int mResponseCode;

        /** http response json string. */
        private String mResponseBody;

        /***
         * Response object
         * @param code code
         * @param body body
         */
        public ResponseObject(int code, String body) {
            // The code is the HTTP status or 99 when none was read; the body may be rescaled by
            // convertErrorCode, or null when it could not be read.
            mResponseCode = code;
            mResponseBody = body;
        }

        /**
         * Response code.
         *
         * @return the response code
         */
        public int getResponseCode() {
            return mResponseCode;
        }

        /**
         * Return response body.
         *
         * @return the response body
         */
        public String getResponseBody() {
            return mResponseBody;
        }

    }

}

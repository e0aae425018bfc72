package kr.mibemex.offerwall_sdk.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.mibemex.offerwall_sdk.util.Logger;

/**
 * Sends one request to the offerwall server and reads its JSON answer. A request that gets no
 * answer returns a response without a result code.
 */
public class ApiBaseClient {

    public interface ApiResponseListener {
        void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response);

        void onIveApiFail(ApiRequest2 request, ApiResponse2 response);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String userAgent = "";

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    protected void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Sends off the main thread; the listener hears the answer on the main thread. */
    public void send(final ApiRequest2 request, final ApiResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse2 response = send(request);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            listener.onIveApiSuccess(request, response);
                        } else {
                            listener.onIveApiFail(request, response);
                        }
                    }
                });
            }
        }).start();
    }

    public ApiResponse2 send(ApiRequest2 request) {
        HttpURLConnection connection = null;
        try {
            String base = System.getProperty("kr.mibemex.offerwall_sdk.host", "https://api.offerwall-sdk.example");
            String query = request.encodeParams();
            boolean get = request.getMethod() == ApiRequest2.HttpMethod.GET;
            URL url = new URL(base + request.getPath() + (get && !query.isEmpty() ? "?" + query : ""));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(get ? "GET" : "POST");
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return new ApiResponse2(body.toString("UTF-8"));
        } catch (Exception e) {
            Logger.error("IveApi", request.getPath() + ": " + e);
            return new ApiResponse2(null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

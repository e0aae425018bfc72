package com.zenlero.sdk.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's small HTTP layer: a request is built with its URL and form parameters, sent on a worker
 * thread and its answer handed to parseNetworkResponse.
 */
class Network {

    enum HttpMethod {
        GET, POST
    }

    /** The server's answer: status code and body. */
    static class MQResult {
        final int statusCode;
        final String body;

        MQResult(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    interface Callback<T> {
        void onResult(T result);

        void onError(Exception e);
    }

    abstract static class MQRequest<T> {
        protected final Context mContext;
        protected final String mUrl;
        private final Map<String, String> mParams = new LinkedHashMap<>();

        MQRequest(Context context, String url) {
            mContext = context;
            mUrl = url;
        }

        protected void addParam(String key, String value) {
            mParams.put(key, value == null ? "" : value);
        }

        protected void bindNetworkRequestParams() {
        }

        public String getContentType() {
            return "application/x-www-form-urlencoded";
        }

        public HttpMethod getMethod() {
            return HttpMethod.GET;
        }

        protected abstract T parseNetworkResponse(MQResult result);

        void execute(final Callback<T> callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        T parsed = parseNetworkResponse(send());
                        if (callback != null) callback.onResult(parsed);
                    } catch (Exception e) {
                        VLog.w("[Network] " + mUrl + " : " + e);
                        if (callback != null) callback.onError(e);
                    }
                }
            }).start();
        }

        private MQResult send() throws Exception {
            bindNetworkRequestParams();
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = getMethod() == HttpMethod.POST;
            String url = post || form.length() == 0 ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?") + form;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(zenlero_constant.NETWORK_CONNECTION_TIMEOUT);
            conn.setReadTimeout(zenlero_constant.NETWORK_READ_TIMEOUT);
            conn.setRequestMethod(getMethod().name());
            try {
                if (post) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", getContentType());
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                }
                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
                    in.close();
                }
                return new MQResult(code, body.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        }
    }
}

package com.valmefen.notitome.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs the key/values of a RequestParameter (form-encoded, UTF-8) to the server and hands the reply
 * text to the listener on the main thread: onLoaded with the body, onFailed when the request fails
 * or the server answers with an error status. The caller parses the reply into its bean.
 */
public class JsonServerResultTask extends AsyncTask<Integer, Void, String> {

    private static final String TAG = JsonServerResultTask.class.getSimpleName();

    public interface OnNetworkLoadedListener {
        void onLoaded(String result);

        void onFailed();
    }

    protected final Context mContext;
    private final String mUrl;
    private final List<NameValuePair> mParams;
    private final OnNetworkLoadedListener mListener;

    public JsonServerResultTask(Context context, String url, List<NameValuePair> params, OnNetworkLoadedListener listener) {
        mContext = context;
        mUrl = url;
        mParams = params;
        mListener = listener;
    }

    public void execute() {
        super.execute();
    }

    @Override
    protected String doInBackground(Integer... integers) {
        try {
            return post(mUrl, mParams);
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + mUrl + " " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (mListener == null) {
            return;
        }
        if (result == null) {
            mListener.onFailed();
        } else {
            mListener.onLoaded(result);
        }
    }

    static String post(String url, List<NameValuePair> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                Log.e(TAG, "status " + status + " from " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}

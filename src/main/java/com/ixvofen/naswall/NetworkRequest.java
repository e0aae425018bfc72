package com.ixvofen.naswall;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request of the NAS Wall: sent on a worker thread, its result handed to the callback on
 * the main thread. A status other than 200 or a network error goes to onFailure.
 */
public class NetworkRequest {

	public enum Method {
		GET, POST
	}

	public interface Callback {
		void onSuccess(NetworkRequest request);

		void onFailure(NetworkRequest request);
	}

	private String body = "";

	public void execute(String url, Callback callback) {
		execute(url, Method.GET, callback);
	}

	public void execute(final String url, final Method method, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod(method.name());
					if (method == Method.POST) {
						conn.setDoOutput(true);
						conn.getOutputStream().close();
					}
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
						in.close();
						String text = out.toString("UTF-8");
						body = text.isEmpty() ? "" : text;
						ok = true;
					}
					conn.disconnect();
				} catch (Exception e) {
					ok = false;
				}
				final boolean success = ok;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (success) {
							callback.onSuccess(NetworkRequest.this);
						} else {
							callback.onFailure(NetworkRequest.this);
						}
					}
				});
			}
		}).start();
	}

	public String getBody() {
		return body;
	}
}

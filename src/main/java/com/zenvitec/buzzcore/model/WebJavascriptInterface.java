/*
 * Receives a call from a WebView page saying whether an ad is available, and relays it to a
 * callback on the main thread.
 */
package com.zenvitec.buzzcore.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class WebJavascriptInterface {
	WebJavascriptInterfaceCallback callback;
	
	public static interface WebJavascriptInterfaceCallback {
		public void onLoadSuccess(final String body, final String metadata);
		public void onLoadFailure();
	}
	
	public WebJavascriptInterface(WebJavascriptInterfaceCallback callback) {
		this.callback = callback;
	}

	@JavascriptInterface
	public void setAdAvailable(final String body, final String metadata) {
		// JavascriptInterface methods are called on a WebView background thread, so the result is
		// posted to the main looper before the callback runs. Failure is reported only when body
		// and metadata are both empty.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}

				if (TextUtils.isEmpty(body)
						&& TextUtils.isEmpty(metadata)) {
					callback.onLoadFailure();
				} else {
					callback.onLoadSuccess(body, metadata);
				}
			}
		});
	}
	
}

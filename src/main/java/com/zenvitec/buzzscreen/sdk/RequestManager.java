/*
 * Holds one process-wide Volley RequestQueue, cached on disk, plus the PrivacyPreferenceStore that
 * gates it. initialize must run before any other static method, because the instance and
 * privacyStore stay null until then. addToRequestQueue refuses to send while consent is required
 * and reports a delayed error instead. addToRequestQueueWithoutConsent skips that check.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zenvitec.lib.BuzzLog;

import java.io.File;

public class RequestManager {

	public static final String DEFAULT_CACHE_DIR = "buzzscreen";

	private static RequestManager instance;
	private static PrivacyPreferenceStore privacyStore;

	private final RequestQueue requestQueue;

	private RequestManager(Context context) {
		this.requestQueue = createRequestQueue(context);
	}

	/**
	 * Each call builds and starts a new queue and replaces the held instance and privacy store.
	 */
	static void initialize(Context context, PrivacyPreferenceStore privacyStore) {
		instance = new RequestManager(context);
		RequestManager.privacyStore = privacyStore;
	}

	public static <T> void addToRequestQueue(final Request<T> request) {
		// When consent is required the request is never queued. If it has an error listener, that
		// listener gets a VolleyError "Consent needed" 50 ms later on the main thread, so callers
		// see the failure asynchronously, as with a network error. Requests without an error
		// listener are dropped silently.
		if (privacyStore.isConsentRequired()) {
			BuzzLog.i("RequestManager", "Consent needed");
			final Response.ErrorListener errorListener = request.getErrorListener();
			if (errorListener != null) {
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						errorListener.onErrorResponse(new VolleyError("Consent needed"));
					}
				}, 50);
			}
			return;
		}

		getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends regardless of the consent state held in privacyStore.
	 */
	public static <T> void addToRequestQueueWithoutConsent(final Request<T> request) {
		getInstance().getRequestQueue().add(request);
	}

	public static void cancelRequests() {
		// A filter that accepts everything cancels all pending requests, whichever code queued
		// them.
		getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// Cancels every request in the queue.
				return true;
			}
		});
	}

	public static RequestManager getInstance() {
		return instance;
	}

	static RequestQueue createRequestQueue(Context context) {
		return buildRequestQueue(context, new BasicNetwork(new HurlStack()));
	}

	private static RequestQueue buildRequestQueue(Context context, Network network) {
		// The cache lives in a "buzzscreen" folder under the app cache directory; start launches
		// Volley's dispatcher threads, so the queue is live as soon as it is returned.
		File root = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
		RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(root), network);
		requestQueue.start();
		return requestQueue;
	}

	RequestQueue getRequestQueue() {
		return requestQueue;
	}
}

/*
 * Holds one process-wide Volley RequestQueue and ImageLoader, each created lazily on first use,
 * and tags queued requests so they can be cancelled together.
 */
package com.elbelor.sdk.offerwall.innoclick.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.elbelor.sdk.offerwall.innoclick.util.ImageCache;

public class VolleyManager {

	private static final String TAG = VolleyManager.class.getSimpleName();
	private static VolleyManager instance = null;
	private RequestQueue requestQueue = null;
	private ImageLoader imageLoader = null;

	/**
	 * Creates the singleton on the first call; later calls return that same instance.
	 */
	public static VolleyManager getInstance() {
		if (instance == null)
			instance = new VolleyManager();

		return instance;
	}

	/**
	 * Only the Context of the first call creates the queue; contexts passed in later calls are
	 * ignored.
	 */
	public RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}

		return requestQueue;
	}

	public ImageLoader getImageLoader(Context context) {
		getRequestQueue(context);

		if (imageLoader == null) {
			// Built on the shared queue, so image loads and API requests go through the same
			// queue.
			imageLoader = new ImageLoader(requestQueue, new ImageCache());
		}

		return imageLoader;
	}

	public void addRequest(Context context, Request req, String tag) {
		// Null or empty tags fall back to TAG; the loaders here pass their URL, so
		// cancelAll(context, url) cancels every pending request to that endpoint.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue(context).add(req);
	}

	public void addRequest(Context context, Request req) {
		req.setTag(TAG);
		getRequestQueue(context).add(req);
	}

	public void cancelAll(Context context, Object tag) {
		// If no queue has been created yet, there is nothing to cancel and the call does nothing.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}

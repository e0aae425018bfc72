package com.elbelor.sdk.offerwall.innoclick.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the offer images that VolleyManager's ImageLoader fetches.
 */
public class ImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public ImageCache() {
		super(4 * 1024 * 1024);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}

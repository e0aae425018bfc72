package com.zenvitec.buzzscreen.sdk.image;

import android.widget.ImageView;

import com.zenvitec.locker.BuzzLockerImageLoader;

/**
 * The SDK's image loading (icons, article images), on the locker's image loader and its caches.
 */
public class BuzzScreenImageLoader {
    private static final BuzzScreenImageLoader INSTANCE = new BuzzScreenImageLoader();

    public static BuzzScreenImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        BuzzLockerImageLoader.getInstance().displayImage(url, imageView);
    }

    /** Loads the image into the caches ahead of its first showing. */
    public void preloadBitmap(String url) {
        if (url != null && !url.isEmpty()) {
            BuzzLockerImageLoader.getInstance().loadImage(url, null);
        }
    }
}

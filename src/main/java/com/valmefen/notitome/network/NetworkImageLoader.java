package com.valmefen.notitome.network;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the images the screens show from their URLs (Universal Image Loader, cached in memory and on
 * disk); the loader is set up once, by the first instance.
 */
public class NetworkImageLoader {

    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;

    public NetworkImageLoader(Context context) {
        mImageLoader = ImageLoader.getInstance();
        synchronized (NetworkImageLoader.class) {
            if (!mImageLoader.isInited()) {
                mImageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void drawImage(String url, ImageView view) {
        drawImage(url, view, mOptions);
    }

    public void drawImage(String url, ImageView view, DisplayImageOptions options) {
        if (view == null) {
            return;
        }
        mImageLoader.displayImage(url, view, options);
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        mImageLoader.loadImage(url, mOptions, listener);
    }
}

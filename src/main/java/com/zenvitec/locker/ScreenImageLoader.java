/*
 * Loads one image URL into an ImageView through BuzzLockerImageLoader and tracks the load status,
 * so repeated displayImage calls do not reload an image that is loading or already shown. A failed
 * or cancelled load, or an empty or "default" URL, shows the default drawable resource when one is
 * set. An optional progress bar is shown while loading and hidden when loading ends. Setters must
 * be called before displayImage, because the options are read when the load starts.
 */
package com.zenvitec.locker;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvitec.lib.BuzzLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

public class ScreenImageLoader {
    /**
     * INIT and FAILED allow a new load; LOADING and COMPLETED block it.
     */
    protected static enum ImageLoadStatus {
        INIT, LOADING, FAILED, COMPLETED
    };

    static final String TAG = ScreenImageLoader.class.getCanonicalName();

    /**
     * Weak references let the views be garbage-collected while a load is still pending. Every use
     * therefore checks get() for null.
     */
    protected WeakReference<ImageView> wrImageView;
    protected WeakReference<ProgressBar> wrProgressBar;
    /**
     * 0 means no default image, and displayDefaultImage then does nothing.
     */
    protected int defaultImageResource = 0;
    protected boolean highQuality;
    protected float maxHeightToWidthRatio = 0;
    protected String imageUrl;
    protected ImageLoadStatus imageLoadStatus = ImageLoadStatus.INIT;

    /**
     * The callbacks keep the progress bar and imageLoadStatus in step with the image loader's
     * events.
     */
    protected ImageLoadingListener listener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if(wrProgressBar != null && wrProgressBar.get() != null && !wrProgressBar.get().isShown()) {
                wrProgressBar.get().setVisibility(View.VISIBLE);
            }
            imageLoadStatus = ImageLoadStatus.LOADING;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, final FailReason failReason) {
            if(wrProgressBar != null && wrProgressBar.get() != null) {
                wrProgressBar.get().setVisibility(View.GONE);
            }

            // An out-of-memory failure is only logged and keeps whatever the view already shows.
            // Other failures switch to the default image.
            if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                BuzzLog.e(TAG, "OOM " + imageUri);
            } else {
                displayDefaultImage();
            }

            imageLoadStatus = ImageLoadStatus.FAILED;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(wrProgressBar != null && wrProgressBar.get() != null) {
                wrProgressBar.get().setVisibility(View.GONE);
            }
            imageLoadStatus = ImageLoadStatus.COMPLETED;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if(wrProgressBar != null && wrProgressBar.get() != null) {
                wrProgressBar.get().setVisibility(View.GONE);
            }
            displayDefaultImage();
            imageLoadStatus = ImageLoadStatus.FAILED;
        }
    };

    public ScreenImageLoader(final String imageUrl, final ImageView imageView, final boolean highQuality) {
        this.highQuality = highQuality;
        this.imageUrl = imageUrl;
        this.wrImageView = new WeakReference<ImageView>(imageView);
    }

    protected void displayDefaultImage() {
        if(defaultImageResource != 0 && wrImageView.get() != null) {
            BuzzLog.w(TAG, "Cannot load image: " + imageUrl);
            String url = "drawable://" + defaultImageResource;
            BuzzLockerImageLoader.getInstance().displayImage(url, wrImageView.get());
        }
    }

    public void displayImage() {
        // Does nothing if readyToDisplayImage reports false.
        if(!readyToDisplayImage()) {
            return;
        }

        BuzzLockerImageLoader.getInstance().displayImageWithOption(imageUrl, wrImageView.get(), listener, highQuality, maxHeightToWidthRatio);
    }

    /**
     * Refuses a load while one is running or after success, and when the ImageView has been
     * collected.
     */
    protected boolean readyToDisplayImage() {
        if(imageLoadStatus == ImageLoadStatus.COMPLETED || imageLoadStatus == ImageLoadStatus.LOADING) {
            BuzzLog.d(TAG, "imageLoadStatus " + imageLoadStatus.toString());
            return false;
        }

        if(wrImageView.get() == null) {
            return false;
        }

        // An empty or "default" URL is treated as a finished load of the default image. It is
        // marked COMPLETED so later calls do not retry.
        if(TextUtils.isEmpty(imageUrl) || "default".equals(imageUrl)) {
            BuzzLog.d(TAG, "default image url");
            displayDefaultImage();

            imageLoadStatus = ImageLoadStatus.COMPLETED;
            return false;
        }

        return true;
    }

    public void setDefaultImageResource(int defaultImageResource) {
        this.defaultImageResource = defaultImageResource;
    }

    /**
     * 0 leaves the ratio unset. NativeAdPresenter passes 0.5225, which caps height at 52.25% of
     * width.
     */
    public void setMaxHeightToWidthRatio(float maxHeightToWidthRatio) {
        this.maxHeightToWidthRatio = maxHeightToWidthRatio;
    }

    /**
     * Must be set before loading starts for the start callback to reveal the bar.
     */
    public void setPbLoading(ProgressBar progressBar) {
        this.wrProgressBar = new WeakReference<ProgressBar>(progressBar);
    }

}

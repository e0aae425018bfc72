package com.zenvitec.buzzscreen.sdk.feed.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * Small helpers of the feed's screens: images, the browser, snackbars and sharing.
 */
public class FeedUtils {

    /** Shows the image in a view sized to the image's width-to-height ratio. */
    public static void loadImageWithAspectRatio(Context context, int width, int height, String url, ImageView imageView) {
        if (width > 0 && height > 0 && imageView.getWidth() > 0) {
            imageView.getLayoutParams().height = imageView.getWidth() * height / width;
            imageView.requestLayout();
        }
        BuzzScreenImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void openDefaultBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser: nothing opens.
        }
    }

    public static void showDefaultSnackbar(View anchor, String message) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundResource(R.drawable.bs_snackbar_background);
        snackbar.show();
    }

    public static void showShareDialog(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, context.getString(R.string.buzzscreen_cardview_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

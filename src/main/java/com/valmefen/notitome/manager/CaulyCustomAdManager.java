/*
 * Requests a single custom ad from the Cauly SDK and hands it to the caller as a ready-made view.
 * requestAd first builds the ad info and the ad object. It then registers a listener that turns
 * SDK callbacks into CustomAdListener calls, and only after that starts the request, so no
 * callback is missed. A null listener is allowed, and each callback checks for it and drops the
 * event.
 */
package com.valmefen.notitome.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyCustomAdListener;
import com.valmefen.notitome.R;

public class CaulyCustomAdManager {

    /**
     * Defines the callbacks a caller receives: the loaded view, a failure with the SDK's error
     * code and message, or a click.
     */
    public interface CustomAdListener {
        public void onCustomAdLoaded(View view);
        public void onCustomAdFailed(int errCode, String errMsg);
        public void onCustomAdClicked();
    }

    public void requestAd(final Context context, final CustomAdListener listener) {
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder("CAULY_APP_CODE").build();
        final CaulyCustomAd adview = new CaulyCustomAd(context);
        adview.setAdInfo(adInfo);

        adview.setCustomAdListener(new CaulyCustomAdListener() {
            @Override
            public void onLoadedAd(boolean isChargeableAd) {
                // Inflates the close-style layout and copies the ad's bitmap into its image view.
                // attachLayout then binds the ad to that layout before the layout is passed to the
                // listener.
                RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.cauly_close_customad_view, null);
                ImageView imageView = (ImageView) layout.findViewById(R.id.image);
                imageView.setImageBitmap(adview.getImageBitmap());
                adview.attachLayout(layout);

                if(listener != null) {
                    listener.onCustomAdLoaded(layout);
                }
            }

            @Override
            public void onShowedAd() {
            }

            @Override
            public void onFailedAd(int reqErrCode, String errMsg) {
                if(listener != null) {
                    listener.onCustomAdFailed(reqErrCode, errMsg);
                }
            }

            @Override
            public void onClikedAd() {
                if(listener != null) {
                    listener.onCustomAdClicked();
                }
            }
        });

        adview.requestAd(0);
    }
}

package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.locker.BuzzLockerImageLoader;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.outbrain.OBSDK.OutbrainException;
import com.outbrain.OBSDK.Viewability.OBTextView;

/**
 * Outbrain adapter that shows the first recommendation of a fetch; the title is the source name
 * and the icon is a text icon built from it.
 */
public class OutbrainNativeSdk extends BaseNativeSdk {
    public static final String TAG = "OutbrainNativeSdk";
    /**
     * Static, so one setter call configures every instance; left at 0 until the setter is called.
     */
    private static int sponsoredIconResourceId;
    private static int adchoiceImageResourceId;
    OBRecommendation recommendation;
    private OBTextView textView = null;

    public OutbrainNativeSdk(Context context, CreativeSdk creative) {
        super(context, creative);
    }

    public static void setAdchoiceImageResourceId(int adchoiceImageResourceId) {
        OutbrainNativeSdk.adchoiceImageResourceId = adchoiceImageResourceId;
    }

    public static void setSponsoredIconResourceId(int sponsoredIconResourceId) {
        OutbrainNativeSdk.sponsoredIconResourceId = sponsoredIconResourceId;
    }

    @Override
    public void click() {
        if (recommendation != null) {
            try {
                // Paid recommendations open in a Custom Tab and organic ones in any app that
                // handles ACTION_VIEW; NEW_TASK is needed because context need not be an Activity.
                String recommendationUrl = Outbrain.getUrl(recommendation);
                if (recommendation.isPaid()) {
                    Intent intent = new CustomTabsIntent.Builder().build().intent;
                    intent.setData(Uri.parse(recommendationUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(recommendationUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Tracking runs only after the activity has started; if startActivity throws, the
                // catch skips the tracker.
                if (!isLockScreen && clickTrackerDelegator != null) {
                    clickTrackerDelegator.invoke();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public String getAdchoiceUrl() {
        if (loaded && recommendation != null) {
            return Outbrain.getOutbrainAboutURL(context);
        } else {
            return null;
        }
    }

    @Override
    public View getAdchoiceView() {
        View adchoice = null;
        // A disclosure view is built only for paid RTB recommendations, and none at all without a
        // click URL.
        if (loaded && recommendation != null && recommendation.isPaid() && recommendation.isRTB()) {
            final String clickLink = recommendation.getDisclosure().getClickUrl();
            String imageUrl = recommendation.getDisclosure().getIconUrl();

            if (TextUtils.isEmpty(clickLink)) {
                return null;
            }

            ImageView imageView = new ImageView(context);
            // 25dp square; with 5dp padding on left and bottom and 2.5dp on top and right, the
            // image is drawn in about 17.5dp.
            int adchoiceSize = DrawingUtils.dipToPixel(context, 25);
            RelativeLayout.LayoutParams adchoiceParams = new RelativeLayout.LayoutParams(adchoiceSize, adchoiceSize);

            imageView.setPadding(DrawingUtils.dipToPixel(context, 5), DrawingUtils.dipToPixel(context, 2.5f), DrawingUtils.dipToPixel(context, 2.5f), DrawingUtils.dipToPixel(context, 5));
            imageView.setLayoutParams(adchoiceParams);
            imageView.setBackgroundColor(Color.parseColor("#B2FFFFFF"));
            if (TextUtils.isEmpty(imageUrl)) {
                // Without a disclosure icon URL, the resource set by setAdchoiceImageResourceId is
                // shown.
                imageView.setImageResource(adchoiceImageResourceId);
            } else {
                BuzzLockerImageLoader.getInstance().displayImage(imageUrl, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                }
            });
            adchoice = imageView;
        }
        return adchoice;
    }

    @Override
    public String getCallToAction() {
        if (!loaded || recommendation == null) {
            return "";
        }
        // Outbrain supplies no call-to-action text, so this is always empty.
        return "";
    }

    @Override
    public String getCoverUrl() {
        if (!loaded || recommendation == null) {
            return "";
        }
        return recommendation.getThumbnail().getUrl();
    }

    @Override
    public String getDescription() {
        if (!loaded || recommendation == null) {
            return "";
        }
        // Content may hold HTML entities or tags; fromHtml turns it into plain text.
        return Html.fromHtml(recommendation.getContent()).toString();
    }

    @Override
    public String getIconUrl() {
        return "ticon://" + ((!StringUtils.isEmpty(this.getTitle())) ? this.getTitle().substring(0, 1).toUpperCase() : "OB");
    }

    @Override
    public int getSponsoredIconResourceId() {
        return sponsoredIconResourceId;
    }

    @Override
    public String getTitle() {
        if (!loaded || recommendation == null) {
            return "";
        }
        return Html.fromHtml(recommendation.getSourceName()).toString();
    }

    @Override
    public void load(OnLoadedListener listener) {
        loaded = false;
        try {
            // Registration must come before fetchRecommendations; if it fails, the error is
            // reported and nothing is fetched.
            Outbrain.register(context, creative.getPublisherId());
        } catch (OutbrainException e) {
            onLoadError(listener, e);
            return;
        }

        // Index 0 is passed as the request index on every load.
        Outbrain.fetchRecommendations(new OBRequest(creative.getReferrerUrl(), 0, creative.getPlacementId()), new OutbrainRecommendationsListener(listener));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public boolean registerView(ViewGroup view) {
        if (recommendation == null) return false;
        // The OBTextView goes in at index 0 so it sits behind the ad content; registering it with
        // Outbrain ties viewability tracking to this layout.
        textView = new OBTextView(context);
        view.addView(textView, 0);
        // Replaces any earlier click listener on the container, so a tap anywhere in it runs
        // click().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutbrainNativeSdk.this.click();
            }
        });

        Outbrain.registerOBTextView(textView, creative.getPlacementId(), creative.getReferrerUrl());
        return true;
    }

    @Override
    public void unregisterView() {
        // Only the tracking view is removed; the click listener set in registerView stays on the
        // container.
        if (textView != null) {
            if (textView.getParent() != null) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
        }
    }

    @Override
    public String getBackgroundColor() {
        return "#231b33";
    }

    @Override
    public String getCallToActionTextColor() {
        return "#b388ff";
    }

    private class OutbrainRecommendationsListener implements RecommendationsListener {
        private OnLoadedListener listener;

        public OutbrainRecommendationsListener(OnLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onOutbrainRecommendationsFailure(Exception error) {
            OutbrainNativeSdk.this.onLoadError(listener, error);
        }

        @Override
        public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {
            // A null response, a null list and an empty list all count as no fill.
            if (obRecommendationsResponse == null || obRecommendationsResponse.getAll() == null || obRecommendationsResponse.getAll().size() == 0) {
                OutbrainNativeSdk.this.onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
                return;
            }
            OutbrainNativeSdk.this.recommendation = obRecommendationsResponse.getAll().get(0);
            // Success reports the advertiser name, although getTitle() returns the source name.
            OutbrainNativeSdk.this.onLoadSuccess(listener, recommendation.getAdvertiserName(), recommendation.getContent());
        }
    }
}

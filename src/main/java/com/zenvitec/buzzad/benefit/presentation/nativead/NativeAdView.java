package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The view of one native ad: it reports the impression, and a click on one of its clickable views
 * opens the ad's landing page and asks for the reward.
 */
public class NativeAdView extends FrameLayout {

    public interface OnNativeAdEventListener {
        void onImpressed(NativeAdView view, NativeAd nativeAd);

        void onClicked(NativeAdView view, NativeAd nativeAd);

        void onRewardRequested(NativeAdView view, NativeAd nativeAd);

        void onRewarded(NativeAdView view, NativeAd nativeAd, RewardResult nativeAdRewardResult);

        void onParticipated(NativeAdView view, NativeAd nativeAd);
    }

    private final List<OnNativeAdEventListener> listeners = new ArrayList<>();
    private List<View> clickableViews = Collections.emptyList();
    private NativeAd nativeAd;
    private MediaView mediaView;
    private String sessionId;
    private Launcher launcher;
    private ImpressionTracker impressionTracker;
    private CampaignInteractor campaignInteractor;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setClickableViews(List<View> views) {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews = new ArrayList<>(views);
        for (View view : clickableViews) {
            view.setOnClickListener(v -> onClicked());
        }
    }

    /**
     * A listener already added is not added again, so rebinding a row does not pile it up.
     */
    public void addOnNativeAdEventListener(OnNativeAdEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnNativeAdEventListener(OnNativeAdEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Binds the ad: the impression is reported once half of this view is on screen.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        campaignInteractor = new CampaignInteractor(getContext(), sessionId,
                BuzzAdBenefitBase.getInstance().getCore().getCampaignEventDispatcher(), launcher);
        if (impressionTracker != null) {
            impressionTracker.destroy();
        }
        impressionTracker = new ImpressionTracker(this, 0.5f, view -> onImpressed());
        if (mediaView != null) {
            mediaView.setNativeCampaign(nativeAd);
            mediaView.setCampaignInteractor(campaignInteractor);
            mediaView.setRewardEventListener(rewardEventListener);
        }
    }

    public void onImpressed() {
        if (nativeAd == null || nativeAd.isImpressed()) {
            return;
        }
        nativeAd.markAsImpressed();
        campaignInteractor.impress(nativeAd.getImpressionUrls());
        for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onImpressed(this, nativeAd);
        }
    }

    /**
     * A click the ad network's own view received.
     */
    public void onSdkAdClicked() {
        if (nativeAd == null) {
            return;
        }
        campaignInteractor.click(nativeAd, () -> notifyClicked());
    }

    public void onClicked() {
        if (nativeAd == null || campaignInteractor == null) {
            return;
        }
        campaignInteractor.click(nativeAd, () -> {
            notifyClicked();
            campaignInteractor.land(nativeAd, rewardEventListener);
        });
    }

    private void notifyClicked() {
        for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onClicked(this, nativeAd);
        }
    }

    private final RewardEventListener rewardEventListener = new RewardEventListener() {
        @Override
        public void onClicked() {
        }

        @Override
        public void onRequested() {
            for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onRewardRequested(NativeAdView.this, nativeAd);
            }
        }

        @Override
        public void onSuccess() {
            for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onRewarded(NativeAdView.this, nativeAd, RewardResult.SUCCESS);
                listener.onParticipated(NativeAdView.this, nativeAd);
            }
        }

        @Override
        public void onFailure(RewardResult rewardResult) {
            for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onRewarded(NativeAdView.this, nativeAd, rewardResult);
                if (rewardResult == RewardResult.ALREADY_PARTICIPATED) {
                    listener.onParticipated(NativeAdView.this, nativeAd);
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

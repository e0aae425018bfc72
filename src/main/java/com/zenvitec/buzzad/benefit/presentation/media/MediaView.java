package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo;
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader;
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus;
import com.zenvitec.buzzad.benefit.presentation.video.VideoMediaViewComponent;
import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig;
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase;
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase;
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase;

/**
 * Shows an ad's creative: its image, or for a VAST video creative the video player.
 */
public class MediaView extends FrameLayout {
    private Creative creative;
    private VideoEventListener videoEventListener;
    private VideoUIConfig videoUIConfig;
    private NativeCampaign nativeCampaign;
    private MediaViewComponent component;
    private ImageView imageView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Creative getCreative() {
        return creative;
    }

    public void setCreative(Creative creative) {
        this.creative = creative;
        removeAllViews();
        component = null;
        imageView = null;
        if (creative instanceof CreativeVastVideo) {
            VideoMediaViewComponent video = buildVideoComponent((CreativeVastVideo) creative);
            component = video;
            addView(video, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (creative != null) {
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            new BuzzImageLoader(getContext()).displayImage(creative.getImageUrl(), imageView);
        }
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public void setVideoUIConfig(VideoUIConfig videoUIConfig) {
        this.videoUIConfig = videoUIConfig;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MediaViewComponent getComponent() {
        return component;
    }

    public void setNativeCampaign(NativeCampaign nativeCampaign) {
        this.nativeCampaign = nativeCampaign;
        if (component != null) {
            component.updateNativeCampaign(nativeCampaign);
        }
    }

    public void setCampaignInteractor(CampaignInteractor campaignInteractor) {
        if (component != null) {
            component.updateCampaignInteractor(campaignInteractor);
        }
    }

    public void setRewardEventListener(RewardEventListener rewardEventListener) {
        if (component != null) {
            component.updateRewardEventListener(rewardEventListener);
        }
    }

    private VideoMediaViewComponent buildVideoComponent(CreativeVastVideo creativeVideo) {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        Context context = getContext();
        VideoEventListener listener = new VideoEventListener() {
            @Override public void onPause() { if (videoEventListener != null) videoEventListener.onPause(); }
            @Override public void onResume() { if (videoEventListener != null) videoEventListener.onResume(); }
            @Override public void onLanding() { if (videoEventListener != null) videoEventListener.onLanding(); }
            @Override public void onVideoStarted() { if (videoEventListener != null) videoEventListener.onVideoStarted(); }
            @Override public void onVideoEnded() { if (videoEventListener != null) videoEventListener.onVideoEnded(); }
            @Override public void onReplay() { if (videoEventListener != null) videoEventListener.onReplay(); }
            @Override public void onError(VideoErrorStatus status, String message) {
                if (videoEventListener != null) videoEventListener.onError(status, message);
            }
        };
        return new VideoMediaViewComponent(
                context,
                creativeVideo,
                videoUIConfig,
                new RequestClickAndFetchVideoItemUsecase(context, core.getVideoEventDispatcher(), core.getAuthManager(), NativeAdPool.getInstance()),
                new RequestRewardPostbackUsecase(core.getVideoEventDispatcher()),
                new RequestClickBeaconUsecase(core.getVideoEventDispatcher()),
                new LandingBrowserUsecase(context, () -> nativeCampaign),
                listener,
                null,
                () -> nativeCampaign == null || !nativeCampaign.isParticipated(),
                core.getAuthManager());
    }
}

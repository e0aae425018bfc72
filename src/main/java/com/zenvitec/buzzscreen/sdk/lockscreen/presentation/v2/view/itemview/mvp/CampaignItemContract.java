package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.locker.AutoplayState;

import org.json.JSONObject;

/**
 * The MVP contract of a campaign page of the V3 lock screen: every page has a presenter with a
 * life cycle and a landing; web and video pages add their own calls.
 */
public interface CampaignItemContract {

    interface View<P> {
        void showToast(String message);
    }

    interface Presenter<V> {
        void init();

        void loadCampaign();

        void activate();

        void deactivate();

        void landing(Campaign campaign);

        void release();
    }

    interface WebAdView extends View<WebAdPresenter> {
        void dispatchView(Campaign campaign, CreativeWeb creative, boolean isFirst);

        void loadWeb(String html);

        void startOverlayActivity(String url, Campaign campaign);

        void clickWebView();
    }

    interface WebAdPresenter extends Presenter<WebAdView> {
        void landingDirectly(String url, Campaign campaign);
    }

    interface VideoAdView<P> extends View<P> {
        void initPlayer();

        void dispatchView(Campaign campaign, CreativeVideo creative, boolean isFirst);

        void hideController();

        void showController();

        void hideLoading();

        void showLoading();

        void hideOverlayFrameLayout();

        boolean isMuted();

        void loadMedia();

        void notifyAutoPlayResultListener(AutoplayState autoplayState);

        void pausePlayer();

        void resumePlayer();

        void replayPlayer();

        void releasePlayer();

        void setPlayerVolume(float playerVolume);

        void setUseController(boolean useController);

        void showParticipatedCheckImageView();

        void startRewardProgressCounter();

        void stopRewardProgressCounter();

        void updatePlayerView();

        void updateRewardProgress(int rewardSecond, long secondPassed, boolean isCompleted);

        void startVideoOverlayActivity(Campaign campaign, CreativeVideo creativeVideo, boolean shouldShowOverlay, String endcardUrl, JSONObject clickInfo);
    }

    interface VideoAdPresenter<V> extends Presenter<V> {
        void clickGoToButton();

        void handleAutoPlay(boolean isViewCompletelyVisible, boolean useImmediately);

        void landing(Campaign campaign, boolean isUserAction);

        void onBufferingStart();

        void onBufferingStop();

        void onFailureAtFirstPlay();

        void onFirstPlay();

        void onPlayerError();

        void onPlayerFinished(long playTimeMillis);

        void onPlayerPause(long playTimeMillis);

        void onPlayerReplay();

        void onPlayerResume();

        void onRewardProgressTick(long duration, long lastPosition);

        void trackPlayTime(long playTime);
    }
}

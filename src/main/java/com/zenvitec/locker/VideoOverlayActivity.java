/*
 * Plays a campaign's video ad full screen over the lock screen, using the VideoAdManager held by
 * the campaign's presenter. onCreate finds the campaign from the intent id, switches the manager
 * to a new full-screen player wrapper, and builds one of three layouts. onDestroy detaches that
 * wrapper again. shouldPauseOnPause is cleared when back closes the screen so that leaving does
 * not pause the player, and it is set again on each resume. In the landing-page layout, back first
 * leaves landscape full screen before it closes the activity.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvitec.buzzcore.model.creative.CreativeVideo.LayoutType;
import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.VideoAdManager.PlaceType;

public class VideoOverlayActivity extends Activity {
    public static final String TAG = "VideoOverlayActivity";

    /**
     * The intent extras are a campaign id, the name of an OverlayDisplayType, and the player's
     * description text.
     */
    public static final String KEY_CAMPAIGN_ID = "KEY_CAMPAIGN_ID";
    public static final String KEY_DISPLAY_TYPE = "KEY_DISPLAY_TYPE";
    public static final String KEY_SHORT_ACTION_DESCRIPTION = "KEY_SHORT_ACTION_DESCRIPTION";

    private VideoAdViewWrapper videoAdViewWrapper;

    private Campaign campaign;

    private VideoAdManager videoAdManager;

    private OverlayDisplayType displayType;

    private WebView webView;
    private BackPressListener backPressListener;

    private boolean shouldPauseOnPause = true;

    public enum OverlayDisplayType {
        PORTRAIT_FULLSCREEN, LANDSCAPE_FULLSCREEN, PORTRAIT_WITH_LANDINGPAGE
    }

    /**
     * Vertical video always gets portrait full screen. Other layouts get the split portrait view
     * when there is a landing page, and landscape full screen when there is none.
     */
    public static OverlayDisplayType getOverlayDisplayType(LayoutType videoLayoutType,
                                                           boolean hasLandingPage) {
        if (videoLayoutType == LayoutType.VERTICAL) {
            return OverlayDisplayType.PORTRAIT_FULLSCREEN;
        } else if (hasLandingPage) {
            return OverlayDisplayType.PORTRAIT_WITH_LANDINGPAGE;
        } else {
            return OverlayDisplayType.LANDSCAPE_FULLSCREEN;
        }
    }

    @Override
    public void onBackPressed() {
        // The landing-page layout installs its own listener. Without one, closing skips the player
        // pause in onPause.
        if (backPressListener != null) {
            backPressListener.onBackPressed();
        } else {
            shouldPauseOnPause = false;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before any content is added. From Oreo, the
        // keyguard is dismissed through the helper instead of by window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (new KeyguardManager(this)).tryDismissKeyguardForOreo();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        BuzzLog.d(TAG, "onCreate");
        // A missing extra gives -1. An unknown campaign, a presenter that is not a video
        // presenter, or a presenter without a manager closes the activity at once.
        long campaignId = getIntent().getLongExtra(KEY_CAMPAIGN_ID, -1);
        campaign = BuzzLocker.getInstance().getCampaignPool().getCampaign(campaignId);
        if (campaign == null) {
            finish();
            return;
        }
        CampaignPresenter cp = campaign.getCampaignPresenter();
        if (!(cp instanceof VideoAdPresenter)) {
            finish();
            return;
        }
        VideoAdPresenter videoAdPresenter = (VideoAdPresenter) cp;
        videoAdManager = videoAdPresenter.getVideoAdManager();
        if (videoAdManager == null) {
            finish();
            return;
        }

        // valueOf needs the extra to be an exact OverlayDisplayType name; null or any other string
        // throws.
        displayType = OverlayDisplayType.valueOf(getIntent().getStringExtra(KEY_DISPLAY_TYPE));
        videoAdViewWrapper = videoAdManager.makeVideoAdViewWrapper(this, PlaceType.FULLSCREEN);
        videoAdViewWrapper
                .setDescriptionText(getIntent().getStringExtra(KEY_SHORT_ACTION_DESCRIPTION));
        videoAdViewWrapper.setControlLayoutBackgroundColor(Color.parseColor("#8F000000"));
        videoAdViewWrapper.hideShadowView();
        videoAdViewWrapper.setUseController(true);
        videoAdViewWrapper.setKeepScreenOnWhilePlaying(true);
        // From here the manager drives this wrapper, at full volume.
        videoAdManager.switchVideoAdViewWrapper(videoAdViewWrapper);
        videoAdManager.setPlayerVolume(1.0f);
        // The landing and go-to buttons both open the manager's landing URL.
        videoAdViewWrapper.setOnLandingButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoAdManager.openLandingPage(videoAdManager.getLandingUrl());
            }
        });

        videoAdViewWrapper.setOnGotoButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoAdManager.openLandingPage(videoAdManager.getLandingUrl());
            }
        });

        videoAdViewWrapper.setOnReplayButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoAdManager.replayVideo(VideoOverlayActivity.this);
            }
        });
        videoAdViewWrapper.setOnBackButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View view = buildContentView();

        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        // The manager is null when onCreate returned early.
        if (videoAdManager != null) {
            videoAdManager.detachVideoAdViewWrapper(videoAdViewWrapper);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BuzzLog.d(TAG, "onPause");
        super.onPause();
        // This is skipped after back closes the screen; the flag is cleared in onBackPressed or in
        // the landing layout's back listener.
        if (shouldPauseOnPause) {
            videoAdManager.pausePlayer();
        }
        if (webView != null) {
            webView.onPause();
        }
        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.hideLoading();
        }
    }

    @Override
    protected void onResume() {
        // Re-arms the pause for the next onPause.
        shouldPauseOnPause = true;
        BuzzLog.d(TAG, "onResume");
        super.onResume();
        videoAdManager.resumePlayer();
        if (webView != null) {
            webView.onResume();
        }
    }

    private View buildContentView() {
        View v;
        LinearLayout.LayoutParams layoutParams;
        switch (displayType) {

            // The split layout puts a 16:9 player, sized from the portrait screen width, above the
            // landing page. 0.5625 is 9/16, so a 1080px width gives a 607px-tall player.
            case PORTRAIT_WITH_LANDINGPAGE: {
                videoAdViewWrapper.showFullscreenButton();

                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setBackgroundColor(Color.BLACK);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                Point portrait = DeviceUtils.getPortraitScreenSize(this);
                layoutParams = new LinearLayout.LayoutParams(portrait.x, (int) (portrait.x * 0.5625f));

                v = videoAdViewWrapper.getPlayerView();
                linearLayout.addView(v, layoutParams);

                webView = new WebView(this);
                setupWebView(webView);
                webView.loadUrl(videoAdManager.getLandingUrl());
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayout.addView(webView, layoutParams);

                // Back while locked to landscape returns to the split view. In portrait, it closes
                // the activity without pausing the player.
                backPressListener = new BackPressListener() {
                    @Override
                    public void onBackPressed() {
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            setFullscreen(false);
                        } else {
                            shouldPauseOnPause = false;
                            VideoOverlayActivity.super.onBackPressed();
                        }
                    }
                };

                videoAdViewWrapper.setOnFullscreenButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFullscreen(true);
                    }
                });

                v = linearLayout;
                break;
            }
            // Landscape locks the orientation, then falls into the shared full-screen setup with
            // the landing button enabled.
            case LANDSCAPE_FULLSCREEN:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // fall through is intended
            case PORTRAIT_FULLSCREEN:
            default:
                videoAdViewWrapper.setLandingButtonEnabled(true);
                v = videoAdViewWrapper.getPlayerView();
                v.setBackgroundColor(Color.BLACK);
                break;
        }
        return v;
    }

    private void setFullscreen(boolean fullscreen) {
        // Entering full screen makes the player fill the layout, hides and pauses the page, and
        // enables the landing button. Leaving restores portrait, the 16:9 height and the page.
        // Only the split layout reaches this, which is the one layout where webView exists.
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            videoAdViewWrapper.setLandingButtonEnabled(true);
            videoAdViewWrapper.hideFullscreenButton();
            videoAdViewWrapper.getPlayerView()
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);
            webView.onPause();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoAdViewWrapper.setLandingButtonEnabled(false);
            videoAdViewWrapper.showFullscreenButton();
            Point portrait = DeviceUtils.getPortraitScreenSize(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(portrait.x, (int) (portrait.x * 0.5625f));
            videoAdViewWrapper.getPlayerView().setLayoutParams(layoutParams);
            webView.setVisibility(View.VISIBLE);
            webView.onResume();
        }
    }

    private void setupWebView(WebView webView) {
        WebSettings webSettings = BuzzUtils.getCommonWebSettings(webView.getSettings());
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // setAllowUniversalAccessFromFileURLs exists from API 16.
        if (Build.VERSION.SDK_INT > 15) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                BuzzLog.d(TAG, "onPageFinished:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                BuzzLog.d(TAG, "onReceivedError:" + description + Integer.toString(errorCode));
                // A load error only shows a retry toast; the page stays as the WebView left it.
                Toast.makeText(VideoOverlayActivity.this,
                        LocalString.get("network_error_retry"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs load inside the WebView. Any other scheme goes to BuzzLocker
                // with the campaign's preferred browser, and returning true stops the WebView from
                // loading it.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                } else {
                    return openExternalUrl(url);
                }
            }
        });
    }

    private boolean openExternalUrl(String url) {
        BuzzLocker.getInstance().landingToExternal(url, campaign.getPreferredBrowser());
        return true;
    }

    private interface BackPressListener {
        void onBackPressed();
    }
}

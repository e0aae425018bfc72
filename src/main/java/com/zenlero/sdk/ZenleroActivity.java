/*
 * Hosts ad playback in a full-screen black activity. onCreate builds an empty vertical root
 * layout, hides the system bars and hands the activity to ZenleroSDK.playAd; if that throws, it
 * reports ZenleroSDK.onError instead. A static flag lets only one instance show at a time. Later
 * lifecycle events are forwarded to ZenleroSDK: pause, resume (which restarts ads), configuration
 * changes and teardown. Back works only after ZenleroSDK reports a web view error.
 */
package com.zenlero.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Full-screen host for ad playback; the rendering itself is delegated to ZenleroSDK.playAd, which
 * receives this activity.
 */
public class ZenleroActivity extends Activity {
    String mediaCode = "";
    String slotCode = "";
    String categoryCode = "";
    /**
     * Shared by all instances of this activity, so a second launch while one is showing can detect
     * it.
     */
    private static boolean isZenleroActivityShow = false;
    /**
     * True only in the instance that set the static flag, so only that instance clears it.
     */
    private boolean ownsShow = false;
    private static final String TAG = "#DEBUG#";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A duplicate launch closes at once and skips the ownsShow assignment, so its onDestroy
        // leaves the showing instance untouched.
        if (isZenleroActivityShow) {
            finish();
            return;
        }
        isZenleroActivityShow = true;
        ownsShow = true;
		LinearLayout root = new LinearLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(root, params);
		// Bars are hidden before playAd so the player starts in the full-screen window.
		hideSoftKey();
        try {
            ZenleroSDK.playAd(this);
        } catch (Exception e) {
            ZenleroSDK.onError();
            e.printStackTrace();
            Log.i(TAG,"zenlero_activity onCreate Exception");
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this guard, a duplicate that finished immediately would reset the flag and
        // remove the player of the instance still on screen.
        if (ownsShow) {
            isZenleroActivityShow = false;
            ZenleroSDK.removeAdsPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZenleroSDK.pauseAds();
    }

    /**
     * Reads the current UI flags and ORs in hide-navigation and fullscreen, plus immersive-sticky
     * on API 19+, so bars revealed by a swipe hide again; failures are only printed.
     */
    private void hideSoftKey() {
        // ナビゲーションバーとステータスバーを隠す
        if(Build.VERSION.SDK_INT >= 16) {
            try {
            View decorView = getWindow().getDecorView();
            // Hide both the navigation bar and the status bar.
            // SYSTEM_UI_FLAG_FULLSCREEN is only available on Android 4.1 and higher, but as
            // a general rule, you should design your app to hide the status bar whenever you
            // hide the navigation bar.
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            if(Build.VERSION.SDK_INT >= 14){
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if(Build.VERSION.SDK_INT >= 16){
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if(Build.VERSION.SDK_INT >= 19){
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(uiOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags are re-applied whenever the activity returns to the foreground.
        this.hideSoftKey();
        ZenleroSDK.restartAds();
    }
    @Override
    public void onBackPressed() {
        // Back is swallowed unless the SDK reports a web view error; an unresolved instance
        // reports false.
        if (ZenleroSDK.isWebViewError()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZenleroSDK.onConfigurationChanged();
    }

}

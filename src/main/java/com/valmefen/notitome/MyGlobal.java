package com.valmefen.notitome;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.zenvitec.buzzscreen.migration.MigrationHost;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.SimpleLockerSlidingActivity;

/**
 * The app's Application: starts the lock-screen SDK, keeps the application context for code without
 * one, the address of the lock-screen member-info service, and the per-process ad flags of the main screen.
 */
public class MyGlobal extends MultiDexApplication {

    private static Context sAppContext;

    private long mPopupShowTime;
    private boolean mShowShop;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // The lock-screen SDK and its link to the lock-screen app: the screens call
        // BuzzScreen.getInstance() and MigrationHost, which need these first.
        BuzzScreen.init("BUZZSCREEN_APP_KEY_PLACEHOLDER", "BUZZSCREEN_UNIT_ID_PLACEHOLDER", this,
                SimpleLockerSlidingActivity.class, R.drawable.logo_sample_b);
        MigrationHost.init(this, ApplicationUtils.LOCKSCREEN_PACKAGE);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public String getBuzzMemberInfoUrl() {
        return NetworkConfig.BUZZ_MEMBER_INFO_URL;
    }

    /** When the main screen's interstitial was last shown (ms). */
    public long getPopupShowTime() {
        return mPopupShowTime;
    }

    public void setPopupShowTime(long time) {
        mPopupShowTime = time;
    }

    /** Whether the shop's interstitial has been shown in this process. */
    public boolean isShowShop() {
        return mShowShop;
    }

    public void setShowShop(boolean show) {
        mShowShop = show;
    }
}

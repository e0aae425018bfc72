/*
 * Keeps one process-wide instance that wraps a zenlero_main, stores the media and slot codes, and
 * passes ad results to the host as Handler.Callback messages. getInstance(Context) creates the
 * instance on first use and starts emulator detection and an asynchronous advertising-info fetch.
 * init must run before zenleroStart or playAd can do any work. zenleroStart asks zenlero_main for
 * an ad in the background and, when one is ready, launches ZenleroActivity through the main-thread
 * handler. Every result goes through mInZenleroListener, which removes the ads player and then
 * notifies the host callback; the bCheckAd flag keeps a second availability check from starting
 * while one is pending.
 */
package com.zenlero.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlero.sdk.ZenleroActivity;
import com.zenlero.sdk.ZenleroResult;
import com.zenlero.sdk.check.EmulatorDetector;
import com.zenlero.sdk.onReloadListener;
import com.zenlero.sdk.onZenleroListener;

/**
 * This class manages the instance of sdk and makes the sdk can be called.
 *
 */
public class __zenlero_sdk {
    /**
     * Created lazily by getInstance(Context); getInstance() returns null until then.
     */
    private static __zenlero_sdk sInstance;
    private Context mContext;
    private String mMediaCode;
    private String mSlotCode;
    /**
     * Set to true only by init(...); zenleroStart and playAd read it before doing any work.
     */
    private boolean init = false;
    private zenlero_main mZenleroMain;
    private Utils.AdvertisingUtils.AdvertisingInfo mAdverInfo;
    private Handler mHandler;
    private Handler.Callback mZenleroListener;
    /**
     * True while an availability check is outstanding, and cleared in both background callbacks.
     */
    private boolean bCheckAd;
    /**
     * Stays false until the detector calls onResult, so a start made before detection finishes
     * treats the device as real hardware.
     */
    private boolean mIsEmulator;

    /**
     * Converts each result into arg1 for the host: SUCCESS 0, NOAD 1, ERROR 2, SKIP 3, ADREADY 4.
     * Any other state leaves arg1 at its default of 0, and obj always carries the original state.
     */
    private onZenleroListener mInZenleroListener = new onZenleroListener() {

        @Override
        public void adcallbackmessage(ZenleroResult state) {
            // The player is removed for every result, ADREADY included, before the host hears
            // about it.
            if (mZenleroMain != null) {
                mZenleroMain.removeAdsPlayer();
            }
            if (mZenleroListener != null) {
                Message msg = new Message();
                switch (state) {
                case SUCCESS:
                    msg.arg1 = 0;
                    break;
                case NOAD:
                    msg.arg1 = 1;
                    break;
                case ERROR:
                    msg.arg1 = 2;
                    break;
                case SKIP:
                    msg.arg1 = 3;
                    break;
                case ADREADY:
                    msg.arg1 = 4;
                    break;
                default:
                    break;
                }
                msg.obj = state;
                // The host callback runs directly on whichever thread delivered the result; it is
                // not posted through mHandler.
                mZenleroListener.handleMessage(msg);
            }
        }
    };

    private __zenlero_sdk(Context context) {
        mContext = context;
        mZenleroMain = new zenlero_main();
        mZenleroMain.setOnZenleroListner(mInZenleroListener);
        mHandler = new Handler(mContext.getMainLooper());
        mIsEmulator = false;
        EmulatorDetector.with(context).detect(new EmulatorDetector.OnEmulatorDetectorListener() {
            @Override
            public void onResult(boolean isEmulator) {
                mIsEmulator = isEmulator;
                VLog.e("adsdk", "[EmulatorDetector] " + mIsEmulator);
            }
        });
        Utils.AdvertisingUtils
            .internalFetchAdvertisingInfoAsync(mContext, null);
    }
    
    /**
     * Rebinds the handler only when the current one is off the main looper and the new context
     * offers the main looper.
     */
    private void checkMainLooper(Context context) {
        if (mHandler.getLooper() != Looper.getMainLooper()
            && context.getMainLooper() == Looper.getMainLooper()) {
            mHandler = new Handler(context.getMainLooper());
        }
    }

    private void setMediaCode(String mediaCode) {
        this.mMediaCode = mediaCode;
        if (mZenleroMain != null) {
            mZenleroMain.mediaCode = mediaCode;
        }
    }

    private void setSlotCode(String slotCode) {
        this.mSlotCode = slotCode;
        if (mZenleroMain != null) {
            mZenleroMain.slotCode = slotCode;
        }
    }

    /**
     * Only the first context is stored as mContext; later calls can at most rebind the handler.
     */
    public static __zenlero_sdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new __zenlero_sdk(context);
        }
        sInstance.checkMainLooper(context);
        return getInstance();
    }

    static __zenlero_sdk getInstance() {
        return sInstance;
    }
    
    /**
     * Initialize the Zenlero SDK
     *
     * @param context context
     * @param mediaCode media code
     * @param slotCode slot code
     */
    public boolean init(Context context, String mediaCode, String slotCode) {
        // A null category becomes an empty category string in convertCategory.
        return init(context, mediaCode, slotCode, null);
    }
    
    /**
     * Initialize the Zenlero SDK
     *
     * @param context context
     * @param mediaCode media code
     * @param slotCode slot code
     * @param category ad category
     */
    public boolean init(Context context, String mediaCode, String slotCode, String[] category) {
        // Codes are written straight onto the singleton fields; the private setters that also
        // update zenlero_main are not used here.
        __zenlero_sdk instance = getInstance(context);
        instance.mMediaCode = mediaCode;
        instance.mSlotCode = slotCode;

        // Registers the exception handler on every init call, not only the first one.
        Utils.ExceptionHandler.register(context);
        
        String codeStr = instance.convertCategory(category);
        
        if (instance.mZenleroMain != null) {
            // Removing the player first means a repeated init discards any player that is already
            // in place.
            instance.mZenleroMain.removeAdsPlayer();
            instance.mZenleroMain.init(context, mediaCode, slotCode, codeStr);
        }

        instance.init = true;
        // init reports success unconditionally.
        return true;
    }

    public void setSDKVersion(String version) {
    }

    public void onPause(Context context) {
    }

    /**
     * Set the development mode (test mode)
     * @param devType true : developmet / false : live
     */
    public void setDevType(boolean devType) {
        if (__zenlero_sdk.getInstance().mContext != null) {
            __zenlero_sdk.getInstance().mZenleroMain.setDevType(devType);
        } else {
            try {
                // The exception is created and caught here only to print a stack trace, so the
                // caller never receives it.
                throw new NullPointerException("[INIT] ZenleroSDK init First!!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void setZenleroListener(Handler.Callback listener) {
        if (__zenlero_sdk.getInstance().mContext != null) {
            __zenlero_sdk.getInstance().mZenleroListener = listener;
        } else {
            try {
                throw new NullPointerException("[INIT] ZenleroSDK init First!!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Lets the ads player check its state when the host resumes.
     * @param context context
     */
    public void onResume(Context context) {
        // Goes through getInstance(context), so this call can also create the singleton or rebind
        // its handler.
        getInstance(context).mZenleroMain.adsPlayerCheck(context);
    }
    
    /**
     * Play the advertisement
     */
    public void zenleroStart() {
        // The codes must be non-empty before any ad work starts; otherwise only a stack trace is
        // printed.
        if (__zenlero_sdk.getInstance().mContext != null
            && !TextUtils.isEmpty(__zenlero_sdk.getInstance().mMediaCode)
            && !TextUtils.isEmpty(__zenlero_sdk.getInstance().mSlotCode)
        ) {
            // Runs init with the stored codes if the init flag is still unset.
            if(!__zenlero_sdk.getInstance().init) {
                if(!init(__zenlero_sdk.getInstance().mContext, __zenlero_sdk.getInstance().mMediaCode, __zenlero_sdk.getInstance().mSlotCode)) {
                    return;
                }
            }
            
            Utils.ManifestUtils.checkVideoActivitiesDeclared(__zenlero_sdk.getInstance().mContext);
            // In live mode on a detected emulator, no request is made and NOAD is posted to the
            // main thread instead.
            if (!__zenlero_sdk.getInstance().mZenleroMain.devType
                && mIsEmulator) {
                Log.e("adsdk", "시뮬레이터에서는 광고를 요청 할 수 없습니다.");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mInZenleroListener.adcallbackmessage(ZenleroResult.NOAD);
                    }
                });
            } else {
                // Drops repeated start calls while a check is pending, so the activity is launched
                // at most once per check.
                if (bCheckAd) return;
                bCheckAd = true;

                __zenlero_sdk.getInstance().mZenleroMain.checkAvailableAd(new zenlero_ads_player.adStateListener() {
                    @Override
                    public void onBackgoundAdReady() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // In the ready case the flag is cleared on the main thread,
                                    // just before the activity launch.
                                    bCheckAd = false;
                                    final Intent intent = new Intent(__zenlero_sdk.getInstance().mContext, ZenleroActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be
                                    // an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    __zenlero_sdk.getInstance().mContext.startActivity(intent);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBackgoundNoAd() {
                        // In the no-ad case the flag is cleared on the callback's own thread,
                        // before the result is posted.
                        bCheckAd = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mInZenleroListener.adcallbackmessage(ZenleroResult.NOAD);
                            }
                        });
                    }
                });
            }
        } else {
            try {
                throw new NullPointerException("[INIT] ZenleroSDK init First!!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Getting the version info.
     * @return String
     */
    public String getSDKVersion() {
        // Returns the constant in zenlero_constant, not the default carried by the
        // ZenleroInterface annotation.
        return zenlero_constant.SDK_VERSION;
    }

    public boolean isAdReady(Context context) {
        return getInstance(context).mZenleroMain.isAdReady();
    }

    @Deprecated
    public void checkAdStatus(Context context) {
        // Same as reloadAdStatus with no listener.
        reloadAdStatus(context, null);
    }

    public void reloadAdStatus(Context context, onReloadListener listener) {
        boolean status = getInstance().mZenleroMain.devType;
        getInstance(context).mZenleroMain.reloadAdStatus(listener);
    }

    /**
     * Joins the entries with "|". For example, {"a","b"} gives "a|b" and null gives "". An empty
     * leading entry adds no separator: {"","b"} gives "b".
     */
    private String convertCategory(String[] category) {
        String categoryString = "";
        
        if (category == null) {
            return categoryString;
        }
        
        for (String str : category) {
            if (!TextUtils.isEmpty(categoryString)) {
                categoryString += "|";
            }
            categoryString += str;
        }
        
        return categoryString;
    }
    
    /**
     * Replaces the stored advertising id and limited-tracking flag with a new AdvertisingInfo.
     */
    void setAdvertisingInfo(String adId, boolean boolLimitedTrackingEnabled) {
        mAdverInfo =
            new Utils.AdvertisingUtils.AdvertisingInfo(adId, boolLimitedTrackingEnabled);
    }
    
    Utils.AdvertisingUtils.AdvertisingInfo getAdverInfo() {
        return mAdverInfo;
    }

    zenlero_main getZenleroMain() {
        return this.mZenleroMain;
    }
    
    public void onConfigurationChanged() {
        mZenleroMain.onConfigurationChanged();
    }

    /**
     * Closes the activity without playing if init has not run, and also closes it if playAd
     * throws.
     */
    public void playAd(Activity activity) {
        if(!getInstance().init) {
            activity.finish();
            return;
        }

        try {
            mZenleroMain.playAd(activity);
        } catch(Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    public void onError() {
        mZenleroMain.onError();
    }

    public void removeAdsPlayer() {
        mZenleroMain.removeAdsPlayer();
    }

    public void pauseAds() {
        mZenleroMain.pauseAds();
    }

    public void restartAds() {
        mZenleroMain.restartAds();
    }

    public boolean isWebViewError() {
        // Reports no WebView error when no player view exists.
        if(mZenleroMain.vap == null) return false;

        return mZenleroMain.vap.isWebViewError();
    }
}

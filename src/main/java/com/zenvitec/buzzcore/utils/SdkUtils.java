/*
 * Decides at runtime which ad network libraries are usable in the current build. Each check
 * combines three things: whether the network's name is in
 * AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION, whether the matching mediation BuildConfig
 * and the network's own SDK class can be loaded, and for Mobvista and MoPub whether a key or ad
 * unit id is present in the manifest. A missing library surfaces as NoClassDefFoundError or
 * ClassNotFoundException, which is logged as a warning and turned into false. The checks share no
 * state, so they can be called in any order.
 */
package com.zenvitec.buzzcore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.utils.adnetwork.MobvistaHelper;
import com.zenvitec.buzzcore.utils.adnetwork.MopubHelper;
import com.zenvitec.lib.BuzzLog;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.mintegral.msdk.MIntegralSDK;
import com.mobfox.android.MobfoxSDK;
import com.mobi.sdk.ADSDK;
import com.mopub.nativeads.MoPubNative;
import com.my.target.nativeads.NativeAd;
import com.outbrain.OBSDK.Outbrain;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

public class SdkUtils {
    private static final String TAG = "SdkUtils";

    /**
     * These names are the keys looked up in AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION,
     * so each must match the spelling used in that set.
     */
    public static final String SDK_NAME_ADMOB = "ADMOB";
    public static final String SDK_NAME_MOBVISTA = "MOBVISTA";
    public static final String SDK_NAME_MOPUB = "MOPUB";
    public static final String SDK_NAME_MOBFOX = "MOBFOX";
    public static final String SDK_NAME_ALTAMOB = "ALTAMOB";
    public static final String SDK_NAME_YANDEX =  "YANDEX";
    public static final String SDK_NAME_MYTARGET =  "MYTARGET";
    public static final String SDK_NAME_OUTBRAIN = "OUTBRAIN";
    public static final String SDK_NAME_ADFIT = "ADFIT";

    /**
     * Unlike the other checks, AdMob skips the build-version set and depends only on both classes
     * being loadable.
     */
    public static boolean hasAdmobIntegrated() {
        boolean result = false;

        try {
            // Writing X.class already makes the class load, so an absent library throws here
            // before forName runs. Class.forName either returns a class or throws, so the null
            // test does not decide the outcome. Loading does.
            if (Class.forName(com.zenvitec.mediation.admob.BuildConfig.class.getName()) != null) {
                if (Class.forName(UnifiedNativeAd.class.getName()) != null) {
                    return true;
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // Catching the Error as well as the checked exception is what turns a missing
            // dependency into a false result instead of a crash.
            BuzzLog.w(TAG, "ADMOB library doesn't exist.");
        }

        return result;
    }

    public static boolean hasMobvistaIntegrated(Context context) {
        boolean result = false;

        try {
            // Checking the build-version set first means a network left out of this build returns
            // false without any class loading being attempted.
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MOBVISTA)) {
                if (Class.forName(com.zenvitec.mediation.mobvista.BuildConfig.class.getName()) != null) {
                    if (Class.forName(MIntegralSDK.class.getName()) != null) {
                        // Having the library is not enough here. An empty or absent app key in the
                        // manifest also makes the result false, so the context must be able to
                        // read manifest metadata.
                        String appKeyFromManifest = MobvistaHelper.getAppKeyFromManifest(context);
                        return !TextUtils.isEmpty(appKeyFromManifest);
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "MOBVISTA library doesn't exist.");
        }

        return result;
    }

    public static boolean hasMopubIntegrated(Context context) {
        boolean result = false;

        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MOPUB)) {
                if (Class.forName(com.zenvitec.mediation.mopub.BuildConfig.class.getName()) != null) {
                    if (Class.forName(MoPubNative.class.getName()) != null) {
                        // As with Mobvista, MoPub counts as integrated only when the manifest
                        // provides a non-empty ad unit id.
                        String adUnitIdFromManifest = MopubHelper.getAdUnitIdFromManifest(context);
                        return !TextUtils.isEmpty(adUnitIdFromManifest);
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "MOPUB library doesn't exist.");
        }

        return result;
    }

    /**
     * Mobfox, Altamob, Yandex, myTarget and Outbrain follow the same two-step pattern: the
     * build-version set, then the mediation BuildConfig plus one SDK class.
     */
    public static boolean hasMobfoxIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MOBFOX)) {
                if (Class.forName(com.zenvitec.mediation.mobfox.BuildConfig.class.getName()) != null) {
                    if (Class.forName(MobfoxSDK.class.getName()) != null) {
                        return true;
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "MOBFOX library doesn't exist.");
        }

        return result;
    }


    public static boolean hasAltamobIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_ALTAMOB)) {
                if (Class.forName(com.zenvitec.mediation.altamob.BuildConfig.class.getName()) != null) {
                    if (Class.forName(ADSDK.class.getName()) != null) {
                        return true;
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "ALTAMOB library doesn't exist.");
        }

        return result;
    }

    public static boolean hasYandexIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_YANDEX)) {
                if (Class.forName(com.zenvitec.mediation.yandex.BuildConfig.class.getName()) != null) {
                    if (Class.forName(NativeGenericAd.class.getName()) != null) {
                        return true;
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "YANDEX library doesn't exist.");
        }

        return result;
    }

    public static boolean hasMytargetIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MYTARGET)) {
                if (Class.forName(com.zenvitec.mediation.mytarget.BuildConfig.class.getName()) != null) {
                    if (Class.forName(NativeAd.class.getName()) != null) {
                        return true;
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "MYTARGET library doesn't exist.");
        }

        return result;
    }

    public static boolean hasOutbrainIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_OUTBRAIN)) {
                if (Class.forName(com.zenvitec.mediation.outbrain.BuildConfig.class.getName()) != null) {
                    if (Class.forName(Outbrain.class.getName()) != null) {
                        return true;
                    }
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "OUTBRAIN library doesn't exist.");
        }

        return result;
    }

    /**
     * AdFit checks only the build-version set and the SDK's BannerAdView class, with no mediation
     * BuildConfig.
     */
    public static boolean hasAdfitIntegrated() {
        boolean result = false;
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_ADFIT)) {
                if (Class.forName(BannerAdView.class.getName()) != null) {
                    return true;
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w(TAG, "ADFIT library doesn't exist.");
        }

        return result;
    }

}

/*
 * Maps a creative's network key to an ad SDK wrapper. One overload builds native-ad wrappers from
 * a CreativeSdk and a Context, and the other builds banner wrappers from a CreativeBanner. Each
 * overload builds a wrapper only when the key matches one of its cases and the matching SdkUtils
 * check reports the library as integrated; every other outcome yields null. A separate public set
 * lists the keys allowed on the device's Android API level and is computed once when the class
 * loads.
 */
package com.zenvitec.buzzcore.model.adnetwork;

import android.content.Context;
import android.os.Build;

import com.zenvitec.buzzcore.model.adnetwork.banner.AdfitBannerSdk;
import com.zenvitec.buzzcore.model.adnetwork.banner.BannerSdkInterface;
import com.zenvitec.buzzcore.model.adnetwork.banner.MobfoxBannerSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AdmobNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AltamobNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MytargetNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.OutbrainNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.YandexNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.SdkUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.HashSet;
import java.util.Set;

public class AdnetworkFactory {
    private static final String logTag = AdnetworkFactory.class.getName();

    // Ad networks usable on the running Android version.
    public static final Set<String> AVAILABLE_SDK_SET_FOR_BUILD_VERSION = new HashSet<String>() {
        {
            // An instance initializer of an anonymous HashSet subclass fills the set, reading
            // SDK_INT once. At API level 15, for example, the first three checks pass and the set
            // holds six keys, while the three keys gated at 16 and 19 are left out.
            if (Build.VERSION.SDK_INT >= 14) {
                add("ADFIT");
                add("ADMOB");
                add("MYTARGET");
            }

            if (Build.VERSION.SDK_INT >= 15) {
                add("ALTAMOB");
                add("YANDEX");
            }

            if (Build.VERSION.SDK_INT >= 10) {
                add("MOBVISTA");
            }

            if (Build.VERSION.SDK_INT >= 16) {
                add("MOPUB");
                add("OUTBRAIN");
            }

            if (Build.VERSION.SDK_INT >= 19) {
                add("MOBFOX");
            }
        }
    };

    /**
     * Returns a native-ad wrapper for the creative, or null when the key is unknown, when its
     * integration check fails, or when anything thrown during the check or construction is caught.
     */
    public static BaseNativeSdk create(Context context, CreativeSdk creative) {
        String network = creative.getNetwork();

        // Catching Throwable rather than Exception also covers errors such as a linkage error when
        // a wrapper's library classes are absent. It also covers a null network key, which makes
        // the string switch throw a NullPointerException; each of these ends in a debug log and a
        // null return.
        try {
            switch (network) {
                case "ALTAMOB":
                    // When an integration check is false, its case breaks out to the shared null
                    // return, so a recognised key never falls through into another case.
                    if (SdkUtils.hasAltamobIntegrated()) {
                        return new AltamobNativeSdk(context, creative);
                    }
                    break;
                case "ADMOB":
                    if (SdkUtils.hasAdmobIntegrated()) {
                        return new AdmobNativeSdk(context, creative);
                    }
                    break;
                case "MOBVISTA":
                    if (SdkUtils.hasMobvistaIntegrated(context)) {
                        return new MobvistaNativeSdk(context, creative);
                    }
                    break;
                case "MOPUB":
                    if (SdkUtils.hasMopubIntegrated(context)) {
                        return new MopubNativeSdk(context, creative);
                    }
                    break;
                case "MYTARGET":
                    if (SdkUtils.hasMytargetIntegrated()) {
                        return new MytargetNativeSdk(context, creative);
                    }
                    break;
                case "OUTBRAIN":
                    if (SdkUtils.hasOutbrainIntegrated()) {
                        return new OutbrainNativeSdk(context, creative);
                    }
                    break;
                case "YANDEX":
                    if (SdkUtils.hasYandexIntegrated()) {
                        return new YandexNativeSdk(context, creative);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            BuzzLog.d(logTag, String.format("not integrated : %s - ", network) + e);
        }

        return null;
    }

    /**
     * Follows the same pattern with two keys and builds wrappers without passing the creative or a
     * context; a native-ad key such as ADMOB lands in the default case and yields null.
     */
    public static BannerSdkInterface create(CreativeBanner creative) {
        String network = creative.getNetwork();

        try {
            switch (network) {
                case "ADFIT":
                    if (SdkUtils.hasAdfitIntegrated()) {
                        return new AdfitBannerSdk();
                    }
                    break;
                case "MOBFOX":
                    if (SdkUtils.hasMobfoxIntegrated()) {
                        return new MobfoxBannerSdk();
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            BuzzLog.d(logTag, String.format("not integrated : %s - ", network) + e);
        }

        return null;
    }
}

package kr.mibemex.offerwall_sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import kr.mibemex.offerwall_sdk.ad.UserInfo;

/**
 * Fetches the advertising id off the main thread (kept as the user's segment when it can be had),
 * then hands the device's country code to the callback on the main thread.
 */
public class AdvertisingIdFetcher {

    public interface StringCallback {
        void onResult(String value);
    }

    public void fetch(final Context context, final StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo.getInstance().setSegment(new AdIdProvider().getAdInfo(context).getId());
                } catch (Exception e) {
                    Logger.error("AdvertisingIdFetcher", e.toString());
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String country = tm == null ? null : tm.getNetworkCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = Locale.getDefault().getCountry();
                }
                final String result = country;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}

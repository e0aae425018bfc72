package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Keeps the device's advertising id (ifa) and its limit-ad-tracking flag in the PreferenceStore.
 * Until Google Play services gives an id, a random id made once (ADID_TEMP) stands in for it.
 */
@BuzzScreenScope
public class AdvertisingIdManager {
    private static final String TAG = "AdvertisingIdManager";
    private static final long REQUEST_INTERVAL_MS = 60 * 60 * 1000L;

    public interface OnLoadedListener {
        void onLoaded(String adid, boolean isLimitAdTrackingEnabled);
    }

    private final Context context;
    private final PreferenceStore preferenceStore;

    @Inject
    public AdvertisingIdManager(Context context, PreferenceStore preferenceStore) {
        this.context = context.getApplicationContext();
        this.preferenceStore = preferenceStore;
    }

    public String getAdid() {
        String adid = preferenceStore.getString(PrefKey.ADID, null);
        if (!TextUtils.isEmpty(adid)) {
            return adid;
        }
        String temp = preferenceStore.getString(PrefKey.ADID_TEMP, null);
        if (TextUtils.isEmpty(temp)) {
            temp = UUID.randomUUID().toString();
            preferenceStore.putString(PrefKey.ADID_TEMP, temp);
        }
        return temp;
    }

    public boolean getIsLimitAdTrackingEnabled() {
        return preferenceStore.getBoolean(PrefKey.ADID_LIMIT_AD_TRACKING_ENABLED, false);
    }

    /**
     * Asks Google Play services for the id on a worker thread, at most once an hour; the listener
     * (may be null) hears the stored values on the main thread either way.
     */
    public void loadInfo(final OnLoadedListener listener) {
        long now = System.currentTimeMillis();
        long last = preferenceStore.getLong(PrefKey.ADID_LAST_REQUEST_TIME, 0);
        if (now - last < REQUEST_INTERVAL_MS && preferenceStore.contains(PrefKey.ADID)) {
            notifyLoaded(listener);
            return;
        }
        preferenceStore.putLong(PrefKey.ADID_LAST_REQUEST_TIME, now);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info != null && !TextUtils.isEmpty(info.getId())) {
                        preferenceStore.putString(PrefKey.ADID, info.getId());
                        preferenceStore.putBoolean(PrefKey.ADID_LIMIT_AD_TRACKING_ENABLED, info.isLimitAdTrackingEnabled());
                    }
                } catch (Throwable e) {
                    BuzzLog.w(TAG, "advertising id not available", e);
                }
                notifyLoaded(listener);
            }
        }, TAG).start();
    }

    private void notifyLoaded(final OnLoadedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(getAdid(), getIsLimitAdTrackingEnabled());
            }
        });
    }
}

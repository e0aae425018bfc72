/*
 * Gathers three device identifiers off the main thread and hands them to a MissionCallback on the
 * main thread. doInBackground fills the androidId, advertisingId and macAddress fields in that
 * order. onPostExecute, which AsyncTask runs after doInBackground returns, reads those fields and
 * passes them to listener.onResult. The MAC and advertising-id lookups catch their own exceptions,
 * so those values can reach the listener as empty or null instead of ending the task.
 */
package com.elbelor.sdk.offerwall.innoclick.task;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.elbelor.sdk.offerwall.innoclick.listener.MissionCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfoTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = DeviceInfoTask.class.getSimpleName();

    private Context context;
    private MissionCallback listener;

    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask makes
     * the worker's writes visible to the main thread.
     */
    private String androidId;
    private String advertisingId;
    private String macAddress;

    public DeviceInfoTask(Context context, MissionCallback listener) {
        this.context = context;
        this.listener = listener;
        this.androidId = null;
        this.advertisingId = null;
        this.macAddress = null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        androidId = getAndroidId();
        advertisingId = getAdvertisingId();
        macAddress = readWifiMacAddress();
        Logger.info(TAG, "MAC : " + macAddress);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onResult(androidId, advertisingId, macAddress);
    }

    /**
     * Scans every network interface for the one named wlan0, ignoring case, and formats its
     * hardware address as colon-separated two-digit uppercase hex; for example, bytes {0x0A, 0xFF}
     * give "0A:FF".
     */
    private String readWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = intf.getHardwareAddress();
                // An interface without a hardware address yields an empty string, never null.
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // %02X applied to a byte prints its unsigned value, so a byte of -1 becomes
                    // "FF".
                    buf.append(String.format("%02X:", aMac));
                }

                // Drops the trailing colon left by the loop; the length guard keeps an empty
                // address from failing here.
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no wlan0 exists or the lookup threw.
        return "";
    }

    /**
     * getAdvertisingIdInfo blocks and is refused by Play Services on the main thread, which is why
     * this runs from doInBackground.
     */
    private String getAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        // Stays null if any of the three caught exceptions occurred.
        String aid = null;
        if (adInfo != null) {
            Logger.info(TAG, "aid=" + adInfo.getId());
            aid = adInfo.getId();
        }
        return aid;
    }

    private String getAndroidId() {
        String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.error(TAG, "android id=" + aid);
        return aid;
    }
}

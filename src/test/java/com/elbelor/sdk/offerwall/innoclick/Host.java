package com.elbelor.sdk.offerwall.innoclick;

import android.content.Context;
import android.provider.Settings;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import standin.innoclick.InnoclickStandIn;

/** What the host app and the device hold before a job: the stand-in, a Korean locale, the SDK set up. */
public final class Host {
    private Host() {
    }

    public static Context start() {
        InnoclickStandIn.start();
        Locale.setDefault(Locale.KOREAN);
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        InnovalueSDK.getInstance().clearUserData();
        InnovalueSDK.getInstance().setUserName("NOTITOME");
        return context;
    }

    /** The ids the permission screen stores, and the member id the host app gives. */
    public static InnovalueUser withIds() {
        InnovalueUser user = InnovalueSDK.getInstance().getConf().getUser();
        user.setUserID("member7");
        user.setAndroidID("a1b2c3");
        user.setAdID(ShadowAdIdClient.AD_ID);
        user.setAccountID("acc-hash");
        user.setDeviceID("");
        user.setMacAddress("");
        return user;
    }
}

package com.zenvitec.buzzscreen.sdk.params;

import android.content.Context;

import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector;

/**
 * Request params for screens that ask for ads of another unit than the lock screen's (the
 * arcade's banner and exit ads).
 */
public class ParamsInjectorFactory {

    public static ParamsInjector createForArcade(Context context, PreferenceStore preferenceStore, String unitId) {
        UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        return new ParamsInjector()
                .addCollector(new UnitIdCollector(unitId))
                .addCollector(new AppIdCollector(BuzzScreen.getInstance().getAppKey()))
                .addCollector(new IfaCollector())
                .addCollector(new DeviceIdCollector(userProfile))
                .addCollector(new UnitDeviceTokenCollector())
                .addCollector(new SessionKeyCollector(preferenceStore))
                .addCollector(new PackageCollector(context))
                .addCollector(new SdkVersionCollector())
                .addCollector(new DeviceNameCollector())
                .addCollector(new OsVersionCollector())
                .addCollector(new LocaleCollector())
                .addCollector(new TimezoneCollector());
    }
}

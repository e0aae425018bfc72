package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import javax.inject.Inject;

/**
 * The host app's version name.
 */
@Key("app_version_name")
public class AppVersionNameCollector implements Collector {
    private final Context context;

    @Inject
    public AppVersionNameCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        return AppUtils.getAppVersionName(context);
    }
}

package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import javax.inject.Inject;

/**
 * The host app's version code.
 */
@Key("app_version_code")
public class AppVersionCodeCollector implements Collector {
    private final Context context;

    @Inject
    public AppVersionCodeCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        return Integer.toString(AppUtils.getAppVersionCode(context));
    }
}

/*
 * Reports the screen size from DeviceUtils.getPortraitScreenSize under the resolution key, as
 * width-by-height text; the size is fetched again on each collect call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.graphics.Point;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import java.util.Locale;

import javax.inject.Inject;

@Key("resolution")
public class ResolutionCollector implements Collector {
    private final Context context;

    @Inject
    public ResolutionCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        Point screenSize = DeviceUtils.getPortraitScreenSize(context);
        // Locale.US keeps the digits ASCII whatever the device locale is; a Point with x=1080 and
        // y=1920 yields "1080x1920".
        return String.format(Locale.US, "%dx%d", screenSize.x, screenSize.y);
    }
}

/*
 * Supplies the "is_background_restricted" parameter as the text of
 * PlatformUtils.isBackgroundRestricted for the injected Context.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("is_background_restricted")
public class IsBackgroundRestrictedCollector implements Collector {
    private Context context;

    @Inject
    public IsBackgroundRestrictedCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        // Checked on every collect, so a change to the app's background restriction is reflected
        // in the next value. String.valueOf never yields a null reference here.
        return String.valueOf(PlatformUtils.isBackgroundRestricted(context));
    }
}

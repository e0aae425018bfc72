/*
 * Supplies the "ifa" parameter from the advertising id manager held by the BuzzScreen singleton,
 * not from an injected dependency.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import javax.inject.Inject;

@Key("ifa")
public class IfaCollector implements Collector {
    @Inject
    public IfaCollector() {}

    @Override
    public String collect() {
        // Looked up on each call, so BuzzScreen.getInstance must be usable whenever collect runs.
        // Whatever getAdid returns is passed on unchanged.
        return BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
    }
}

/*
 * Reports a fixed integer, written as decimal text, under the sdk_version key; with no state or
 * dependencies, every call returns the same string.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("sdk_version")
public class SdkVersionCollector implements Collector {
    @Inject
    public SdkVersionCollector() {
    }

    @Override
    public String collect() {
        return Integer.toString(4107);
    }
}

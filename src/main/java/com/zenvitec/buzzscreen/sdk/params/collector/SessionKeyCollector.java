/*
 * Reports the value stored under session_key in the PreferenceStore, read afresh on each collect
 * call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import javax.inject.Inject;

@Key("session_key")
public class SessionKeyCollector implements Collector {
    final private PreferenceStore preferenceStore;

    @Inject
    public SessionKeyCollector(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String collect() {
        // The empty-string fallback is returned as is; unlike the user id collector, an empty
        // value is not turned into null.
        return preferenceStore.getString("session_key", "");
    }
}

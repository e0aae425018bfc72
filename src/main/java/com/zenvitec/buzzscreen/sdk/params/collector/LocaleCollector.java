/*
 * Supplies the "locale" parameter as the string form of the JVM's default Locale.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import java.util.Locale;

import javax.inject.Inject;

@Key("locale")
public class LocaleCollector implements Collector {
    @Inject
    public LocaleCollector() {}

    @Override
    public String collect() {
        // Locale.toString joins language and country with an underscore, for example "en_US". The
        // value is read per call, so a change to the default locale shows up.
        return Locale.getDefault().toString();
    }
}

/*
 * Supplies the "package" parameter as the package name of the injected Context.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("package")
public class PackageCollector implements Collector {
    private final Context context;

    @Inject
    public PackageCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        // Returns the package of the application the Context belongs to, which for a library is
        // the host app's package rather than the library's own.
        return context.getPackageName();
    }
}

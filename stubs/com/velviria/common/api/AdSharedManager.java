/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common.api;

import android.content.Context;

import com.velviria.man.data.AdData;

public class AdSharedManager {
    public void setAdCallNextTime(Context context, AdData adData) {
        context.getSharedPreferences("mz_ad", Context.MODE_PRIVATE).edit()
                .putLong("next_" + adData.getId(), System.currentTimeMillis()).apply();
    }
}

/*
 * Holds one private SharedPreferences instance. The first init call with a non-null name opens it,
 * and later calls keep that first instance whatever name they pass.
 */
package com.zenvitec.buzzscreen.migration;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPrefsHolder {
    private static SharedPreferences prefs;

    /**
     * 지정한 이름의 SharedPreferences를 한 번만 초기화합니다.
     */
    public static void init(final Context context, String prefsName) {
        if (prefs == null) {
            if (prefsName == null) {
                throw new NullPointerException("Prefs name may not be null");
            }
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }
}

/*
 * Stores two values in a private shared-preferences file: whether the user agreed to the terms,
 * and a referrer string. Every accessor reopens the same named file from the Context it is given,
 * so the singleton keeps no cached copy and callers passing any Context of the app see the same
 * stored values. Writes use commit, which returns only after the value is saved.
 */
package com.elbelor.sdk.offerwall.innoclick.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class OfferwallPreferences {
    private static OfferwallPreferences instance;

    private static final String termsAgreeKey = "innoclick_terms_agree";
    private static final String prefFileName = "innoclick_offerwall.pref";
    private static final String referrerKey = "innoclick_referrer";

    /**
     * Lazily creates the one instance on first use; the object holds no fields of its own.
     */
    public static OfferwallPreferences getInstance() {
        if (instance == null) {
            instance = new OfferwallPreferences();
        }
        return instance;
    }

    public void setTermsAgreed(Context context, boolean agreed) {
        SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(termsAgreeKey, agreed);
        editor.commit();
    }

    public boolean isTermsAgreed(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        // Reads false when the key has never been written.
        return pref.getBoolean(termsAgreeKey, false);
    }

    public void setReferrer(Context context, String referrer) {
        SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(referrerKey, referrer);
        editor.commit();
    }

    public String getReferrer(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        // Returns null until a referrer has been stored.
        return pref.getString(referrerKey, null);
    }
}

/*
 * Loads the display texts and request values for sort options from two string-array resources
 * matched by index.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.content.Context;
import android.content.res.Resources;

import kr.mibemex.offerwall_sdk.R;

public class OrderByOptions {
    private String[] orderByTexts;
    private String[] orderByValues;

    public OrderByOptions(Context context) {
        Resources r = context.getResources();
        this.orderByTexts = r.getStringArray(R.array.kr_mibemex_offerwall_sdk_cps_order_by_text_list);
        this.orderByValues = r.getStringArray(R.array.kr_mibemex_offerwall_sdk_cps_order_by_value_list);
    }

    public String getOrderByText(int position) {
        // Out-of-range positions give an empty string instead of throwing; with three entries,
        // position 3 or -1 returns empty.
        if(orderByTexts == null || position < 0 || position >= orderByTexts.length) {
            return "";
        }

        return orderByTexts[position];
    }

    /**
     * Returns the loaded array itself, so changes to it show in later lookups.
     */
    public String[] getOrderByTexts() {
        return orderByTexts;
    }

    public String getOrderByValue(int position) {
        if(orderByValues == null || position < 0 || position >= orderByValues.length) {
            return "";
        }

        return orderByValues[position];
    }
}

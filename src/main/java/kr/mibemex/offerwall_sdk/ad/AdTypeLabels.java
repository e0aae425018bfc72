/*
 * Maps an ad type code to its localized label from string resources. Codes 1, 2 and 4 to 8 each
 * have their own label. Code 3, negative codes and any unknown code all fall back to the join
 * label.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.content.Context;

import kr.mibemex.offerwall_sdk.R;

public final class AdTypeLabels {

    public static String getTypeLabel(Context context, int adType) {
        int labelResId;
        switch (adType) {
            case 1:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_install;
                break;
            case 2:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_run;
                break;
            case 4:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_click;
                break;
            case 5:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_facebook;
                break;
            case 6:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_twitter;
                break;
            case 7:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_instagram;
                break;
            case 8:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_show;
                break;
            default:
                labelResId = R.string.kr_mibemex_offerwall_sdk_ad_type_join;
                break;
        }
        // Needs a non-null Context to look up the resource.
        return context.getString(labelResId);
    }
}

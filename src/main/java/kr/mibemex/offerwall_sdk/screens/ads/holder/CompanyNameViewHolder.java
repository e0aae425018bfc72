/*
 * Footer row showing the referrer from the shared UserInfo instance followed by a fixed version
 * suffix. The text is set once in the constructor, so rebinding a reused holder never changes it.
 */
package kr.mibemex.offerwall_sdk.screens.ads.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.UserInfo;

public class CompanyNameViewHolder extends RecyclerView.ViewHolder {

    public CompanyNameViewHolder(View itemView) {
        super(itemView);

        TextView label = itemView.findViewById(R.id.kr_mibemex_offerwall_sdk_company_name_text_view);
        // The referrer is read once, when the holder is constructed.
        String referrer = UserInfo.getInstance().getReferrer();
        // Shown together with the SDK version
        referrer = referrer + " 1.2.13";
        if (!TextUtils.isEmpty(referrer)) {
            label.setText(referrer);
        }
    }
}

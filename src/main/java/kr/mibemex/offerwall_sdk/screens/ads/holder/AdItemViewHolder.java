/*
 * RecyclerView row for a product-style ad. The constructor finds the views and colors the reward
 * badge once with the colors fixed for this holder. bind loads the image with a crossfade and a
 * TouchRegion transform, then fills name, reward, price and a delivery-fee badge. The badge's
 * style depends on whether the fee is positive. Backgrounds are recolored through copied
 * GradientDrawables, so views sharing one background resource are not changed together.
 */
package kr.mibemex.offerwall_sdk.screens.ads.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.f.TouchRegion;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DisplayUtils;

public class AdItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleText;
    public TextView rewardText;
    public TextView priceText;
    public TextView deliveryFeeText;
    private String pointName;
    private int backgroundColor;
    private int textColor;

    /**
     * The reward badge's text and fill colors are set only here, because bind never changes them;
     * rewardText's background must be a GradientDrawable for the cast in applyRoundedBackground.
     */
    public AdItemViewHolder(View itemView, String pointName, int textColor, int backgroundColor) {
        super(itemView);
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.pointName = pointName;
        iconView = itemView.findViewById(R.id.image_view);
        titleText = itemView.findViewById(R.id.title_text_view);
        rewardText = itemView.findViewById(R.id.reward_text_view);
        priceText = itemView.findViewById(R.id.price_text_view);
        deliveryFeeText = itemView.findViewById(R.id.delivery_fee_text_view);
        rewardText.setTextColor(textColor);
        applyRoundedBackground(rewardText, backgroundColor, Color.WHITE, 0);
    }

    /**
     * newDrawable().mutate() on the constant state yields an independent copy, so setColor changes
     * only this view and not every view that loaded the same drawable resource.
     */
    private GradientDrawable newDrawableWithColor(GradientDrawable originDrawable, int color) {
        GradientDrawable drawable = (GradientDrawable) originDrawable.getConstantState().newDrawable().mutate();
        drawable.setColor(color);
        return drawable;
    }

    public void bind(AdData2 data) {
        // The main image is preferred, and the icon is used when it is null or empty.
        String img = data.getCpsMainImg();
        if (TextUtils.isEmpty(img)) {
            img = data.getIconImg();
        }
        Context context = itemView.getContext();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(img)
                .centerInside();
        // The three sizes are given in dp and converted to pixels for the current screen density;
        // the transformation is applied to the loaded bitmap below.
        TouchRegion touchRegion = new TouchRegion(context,
                (int) DisplayUtils.dpToPx(context, 8),
                (int) DisplayUtils.dpToPx(context, 1),
                "#e9e9e9",
                (int) DisplayUtils.dpToPx(context, 1)
        );
        // The crossfade lasts 500 ms, and the TouchRegion transform is applied as a bitmap
        // transformation before display.
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(RequestOptions.bitmapTransform(touchRegion))
                .into(this.iconView);
        titleText.setText(data.getName());
        // Uses thousands separators plus the point name; for example 1500 with "P" gives "1,500P".
        String rewardTextStr = String.format("%,d", data.getRewardPrice()) + pointName;
        rewardText.setText(rewardTextStr);
        String priceTextStr;
        // A positive price is shown in won with separators (25000 gives "25,000원"); zero or a
        // negative price falls back to the payment text.
        if (data.getCpsPrice() > 0) {
            priceTextStr = String.format("%,d원", data.getCpsPrice());
        } else {
            priceTextStr = data.getPayment();
        }
        priceText.setText(priceTextStr);
        // Holders are reused across rows, so each branch sets padding, text color, text and
        // background again; otherwise one row's fee-badge style would carry over to the next row.
        if (data.getCpsDeliveryFee() > 0) {
            deliveryFeeText.setPadding(0, 0, 0, 0);
            deliveryFeeText.setTextColor(Color.parseColor("#a7aeb7"));
            deliveryFeeText.setText(String.format(context.getString(R.string.kr_mibemex_offerwall_sdk_cps_delivery_fee_number), data.getCpsDeliveryFee()));
            applyRoundedBackground(deliveryFeeText, Color.WHITE, Color.WHITE, 0);
        } else {
            // When the fee is not positive, the badge shows the zero-fee text in the configured
            // button color, padded 5 dp on each side and 1 dp at the bottom, with a 1 dp outline
            // in that color on white.
            int colorId = ConfigUtils.getColor(context, "kr.mibemex.offerwall_sdk.style.button_bg");
            int sidePadding = (int) DisplayUtils.dpToPx(context, 5);
            int bottomPadding = (int) DisplayUtils.dpToPx(context, 1);
            deliveryFeeText.setPadding(sidePadding, 0, sidePadding, bottomPadding);
            deliveryFeeText.setTextColor(colorId);
            deliveryFeeText.setText(R.string.kr_mibemex_offerwall_sdk_cps_delivery_fee_zero);
            applyRoundedBackground(deliveryFeeText, Color.WHITE, colorId, (int) DisplayUtils.dpToPx(context, 1));
        }
    }

    /**
     * Casts the current background to GradientDrawable, recolors a copy of it, sets the stroke
     * width and color, and hands the copy to ButtonStyler; a stroke width of 0 gives no visible
     * outline.
     */
    private void applyRoundedBackground(View view, int color, int edgeColor, int strokeWidth) {
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background = newDrawableWithColor(background, color);
        background.setStroke(strokeWidth, edgeColor);
        ButtonStyler.apply(view, background);
    }
}

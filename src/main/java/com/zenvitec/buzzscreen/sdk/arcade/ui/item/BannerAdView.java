package com.zenvitec.buzzscreen.sdk.arcade.ui.item;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenter;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * The arcade's banner ad: image, title and call-to-action button.
 */
public class BannerAdView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final Button action;
    private ItemPresenter presenter;

    public BannerAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        title = new TextView(context);
        action = new Button(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(title);
        addView(action);
    }

    public void setPresenter(ItemPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateUi() {
        title.setText(presenter.getTitle());
        action.setText(presenter.getCallToAction());
        BuzzScreenImageLoader.getInstance().displayImage(presenter.getImageUrl(), image);
        action.setOnClickListener(presenter::onClick);
        setOnClickListener(presenter::onClick);
    }
}

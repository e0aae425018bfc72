package com.zenvitec.buzzscreen.sdk.arcade.presenter;

import android.view.View;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.locker.BuzzLocker;

/**
 * What an arcade ad view shows and does: its title, image and call to action, and the click.
 */
public class ItemPresenter {
    private final Campaign ad;

    ItemPresenter(Campaign ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.getName();
    }

    public String getImageUrl() {
        Object image = ad.getRawCreative() == null ? null : ad.getRawCreative().get("image_url");
        return image == null ? null : image.toString();
    }

    public String getCallToAction() {
        Creative creative = ad.getCreative();
        return creative == null ? "" : creative.getCallToAction();
    }

    public void onClick(View view) {
        Creative creative = ad.getCreative();
        if (creative != null) {
            BuzzLocker.getInstance().landingToExternal(creative.getClickUrl());
        }
    }
}

package com.zenvitec.buzzscreen.sdk.arcade.presenter;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class ItemPresenterFactory {
    public static ItemPresenter getPresenter(Campaign ad) {
        return new ItemPresenter(ad);
    }
}

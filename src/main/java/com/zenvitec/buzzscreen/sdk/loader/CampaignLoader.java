package com.zenvitec.buzzscreen.sdk.loader;

import com.zenvitec.buzzcore.model.BaseCampaign;

/**
 * Loads a campaign's creative (images, web page, SDK ad) so it can be shown.
 */
public interface CampaignLoader<T extends BaseCampaign> {
    interface OnLoadListener<T> {
        void onSuccess(T campaign);

        void onFailure(Throwable throwable);
    }

    /** Starts loading; false when the creative cannot be loaded at all. */
    boolean load(T campaign);

    void load(T campaign, OnLoadListener<T> listener);
}

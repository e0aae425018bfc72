package com.zenvitec.buzzscreen.sdk.loader;

import android.content.Context;

import com.zenvitec.buzzcore.model.BaseCampaign;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * CampaignLoader on the campaign's own creative loading.
 */
public class CampaignLoaderImpl<T extends BaseCampaign> implements CampaignLoader<T> {
    private final Context context;

    @Inject
    public CampaignLoaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean load(T campaign) {
        return campaign.load(context);
    }

    @Override
    public void load(final T campaign, final OnLoadListener<T> listener) {
        final AtomicBoolean answered = new AtomicBoolean();
        boolean started = campaign.load(context, new BaseCampaign.OnLoadedListener() {
            @Override
            public void onSuccess() {
                if (answered.compareAndSet(false, true)) {
                    listener.onSuccess(campaign);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (answered.compareAndSet(false, true)) {
                    listener.onFailure(t);
                }
            }
        });
        // A creative that cannot load may say so only by its answer; the listener still hears once.
        if (!started && answered.compareAndSet(false, true)) {
            listener.onFailure(new IllegalStateException("campaign " + campaign.getId() + " cannot be loaded"));
        }
    }
}

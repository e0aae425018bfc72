package com.zenvitec.buzzscreen.sdk.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * CampaignReceiver on the app-local broadcasts the campaign pool and the reward manager send.
 */
public class CampaignReceiverImpl implements CampaignReceiver {
    static final String ACTION_CAMPAIGN_POOL_CHANGED = "com.zenvitec.buzzscreen.sdk.action.ACTION_CAMPAIGN_POOL_CHANGED";
    static final String ACTION_UPDATE_CAMPAIGN_POINTS = "com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS";
    static final String EXTRA_UPDATED_CAMPAIGN_IDS = "com.zenvitec.buzzscreen.sdk.extra.UPDATED_CAMPAIGN_IDS";

    private final Context context;
    private BroadcastReceiver receiver;

    public CampaignReceiverImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(final OnCampaignEventListener listener) {
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_CAMPAIGN_POOL_CHANGED.equals(intent.getAction())) {
                    listener.onCampaignPoolChanged((ArrayList<Long>) intent.getSerializableExtra(EXTRA_UPDATED_CAMPAIGN_IDS));
                } else if (ACTION_UPDATE_CAMPAIGN_POINTS.equals(intent.getAction())) {
                    listener.onUpdateCampaignPoint(intent.getLongExtra("campaign_id", 0));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CAMPAIGN_POOL_CHANGED);
        filter.addAction(ACTION_UPDATE_CAMPAIGN_POINTS);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    @Override
    public void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

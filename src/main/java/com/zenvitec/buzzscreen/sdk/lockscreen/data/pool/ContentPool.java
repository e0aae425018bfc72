package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.CampaignFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The content (article) pool of the lock screen, in the order the server gave.
 */
public class ContentPool<T extends BaseCampaign> implements CampaignPool<T> {
    private final CampaignFilter campaignFilter;
    private final LinkedList<T> queue = new LinkedList<>();

    public ContentPool(CampaignFilter campaignFilter) {
        this.campaignFilter = campaignFilter;
    }

    @Override
    public synchronized T getCampaign() {
        return queue.pollFirst();
    }

    @Override
    public synchronized List<T> getCampaigns() {
        List<T> all = new ArrayList<>(queue);
        queue.clear();
        return all;
    }

    @Override
    public synchronized void setCampaigns(List<T> campaigns) {
        queue.clear();
        queue.addAll(campaigns);
    }

    @Override
    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public synchronized void removeFilteringWords() {
        Iterator<T> it = queue.iterator();
        while (it.hasNext()) {
            if (campaignFilter.isCampaignFilteredOut(it.next())) {
                it.remove();
            }
        }
    }
}

/*
 * Chooses which campaigns to show and in what order. It keeps campaigns displayable now, shuffles
 * them, and picks a first campaign by lowest priority value and a weighted draw. It then fills the
 * remaining slots with ads and contents following a configured ratio. With the constructor's
 * defaults, itemCount is 0, so pickCampaigns returns only the first campaign until configure runs.
 * The selector decides ad or content when first-slot candidates of both kinds tie, and
 * markConsumed passes it the kind of each consumed campaign.
 */
package com.zenvitec.locker;

import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.RandomCompat;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.FixedRatioSelector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.NextCampaignSelector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector.NextCampaignSelectorFactory;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

class CampaignPicker {
    static final String TAG = "com.zenvitec.locker.e";

    boolean configured = false;

    // contents vs ads ratio is item-based
    private int adSlotCount;
    private int nonAdStartIndex;
    /**
     * Defaults to 1 so the modulo in pickCampaigns has a nonzero divisor before configure runs.
     */
    private int cycleLength = 1;
    private int itemCount;

    private NextCampaignSelector selector;

    public CampaignPicker() {
        configured = true;
        selector = new FixedRatioSelector();
    }

    /**
     * adRatio builds the first-slot selector. laContentRatio "a:b" sets adSlotCount to a and
     * nonAdStartIndex to b, giving a cycle of a+b slots.
     */
    void configure(String adRatio, String laContentRatio, int numAdPerRequest) {
        selector = NextCampaignSelectorFactory.get(parseRatio(adRatio));
        Pair<Integer, Integer> lockerContentRatio = parseRatio(laContentRatio);
        adSlotCount = lockerContentRatio.first;
        nonAdStartIndex = lockerContentRatio.second;
        itemCount = numAdPerRequest;
        cycleLength = adSlotCount + nonAdStartIndex;
        configured = true;
    }

    /**
     * "3:1" gives (3,1). A missing colon or a non-numeric part, such as "3" or "x:1", falls back
     * to (1,1).
     */
    Pair<Integer, Integer> parseRatio(String ratio) {
        int lockerAdSlot, lockerContentSlot;

        try {
            String[] values = ratio.split(":");
            lockerAdSlot = Integer.parseInt(values[0]);
            lockerContentSlot = Integer.parseInt(values[1]);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            lockerAdSlot = 1;
            lockerContentSlot = 1;
        }

        return new Pair<>(lockerAdSlot, lockerContentSlot);
    }

    ArrayList<Campaign> filterDisplayable(LongSparseArray<Campaign> campaigns) {
        ArrayList<Campaign> results = new ArrayList<>();

        if (campaigns == null || campaigns.size() == 0 || !configured) {
            BuzzLog.w(TAG, "pool is empty");
            return results;
        }

        for (int i = 0; i < campaigns.size(); i++) {
            Campaign campaign = campaigns.valueAt(i);
            if (campaign.canDisplayNow()) {
                results.add(campaign);
            }
        }
        return results;
    }

    public ArrayList<Campaign> pickCampaigns(LongSparseArray<Campaign> campaigns, boolean forActivation) {
        ArrayList<Campaign> results = new ArrayList<>();

        ArrayList<Campaign> pool = filterDisplayable(campaigns);
        if (pool.size() == 0) {
            BuzzLog.w(TAG, "targeted pool is empty");
            return results;
        }

        // Shuffling randomizes order among equal choices, both for the weighted draw and for the
        // ad and content lists filled below.
        Collections.shuffle(pool);

        Campaign firstCampaign = null;
        try {
            firstCampaign = pickFirstCampaign(pool);
        } catch (Exception e) {
            BuzzLog.e(TAG, "get first error");
        }
        // A null pick or a thrown error falls back to the first campaign of the shuffled pool.
        if (firstCampaign == null) {
            if (pool.size() <= 0) {
                return results;
            }

            firstCampaign = pool.get(0);
        }

        results.add(firstCampaign);
        // Activation needs only the first item.
        if (forActivation) {
            return results;
        }

        ArrayList<Campaign> ads = new ArrayList<>();
        ArrayList<Campaign> contents = new ArrayList<>();

        for (Campaign campaign : pool) {
            if (campaign.getId() != firstCampaign.getId() && campaign.canDisplayOnRolling()) {
                if (campaign.isAd()) {
                    ads.add(campaign);
                } else {
                    contents.add(campaign);
                }
            }
        }

        // Each slot records whether that position should be an ad. With "2:3" (cycle 5), an ad
        // first campaign gives ad slots at i%5 of 0 and 1, while a content first campaign gives ad
        // slots at i%5 of 3 and 4. Slot 0 already holds the first campaign.
        boolean[] slots = new boolean[itemCount];
        Arrays.fill(slots, false);
        if (firstCampaign.isAd()) {
            for (int i = 0; i < itemCount; i++) {
                if (i % cycleLength < adSlotCount) {
                    slots[i] = true;
                }
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                if ((i % cycleLength) >= nonAdStartIndex) {
                    slots[i] = true;
                }
            }
        }

        Iterator<Campaign> adIt = ads.iterator();
        Iterator<Campaign> contentIt = contents.iterator();
        while (results.size() < itemCount && (adIt.hasNext() || contentIt.hasNext())) {
            // results.size() is the index of the next slot. An ad slot takes an ad while any
            // remain, otherwise a content. A content slot takes a content while any remain,
            // otherwise an ad. Filling stops at itemCount or when both lists are empty.
            boolean isAdSlot = slots[results.size()];
            if ((isAdSlot && adIt.hasNext()) || !(isAdSlot || contentIt.hasNext())) {
                results.add(adIt.next());
            } else {
                results.add(contentIt.next());
            }
        }
        return results;
    }

    private Campaign pickFirstCampaign(ArrayList<Campaign> campaigns) {
        ArrayList<Campaign> candidates = new ArrayList<>();
        long highestPriority = Long.MAX_VALUE;
        long totalWeight = 0;
        boolean hasAd = false;
        boolean hasNonAd = false;
        for (Campaign campaign : campaigns) {
            if (!campaign.canDisplayOnFirst()) {
                continue;
            }

            // A lower getFirstDisplayPriority value wins. A smaller value discards earlier
            // candidates and restarts the weight sum and the kind flags.
            if (highestPriority > campaign.getFirstDisplayPriority()) {
                candidates.clear();
                highestPriority = campaign.getFirstDisplayPriority();
                totalWeight = 0;
                hasAd = false;
                hasNonAd = false;
            }

            if (highestPriority == campaign.getFirstDisplayPriority()) {
                candidates.add(campaign);
                totalWeight += campaign.getFirstDisplayWeight();
                if (campaign.isAd()) {
                    hasAd = true;
                } else {
                    hasNonAd = true;
                }
            }
        }

        // When the best priority holds both ads and contents, the selector picks one kind.
        // Candidates of the other kind are removed, and the weight sum is rebuilt from those that
        // remain.
        if (hasAd && hasNonAd) {
            boolean selectAd = selector.isAd();
            totalWeight = 0;

            Iterator<Campaign> iterator = candidates.iterator();
            while (iterator.hasNext()) {
                Campaign campaign = iterator.next();

                if (campaign.isAd() == selectAd) {
                    totalWeight += campaign.getFirstDisplayWeight();
                } else {
                    iterator.remove();
                }
            }
        }

        if (candidates.isEmpty()) {
            return null;
        }

        // This is a weighted draw. With weights 2 and 3 (total 5), a choice of 3 goes 3-2=1, then
        // 1-3=-2, which selects the second campaign.
        long choice = RandomCompat.nextLong(0, totalWeight);
        Campaign ret = null;
        for (Campaign campaign : candidates) {
            choice -= campaign.getFirstDisplayWeight();
            if (choice < 0) {
                ret = campaign;
                break;
            }
        }

        return ret;
    }

    void markConsumed(boolean isAd) {
        selector.enqueueConsumedCampaign(isAd);
    }
}

/*
 * Remembers which campaigns already paid a non-action reward in the current hour slot. The ids are
 * kept in a set and persisted as one preference string of the form slot:id1,id2, with a trailing
 * comma. initParticipated reloads the set only when the stored slot matches the current one.
 * Saving appends to the string for the same slot, or replaces the string when the slot has
 * changed.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.locker.PreferenceHelper;

import java.util.HashSet;
import java.util.Locale;

public class ParticipatedCampaignManager {

    public interface PrefKey {
        String PARTICIPATED_CAMPAIGN = "participated_campaign";
    }

    private HashSet<Long> participatedCampaignIds;

    public ParticipatedCampaignManager() {
        participatedCampaignIds = new HashSet<>();
    }

    private String loadParticipatedCampaigns() {
        return PreferenceHelper.getString(PrefKey.PARTICIPATED_CAMPAIGN, "");
    }

    /**
     * Only memory is cleared; the stored string keeps its slot, and that slot is ignored at the
     * next init once the current slot differs.
     */
    public void clearParticipatedCampaigns() {
        participatedCampaignIds.clear();
    }

    public void initParticipated() {
        String str = loadParticipatedCampaigns();

        if (str.length() <= 0) {
            return;
        }

        String[] tokens = str.split(":");
        String curHour = Integer.toString(BuzzUtils.getSlotTime(0));
        // Ids stored under an earlier slot are skipped, so the set starts empty for the new hour.
        if (tokens[0].equals(curHour)) {
            for (String ids : tokens[1].split(",")) {
                if (ids.length() <= 0) {
                    continue;
                }
                long id = Long.parseLong(ids);
                participatedCampaignIds.add(id);
            }
        }
    }

    public boolean isNonActionParticipated(long campaignId) {
        return participatedCampaignIds.contains(campaignId);
    }

    public void nonActionParticipated(long campaignId) {
        if (!participatedCampaignIds.contains(campaignId)) {
            participatedCampaignIds.add(campaignId);
            saveParticipatedCampaign(BuzzUtils.getSlotTime(0), Long.toString(campaignId));
        }
    }

    private void saveParticipatedCampaign(int hour, String campaignId) {
        String str = loadParticipatedCampaigns();
        if (str.length() > 0) {
            String[] tokens = str.split(":");
            int previousHour = Integer.parseInt(tokens[0]);

            // For the same slot the id is appended, so "14:5," plus id 7 becomes "14:5,7,". A
            // different or missing slot overwrites the string with a fresh "hour:id,".
            if (previousHour == hour) {
                PreferenceHelper.putString(PrefKey.PARTICIPATED_CAMPAIGN, str + campaignId + ",");
                return;
            }
        }
        PreferenceHelper.putString(PrefKey.PARTICIPATED_CAMPAIGN, String.format(Locale.US, "%d:%s,", hour, campaignId));
    }

}

package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign;

import java.util.List;

/**
 * An ad of one unit; its reward is available until the user has participated.
 */
public class NativeAd extends NativeCampaign {
    private final Ad ad;

    public NativeAd(String unitId, Ad ad) {
        super(unitId);
        this.ad = ad;
    }

    public static NativeAd fromAd(Ad ad, String unitId) {
        return new NativeAd(unitId, ad);
    }

    public Ad getAd() {
        return ad;
    }

    @Override
    public long getId() {
        return ad.getId();
    }

    @Override
    public List<String> getClickBeacons() {
        return ad.getClickBeacons();
    }

    @Override
    public List<String> getImpressionUrls() {
        return ad.getImpressionUrls();
    }

    /**
     * The ad's reward, or 0 once it was received.
     */
    public int getAvailableReward() {
        return isParticipated() ? 0 : ad.getReward();
    }
}

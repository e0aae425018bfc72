/*
 * Copies each ad's fields into a campaign flagged as an ad. It then adjusts the campaign's raw
 * creative map in place, by its "type" entry, so later code finds the keys it reads. The list form
 * applies the single form to each ad in order.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdDataMapper {
    @Inject
    public AdDataMapper() {
    }

    public Campaign transform(Ad ad) {
        if (ad == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }

        Campaign campaign = new Campaign(ad.getId());
        campaign.setIsAd(true);
        campaign.setRawCreative(ad.getRawCreative());
        campaign.setClickTrackers(ad.getClickTrackers());
        campaign.setImpressionTrackers(ad.getImpressionTrackers());
        campaign.setFailTrackers(ad.getFailTrackers());
        campaign.setCallToAction(ad.getCallToAction());
        campaign.setPayload(ad.getPayload());

        // SDK creatives get fixed lifetime and period entries. HTML and WEB creatives copy
        // html_tag into html, and IMAGE copies image_url into image. Any other type is left as it
        // is.
        if (campaign.getRawCreative().get("type").equals("SDK")) {
            campaign.getRawCreative().put("lifetime", 3600000);
            campaign.getRawCreative().put("period", 0);
        }
        else if (campaign.getRawCreative().get("type").equals("HTML")
                || campaign.getRawCreative().get("type").equals("WEB")) {
            campaign.getRawCreative().put("html", campaign.getRawCreative().get("html_tag"));
        }
        else if (campaign.getRawCreative().get("type").equals("IMAGE")) {
            campaign.getRawCreative().put("image", campaign.getRawCreative().get("image_url"));
        }

        // A missing or empty background falls back to bg_url; if bg_url is also absent, null is
        // stored under background.
        if (TextUtils.isEmpty((String) campaign.getRawCreative().get("background"))) {
            campaign.getRawCreative().put("background", campaign.getRawCreative().get("bg_url"));
        }
        return campaign;
    }

    public List<Campaign> transform(List<Ad> ads) {
        List<Campaign> result = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (ads == null || ads.isEmpty()) {
            return result;
        }
        for (Ad ad : ads) {
            result.add(this.transform(ad));
        }
        return result;
    }
}

/*
 * Decides whether two campaigns count as the same. The same instance matches at once. When both
 * creatives are CreativeSdk, the campaign id, the network and the native ad's title and
 * description must all match; otherwise equal ids are enough.
 */
package com.zenvitec.buzzcore.model;

import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.StringUtils;

public class CampaignComparator {

    public CampaignComparator() {
    }

    private boolean isSameSdkCampaign(BaseCampaign campaignOne, BaseCampaign campaignTwo) {
        CreativeSdk creativeOne = (CreativeSdk) campaignOne.getCreative();
        CreativeSdk creativeTwo = (CreativeSdk) campaignTwo.getCreative();

        NativeSdkInterface sdkOne = creativeOne.getNativeSdk();
        NativeSdkInterface sdkTwo = creativeTwo.getNativeSdk();

        String sdkOneTitle = null;
        String sdkTwoTitle = null;
        String sdkOneDescription = null;
        String sdkTwoDescription = null;

        // If either native SDK object is missing, all four strings stay null, and the title and
        // description checks compare null with null.
        if(sdkOne != null && sdkTwo != null) {
            sdkOneTitle = sdkOne.getTitle();
            sdkTwoTitle = sdkTwo.getTitle();
            sdkOneDescription = sdkOne.getDescription();
            sdkTwoDescription = sdkTwo.getDescription();
        }

        return (campaignOne.getId() == campaignTwo.getId() &&
                StringUtils.equals(creativeOne.getNetwork(), creativeTwo.getNetwork())
                && StringUtils.equals(sdkOneTitle, sdkTwoTitle)
                && StringUtils.equals(sdkOneDescription, sdkTwoDescription));

    }

    public boolean isEqual(BaseCampaign campaignOne, BaseCampaign campaignTwo) {
        // BaseCampaign does not override equals, so this is an identity check.
        if(campaignOne.equals(campaignTwo)) {
            return true;
        }

        Creative creativeOne = campaignOne.getCreative();
        Creative creativeTwo = campaignTwo.getCreative();

        if((creativeOne instanceof CreativeSdk) && (creativeTwo instanceof CreativeSdk)) {
            return isSameSdkCampaign(campaignOne, campaignTwo);
        } else {
            return campaignOne.getId() == campaignTwo.getId();
        }
    }
}

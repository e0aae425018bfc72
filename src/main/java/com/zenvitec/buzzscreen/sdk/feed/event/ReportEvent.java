/*
 * Event carrying a campaign the user reported; FeedContentConfig posts it after dropping any
 * bookmark for it.
 */
package com.zenvitec.buzzscreen.sdk.feed.event;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class ReportEvent extends FeedEvent {
	Campaign campaign;

	public ReportEvent(Campaign campaign) {
		this.campaign = campaign;
	}

	public Campaign getCampaign() {
		return campaign;
	}
}

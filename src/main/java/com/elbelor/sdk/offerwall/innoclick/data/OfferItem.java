package com.elbelor.sdk.offerwall.innoclick.data;

/**
 * One row of the point history: the offer's title and the points it paid.
 */
public class OfferItem {
	private String title;
	private String coin;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getTitle() {
		return title;
	}

	/** The points paid ("ad_coin"). */
	public String getPrice() {
		return coin;
	}
}

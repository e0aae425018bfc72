package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

/**
 * One offer of the list: the fields of an "item_list" entry of list.html.
 */
public class AdItem implements Serializable {
	private String mid;
	private String type;
	private String image;
	private String title;
	private String actPlan;
	private String memo;
	private String coin;
	private int tryFlag;
	private String cus;
	private int execFlag;
	private int category;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setActPlan(String actPlan) {
		this.actPlan = actPlan;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setTryFlag(int tryFlag) {
		this.tryFlag = tryFlag;
	}

	public void setCus(String cus) {
		this.cus = cus;
	}

	public void setExecFlag(int execFlag) {
		this.execFlag = execFlag;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getMid() {
		return mid;
	}

	/** The ad id is the mid. */
	public String getAdId() {
		return mid;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getActPlan() {
		return actPlan;
	}

	/** The memo ("ad_memo"), the offer's description. */
	public String getContent() {
		return memo;
	}

	/** The coin ("ad_coin"), the points the offer pays. */
	public String getPoint() {
		return coin;
	}

	/** 1 once the user has tried the offer: the next click asks for the reward. */
	public int getTryFlag() {
		return tryFlag;
	}

	/** The package of the advertised app ("ad_cus"). */
	public String getPackageName() {
		return cus;
	}

	/** 1 opens the installed app before the reward request is sent ("exec_flag"). */
	public int getLaunchType() {
		return execFlag;
	}

	public int getCategory() {
		return category;
	}

	/** The category ("cate"); 0 is an install offer, dropped while its app is installed. */
	public int getCampaignType() {
		return category;
	}
}

package com.ixvofen.naswall;

/**
 * One ad of the NAS Wall list, as NASWallUser.loadAdList reads it from the server.
 */
public class NASWallAdInfo {

	public enum JoinStatus {
		JOIN, NO_JOIN, COMPLETE
	}

	private final int id;
	private final String adKey;
	private final String packageName;
	private final String title;
	private final String introText;
	private final String missionText;
	private final String iconUrl;
	private final String adPrice;
	private final int adType;
	private final int rewardPrice;
	private final String rewardUnit;
	private JoinStatus joinStatus;
	private final boolean isOnline;
	private final boolean isAppRun;
	private final boolean isOverChargeLimitTime;
	private final int timeChargeTypeId;
	private final int timeChargeCount;
	private final int timeChargeMaxCount;

	public NASWallAdInfo(int id, String adKey, String packageName, String title, String introText, String missionText, String iconUrl, String adPrice, int adType, int rewardPrice, String rewardUnit, JoinStatus joinStatus, boolean isOnline, boolean isAppRun, boolean isOverChargeLimitTime, int timeChargeTypeId, int timeChargeCount, int timeChargeMaxCount) {
		this.id = id;
		this.adKey = adKey;
		this.packageName = packageName;
		this.title = title;
		this.introText = introText;
		this.missionText = missionText;
		this.iconUrl = iconUrl;
		this.adPrice = adPrice;
		this.adType = adType;
		this.rewardPrice = rewardPrice;
		this.rewardUnit = rewardUnit;
		this.joinStatus = joinStatus;
		this.isOnline = isOnline;
		this.isAppRun = isAppRun;
		this.isOverChargeLimitTime = isOverChargeLimitTime;
		this.timeChargeTypeId = timeChargeTypeId;
		this.timeChargeCount = timeChargeCount;
		this.timeChargeMaxCount = timeChargeMaxCount;
	}

	public int getId() {
		return id;
	}

	public String getAdKey() {
		return adKey;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	/** The charge type id of the ad (11 and 12 are install ads). */
	public int getAdType() {
		return adType;
	}

	public int getRewardPrice() {
		return rewardPrice;
	}

	public String getRewardUnit() {
		return rewardUnit;
	}

	public JoinStatus getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(JoinStatus joinStatus) {
		this.joinStatus = joinStatus;
	}

	public boolean isOverChargeLimitTime() {
		return isOverChargeLimitTime;
	}

	public int getTimeChargeTypeId() {
		return timeChargeTypeId;
	}
}

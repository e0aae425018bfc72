/*
 * Serializable settings for the offerwall screen (orientation, title text, size and colors, and
 * which title-bar parts and point list are shown), bundled with the current InnovalueUser. The
 * constructor sets defaults and then builds an empty user through clearUserInfo. Hiding the title
 * also clears both button flags, so setVisibleTitle(false) must come before any button setter
 * meant to turn a button back on. Showing the title again leaves the buttons as they were.
 * toString joins the user identifiers and title settings into one newline-separated string.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

public class InnovalueUserData implements Serializable {
	private String screenOrientation;
	private InnovalueUser user;
	private boolean visibleTitle;
	private boolean visibleElbeLorTitle;
	private boolean visibleLeftButton;
	private boolean visibleRightButton;
	private boolean visibleTitleImage;
	private boolean visiblePointList;
	private String title;
	private int titleTextSize;
	private String titleTextColor;
	private String titleBackgroundColor;
	
	public InnovalueUserData() {
		// Any value other than exactly "portrait" makes isScreenOrientationPortrait return false.
		screenOrientation = "portrait";
		visibleTitle = true;
		visibleLeftButton = true;
		visibleRightButton = true;
		visibleTitleImage = false;
		visiblePointList = true;
		title = "Innocash";
		titleTextSize = 23;
		titleTextColor  = "#ff000000";
		titleBackgroundColor = "#fffedd51";
		visibleElbeLorTitle = false;
		
		// Runs last so that user is non-null before any getter or toString; the new user takes its
		// locale code from the device default at this moment.
		clearUserInfo();
	}

	/**
	 * Replaces the user rather than clearing it, so an InnovalueUser returned earlier by getUser
	 * keeps its old values and is no longer the one held here.
	 */
	public void clearUserInfo() {
		user = new InnovalueUser();
	}
	
	public void setScreenOrientation(String orientation) {
		screenOrientation = orientation;
	}
	
	public void setVisibleTitle(boolean visibleTitle) {
		this.visibleTitle = visibleTitle;
		if (!this.visibleTitle) {
			visibleLeftButton = false;
			visibleRightButton = false;
		}
	}
	
	public void setVisibleElbeLorTitle(boolean visibleElbeLorTitle) {
		this.visibleElbeLorTitle = visibleElbeLorTitle;
	}
	
	public void setVisibleTileImage(boolean visibleTitleImage) {
		this.visibleTitleImage = visibleTitleImage;
	}
	
	/**
	 * Not checked against visibleTitle, so calling this with true after setVisibleTitle(false)
	 * leaves a button flag on while the title is hidden.
	 */
	public void setVisibleLeftButton(boolean visibleLeftButton) {
		this.visibleLeftButton = visibleLeftButton;
	}
	
	public void setVisibleRightButton(boolean visibleRightButton) {
		this.visibleRightButton = visibleRightButton;
	}
	
	public void setVisiblePointList(boolean visiblePointList) {
		this.visiblePointList = visiblePointList;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTitleTextSize(int titleTextSize) {
		this.titleTextSize = titleTextSize;
	}
	
	public void setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
	}
	
	public void setTitleBackgroundColor(String titleBackgroundColor) {
		this.titleBackgroundColor = titleBackgroundColor;
	}
	
	public boolean isScreenOrientationPortrait() {
		// The comparison is case-sensitive, and it throws NullPointerException if the orientation
		// was set to null.
		if (screenOrientation.equals("portrait")) {
			return true;
		}
		
		return false;
	}
	
	public InnovalueUser getUser() {
		return user;
	}

	public boolean getVisibleTitle() {
		return visibleTitle;
	}
	
	public boolean getVisibleElbeLorTitle() {
		return visibleElbeLorTitle;
	}
	
	public boolean getVisibleTitleImage() {
		return visibleTitleImage;
	}
	
	public boolean getVisibleLeftButton() {
		return visibleLeftButton;
	}
	
	public boolean getVisibleRightButton() {
		return visibleRightButton;
	}
	
	public boolean getVisiblePointList() {
		return visiblePointList;
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Stored as an int (default 23) but widened to float on return.
	 */
	public float getTitleTextSize() {
		return titleTextSize;
	}
	
	public String getTitleBackgroundColor() {
		return titleBackgroundColor;
	}
	
	public String getTitleTextColor() {
		return titleTextColor;
	}
	
	@Override
	public String toString() {
		// visiblePointList and visibleElbeLorTitle are not included.
		String str = null;
		
		// Reads user without a null check; the constructor and clearUserInfo always leave a user
		// in place.
		str = "pid = " + user.getPid() + "\n";
		str += "us_id = " + user.getUserID() + "\n";
		str += "device id = " + user.getDeviceID() + "\n";
		str += "ad_id = " + user.getAdID() + "\n";
		str += "android_id = " + user.getAndroidID() + "\n";
		str += "mac = " + user.getMacAddress() + "\n";
		str += "account = " + user.getAccountID() + "\n";
		str += "model = " + user.getModel() + "\n";
		str += "brand = " + user.getBrand() + "\n";
		str += "title = " + title + "\n";
		str += "titleTextSize = " + titleTextSize + "\n";
		str += "titleBackgroundColor = " + titleBackgroundColor + "\n";
		str += "titleTextColor = " + titleTextColor + "\n";
		str += "visibleTitle = " + visibleTitle + "\n";
		str += "visibleTitleImage = " + visibleTitleImage + "\n";
		str += "visibleLeftButton = " + visibleLeftButton + "\n";
		str += "visibleRightButton = " + visibleRightButton;
		
		return str;
	}
}

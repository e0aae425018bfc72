/*
 * Serializable holder of user and device identifiers (pid, user, device, advertising, Android and
 * account IDs, MAC address, model and brand) plus a language code. Each field is a plain string
 * set and read through its own accessor with no checks, so any field left unset stays null.
 * InnovalueUserData creates a new one on each clearUserInfo call.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;
import java.util.Locale;

public class InnovalueUser implements Serializable {
	private String pid;
	private String userID;
	private String deviceID;
	private String adID;
	private String localeCode;
	private String androidID;
	private String macAddress;
	private String accountID;
	private String model;
	private String brand;
	
	public InnovalueUser() {
		// Keeps only the language part of the default locale, lowercased; for example, a
		// Korean-Korea locale gives "ko". It is read once, here, so later locale changes are not
		// seen.
		setLocaleCode(Locale.getDefault().getLanguage().toLowerCase());
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setAdID(String adID) {
		this.adID = adID;
	}
	
	public void setLocaleCode(String localeCode) {
		this.localeCode = localeCode;
	}
	
	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}
	
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
	
	public void setModel(String model) {
		this.model = model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPid() {
		return pid;
	}
	
	public String getUserID() {
		return userID;
	}
	
	public String getDeviceID() {
		return deviceID;
	}
	
	public String getAdID() {
		return adID;
	}

	public String getLocaleCode() {
		return localeCode;
	}
	
	public String getAndroidID() {
		return androidID;
	}
	
	public String getMacAddress() {
		return macAddress;
	}
	
	public String getAccountID() {
		return accountID;
	}

	public String getModel() {
		return model;
	}
	
	public String getBrand() {
		return brand;
	}
}

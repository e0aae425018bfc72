/*
 * Serializable record pairing an InnovalueUser with display fields: title, message, image URL,
 * button text, link URL and description. The user is fixed at construction, and every other field
 * stays null until its setter runs. No field is checked or formatted here.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

public class UserRecord implements Serializable {
	private InnovalueUser user;
	private String title;
	private String message;
	private String imageUrl;
	private String buttonText;
	private String linkUrl;
	private String description;

	/**
	 * Keeps a reference to the given user, so later changes made through that InnovalueUser show
	 * up here too.
	 */
	public UserRecord(InnovalueUser user) {
		this.user = user;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public InnovalueUser getUser() {
		return user;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getButtonText() {
		return buttonText;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getDescription() {
		return description;
	}
}

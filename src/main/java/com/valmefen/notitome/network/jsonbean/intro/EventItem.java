/*
 * Details of one event: a target user value, a page URL and an alert message, all kept as raw
 * strings.
 */
package com.valmefen.notitome.network.jsonbean.intro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventItem implements Serializable {
	
	public String           TARGET_USER;
	public String           PAGE_URL;
	public String           ALERT_MSG;
	
}

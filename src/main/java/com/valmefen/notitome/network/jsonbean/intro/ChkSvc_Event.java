/*
 * Event part of a service check reply: an evt_yn string flag and the event details in evt_info.
 */
package com.valmefen.notitome.network.jsonbean.intro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChkSvc_Event implements Serializable {
	
	public String           evt_yn;
	public EventItem        evt_info;

}

/*
 * Notification settings reply; only its DATA object is mapped, everything else is skipped.
 */
package com.valmefen.notitome.network.jsonbean.notisetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNotiConfigList {

	public GetNotiConfigData DATA;

}

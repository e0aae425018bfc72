/*
 * Wraps one NotiPointItem under the JSON key DATA; other keys are ignored.
 */
package com.valmefen.notitome.network.jsonbean.savemoney;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotiPointData {

    public NotiPointItem DATA;
}

/*
 * Binds the DATA array of SubscribeItem; the field is null rather than empty when the key is
 * missing.
 */
package com.valmefen.notitome.network.jsonbean.subscribe;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscribeList {
    public ArrayList<SubscribeItem> DATA;
}

/*
 * Holds the DATA_LIST array of SavePointItem; if the key is absent, the list is null rather than
 * empty.
 */
package com.valmefen.notitome.network.jsonbean.savemoney;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SavePointData {
    public ArrayList<SavePointItem> DATA_LIST;
}

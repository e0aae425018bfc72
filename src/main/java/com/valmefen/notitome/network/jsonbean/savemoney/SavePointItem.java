/*
 * One point-history entry; each field is a raw string copied from the JSON key of the same name.
 */
package com.valmefen.notitome.network.jsonbean.savemoney;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SavePointItem {

    public String P_TYPE;
    public String P_DATE;
    public String POINT;
    public String DESC;

}

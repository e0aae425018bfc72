/*
 * One mall entry: URLs, banner and icon images, sequence, name, status and crop position, all as
 * strings.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MallListItem implements Serializable{

    /**
     * Status codes named after the SI_STATUS field, and position strings; because they are static,
     * Jackson does not bind them.
     */
    public static final String SI_STATUS_DO = "A", SI_STATUS_ING = "P";
    public static final String TOP = "TOP",CENTER = "CENTER";

    public String SI_SVC_URL;
    public String SI_STORE_URL_AND;
    public String SI_BANNER;
    public String SI_ICON;
    public String SI_SEQ;
    public String SI_NAME;
    public String SI_STATUS;
    public String SI_IMGCROP_POS;
}

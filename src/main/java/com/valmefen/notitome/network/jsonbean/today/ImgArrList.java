/*
 * One image in an IMG_ARR list, with its sequence and image URL as strings.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImgArrList implements Serializable {
    public String IMAGE_SEQ;
    public String IMAGE_URL;
}

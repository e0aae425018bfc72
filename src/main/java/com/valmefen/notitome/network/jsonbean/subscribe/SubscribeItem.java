/*
 * One subscribable entry with images, a name, a description, a sequence and a nested Subsc_info
 * for its subscription state.
 */
package com.valmefen.notitome.network.jsonbean.subscribe;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valmefen.notitome.network.jsonbean.today.Subsc_info;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscribeItem implements Serializable{
    public String AS_THUMB_IMG;
    public String AS_MAIN_IMG;
    public String AS_NAME;
    public String AS_DESC;
    public String AS_SEQ;
    public Subsc_info SUBSC_INFO;
    /**
     * A local selection flag that starts false; Jackson sets it only if the payload carries an
     * isCheck key.
     */
    public boolean isCheck = false;
}

/*
 * Holds size, update-flag and recent-date values in four groups: a plain group, then groups with
 * H, N and E suffixes, the same suffixes as the DATA_H, DATA_N and DATA_E fields of TodayAdList.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Datasize_info implements Serializable {
    public int DATA_SIZE;
    public int DATA_H_SIZE;
    public int DATA_N_SIZE;
    public int DATA_E_SIZE;
    
    public boolean DATA_UPDATE;
    public boolean DATA_H_UPDATE;
    public boolean DATA_N_UPDATE;
    public boolean DATA_E_UPDATE;

    /**
     * All fields here are primitives, so a missing key leaves 0 or false, which cannot be told
     * apart from a zero the server sent.
     */
    public long DATA_RECENT_DATE;
    public long DATA_H_RECENT_DATE;
    public long DATA_N_RECENT_DATE;
    public long DATA_E_RECENT_DATE;
}

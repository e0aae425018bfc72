/*
 * Stand-in for the FIVE ad SDK (com.five_corp.ad), which no registry serves: every ad load is
 * answered with a "no ad" error.
 */
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String appId;
    public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);
    public boolean isTest;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}

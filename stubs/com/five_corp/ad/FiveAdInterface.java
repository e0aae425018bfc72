/*
 * Stand-in for the FIVE ad SDK (com.five_corp.ad), which no registry serves: every ad load is
 * answered with a "no ad" error.
 */
package com.five_corp.ad;

public interface FiveAdInterface {
    FiveAdState getState();

    void setListener(FiveAdListener listener);

    void loadAdAsync();
}

/*
 * Stand-in for the Altamob ad SDK (com.mobi.sdk), which no registry serves: the calls the project
 * makes; every load is answered with an empty ad list (no fill).
 */
package com.mobi.sdk;

import java.util.List;

public interface NativedADListener {
    void onLoaded(List<AD> list, String error);

    void onShowed(AD ad, String s);

    void onError(ADError adError, String error);

    void onClick(AD ad, String s);
}

/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

/** The app code an ad request is made with. */
public class CaulyAdInfo {
    private final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }
}

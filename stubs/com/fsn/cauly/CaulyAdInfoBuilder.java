/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}

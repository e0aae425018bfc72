package com.zenvitec.locker;

/**
 * Switches for test builds of the host app; BuzzLocker holds a default that turns every test off.
 */
public interface BetaTestInterface {
    boolean getVastTagEnabled();

    void ignoredCrashes(String message, Throwable throwable);

    /**
     * The server's V3 test flag for this locker; true when the app must restart to apply it.
     */
    boolean notifyV3TestConfig(boolean useV3TestMode, int lockerId);

    boolean useV3();
}

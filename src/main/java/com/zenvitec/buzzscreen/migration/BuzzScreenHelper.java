/*
 * Answers the integration check MigrationHost consults; it always returns true.
 */
package com.zenvitec.buzzscreen.migration;

public class BuzzScreenHelper {

    public static boolean hasBuzzScreenIntegrated() {
        return true;
    }

}

/*
 * Stand-in for the roulette game module (com.zenvitec.buzzroulette), which is not part of this
 * source tree: a game that can be set up but is never available, so the feed's roulette menu stays
 * hidden.
 */
package com.zenvitec.buzzroulette;

import android.app.Activity;
import android.app.Application;

import io.reactivex.Single;

public final class BuzzRoulette {
    private static boolean initialized;

    private BuzzRoulette() {
    }

    public static void initialize(Application application) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No profile is ever taken, so the game never becomes available. */
    public static boolean isProfileSet() {
        return false;
    }

    public static void setProfile(String adId, String userId, int birthYear, String gender) {
    }

    public static void start(Activity activity) {
    }

    public static Single<Integer> getAvailableTicketCount() {
        return Single.just(0);
    }
}

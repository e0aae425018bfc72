package com.zenvitec.buzzscreen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.lockscreen.LockscreenStandIn;

/**
 * Starts the SDK server stand-in (its base URL is the SDK's host setting) and initializes BuzzScreen
 * as an app does: init with the app key, unit and lock screen activity, then the user profile.
 */
public abstract class LockscreenTestBase {
    protected Application app;

    /** Errors no subscriber took (RxJava hands them to its plugin); a test fails on them at the end. */
    protected final List<Throwable> undelivered = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startSdk() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            undelivered.add(e);
        });
        LockscreenStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The app's Application already started the SDK with the host setting it had then.
        BuzzScreenApi.changeBaseUrl(app, System.getProperty("com.zenvitec.buzzscreen.sdk.host"));
        // The app's WorkManager (the SDK's schedulers enqueue on it), on its own threads.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder()
                .build());
        BuzzScreen.resetForTest();
        BuzzScreen.init("test-app-key", "test-unit", app, SimpleLockerSlidingActivity.class, android.R.drawable.ic_lock_lock);
        UserProfile profile = BuzzScreen.getInstance().getUserProfile();
        profile.setUserId("user-1");
        profile.setBirthYear(1990);
        profile.setGender(UserProfile.Female);
    }

    /** The user agreed to the privacy policy (what the consent dialog stores). */
    protected static void consentGiven() {
        BuzzScreen.getInstance().getPreferenceStore().putBoolean("consent_privacy_policy", true);
    }

    @After
    public void stopSdk() {
        BuzzScreen.resetForTest();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        if (!undelivered.isEmpty()) {
            throw new AssertionError("undelivered Rx error", undelivered.get(0));
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; server saw " + LockscreenStandIn.record());
            }
            Thread.sleep(10);
        }
    }

    /** Whether the stand-in saw a request whose record line starts with the prefix. */
    protected static boolean sent(String prefix) {
        List<String> record = LockscreenStandIn.record();
        for (String line : record) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}

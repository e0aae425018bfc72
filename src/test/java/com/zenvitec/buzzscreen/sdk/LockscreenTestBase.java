package com.zenvitec.buzzscreen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.lockscreen.LockscreenStandIn;

/**
 * Starts the SDK server stand-in (its base URL is the SDK's host setting) before Robolectric creates
 * the app, whose Application (MyGlobal) starts BuzzScreen; then sets the user profile as the app's
 * login does.
 */
public abstract class LockscreenTestBase {
    protected Application app;

    /** Errors no subscriber took (RxJava hands them to its plugin); a test fails on them at the end. */
    protected final List<Throwable> undelivered = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Before the app is created: MyGlobal reads the host setting when it starts the SDK. */
    @BeforeClass
    public static void startStandIn() {
        LockscreenStandIn.start();
    }

    @Before
    public void startSdk() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            undelivered.add(e);
        });
        app = RuntimeEnvironment.getApplication();
        // The app's WorkManager (the SDK's schedulers enqueue on it), on its own threads.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder()
                .build());
        UserProfile profile = BuzzScreen.getInstance().getUserProfile();
        profile.setUserId("user-1");
        profile.setBirthYear(1990);
        profile.setGender(UserProfile.Female);
    }

    /** The user agreed to the privacy policy (what the consent dialog stores). */
    protected static void consentGiven() {
        BuzzScreen.getInstance().getPreferenceStore().putBoolean("consent_privacy_policy", true);
    }

    /** Consent, then the SDK's device init, as the app's first start does. */
    protected static void deviceInit() throws InterruptedException {
        consentGiven();
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        BuzzScreen.getInstance().callInit(new ResponseListener() {
            @Override public void onSuccess() { done.set(true); }
            @Override public void onFail() { throw new AssertionError("init failed"); }
        });
        waitUntil("device init", done::get);
    }

    @After
    public void stopSdk() {
        // Robolectric creates the app afresh for the next test, its MyGlobal starts the SDK again.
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

    /** A finger's tap on the middle of the view (down, then up); then the main looper runs. */
    protected static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A tap at the point (in the view's own coordinates). */
    protected static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

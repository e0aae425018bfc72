package co.vellezo.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.vellezo.VellezoStandIn;

/**
 * Starts the stand-in offerwall server, points the SDK's host setting at it and initializes the SDK
 * the way the app does (AvNotiToMe.onCreate).
 */
public abstract class VellezoTestBase {
    protected Application app;
    protected VellezoStandIn server;

    @Before
    public void startSdk() throws Exception {
        // Spinners select as on a device (the listener runs after layout, not inside setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        System.setProperty("co.vellezo.offerwall.host", VellezoStandIn.start());
        server = VellezoStandIn.get();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Vellezo.initialize(app, "vellezo-key");
        Vellezo.setServer(Server.Production);
        Vellezo.setDebugEnabled(false);
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}

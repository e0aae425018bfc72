package com.zenvitec.buzzad.benefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.dagger.base.Injection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import standin.benefit.BenefitStandIn;
import standin.core.CoreStandIn;

/**
 * Starts the SDK's stand-in servers and initializes the SDK as the app does (AvNotiToMe):
 * BuzzAdBenefit.init with a config built from the app, then the user's profile.
 */
public abstract class BenefitTestBase {
    protected Application app;
    protected BenefitStandIn server;

    @Before
    public void startSdk() throws Exception {
        BenefitStandIn.start();
        CoreStandIn.start(); // the BI server
        server = BenefitStandIn.get();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).build());
    }

    /** The SDK keeps itself in statics; each test starts from a fresh one. */
    @After
    public void forgetSdk() throws Exception {
        setStatic(BuzzAdBenefit.class, "instance", null);
        setStatic(BuzzAdBenefitBase.class, "instance", null);
        Injection.INSTANCE.getProviderMap().clear();
        RxJavaPlugins.reset();
    }

    protected void signIn(String userId) throws InterruptedException {
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId(userId).gender(UserProfile.Gender.FEMALE).birthYear(1990).adId("ifa-" + userId).build());
        waitUntil("session of " + userId, () -> BuzzAdBenefitBase.getInstance().getCore().getAuthManager().hasSession());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field;
        try {
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            field = Class.forName(type.getName() + "$Companion").getDeclaredField(name);
        }
        field.setAccessible(true);
        field.set(null, value);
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

package com.zenvitec.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.core.CoreStandIn;

/** Remote config: RemoteConfig fetches the app's configs from the server and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void fetchesConfigsOnCreate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigParams params = new ConfigParams.Builder("app-1", CoreStandIn.start()).unitId(7L).build();
        RemoteConfig config = new RemoteConfig(app, params);

        long end = System.currentTimeMillis() + 10_000;
        while (config.isUpdateRequired() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(20L, config.getLong("feed_page_size", 0));
        assertTrue(config.getBoolean("feed_enabled", false));
        assertEquals(1.5, config.getDouble("point_rate", 0), 0.0);
        assertEquals("fallback", config.getString("missing", "fallback"));
        assertFalse(config.isUpdateRequired());
    }
}

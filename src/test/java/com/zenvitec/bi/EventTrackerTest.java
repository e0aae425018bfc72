package com.zenvitec.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.gson.JsonObject;
import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder;
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder;
import com.zenvitec.bi.entity.AppInfo;
import com.zenvitec.bi.entity.Event;
import com.zenvitec.bi.presentation.AppInfoHandler;
import com.zenvitec.bi.presentation.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.core.CoreStandIn;

/** BI logging: events tracked through Injection's EventTracker are kept in Room and uploaded as a batch of 500. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private static int uploadedEvents() {
        int count = 0;
        for (JsonObject upload : CoreStandIn.biUploads()) {
            count += upload.getAsJsonArray("events").size();
        }
        return count;
    }

    @Test
    public void fiveHundredTrackedEventsAreUploaded() throws Exception {
        String base = CoreStandIn.start();
        System.setProperty("com.zenvitec.bi.host", base);
        System.setProperty("com.zenvitec.bi.data.repository.app.host", base);
        Application app = RuntimeEnvironment.getApplication();
        Injection injection = new Injection(app, "app-1", "key-1");

        final AtomicReference<AppInfo> info = new AtomicReference<>();
        AppInfoHandler handler = injection.getAppInfoHandler();
        handler.init(new AppInfoHandler.OnAppInitListener() {
            @Override
            public void onInitSuccess(AppInfo appInfo) {
                info.set(appInfo);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (info.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(info.get());
        assertEquals("guid-1", info.get().getGuid());

        BIConfig config = new BIConfig(new BIUrlBuilder("key-1"), new HeadersBuilder() {
            @Override
            public Map<String, String> getHeaders(AppInfo appInfo) {
                return new HashMap<>();
            }
        }, new ParamsBuilder() {
            @Override
            public String getVersion() {
                return "1";
            }

            @Override
            public Map<String, Object> build() {
                return Collections.<String, Object>singletonMap("sdk", "test");
            }
        });
        EventTracker tracker = injection.buildEventTracker(config, handler);
        int before = uploadedEvents();
        for (int i = 0; i < 500; i++) {
            tracker.trackEvent(new Event.Builder().unitId(7).type("impression").name("ad-" + i)
                    .attributes(Collections.<String, Object>singletonMap("index", i)).build());
        }
        end = System.currentTimeMillis() + 20_000;
        while (uploadedEvents() - before < 500 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(500, uploadedEvents() - before);
        assertEquals("guid-1", CoreStandIn.biUploads().get(CoreStandIn.biUploads().size() - 1).get("guid").getAsString());
    }
}

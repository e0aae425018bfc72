package com.zenvitec.bi.presentation;

import android.content.Context;

import com.zenvitec.bi.BIConfig;
import com.zenvitec.bi.BIUrlBuilder;
import com.zenvitec.bi.Injection;
import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder;
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder;
import com.zenvitec.bi.domain.EventsRepository;
import com.zenvitec.bi.domain.SaveEvent;
import com.zenvitec.bi.entity.AppInfo;
import com.zenvitec.bi.entity.Event;

import java.util.Collections;
import java.util.Map;

/**
 * The SDK's entry for BI events: each tracked event is saved and later uploaded in batches.
 */
public class EventTracker {
    private final SaveEvent saveEvent;

    public EventTracker(EventsRepository repository) {
        this.saveEvent = new SaveEvent(repository);
    }

    /**
     * The tracker of an SDK's app: the app's BI info (guid, upload period) is asked from the BI
     * server, events are kept in Room under the app key and uploaded to BIUrlBuilder's URL for it.
     */
    public static EventTracker create(Context context, String appKey, final String sdkVersion) {
        Injection injection = new Injection(context, appKey, appKey);
        AppInfoHandler appInfoHandler = injection.getAppInfoHandler();
        appInfoHandler.init(null);
        return injection.buildEventTracker(new BIConfig(new BIUrlBuilder(appKey), new HeadersBuilder() {
            @Override
            public Map<String, String> getHeaders(AppInfo appInfo) {
                return Collections.emptyMap();
            }
        }, new ParamsBuilder() {
            @Override
            public String getVersion() {
                return sdkVersion;
            }

            @Override
            public Map<String, Object> build() {
                return Collections.emptyMap();
            }
        }), appInfoHandler);
    }

    public void trackEvent(Event event) {
        saveEvent.execute(event);
    }
}

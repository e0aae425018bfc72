/*
 * Wires the analytics stack by hand. The constructor opens the event database, the private
 * preference file and a Volley request queue once. buildEventTracker then assembles local and
 * remote event sources, a mapper and a repository around them into an EventTracker. One
 * EventFilter instance is shared by both sources and all trackers, so a filter update applies to
 * storage and upload alike. Getters that create objects, such as getAppInfoRepository and
 * getGetAppInfo, return a new instance per call while reusing the shared queue and preferences.
 */
package com.zenvitec.bi;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvitec.bi.data.filter.EventFilter;
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper;
import com.zenvitec.bi.data.repository.app.AppDataRepository;
import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.data.repository.event.EventsDataRepository;
import com.zenvitec.bi.data.repository.event.local.BIDatabase;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.presentation.AppInfoHandler;
import com.zenvitec.bi.presentation.EventTracker;

public class Injection {

    private final BIDatabase database;
    private final SharedPreferences preferences;
    private final RequestQueue requestQueue;
    private final EventFilter eventFilter;
    private final AppInfoHandler appInfoHandler;
    private final String apiKey;

    public Injection(Context context, String appId, String apiKey) {
        this.database = BIDatabase.createInstance(context, apiKey);
        this.preferences = context.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE);
        this.requestQueue = Volley.newRequestQueue(context);
        this.eventFilter = new EventFilter();
        // getGetAppInfo reads the preferences and requestQueue fields through
        // getAppInfoRepository, so those must already be assigned above. Moving this line earlier
        // would hand the repository nulls.
        this.appInfoHandler = new AppInfoHandler(appId, getGetAppInfo());
        this.apiKey = apiKey;
    }

    /**
     * Each call builds a separate chain of sources, mapper and repository. Only the request queue,
     * the database-backed DAO source and the event filter are shared between calls.
     */
    public EventTracker buildEventTracker(BIConfig biConfig, AppInfoHolder appInfoHolder) {
        EventFilter eventFilter = getEventFilter();
        EventsDao eventsDao = getEventsDao();
        EventsLocalDataSource localDataSource = new EventsLocalDataSource(eventsDao, eventFilter);
        // The remote source takes its URL, headers and params builders from biConfig, so endpoint
        // choice lives in the config rather than here.
        EventsRemoteDataSource remoteDataSource = new EventsRemoteDataSource(requestQueue, biConfig.getUrlBuilder(),
                biConfig.getHeadersBuilder(), biConfig.getParamsBuilder(), appInfoHolder, eventFilter);
        EventDataEntityMapper eventDataEntityMapper = new EventDataEntityMapper();
        EventsDataRepository eventRepo = new EventsDataRepository(localDataSource, remoteDataSource,
                eventDataEntityMapper, appInfoHolder, this.apiKey);
        return new EventTracker(eventRepo);
    }

    public AppInfoHandler getAppInfoHandler() {
        return appInfoHandler;
    }


    public AppInfoRepository getAppInfoRepository() {
        return new AppDataRepository(requestQueue, preferences);
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    public EventsDao getEventsDao() {
        return database.eventDao();
    }

    public GetAppInfo getGetAppInfo() {
        return new GetAppInfo(getAppInfoRepository());
    }
}

/*
 * Loads app configuration either with a Volley POST or from a JSON string kept in
 * SharedPreferences, and saves it back there. fetchAppInfo stamps the current time on each fresh
 * response before mapping it to AppInfo. getStoredAppInfo and storeAppInfo go through both the
 * Gson string mapper and the entity mapper. Results reach OnAppInfoLoadedListener later for
 * network fetches and before the call returns for stored data.
 */
package com.zenvitec.bi.data.repository.app;

import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.data.model.mapper.AppDataEntityMapper;
import com.zenvitec.bi.data.model.mapper.AppDataStringMapper;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.entity.AppInfo;

public class AppDataRepository implements AppInfoRepository {
    private final RequestQueue requestQueue;
    private final SharedPreferences preferences;
    private final AppDataEntityMapper entityMapper;
    private final AppDataStringMapper stringMapper;

    public AppDataRepository(RequestQueue requestQueue, SharedPreferences preferences) {
        // Uses default mappers; the four-argument constructor lets other mappers be supplied.
        this(requestQueue, preferences, new AppDataEntityMapper(), new AppDataStringMapper());
    }

    public AppDataRepository(RequestQueue requestQueue, SharedPreferences preferences, AppDataEntityMapper entityMapper,
                      AppDataStringMapper stringMapper) {
        this.requestQueue = requestQueue;
        this.preferences = preferences;
        this.entityMapper = entityMapper;
        this.stringMapper = stringMapper;
    }

    /**
     * Package-visible preference key under which the whole AppData JSON string is kept.
     */
    static final String APP_DATA_KEY = "com.zenvitec.bi.data.repository.app.AppDataRepository.APP_DATA_KEY";

    @Override
    public void fetchAppInfo(final String appId, final String guid, final OnAppInfoLoadedListener listener) {

        AppDataRequest appDataRequest = new AppDataRequest(appId, guid, new Response.Listener<AppData>() {
            @Override
            public void onResponse(AppData appData) {
                // The creation time is the client's receive time, overwriting any value Gson read
                // from the response.
                appData.setCreationTime(System.currentTimeMillis());
                AppInfo appInfo = entityMapper.transform(appData);
                listener.onAppInfoLoaded(appInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a ParseError from AppDataRequest, ends here with no
                // detail passed on.
                listener.onFailure();
            }
        });
        requestQueue.add(appDataRequest);
    }

    @Override
    public void getStoredAppInfo(OnAppInfoLoadedListener listener) {
        String appDataString = preferences.getString(APP_DATA_KEY, null);
        // There are three outcomes. No stored value gives onAppInfoLoaded(null), meaning nothing
        // is saved yet. An unparseable value, where the mapper returns null, gives onFailure.
        // Otherwise the listener gets the mapped AppInfo.
        if(appDataString == null) {
            listener.onAppInfoLoaded(null);
        } else {
            AppData appData = stringMapper.transform(appDataString);
            if(appData == null) {
                listener.onFailure();
            } else {
                AppInfo appInfo = entityMapper.transform(appData);
                listener.onAppInfoLoaded(appInfo);
            }
        }
    }

    @Override
    public void storeAppInfo(AppInfo appInfo) {
        AppData appData = entityMapper.transform(appInfo);
        String appDataString = stringMapper.transform(appData);
        // apply() writes to disk asynchronously. If stringMapper returned null, putString with
        // null removes the key, as SharedPreferences defines.
        preferences.edit().putString(APP_DATA_KEY, appDataString).apply();
    }
}

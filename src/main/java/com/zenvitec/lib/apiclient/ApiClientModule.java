package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;
import com.zenvitec.lib.apiclient.feature.ad.AdServiceApi;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The API services on the Retrofit client that the SDK hands in.
 */
@Module
public class ApiClientModule {
    @Provides
    public AdServiceApi provideAdServiceApi(Retrofit retrofit) {
        return retrofit.create(AdServiceApi.class);
    }

    @Provides
    public ClickUrlEncoder provideClickUrlEncoder(Gson gson) {
        return new ClickUrlEncoder(gson);
    }

    @Provides
    public UnitServiceApi provideUnitServiceApi(Retrofit retrofit) {
        return retrofit.create(UnitServiceApi.class);
    }

    @Provides
    public SessionServiceApi provideSessionServiceApi(Retrofit retrofit) {
        return retrofit.create(SessionServiceApi.class);
    }
}

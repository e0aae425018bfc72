package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.BindsInstance;
import dagger.Component;
import retrofit2.Retrofit;

@Component(modules = ApiClientModule.class)
public interface ApiClientComponent {
    SessionServiceApi sessionServiceApi();

    UnitServiceApi unitServiceApi();

    @Component.Builder
    interface Builder {
        Builder apiClientModule(ApiClientModule apiClientModule);

        @BindsInstance
        Builder retrofit(Retrofit retrofit);

        @BindsInstance
        Builder gson(Gson gson);

        ApiClientComponent build();
    }
}

package com.zenvitec.lib.session;

import android.content.SharedPreferences;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.session.domain.SessionUseCase;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = ApiClientComponent.class, modules = SessionModule.class)
public interface SessionComponent {
    SessionUseCase sessionUseCase();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder sharedPreference(SharedPreferences sharedPref);

        Builder apiClientComponent(ApiClientComponent apiClientComponent);

        Builder sessionModule(SessionModule sessionModule);

        SessionComponent build();
    }
}

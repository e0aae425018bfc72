package com.zenvitec.lib.session;

import com.zenvitec.lib.apiclient.feature.session.SessionRequest;
import com.zenvitec.lib.paramsbuilder.ParamsBuilder;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;

@Module
public class SessionModule {
    @Provides
    @Named("io")
    public Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Named("main")
    public Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Provides
    public SessionMapper provideSessionMapper() {
        return new SessionMapper();
    }

    @Provides
    public SessionRequestMapper provideSessionRequestMapper() {
        return new SessionRequestMapper();
    }

    @Provides
    public ParamsBuilder<SessionRequest> provideParamsBuilder() {
        return new ParamsBuilder<>();
    }
}

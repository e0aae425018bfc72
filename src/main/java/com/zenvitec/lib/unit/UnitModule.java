package com.zenvitec.lib.unit;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;

@Module
public class UnitModule {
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
}

package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.domain.model.Session;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

import javax.inject.Inject;
import javax.inject.Named;

public class SessionCacheDataSource {
    private final SessionSharedPreferenceCache cache;
    private final Scheduler scheduler;

    @Inject
    public SessionCacheDataSource(SessionSharedPreferenceCache cache, @Named("io") Scheduler scheduler) {
        this.cache = cache;
        this.scheduler = scheduler;
    }

    public Session getSession() {
        return cache.load();
    }

    public Completable saveSession(final Session session) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                cache.save(session);
            }
        }).subscribeOn(scheduler);
    }

    public void clear() {
        cache.clear();
    }
}

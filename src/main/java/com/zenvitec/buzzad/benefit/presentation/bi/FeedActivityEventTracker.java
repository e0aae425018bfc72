/*
 * Measures how long a lifecycle owner spends in the resumed state and reports it once. Each resume
 * stamps the wall clock, and each pause adds the time since that stamp to a running total. On
 * destroy the total, in milliseconds, is put into the parameter map under "duration" and sent as a
 * FEED SESSION event. It works only once registered as an observer on a Lifecycle.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 액티비티(Fragment)의 생성부터 파기까지의 라이프사이클을 탐지하여 이벤트 트래킹을 수행.
 */
public class FeedActivityEventTracker implements LifecycleObserver {

    private final FeedEventTracker feedEventTracker;
    /**
     * A map given by the caller is written into directly, so the caller will see the "duration"
     * entry appear.
     */
    private final Map<String, Object> eventParams;
    private long accumulatedDuration = 0;
    private long resumedAt = 0;

    public FeedActivityEventTracker(FeedEventTracker feedEventTracker) {
        this(feedEventTracker, new HashMap<>());
    }

    public FeedActivityEventTracker(FeedEventTracker feedEventTracker, Map<String, Object> eventParams) {
        this.feedEventTracker = feedEventTracker;
        this.eventParams = eventParams;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroyed() {
        // Replaces any "duration" value the caller had already put into the map.
        eventParams.put("duration", accumulatedDuration);
        feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.SESSION,
                eventParams
        );
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPaused() {
        final long now = System.currentTimeMillis();
        // Resumed at 1000 and paused at 4000 adds 3000 ms; a second resume-and-pause cycle adds to
        // that total rather than replacing it.
        accumulatedDuration += now - resumedAt;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResumed() {
        resumedAt = System.currentTimeMillis();
    }
}

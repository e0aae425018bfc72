package com.zenvitec.bi.presentation;

import com.zenvitec.bi.domain.EventsRepository;
import com.zenvitec.bi.domain.SaveEvent;
import com.zenvitec.bi.entity.Event;

/**
 * The SDK's entry for BI events: each tracked event is saved and later uploaded in batches.
 */
public class EventTracker {
    private final SaveEvent saveEvent;

    public EventTracker(EventsRepository repository) {
        this.saveEvent = new SaveEvent(repository);
    }

    public void trackEvent(Event event) {
        saveEvent.execute(event);
    }
}

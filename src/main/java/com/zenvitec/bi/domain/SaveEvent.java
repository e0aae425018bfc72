/*
 * Use case that hands an event straight to the events repository without checking or changing it.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.Event;

public class SaveEvent {
    private final EventsRepository repository;

    public SaveEvent(EventsRepository repository) {
        this.repository = repository;
    }

    public void execute(Event event) {
        repository.saveEvent(event);
    }
}

/*
 * Contract for persisting a single event; the storage method is left to implementations.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.Event;

public interface EventsRepository {
    void saveEvent(Event event);
}

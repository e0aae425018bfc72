/*
 * Turns Event entities into EventData storage models, serializing the attribute map to a JSON
 * string with Gson.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.bi.entity.Event;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EventDataEntityMapper {
    public EventData transform(Event event) {
        // A null event gives null. Absent attributes leave the builder's attributes unset. An
        // IncompatibleClassChangeError from Gson discards the whole event by returning null, not
        // just its attributes.
        if (event == null) {
            return null;
        }

        EventData.Builder eventDataBuilder = new EventData.Builder()
                .unitId(event.getUnitId())
                .type(event.getType())
                .name(event.getName())
                .createdAt(event.getCreatedAt());

        Map<String, Object> attributes = event.getAttributes();
        if (attributes != null) {
            try {
                Gson gson = new Gson();
                String jsonString = gson.toJson(attributes);
                eventDataBuilder.attributes(jsonString);
            } catch(IncompatibleClassChangeError e) {
                return null;
            }
        }
        return eventDataBuilder.build();
    }

    /**
     * The output list keeps the input order and size. Null results from the single-item transform
     * are added as they are, not skipped.
     */
    public Collection<EventData> transform(Collection<Event> events) {
        List<EventData> eventData = new ArrayList<>(events.size());

        for (Event event : events) {
            eventData.add(transform(event));
        }
        return eventData;
    }
}

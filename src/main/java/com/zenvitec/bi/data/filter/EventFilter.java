/*
 * Holds a set of event types to drop and removes matching events from collections. The set is
 * replaced wholesale from a JSON array of words.
 */
package com.zenvitec.bi.data.filter;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class EventFilter {

    private final Set<String> filteredTypes = new HashSet<>();

    public EventFilter() {
    }

    /**
     * Returns a new list of the events whose type is not in the set, in the input's iteration
     * order; the input collection is left unchanged.
     */
    public Collection<EventData> filterOut(Collection<EventData> eventDataList) {
        List<EventData> eventDataListToSend = new ArrayList<>();
        for (EventData eventData : eventDataList) {
            String eventType = eventData.getType();
            if (!filteredTypes.contains(eventType)) {
                eventDataListToSend.add(eventData);
            }
        }
        return eventDataListToSend;
    }

    public void updateFilteringWords(JSONArray filteringWords) {
        // A null or empty array keeps the current filter, so this method cannot clear it.
        if (filteringWords == null || filteringWords.length() == 0) {
            return;
        }

        // Words go into a temporary set first, so a JSONException part way leaves the old filter
        // intact instead of half-replaced. Example: the set {"x"} with input ["a","b"] becomes
        // {"a","b"}.
        try {
            Set<String> filteringSet = new HashSet<>();
            for (int i = 0; i < filteringWords.length(); i++) {
                String word = filteringWords.getString(i);
                filteringSet.add(word);
            }

            filteredTypes.clear();
            filteredTypes.addAll(filteringSet);

        } catch (JSONException e) {
            BuzzLog.e("EventFilter", "filtering words update failure", e);
        }
    }
}

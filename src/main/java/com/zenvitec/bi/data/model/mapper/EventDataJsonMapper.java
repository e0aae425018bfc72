/*
 * Converts EventData into org.json objects with snake_case keys. Batches become either a JSONArray
 * or a comma-joined string of objects without surrounding brackets.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.lib.BuzzLog;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDataJsonMapper {
    public JSONObject transform(EventData eventData) {
        if (eventData == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        // putOpt skips null values, so null fields are omitted from the object rather than written
        // as JSON null.
        try {
            jsonObject.putOpt("unit_id", eventData.getUnitId());
            jsonObject.putOpt("type", eventData.getType());
            jsonObject.putOpt("name", eventData.getName());
            jsonObject.putOpt("created_at", eventData.getCreatedAtString());
            if (eventData.getAttributes() != null) {
                jsonObject.putOpt("attributes", eventData.getAttributes());
            }
            return jsonObject;
        } catch (JSONException e) {
            BuzzLog.e("EventDataJsonMapper", "EventData Transform Failure", e);
            return null;
        }
    }

    /**
     * Example: two events give {...},{...} with no enclosing brackets, and an empty collection
     * gives "". Entries that failed to map are already dropped by the array step, so no stray
     * commas appear.
     */
    public String transformToCommaSeparatedString(Collection<EventData> eventDataSet) throws JSONException {
        JSONArray jsonArray = transform(eventDataSet);
        StringBuilder jsonString = new StringBuilder();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            jsonString.append(jsonArray.getJSONObject(i).toString());
            if (i != length - 1) {
                jsonString.append(",");
            }
        }
        return jsonString.toString();
    }

    /**
     * Null events and ones whose transform fails are skipped, so the array can be shorter than the
     * input.
     */
    public JSONArray transform(Collection<EventData> eventDataSet) {
        JSONArray jsonArray = new JSONArray();

        for (EventData eventData : eventDataSet) {
            JSONObject jsonObject = transform(eventData);
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }
}

/*
 * Maps string keys to display texts taken from every key of a JSON object, with a fallback text
 * for keys it lacks. AdData2.applyJoinText uses getTextByCode to turn an ad type code into a
 * label.
 */
package kr.mibemex.offerwall_sdk.ad;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONObject;

public class JoinText {
    private Map<String, String> map;
    private String fallback;

    public JoinText(JSONObject obj, String fallbackText) {
        map = new HashMap<>();
        String key = null;
        String name = null;
        // If reading fails part-way, keys already read stay in the map and the object is still
        // usable.
        try {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                key = keys.next();
                name = obj.getString(key);
                map.put(key, name);
            }
        } catch (Exception e) {
            Logger.error("JoinText", e.getMessage());
        }

        this.fallback = fallbackText;
    }

    /**
     * Converts the code to its decimal string, so code 1 looks up key "1".
     */
    public String getTextByCode(int code) {
        return getText(String.valueOf(code));
    }

    /**
     * Returns fallback, which may be null, when the key is absent.
     */
    public String getText(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return fallback;
    }

}

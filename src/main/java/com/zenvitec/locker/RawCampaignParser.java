/*
 * Normalizes a raw campaign JSON object into a Gson-decoded map describing its creative. Exactly
 * one creative source is chosen, and the input object is changed in place.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RawCampaignParser {

    public static Map<String, Object> parseCreativeFromRawCampaign(JSONObject jsonCampaign) {
        try {
            JSONObject jsonCreative = null;
            // Keys are checked in the order native_ad, web_html, banner, and the first present one
            // wins. The nested object gets a "type" entry matching its kind.
            if(jsonCampaign.has("native_ad")) {
                jsonCreative = jsonCampaign.getJSONObject("native_ad");
                jsonCreative.put("type", Creative.Type.SDK.toString());
            } else if(jsonCampaign.has("web_html")) {
                jsonCreative = jsonCampaign.getJSONObject("web_html");
                jsonCreative.put("type", Creative.Type.HTML.toString());
            } else if(jsonCampaign.has("banner")) {
                jsonCreative = jsonCampaign.getJSONObject("banner");
                jsonCreative.put("type", Creative.Type.BANNER_SDK.toString());
            } else {
                // With none of those keys, the campaign itself becomes the creative, typed as an
                // image and marked filterable.
                jsonCreative = jsonCampaign;
                jsonCampaign.put("type", Creative.Type.IMAGE.toString());
                jsonCampaign.put("filterable", true);
            }

            // Gson decodes into a plain Map, so JSON numbers come back as Double and nested
            // objects as maps.
            return new Gson().fromJson(jsonCreative.toString(), Map.class);

        } catch (JSONException e) {
            // A JSONException, for example when a matched key does not hold an object, is printed
            // and the method returns null.
            e.printStackTrace();
        }

        return null;
    }
}

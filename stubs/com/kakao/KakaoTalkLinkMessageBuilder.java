/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The objects of a KakaoTalk link message (text, image, app button) as JSON. */
public class KakaoTalkLinkMessageBuilder {
    private final JSONArray objects = new JSONArray();

    private void add(String type, Object... keysAndValues) throws KakaoParameterException {
        try {
            JSONObject object = new JSONObject().put("objtype", type);
            for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            objects.put(object);
        } catch (JSONException e) {
            throw new KakaoParameterException(e.getMessage());
        }
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        add("label", "text", text);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        add("image", "src", src, "width", width, "height", height);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, JSONArray appActions) throws KakaoParameterException {
        add("button", "text", text, "actioninfo", appActions);
        return this;
    }

    public String build() throws KakaoParameterException {
        return objects.toString();
    }
}

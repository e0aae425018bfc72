/*
 * Reads the detail view of one ad from a JSON object: a save-way string, an info text, a list of
 * question/answer pairs and inquiry settings. Every text shown to the user passes through
 * TextCodec.unescape after it is read. hasQa tells callers whether any pairs were read.
 */
package kr.mibemex.offerwall_sdk.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDetail {
    public String saveWay;
    public String info;
    public List<QaItem> qaList;

    public String inquiryHint;
    public int inquiryType;

    /**
     * One question/answer pair; each value is read with "" as the default and then unescaped.
     */
    public static class QaItem {
        public String question;
        public String answer;

        public QaItem(JSONObject obj) {
            question = kr.mibemex.offerwall_sdk.util.ParamUtils.getString(obj, "question", "");
            question = kr.mibemex.offerwall_sdk.util.TextCodec.unescape(question);

            answer = kr.mibemex.offerwall_sdk.util.ParamUtils.getString(obj, "answer", "");
            answer = kr.mibemex.offerwall_sdk.util.TextCodec.unescape(answer);
        }
    }

    public AdDetail(JSONObject obj) {
        saveWay = kr.mibemex.offerwall_sdk.util.ParamUtils.getString(obj, "ads_save_way", "");
        info = kr.mibemex.offerwall_sdk.util.ParamUtils.getString(obj, "info", "");
        info = kr.mibemex.offerwall_sdk.util.TextCodec.unescape(info);

        // The list is created before parsing, so it exists even when nothing can be read.
        qaList = new ArrayList<>();
        JSONArray qaListArray = kr.mibemex.offerwall_sdk.util.ParamUtils.getJSONArray(obj, "expandable");
        try {
            for (int i = 0; i < qaListArray.length(); i++) {
                qaList.add(new QaItem(qaListArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            // a missing or malformed list keeps the items read so far
        }

        // Without an inquiry object, the type falls back to 1 and the hint to "". With one, 1 and
        // "" are also passed as the read defaults.
        JSONObject inquiryObj = kr.mibemex.offerwall_sdk.util.ParamUtils.getJSONObject(obj, "inquiry");
        if (inquiryObj != null) {
            inquiryType = kr.mibemex.offerwall_sdk.util.ParamUtils.getInt(inquiryObj, "type", 1);

            inquiryHint = kr.mibemex.offerwall_sdk.util.ParamUtils.getString(inquiryObj, "hint", "");
            inquiryHint = kr.mibemex.offerwall_sdk.util.TextCodec.unescape(inquiryHint);
        } else {
            inquiryType = 1;
            inquiryHint = "";
        }

    }

    /**
     * False both for a null list and for an empty one.
     */
    public boolean hasQa() {
        return qaList != null && qaList.size() > 0;
    }
}

/*
 * Keeps the device's list of AdJoinData records, stored as an encoded JSON string in a ConfigUtils
 * preference. load replaces the in-memory list from storage, drops expired pending entries and
 * sorts newest first. add, removeByIndex and setStatus on items change only memory, so save must
 * be called to persist them. The query methods filter the list by status for callers.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.util.TextCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJoinList {
    private List<AdJoinData> joins = new ArrayList<>();

    public List<AdJoinData> getJoins() {
        return joins;
    }

    /**
     * Linear scan that returns the first entry whose package equals packageName, or null when none
     * matches.
     */
    public AdJoinData findByPackage(String packageName) {
        AdJoinData data = null;
        for (int i = 0; i < joins.size(); i++) {
            data = joins.get(i);
            if (data.getPackageName().equals(packageName)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Clears the list before reading, so a missing or empty preference leaves it empty rather than
     * stale.
     */
    public void load(Context context) {
        if (context == null) {
            return;
        }
        joins = new ArrayList<>();
        String text = ConfigUtils.getString(context, "pref_key_ad_join_list");
        if (TextUtils.isEmpty(text)) {
            return;
        }

        try {
            String decoded = TextCodec.decode(text);
            Logger.debug("AdJoinDataList", "load[AD_JOIN]: " + decoded);
            JSONObject json = new JSONObject(decoded);
            JSONArray joinsArray = json.getJSONArray("key_join_list");
            JSONObject joinObj = null;
            AdJoinData data = null;
            for (int i = 0; i < joinsArray.length(); i++) {
                joinObj = joinsArray.getJSONObject(i);
                data = AdJoinData.fromJson(joinObj);
                joins.add(data);
            }
        } catch (JSONException e) {
            Logger.error("AdJoinDataList", e.getMessage());
            ConfigUtils.putString(context, "pref_key_ad_join_list", "");
        }

        // 만료된 광고 삭제
        removeExpired();

        // 최근 저장된 순으로 정렬함
        sortByTime();
    }

    /**
     * Removes every entry with the same ad index first, so an index appears once. The new entry
     * goes to the end and the list is not re-sorted.
     */
    public void add(AdJoinData data) {
        removeByIndex(data.getAdIndex());
        joins.add(data);
    }

    public List<AdJoinData> getJoinedAds() {
        List<AdJoinData> out = new ArrayList<>();
        for (AdJoinData data : joins) {
            if (AdJoinData.Status.JOIN.equals(data.getStatus())
                    && data.getType() == 1
                    && !out.contains(data.getAdIndex())) {
                out.add(data);
            }
        }
        return out;
    }

    /**
     * TextCodec.encode here is the counterpart of TextCodec.decode in load. The debug log shows
     * the plain JSON before encoding.
     */
    public void save(Context context) {
        try {
            JSONObject json = new JSONObject();
            JSONArray joinsArray = new JSONArray();
            for (int i = 0; i < joins.size(); i++) {
                joinsArray.put(AdJoinData.toJson(joins.get(i)));
            }
            json.put("key_join_list", joinsArray);
            String encoded = TextCodec.encode(json.toString());
            Logger.debug("AdJoinDataList", "save[AD_JOIN]: " + json.toString());
            ConfigUtils.putString(context, "pref_key_ad_join_list", encoded);
        } catch (JSONException e) {
            Logger.error("AdJoinDataList", e.getMessage());
        }
    }

    public void removeByIndex(String adIndex) {
        AdJoinData data = null;
        // Walks backwards so that remove(i) does not shift entries that are still to be checked.
        for (int i = joins.size() - 1; i >= 0; i--) {
            data = joins.get(i);
            if (data.getAdIndex().equals(adIndex)) {
                joins.remove(i);
            }
        }
    }

    public List<AdJoinData> getAffNoResponseList() {
        List<AdJoinData> out = new ArrayList<>();
        for (AdJoinData data : joins) {
            if (AdJoinData.Status.AFF_NO_RESPONSE.equals(data.getStatus())
                    && !out.contains(data.getAdIndex())) {
                out.add(data);
            }
        }
        return out;
    }

    /**
     * Indexes of successful completions. The contains check works on Strings here, so each index
     * appears once.
     */
    public List<String> getCompletedIndexes() {
        List<String> out = new ArrayList<>();
        for (AdJoinData data : joins) {
            if (AdJoinData.Status.COMPLETE_SUCCESS.equals(data.getStatus())
                    && !out.contains(data.getAdIndex())) {
                out.add(data.getAdIndex());
            }
        }
        return out;
    }

    /**
     * Entries in either COMPLETE_* state are kept however old they are. JOIN and AFF_NO_RESPONSE
     * entries are dropped after seven days, per AdJoinData.isExpired.
     */
    public void removeExpired() {
        AdJoinData data = null;
        for (int i = (joins.size() - 1); i >= 0; i--) {
            data = joins.get(i);
            if (AdJoinData.Status.COMPLETE_SUCCESS.equals(data.getStatus())
                    || AdJoinData.Status.COMPLETE_FAIL.equals(data.getStatus())) {
            } else {
                if (data.isExpired()) {
                    joins.remove(i);
                }
            }
        }
    }

    public void sortByTime() {
        Collections.sort(joins, new TimeComparator());
    }

    /**
     * Sorts by descending time: for times 100 and 200, compare returns 1 when o1 is 100, so 200
     * comes first.
     */
    public static class TimeComparator implements Comparator<AdJoinData> {

        @Override
        public int compare(AdJoinData o1, AdJoinData o2) {
            if (o2.getTime() > o1.getTime()) {
                return 1;
            } else if (o2.getTime() < o1.getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}

/*
 * Reads settings strings bound by Gson and turns the comma word list and the colon-separated ratio
 * into usable values, falling back to 1:5 when the ratio can't be read.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collection;

public class Settings {
    @SerializedName("web_ua")
    String webUserAgent;
    @SerializedName("feed_ratio")
    String feedRatio;
    @SerializedName("filtering_words")
    String filteringWords;

    public Collection<String> getAdFilteringWords() {
        // Null or empty gives null, not an empty list, and the parts are not trimmed.
        if (filteringWords == null || filteringWords.isEmpty()) {
            return null;
        }
        return Arrays.asList(this.filteringWords.split(","));
    }

    public int[] getFeedRatio() {
        return parseRatioPair(feedRatio, 1, 5);
    }

    public String getWebUserAgent() {
        return webUserAgent;
    }

    /**
     * For example "2:7" gives {2, 7}, while null, "3" or "x:2" land in the catch, which resets
     * both slots.
     */
    private int[] parseRatioPair(String ratio, int defaultFirst, int defaultSecond) {
        int[] parsedFeedRatio = new int[2];
        try {
            final String[] pair = ratio.split(":");
            parsedFeedRatio[0] = Integer.parseInt(pair[0]);
            parsedFeedRatio[1] = Integer.parseInt(pair[1]);
        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
            parsedFeedRatio[0] = defaultFirst;
            parsedFeedRatio[1] = defaultSecond;
        }
        return parsedFeedRatio;
    }
}

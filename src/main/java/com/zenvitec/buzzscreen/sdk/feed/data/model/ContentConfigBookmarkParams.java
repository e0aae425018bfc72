package com.zenvitec.buzzscreen.sdk.feed.data.model;

import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;

import java.util.List;

/**
 * Fields of the bookmark config request.
 */
@Params(path = "/content/config/bookmarks")
public class ContentConfigBookmarkParams {
    @Key("unit_id")
    private String unitId;
    @Key("device_id")
    private String deviceId;
    @Key("liked_ids")
    private String likedIds;
    @Key("bookmark_ids")
    private String bookmarkIds;

    public void setChannelConfig(List<String> likedIds, List<String> bookmarkIds) {
        this.likedIds = likedIds == null ? null : TextUtils.join(",", likedIds);
        setBookmarkIds(bookmarkIds);
    }

    public void setBookmarkIds(List<String> bookmarkIds) {
        this.bookmarkIds = bookmarkIds == null ? null : TextUtils.join(",", bookmarkIds);
    }
}

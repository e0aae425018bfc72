package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;

/**
 * Query of the channels request: the channels of one category, or the given ids.
 */
@Params(path = "/content/channels")
public class ChannelsParams {
    @Key("category_id")
    private String categoryId;
    @Key("ids")
    private String ids;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}

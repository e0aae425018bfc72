/*
 * Converts channel responses into domain channels by copying the id, name, icon URL and category.
 * The list form maps each element in order and returns an empty list for null or empty input.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContentChannelResponseDataMapper {
    @Inject
    public ContentChannelResponseDataMapper() {
    }

    public ContentChannel transform(ContentChannelResponse response) {
        // A null response fails here, so in the list form a single null element stops the whole
        // conversion.
        if (response == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }

        ContentChannel contentChannel = new ContentChannel(response.getId());
        contentChannel.setName(response.getName());
        contentChannel.setIconUrl(response.getIconUrl());
        contentChannel.setCategory(response.getCategory());
        return contentChannel;
    }

    public List<ContentChannel> transform(List<ContentChannelResponse> responseList) {
        List<ContentChannel> result = new ArrayList<>();
        if (responseList == null || responseList.isEmpty()) {
            return result;
        }
        for (ContentChannelResponse response : responseList) {
            result.add(this.transform(response));
        }
        return result;
    }
}

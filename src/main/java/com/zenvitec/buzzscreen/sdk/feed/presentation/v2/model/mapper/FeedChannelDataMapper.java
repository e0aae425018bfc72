package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.ArrayList;
import java.util.List;

public class FeedChannelDataMapper {
    public FeedChannelDataMapper() {
    }

    public FeedChannel transform(ContentChannel channel) {
        return new FeedChannel(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory());
    }

    public List<FeedChannel> transform(List<ContentChannel> channels) {
        List<FeedChannel> result = new ArrayList<>();
        if (channels != null) {
            for (ContentChannel channel : channels) {
                result.add(transform(channel));
            }
        }
        return result;
    }
}

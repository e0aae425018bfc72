package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;

import java.util.ArrayList;
import java.util.List;

public class FeedCategoryDataMapper {
    public FeedCategoryDataMapper() {
    }

    public List<FeedCategory> transform(List<ContentCategory> categories) {
        List<FeedCategory> result = new ArrayList<>();
        if (categories != null) {
            for (ContentCategory category : categories) {
                result.add(new FeedCategory(category.getId(), category.getTranslation(), category.getIconUrl()));
            }
        }
        return result;
    }
}

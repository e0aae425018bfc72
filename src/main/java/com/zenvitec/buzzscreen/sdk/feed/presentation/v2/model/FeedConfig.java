package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved contents (bookmark ids) while the feed is open.
 */
public class FeedConfig {
    private final List<Long> bookmarkList = new ArrayList<>();

    public FeedConfig() {
    }

    public List<Long> getBookmarkList() {
        return bookmarkList;
    }

    public void setBookmarkList(List<Long> bookmarks) {
        bookmarkList.clear();
        if (bookmarks != null) {
            bookmarkList.addAll(bookmarks);
        }
    }

    public void addBookmarkId(Long id) {
        if (!bookmarkList.contains(id)) {
            bookmarkList.add(0, id);
        }
    }

    public void removeBookmarkId(Long id) {
        bookmarkList.remove(id);
    }
}

package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved contents (bookmark ids) while the feed is open.
 */
public class FeedConfig {
    private final List<String> bookmarkList = new ArrayList<>();

    public FeedConfig() {
    }

    public List<String> getBookmarkList() {
        return bookmarkList;
    }

    public void setBookmarkList(List<String> bookmarks) {
        bookmarkList.clear();
        if (bookmarks != null) {
            bookmarkList.addAll(bookmarks);
        }
    }

    public void addBookmarkId(String id) {
        if (!bookmarkList.contains(id)) {
            bookmarkList.add(0, id);
        }
    }

    public void removeBookmarkId(String id) {
        bookmarkList.remove(id);
    }
}

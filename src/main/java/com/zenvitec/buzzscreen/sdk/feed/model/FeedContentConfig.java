/*
 * Stores bookmarked campaign ids as one comma-separated string under the bookmarks preference,
 * parsing it into a list on each read and re-joining it on each write. setBookmarked changes that
 * list only when the state differs, posts a BookmarkEvent and syncs through
 * BuzzScreenApi.postCampaignConfig. reportCampaign removes any bookmark that way before posting a
 * ReportEvent. getFrom pages through the ids twenty at a time.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class FeedContentConfig {
    private static final String TAG = "FeedContentConfig";

    public static void addBookmark(int index, long id) {
        ArrayList<String> list = getBookmarkList();
        // index must lie between 0 and the current size or ArrayList.add throws; setBookmarked
        // passes 0, so new bookmarks come first.
        list.add(index, String.valueOf(id));
        BuzzScreen.getInstance().getPreferenceStore().putString("bookmarks", TextUtils.join(",", list));
    }

    public static ArrayList<String> getBookmarkList() {
        // The empty check avoids splitting "", which would give a list holding one empty element
        // instead of an empty list.
        if (StringUtils.isEmpty(getBookmarkString())) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(Arrays.asList(getBookmarkString().split(",")));
        }
    }

    public static int getBookmarkSize() {
        return getBookmarkList().size();
    }

    public static String getBookmarkString() {
    	return BuzzScreen.getInstance().getPreferenceStore().getString("bookmarks", "");
    }

    public static String getFrom(int index) {
        try {
            ArrayList<String> bookmarkList = getBookmarkList();
            // Example: with 45 ids, index 20 returns ids 20 to 39 and index 40 returns the last
            // five; a negative index or one past the end makes subList throw, and "" is returned.
            return TextUtils.join(",", bookmarkList.subList(index, Math.min(index + 20, bookmarkList.size())));
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            BuzzLog.e(TAG, e);
            return "";
        }
    }

    public static boolean isBookmarked(Campaign campaign) {
        return getBookmarkList().contains(String.valueOf(campaign.getId()));
    }

    public static void removeBookmark(long id) {
        ArrayList<String> list = getBookmarkList();
        // Removes only the first matching id string.
        list.remove(String.valueOf(id));
        BuzzScreen.getInstance().getPreferenceStore().putString("bookmarks", TextUtils.join(",", list));
    }

    public static void reportCampaign(Context context, Campaign campaign) {
        if (isBookmarked(campaign)) {
            setBookmarked(context, campaign, false);
        }

        EventBus.getDefault().post(new ReportEvent(campaign));
    }

    public static void sendToServer(Context context) {
        BuzzLog.d(TAG, "sendToServer");
        BuzzScreenApi.postCampaignConfig(context);
    }

    public static void setBookmarked(Context context, Campaign campaign, boolean isBookmarked) {
        if (isBookmarked(campaign) != isBookmarked) {
            if (isBookmarked) {
                addBookmark(0, campaign.getId());
                EventBus.getDefault().post(new BookmarkEvent(campaign, true));
            } else {
                removeBookmark(campaign.getId());
                EventBus.getDefault().post(new BookmarkEvent(campaign, false));
            }

            sendToServer(context);
        }
    }
}

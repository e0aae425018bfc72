package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import android.util.SparseIntArray;

/**
 * An item's option menu: the menu resource and the titles some entries take instead of their own
 * (follow or unfollow, save or unsave).
 */
public class OptionMenu {
    private final int menuResId;
    private final SparseIntArray titles = new SparseIntArray();

    public OptionMenu(int menuResId) {
        this.menuResId = menuResId;
    }

    public int getMenuResId() {
        return menuResId;
    }

    public void setMenuTitle(int itemId, int titleResId) {
        titles.put(itemId, titleResId);
    }

    /** The title to show for the entry, 0 to keep the menu's own. */
    public int getMenuTitle(int itemId) {
        return titles.get(itemId, 0);
    }
}

package com.zenvitec.buzzscreen.sdk;

/**
 * What the sliding lock screen shows: the locker itself or a campaign's card view.
 */
public enum LockerSlidingScreenMode {
    LOCKER,
    CARD_VIEW
}

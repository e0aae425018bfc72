package com.valmefen.notitome.ui.fragment.main;

import android.os.Bundle;

import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.network.jsonbean.today.SlideItem;
import com.valmefen.notitome.network.jsonbean.today.Subsc_info;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;

import java.util.ArrayList;

/**
 * Detail pager of the Today lists: the ad detail screen of FragMainSubscribeDetailAD over the ads a
 * caller hands in (arguments "DATA" and "index") or, without arguments, over the list and index of
 * the tab the ad was opened from (NotiDataManager's current tab type and its index).
 */
public class FragTodayDetailAD extends FragMainSubscribeDetailAD {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        if (!args.containsKey("DATA2")) {
            ArrayList<TodayAdItem> list;
            int index;
            if (args.containsKey("DATA")) {
                list = (ArrayList<TodayAdItem>) args.getSerializable("DATA");
                index = args.getInt("index", 0);
            } else {
                list = currentTabList();
                index = currentTabIndex();
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            index = Math.max(0, Math.min(index, list.size() - 1));
            args.putSerializable("DATA2", list);
            args.putSerializable("DATA1", advertiser(list.isEmpty() ? null : list.get(index)));
            NotiDataManager.getInstance().setSubscribeListIndex(index);
        }
        // Opened from a deep link before any list was loaded, the detail starts from an empty
        // today list (its points and banner come with the next load).
        if (NotiDataManager.getInstance().getTodayList() == null) {
            NotiDataManager.getInstance().setTodayList(new TodayAdList());
        }
        super.onActivityCreated(savedInstanceState);
    }

    private static ArrayList<TodayAdItem> currentTabList() {
        NotiDataManager manager = NotiDataManager.getInstance();
        TodayAdList today = manager.getTodayList();
        if (today == null || manager.getCurrentTabType() == null) {
            return today == null ? null : today.DATA;
        }
        switch (manager.getCurrentTabType()) {
            case EVENT:
                return today.DATA_E;
            case NOTICE:
                return today.DATA_N;
            case SLIDE_A:
            case SLIDE_B:
                SlideItem slide = slideAt(today, manager.getTodayIndex());
                return slide == null ? today.DATA : slide.DATA;
            default:
                return today.DATA;
        }
    }

    private static int currentTabIndex() {
        NotiDataManager manager = NotiDataManager.getInstance();
        if (manager.getCurrentTabType() == null) {
            return manager.getTodayIndex();
        }
        switch (manager.getCurrentTabType()) {
            case EVENT:
                return manager.getEventIndex();
            case NOTICE:
                return manager.getNoticeIndex();
            case SLIDE_A:
                return manager.getSlideIndex_A();
            case SLIDE_B:
                return manager.getSlideIndex_B();
            default:
                return manager.getTodayIndex();
        }
    }

    /** The slide block shown at a Today row (its POS counts rows from 1). */
    private static SlideItem slideAt(TodayAdList today, int row) {
        if (today.DATA_SLIDE == null) {
            return null;
        }
        for (SlideItem slide : today.DATA_SLIDE) {
            if (slide.POS - 1 == row) {
                return slide;
            }
        }
        return today.DATA_SLIDE.isEmpty() ? null : today.DATA_SLIDE.get(0);
    }

    /** The header of the detail screen: the advertiser of the ad it opens at. */
    private static SubscribeItem advertiser(TodayAdItem ad) {
        SubscribeItem item = new SubscribeItem();
        item.SUBSC_INFO = new Subsc_info();
        item.SUBSC_INFO.MY_SUBSCR = "N";
        if (ad != null) {
            item.AS_SEQ = ad.AS_SEQ;
            item.AS_THUMB_IMG = ad.IMG_ICON;
            if (ad.SUBSC_INFO != null) {
                item.SUBSC_INFO.CNT = ad.SUBSC_INFO.CNT;
                item.SUBSC_INFO.MY_SUBSCR = ad.SUBSC_INFO.MY_SUBSCR == null ? "N" : ad.SUBSC_INFO.MY_SUBSCR;
            }
            if (ad.IMG_ARR != null && !ad.IMG_ARR.isEmpty()) {
                item.AS_MAIN_IMG = ad.IMG_ARR.get(0).IMAGE_URL;
            }
        }
        return item;
    }
}

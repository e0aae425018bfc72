package com.valmefen.notitome.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.AvPictureShow;
import com.valmefen.notitome.ui.activity.AvPopUpSubcList;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.app.AppServer;

/** The Subscribe tab: a Today ad's seller, subscribing, the popup list, the seller's ads and pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class SubscribeTabJobsTest {

    private AppServer server;

    /** Waits with the app's clock running, so screens lay out the lists they load. */
    private static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return condition.call();
        });
    }

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.loggedIn(server, "tester");
    }

    private static void all(View root, int id, List<View> out) {
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }

    private static View nth(View root, int id, int n) {
        List<View> out = new ArrayList<>();
        all(root, id, out);
        return out.size() > n ? out.get(n) : null;
    }

    /** The main screen, then the seller logo of the Today list's row: the seller on the Subscribe tab with its ads. */
    private ActivityController<AvNotiToMe> seller(int row) throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class, new Intent()).setup();
        until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
        View content = main.get().findViewById(R.id.content_frame);
        until(() -> nth(content, R.id.logo_image, row) != null);
        nth(content, R.id.logo_image, row).performClick();
        until(() -> NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainSubscribe
                && server.count("seller/GET_SELLER_AD_LIST") > 0);
        ListView ads = main.get().findViewById(R.id.lvSubList);
        until(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0);
        return main;
    }

    private List<String> subscriptions() {
        List<String> out = new ArrayList<>();
        server.member("tester").getAsJsonArray("subscriptions").forEach(e -> out.add(e.getAsString()));
        return out;
    }

    @Test
    public void aTodayAdsSellerIsSubscribedAndUnsubscribedOnTheSubscribeTab() throws Exception {
        server.member("tester").getAsJsonArray("subscriptions").remove(0);
        ActivityController<AvNotiToMe> main = seller(0);
        assertEquals("501", server.last("seller/GET_SELLER_INFO").get("AS_SEQ"));
        View content = main.get().findViewById(R.id.content_frame);
        nth(content, R.id.subscribe_button, 0).performClick();
        until(() -> subscriptions().contains("501"));
        assertEquals("ADD", server.last("seller/SET_SELLER_SUBSCRIBE").get("IS_SUBSC"));
        until(() -> nth(content, R.id.subscribe_cancellation_button, 0) != null);
        nth(content, R.id.subscribe_cancellation_button, 0).performClick();
        until(() -> !subscriptions().contains("501"));
        until(() -> main.get().findViewById(R.id.llFullEmptyview).isShown());
    }

    @Test
    public void aSubscribeAnsweredAfterTheUserLeftTheAppIsKeptWithoutACrash() throws Exception {
        server.member("tester").getAsJsonArray("subscriptions").remove(0);
        ActivityController<AvNotiToMe> main = seller(0);
        synchronized (server) { // the answer comes only after the user has left
            nth(main.get().findViewById(R.id.content_frame), R.id.subscribe_button, 0).performClick();
            main.pause().stop().destroy();
        }
        until(() -> "Y".equals(NotiDataManager.getInstance().getTodayList().DATA.get(0).SUBSC_INFO.MY_SUBSCR));
        assertTrue(subscriptions().contains("501"));
    }

    @Test
    public void thePopupListUnsubscribesTheCheckedSeller() throws Exception {
        ActivityController<AvNotiToMe> main = seller(0);
        nth(main.get().findViewById(R.id.content_frame), R.id.btnSubscribeList, 0).performClick();
        ActivityController<AvPopUpSubcList> popup = AppScreens.follow(main.get());
        ListView list = popup.get().findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(AppScreens.texts(list).contains("노티카페"));
        popup.get().findViewById(R.id.btnEdit).performClick();
        list.performItemClick(null, 0, 0);
        popup.get().findViewById(R.id.btnEdit).performClick();
        until(() -> server.count("seller/SET_SELLER_SUBSCRIBE") == 1);
        assertEquals("501", server.last("seller/SET_SELLER_SUBSCRIBE").get("AS_SEQ_LIST"));
        assertTrue(subscriptions().isEmpty());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aSellersAdsShowTheirRewardAndAnAdWithoutOneNone() throws Exception {
        ListView ads = seller(0).get().findViewById(R.id.lvSubList);
        until(() -> ads.getChildCount() >= 3);
        View paid = null;
        View free = null;
        for (int i = 0; i < ads.getChildCount(); i++) {
            List<String> texts = AppScreens.texts(ads.getChildAt(i));
            paid = texts.contains("겨울 이벤트\n출석하면 적립") ? ads.getChildAt(i) : paid;
            free = texts.contains("카페 웹 광고\n노티카페 새 메뉴") ? ads.getChildAt(i) : free;
        }
        assertTrue(AppScreens.texts(paid).contains("10"));
        assertTrue(!free.findViewById(R.id.save_money).isShown());
    }

    @Test
    public void aSellersAdOpensItsDetailAndPictures() throws Exception {
        ActivityController<AvNotiToMe> main = seller(0);
        ListView ads = main.get().findViewById(R.id.lvSubList);
        ads.performItemClick(null, 0, 0);
        until(() -> NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainSubscribeDetail);
        View content = main.get().findViewById(R.id.content_frame);
        until(() -> AppScreens.texts(content).contains("오늘만 아메리카노 1+1"));
        ViewGroup images = (ViewGroup) nth(content, R.id.ad_image_list, 0);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        ActivityController<AvPictureShow> pictures = AppScreens.follow(main.get());
        ViewPager pager = pictures.get().findViewById(R.id.ad_image_list);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = pictures.get().findViewById(R.id.bottom_indicator);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(1).isSelected());
    }

    @Test
    public void aSellersAdDetailUnsubscribesTheSeller() throws Exception {
        ActivityController<AvNotiToMe> main = seller(0);
        ((ListView) main.get().findViewById(R.id.lvSubList)).performItemClick(null, 0, 0);
        View content = main.get().findViewById(R.id.content_frame);
        until(() -> nth(content, R.id.small_subscribe_button, 0) != null);
        nth(content, R.id.small_subscribe_button, 0).performClick();
        until(() -> !subscriptions().contains("501"));
        assertEquals("DEL", server.last("seller/SET_SELLER_SUBSCRIBE").get("IS_SUBSC"));
    }

    @Test
    public void aSubscribedAdsDetailSharesItToKakaoTalk() throws Exception {
        ActivityController<AvNotiToMe> main = seller(0);
        ((ListView) main.get().findViewById(R.id.lvSubList)).performItemClick(null, 0, 0);
        View content = main.get().findViewById(R.id.content_frame);
        until(() -> nth(content, R.id.ib_detail_share, 0) != null);
        nth(content, R.id.ib_detail_share, 0).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_kakaotalk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_kakaotalk).performClick();
        Uri link = shadowOf(main.get()).getNextStartedActivity().getData();
        assertEquals("kakaolink", link.getScheme());
        assertTrue(link.toString(), link.getQueryParameter("objs").contains("아메리카노 1+1") && link.getQueryParameter("objs").contains("seq=7001"));
    }
}

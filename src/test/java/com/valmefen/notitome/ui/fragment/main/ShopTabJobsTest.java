package com.valmefen.notitome.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.AvShopCategoryItem;
import com.valmefen.notitome.ui.activity.AvShopWebView;
import com.valmefen.notitome.ui.activity.BvMemberIpointWebView;
import com.valmefen.notitome.ui.activity.MyJavaScriptInterface;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import standin.app.AppServer;

/** The Shop tab: points, goods, categories, purchase history, point exchange and cash-back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class ShopTabJobsTest {

    private AppServer server;
    private ActivityController<AvNotiToMe> main;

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
        main = Robolectric.buildActivity(AvNotiToMe.class, new Intent()).setup();
        until(() -> NotiDataManager.getInstance().getTodayList() != null);
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("avnotitome://shop")));
        until(() -> NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainShop
                && server.count("shop/PTOME_GOOD_LIST") > 0 && server.count("member/GET_NOTIPOINT") > 0);
        AppScreens.pass(300);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what the main screen started before the Shop tab
        }
    }

    private View shop() {
        return main.get().findViewById(R.id.shop_content_frame);
    }

    private Intent started() throws Exception {
        until(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void theShopShowsThePointsAndItsGoodsOpenTheShopPage() throws Exception {
        until(() -> "1,500".equals(((TextView) main.get().findViewById(R.id.tv_money)).getText().toString()));
        ListView goods = shop().findViewById(R.id.lv_shop_good);
        until(() -> AppScreens.texts(goods).contains("커피 기프티콘"));
        goods.findViewById(R.id.layout_item_1).performClick();
        Intent page = started();
        assertEquals(AvShopWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("3001", page.getStringExtra("SEQ"));
        Robolectric.buildActivity(AvShopWebView.class, page).setup();
    }

    @Test
    public void theShopJoinAndLoginPagesKeepTheirOwnLinksAndOpenOthersInTheBrowser() throws Exception {
        ListView goods = shop().findViewById(R.id.lv_shop_good);
        until(() -> AppScreens.texts(goods).contains("커피 기프티콘"));
        goods.findViewById(R.id.layout_item_1).performClick();
        Activity page = Robolectric.buildActivity(AvShopWebView.class, started()).setup().get();
        WebView web = page.findViewById(R.id.common_webview);
        AppScreens.keepsOwnLinks(page, web, NetworkConfig.TOME_URL + "3005");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pnoti://login?r=1"); // the page asks for a login
        until(() -> AppScreens.dialog((AvShopWebView) page, "login_dialog") != null);
        AppScreens.dialog((AvShopWebView) page, "login_dialog").getDialog().findViewById(R.id.popup_ib_left_btn).performClick();
        Activity join = AppScreens.follow(page).get();
        AppScreens.keepsOwnLinks(join, join.findViewById(R.id.common_webview), "https://m.service.example/member/join_02.php");

        new MyJavaScriptInterface(page, web).bv_good_pw(); // the page asks for the password
        AppScreens.untilStarted(page);
        Activity login = AppScreens.follow(page).get();
        AppScreens.keepsOwnLinks(login, login.findViewById(R.id.common_webview), "https://m.member-portal.example/member/login.php?step=2");
    }

    @Test
    public void anOddNumberOfGoodsShowsTheLastOneToo() throws Exception {
        ListView goods = shop().findViewById(R.id.lv_shop_good);
        until(() -> AppScreens.texts(goods).contains("빵 교환권"));
        goods.getChildAt(1).findViewById(R.id.layout_item_1).performClick();
        assertEquals("3005", started().getStringExtra("SEQ"));
        assertTrue(!goods.getChildAt(1).findViewById(R.id.layout_item_2).isShown());
    }

    @Test
    public void aCategoryListsItsGoods() throws Exception {
        main.get().findViewById(R.id.btn_all_product).performClick();
        until(() -> server.count("shop/PTOME_CATE_LIST") == 1 && AppScreens.texts(shop()).contains("편의점"));
        View row = shop().findViewById(R.id.lv_shop_good);
        ((ListView) row).getChildAt(1).findViewById(R.id.layout_category_item).performClick();
        Intent category = started();
        assertEquals(AvShopCategoryItem.class.getName(), category.getComponent().getClassName());
        ActivityController<AvShopCategoryItem> items = Robolectric.buildActivity(AvShopCategoryItem.class, category).setup();
        ListView goods = items.get().findViewById(R.id.lv_shop_good);
        until(() -> AppScreens.texts(goods).contains("편의점 상품권"));
        assertEquals("20", server.last("shop/PTOME_GOOD_LIST").get("cate_seq"));
        assertTrue(!AppScreens.texts(goods).contains("커피 기프티콘"));
        View popup = items.get().findViewById(R.id.mobile_popup_view);
        assertTrue(!popup.isShown());
        android.webkit.WebView footer = goods.findViewById(R.id.footer_view);
        assertTrue(shadowOf(footer).getWebViewClient().shouldOverrideUrlLoading(footer, "pnoti://popup?T=배송&UL=https://m.shopapp.example/delivery.php"));
        AppScreens.pass(400);
        assertTrue(popup.isShown() && AppScreens.texts(popup).contains("배송"));
        assertEquals(items.get().findViewById(android.R.id.content).getHeight(), popup.getHeight());
        items.get().onBackPressed();
        assertTrue(!popup.isShown());
    }

    @Test
    public void thePurchaseHistoryListsTheOrders() throws Exception {
        main.get().findViewById(R.id.btn_buy_detail).performClick();
        until(() -> AppScreens.texts(shop()).contains("발송완료"));
        ListView orders = shop().findViewById(R.id.lv_shop_good);
        orders.getChildAt(orders.getHeaderViewsCount()).findViewById(R.id.shop_buy_detail_layout).performClick();
        Intent order = started();
        assertEquals("ORDER", order.getStringExtra("TYPE"));
        assertEquals("3001", order.getStringExtra("SEQ"));
    }

    @Test
    public void pointsAreExchangedAndTheCashBackPageLoads() throws Exception {
        main.get().findViewById(R.id.btn_ipoint_back).performClick();
        until(() -> shop().findViewById(R.id.btn_exchange_req) != null);
        ((EditText) shop().findViewById(R.id.btn_money_save)).setText("500");
        ((EditText) shop().findViewById(R.id.et_pw)).setText("pass1234");
        shop().findViewById(R.id.btn_exchange_req).performClick();
        Intent exchange = started();
        assertEquals(BvMemberIpointWebView.class.getName(), exchange.getComponent().getClassName());
        assertEquals("500", exchange.getStringExtra("strSaveMoney"));
        assertEquals("1500", exchange.getStringExtra("remainMoney"));

        main.get().findViewById(R.id.btn_money_back).performClick();
        until(() -> shop().findViewById(R.id.common_webview) != null);
        ShadowWebView web = shadowOf((android.webkit.WebView) shop().findViewById(R.id.common_webview));
        until(() -> web.getLastLoadedUrl() != null);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("cash"));
    }
}

package kr.mibemex.offerwall_sdk;

import static kr.mibemex.offerwall_sdk.IveOfferwallTest.adList;
import static kr.mibemex.offerwall_sdk.IveOfferwallTest.open;
import static kr.mibemex.offerwall_sdk.IveOfferwallTest.shownFragment;
import static kr.mibemex.offerwall_sdk.IveOfferwallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerPagerAdapter;
import kr.mibemex.offerwall_sdk.screens.inquiry.InquiryActivity;
import kr.mibemex.offerwall_sdk.screens.permission.PermissionActivity;
import standin.StandInServer;
import standin.ivenewspic.IveStandIn;

/** Points, the shopping tab, the inquiry form and the permission the offerwall needs. */
@RunWith(RobolectricTestRunner.class)
public class IveOfferwallToolsTest {

    private IveStandIn server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = IveStandIn.start();
        UserInfo.getInstance().setTag("");
        UserInfo.getInstance().setPackageList("");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void pointsAreReadAndSpentWithCheckableTransactions() throws Exception {
        List<Object[]> results = new ArrayList<>();
        String key = IveOfferwall.getPoint(host, "U7", (ok, point, message, hash) -> results.add(new Object[]{ok, point, message, hash}));
        waitFor(() -> results.size() == 1);
        assertEquals(0L, results.get(0)[1]);
        server.user("notitome", "U7").point = 30;

        String useKey = IveOfferwall.usePoint(host, "U7", 12, (ok, point, message, hash) -> results.add(new Object[]{ok, point, message, hash}));
        waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(1)[0]);
        assertEquals(18L, results.get(1)[1]);
        assertEquals(18, server.user("notitome", "U7").point);
        assertTrue(IveOfferwall.isValidTransaction("U7", 18L, useKey, (String) results.get(1)[3]));
        assertFalse(IveOfferwall.isValidTransaction("U7", 19L, useKey, (String) results.get(1)[3]));
        assertFalse(IveOfferwall.isValidTransaction("U7", 0L, key, (String) results.get(1)[3]));
    }

    @Test
    public void spendingMoreThanTheBalanceFailsAndReportsTheLastBalance() throws Exception {
        List<Object[]> results = new ArrayList<>();
        IveOfferwall.getPoint(host, "U8", (ok, point, message, hash) -> results.add(new Object[]{ok, point, message, hash}));
        waitFor(() -> results.size() == 1);
        server.user("notitome", "U8").point = 5;
        IveOfferwall.usePoint(host, "U8", 2, (ok, point, message, hash) -> results.add(new Object[]{ok, point, message, hash}));
        waitFor(() -> results.size() == 2);
        IveOfferwall.usePoint(host, "U8", 50, (ok, point, message, hash) -> results.add(new Object[]{ok, point, message, hash}));
        waitFor(() -> results.size() == 3);
        assertEquals(false, results.get(2)[0]);
        assertEquals(3L, results.get(2)[1]);
        assertEquals("포인트가 부족합니다.", results.get(2)[2]);
        assertEquals(3, server.user("notitome", "U8").point);
    }

    @Test
    public void shoppingTabListsTheFirstCategoryAndJoinsAProduct() throws Exception {
        grant();
        AdActivity activity = open(host, "U1");
        TabLayout tabs = activity.findViewById(R.id.kr_mibemex_offerwall_sdk_tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shop = shownFragment(activity);
        RecyclerView categories = shop.getView().findViewById(R.id.category_list_view);
        RecyclerView grid = shop.getView().findViewById(R.id.grid_view);
        // banner header, the one product of "fashion", inquiry footer
        waitFor(() -> categories.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(2, categories.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View product = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Wool Scarf", ((TextView) product.findViewById(R.id.title_text_view)).getText().toString());
        product.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = shop.getChildFragmentManager().findFragmentByTag("dialog");
        detail.getView().findViewById(R.id.join_ad_button).performClick();
        waitFor(() -> "COMPLETE".equals(server.user("notitome", "U1").joins.get("201")));
        assertEquals(500, server.user("notitome", "U1").point);
    }

    @Test
    public void aBannerMissingAKeyLeavesTheShoppingTabWorking() throws Exception {
        grant();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/ivenewspic/data.json")),
                StandardCharsets.UTF_8)).getJSONObject("ive");
        // one banner without its order, one without its idx
        data.getJSONArray("banner").put(new JSONObject().put("ban_idx", "2").put("ban_name", "Gloves").put("ban_image", "")
                .put("ban_link_content", "").put("ban_category", "fashion"))
                .put(new JSONObject().put("ban_name", "Hats").put("ban_image", "").put("ban_link_content", "")
                .put("ban_category", "fashion").put("ban_order", 1));
        server = new IveStandIn(data);
        System.setProperty("kr.mibemex.offerwall_sdk.host", StandInServer.start("ive-" + System.nanoTime(), server));
        AdActivity activity = open(host, "U1");
        ((TabLayout) activity.findViewById(R.id.kr_mibemex_offerwall_sdk_tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = shownFragment(activity).getView().findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ViewPager banners = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kr_mibemex_offerwall_sdk_banner_view_pager);
        // the banner without an order shows after the one with order 1; the one without an idx nowhere
        assertEquals(2, ((BannerPagerAdapter) banners.getAdapter()).getBannerCount());
    }

    /** A finger pulls the list down; the spinner's animation, which Robolectric does not draw, is ended as a frame would. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 30; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100, 20 + 10 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * 31, MotionEvent.ACTION_UP, 100, 320, 0));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                end.invoke(layout.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortingOrPullingTheShoppingListWhoseCategoriesFailedLoadsNothing() throws Exception {
        grant();
        String standIn = System.getProperty("kr.mibemex.offerwall_sdk.host");
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("kr.mibemex.offerwall_sdk.host", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        AdActivity activity = open(host, "U1");
        TabLayout tabs = activity.findViewById(R.id.kr_mibemex_offerwall_sdk_tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View shop = shownFragment(activity).getView();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("kr.mibemex.offerwall_sdk.host", standIn);
        shop.findViewById(R.id.order_by_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(shop.findViewById(R.id.swipe_refresh_layout));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("/sdk/ad/list"));
    }

    private Fragment openInquiry() throws Exception {
        grant();
        AdActivity activity = open(host, "U1");
        ListView list = adList(activity);
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 3, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class, started).setup().get();
        Fragment form = inquiry.getSupportFragmentManager().findFragmentById(R.id.kr_mibemex_offerwall_sdk_fragment_layout);
        waitFor(() -> server.requests.contains("/sdk/media_user/ads_qna_info"));
        TextView info = form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_info_value_without_box_text_view);
        View show = form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_show_inquiry_button);
        waitFor(() -> show.getVisibility() == View.VISIBLE);
        assertEquals("적립은 최대 10분이 걸립니다.", info.getText().toString());
        show.performClick();
        return form;
    }

    @Test
    public void inquiryFooterOpensTheFormAndSendsTheQuestion() throws Exception {
        Fragment form = openInquiry();
        ((EditText) form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_email_edit_text)).setText("me@mail.example");
        ((EditText) form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_content_edit_text)).setText("적립이 안 됐어요");
        form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_send_button).performClick();
        waitFor(() -> !server.user("notitome", "U1").inquiries.isEmpty());
        assertEquals("me@mail.example", server.user("notitome", "U1").inquiries.get(0).get("email"));
        assertEquals("적립이 안 됐어요", server.user("notitome", "U1").inquiries.get(0).get("content"));
    }

    @Test
    public void anInquiryWithoutAValidAddressIsNotSent() throws Exception {
        Fragment form = openInquiry();
        ((EditText) form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_email_edit_text)).setText("not-an-address");
        ((EditText) form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_content_edit_text)).setText("적립이 안 됐어요");
        form.getView().findViewById(R.id.kr_mibemex_offerwall_sdk_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.kr_mibemex_offerwall_sdk_alert_invalid_email),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(server.requests.contains("/sdk/media_user/ads_inquiry"));
    }

    @Test
    public void withoutThePhonePermissionNothingLoadsUntilItIsGranted() throws Exception {
        AdActivity activity = open(host, "U1");
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        String[] wanted = {Manifest.permission.READ_PHONE_STATE};
        permission.onRequestPermissionsResult(1, wanted, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        View list = shownFragment(activity).getView();
        assertNotNull(list.findViewById(R.id.goto_app_setting_button));
        assertFalse(server.requests.contains("/sdk/ad/list"));

        grant();
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.findViewById(R.id.permission_layout));
        ListView ads = adList(activity);
        waitFor(() -> ads.getAdapter().getCount() == 4);
    }

    @Test
    public void anInterruptedPermissionRequestCountsAsNotGranted() throws Exception {
        AdActivity activity = open(host, "U1");
        Intent asked = shadowOf(activity).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shownFragment(activity).getView().findViewById(R.id.goto_app_setting_button));
        assertFalse(server.requests.contains("/sdk/ad/list"));
    }
}

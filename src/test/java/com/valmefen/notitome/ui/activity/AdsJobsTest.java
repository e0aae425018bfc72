package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fsn.cauly.CaulyAdView;
import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.dialog.EndingDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import standin.app.AppServer;
import standin.smallsdks.SmallSdksStandIn;

/** Ads on the main screen: Mezzo banners, interstitial, ending ad and the Zenlero video reward. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class AdsJobsTest {

    private AppServer server;
    private int seen;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.offerwallStandIns();
        AppScreens.loggedIn(server, "tester");
        seen = SmallSdksStandIn.record().size();
        mezzo = new JSONObject(SmallSdksStandIn.data().getJSONObject("mezzo").toString());
    }

    private JSONObject mezzo;

    /** Puts the Mezzo stand-in's data back after a test changed its answers. */
    @After
    public void tearDown() throws Exception {
        SmallSdksStandIn.data().put("mezzo", mezzo);
    }

    private static void mezzoAnswers(String api, String answer) throws Exception {
        SmallSdksStandIn.data().getJSONObject("mezzo").put(api, new JSONObject(answer));
    }

    private ActivityController<AvNotiToMe> main() throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
        return main;
    }

    /** How many ads of the kind this test asked the Mezzo stand-in for (its record spans the class's tests). */
    private int asked(String api) {
        int n = 0;
        for (String line : SmallSdksStandIn.record().subList(seen, SmallSdksStandIn.record().size())) {
            if (line.contains("/mezzo/ad?api=" + api + "&")) n++;
        }
        return n;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void withoutAMezzoBannerTheCaulyBannerFillsTheBannerArea() throws Exception {
        ActivityController<AvNotiToMe> main = main();
        ViewGroup banner = main.get().findViewById(R.id.mainlayout);
        AppScreens.until(() -> first(banner, CaulyAdView.class) != null);
        assertTrue(asked("requestBanner") > 0);
    }

    @Test
    public void theRewardBannerShowsTheMezzoAd() throws Exception {
        ActivityController<AvNotiToMe> main = main();
        View area = main.get().findViewById(R.id.ad_save_money_layout);
        AppScreens.until(() -> area.isShown() && AppScreens.texts(area).contains("NotiToMe reward ad"));
        assertTrue(main.get().findViewById(R.id.reward_text).isShown());
    }

    @Test
    public void theThirdTodayTabAsksForAnInterstitialOnceAnHourAndFallsBackToCauly() throws Exception {
        ActivityController<AvNotiToMe> main = main();
        ViewPager pager = main.get().findViewById(R.id.pager_view);
        pager.setCurrentItem(2);
        AppScreens.until(() -> asked("requestInter") == 1);
        pager.setCurrentItem(3);
        AppScreens.pass(1000);
        assertEquals(1, asked("requestInter"));
    }

    @Test
    public void theEndingDialogShowsTheMezzoEndingAd() throws Exception {
        ActivityController<AvNotiToMe> main = main();
        main.get().onBackPressed();
        AppScreens.until(() -> ShadowDialog.getLatestDialog() instanceof EndingDialog);
        Dialog ending = ShadowDialog.getLatestDialog();
        AppScreens.until(() -> AppScreens.texts(ending.findViewById(R.id.ending_ad)).contains("NotiToMe ending ad"));
        assertTrue(AppScreens.texts(ending.getWindow().getDecorView()).contains("노티투미 종료하시겠습니까?"));
    }

    @Test
    public void aMezzoInterstitialShowsAndWithoutAMezzoEndingAdTheCaulyAdShows() throws Exception {
        mezzoAnswers("requestInter", "{\"result\": \"ok\", \"text\": \"NotiToMe interstitial\"}");
        mezzoAnswers("requestEnding", "{\"result\": \"nodata\"}");
        ActivityController<AvNotiToMe> main = main();
        ((ViewPager) main.get().findViewById(R.id.pager_view)).setCurrentItem(2);
        AppScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("NotiToMe interstitial"));
        ShadowDialog.getLatestDialog().dismiss();
        main.get().onBackPressed();
        AppScreens.until(() -> ShadowDialog.getLatestDialog() instanceof EndingDialog);
        Dialog ending = ShadowDialog.getLatestDialog();
        View cauly = ending.findViewById(R.id.rl_ending_ad);
        AppScreens.until(() -> cauly.isShown() && ((ViewGroup) cauly).getChildCount() > 0);
        assertTrue(!ending.findViewById(R.id.ending_ad).isShown());
    }
}

package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.ShadowAdvertisingId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.app.AppServer;

/** Offerwall buttons: the shop page's offwal_click opens each offerwall, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class OfferwallButtonsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.offerwallStandIns();
    }

    /** Clicks the shop page's offerwall button; returns what it opened: a screen, a dialog or a notice. */
    private String click(ActivityController<AvNotiToMe> main, String gubun) throws Exception {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        new MyJavaScriptInterface(main.get(), new WebView(main.get())).offwal_click(gubun);
        String[] opened = new String[1];
        AppScreens.until(() -> {
            AppScreens.pass(100);
            Intent i = shadowOf(main.get()).getNextStartedActivity();
            if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (i != null) opened[0] = String.valueOf(i.getComponent() != null ? i.getComponent().getClassName() : i);
            else if (d != null && d != before && d.isShowing()) opened[0] = "dialog " + AppScreens.texts(d.getWindow().getDecorView());
            else if (ShadowToast.shownToastCount() > toasts) opened[0] = "toast " + ShadowToast.getTextOfLatestToast();
            return opened[0] != null;
        });
        return opened[0];
    }

    @Test
    public void eachOfferwallButtonOfTheShopPageOpensItsOfferwall() throws Exception {
        AppScreens.loggedIn(server, "tester");
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        assertEquals(com.syvanor.adlibrary.AppAllOfferwallActivity.class.getName(), click(main, "appall"));
        assertTrue(click(main, "nas").startsWith("dialog [NAS Wall, Install Example Shop (+300P)"));
        assertEquals(kr.mibemex.offerwall_sdk.screens.ads.AdActivity.class.getName(), click(main, "iscreen"));
        assertEquals(co.vellezo.offerwall.ui.activity.OfwListActivity.class.getName(), click(main, "vellezo"));
        assertEquals(kr.alreto.offerwall.NewspicOfferwallActivity.class.getName(), click(main, "newspic"));
        assertEquals("toast Flex offerwall", click(main, "flex"));
        assertEquals("1001", net.flexplatform.sdk.FlexTools.getLastUserKey());
        // The benefit feed asks for the privacy consent first; once given, the button opens the feed.
        assertTrue(click(main, "buzzad").startsWith("dialog [Privacy policy"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.class.getName(), click(main, "buzzad"));
        // A second tap, with the session already there, opens the feed again.
        assertEquals(com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.class.getName(), click(main, "buzzad"));
    }

    @Test
    public void aUserNotLoggedInIsSentToLogin() throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        new MyJavaScriptInterface(main.get(), new WebView(main.get())).offwal_click("appall");
        AppScreens.until(() -> AppScreens.dialog(main.get(), "login_dialog") != null);
        AppScreens.dialog(main.get(), "login_dialog").getDialog().findViewById(com.valmefen.notitome.R.id.popup_ib_right_btn).performClick();
        assertEquals(AvLogin.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

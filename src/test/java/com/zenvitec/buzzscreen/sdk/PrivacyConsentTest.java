package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.lockscreen.LockscreenStandIn;

/** Privacy consent: activate asks the server's policy, the user agrees in the dialog, consent is posted, the device registers. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest extends LockscreenTestBase {

    @Test
    public void activateGetsThePolicyPostsConsentAndActivates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean activated = new AtomicBoolean();
        BuzzScreen.getInstance().activate(activity, new BuzzScreen.OnActivationListener() {
            @Override
            public void onActivated() {
                activated.set(true);
            }

            @Override
            public void onDeactivated() {
                throw new AssertionError("deactivated");
            }
        });
        waitUntil("policy", () -> sent("GET policies/privacy"));
        waitUntil("consent dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkboxConsent) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // confirm without the tick does nothing
        tap(dialog.findViewById(R.id.buttonConfirm));
        Thread.sleep(500);
        assertFalse(sent("POST policies/privacy"));
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.checkboxConsent));
        tap(dialog.findViewById(R.id.buttonConfirm));

        waitUntil("activation", activated::get);
        assertTrue(BuzzScreen.getInstance().isActivated());
        assertTrue(sent("POST init/"));
        assertTrue(BuzzScreen.getInstance().getPreferenceStore().getBoolean("consent_privacy_policy", false));
    }

    @Test
    public void aUserUnder16IsToldSoAndNoConsentIsPosted() throws Exception {
        BuzzScreen.getInstance().getUserProfile().setBirthYear(Calendar.getInstance().get(Calendar.YEAR) - 10);
        long posts = consentPosts();
        BuzzScreen.getInstance().activate(Robolectric.buildActivity(Activity.class).setup().get(), new BuzzScreen.OnActivationListener() {
            @Override public void onActivated() { throw new AssertionError("activated"); }
            @Override public void onDeactivated() { throw new AssertionError("deactivated"); }
        });
        waitUntil("consent dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkboxConsent) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.checkboxConsent));
        tap(dialog.findViewById(R.id.buttonConfirm));

        String notice = app.getString(R.string.buzzscreen_privacy_age_under_16_notice);
        waitUntil("age notice", () -> notice.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(posts, consentPosts());
        assertTrue(dialog.isShowing());
    }

    private static long consentPosts() {
        return LockscreenStandIn.record().stream().filter(line -> line.startsWith("POST policies/privacy")).count();
    }
}

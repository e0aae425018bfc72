package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker;
import com.zenvitec.buzzad.benefit.presentation.notification.PushDialogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BenefitPushJobsTest extends BenefitTestBase {

    /** The app's push worker: the SDK leaves the notification's settings to the app. */
    public static class PushWorker extends NotificationWorker {
        public PushWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public NotificationConfig getNotificationConfig() {
            return new NotificationConfig.Builder().notificationId(31).build();
        }
    }

    @Test
    public void pushRegisteredForAnHourPostsTheServersNotificationThen() throws Exception {
        // It is noon where the user is: the server's 12:00 push is due.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour)));
        try {
            forgetSdk();
            BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                    .add(new FeedConfig.Builder(app, "10001").build()).build());
            signIn("user-12");
            BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
            androidx.work.impl.WorkManagerImpl.setDelegate(null);
            // The app's WorkManager, running work at once; Robolectric names the app's process apart from its package.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run)
                    .setDefaultProcessName(Application.getProcessName()).build());

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new BuzzAdPush(PushWorker.class, new PushDialogConfig.Builder().build())
                    .registerWithDialog(host, false, new BuzzAdPush.OnRegisterListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onCanceled() {
                            throw new AssertionError("canceled");
                        }
                    });
            // The hours the server offers, to choose from.
            waitUntil("hours dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog hours = ShadowDialog.getLatestDialog();
            hours.findViewById(R.id.checkboxNotiPlusAll).performClick();
            hours.findViewById(R.id.positiveButton).performClick();

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitUntil("push", () -> shadowOf(manager).getNotification(31) != null);
            Notification push = shadowOf(manager).getNotification(31);
            assertEquals("New point offers", push.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hoursDialogConfirmsOnlyOnceAnHourIsChosen() throws Exception {
        forgetSdk();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .add(new FeedConfig.Builder(app, "10001").build()).build());
        signIn("user-17");
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BuzzAdPush(PushWorker.class, new PushDialogConfig.Builder().build())
                .registerWithDialog(host, false, new BuzzAdPush.OnRegisterListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
        waitUntil("hours dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog hours = ShadowDialog.getLatestDialog();
        // Nothing chosen yet: confirming would turn push on for no hour.
        assertFalse(hours.findViewById(R.id.positiveButton).isEnabled());
        hours.findViewById(R.id.checkboxNotiPlusAll).performClick();
        assertTrue(hours.findViewById(R.id.positiveButton).isEnabled());
    }
}

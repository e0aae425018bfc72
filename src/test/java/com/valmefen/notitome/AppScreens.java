package com.valmefen.notitome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.app.AppServer;
import standin.gms.PlayServicesStandIn;

/** Drives the app under Robolectric as a user would: screens, dialogs, permissions, the stand-in. */
public final class AppScreens {

    private AppScreens() {
    }

    /** Starts the stand-in, points the app at it and forgets what an earlier test kept in the app's singletons. */
    public static AppServer fresh() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        for (String name : new String[]{"manager.AppInfoPrefManager", "manager.LoginPrefManager", "manager.NotiDataManager", "ui.fragment.NotiFmManager"}) {
            Class<?> c = Class.forName("com.valmefen.notitome." + name);
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        com.valmefen.notitome.ui.activity.AvIntro.pop_param = null; // the intro's "main popup due" of an earlier test
        playServices();
        return server;
    }

    /** Google Play services as a phone has it: its package, allowed to send push registrations, and its token stand-in. */
    private static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = PlayServicesStandIn.PACKAGE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.requestedPermissions = new String[]{PlayServicesStandIn.SEND_PERMISSION};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        PlayServicesStandIn.start(RuntimeEnvironment.getApplication());
    }

    /**
     * The lock-screen SDK's stand-in, for a test class's @BeforeClass: MyGlobal starts the SDK when
     * Robolectric creates the app, with the host setting it finds then.
     */
    public static void lockScreenSdk() {
        standin.lockscreen.LockscreenStandIn.start();
    }

    /** Stores a login as AvLogin/AvClause store it (the member number encrypted with the app key). */
    public static void loggedIn(AppServer server, String id) {
        LoginPrefManager pref = LoginPrefManager.getInstance(RuntimeEnvironment.getApplication());
        pref.setUserKey(server.encrypt(server.member(id).get("mem_no").getAsString()));
        pref.setUserId(id);
        pref.setUserName(server.member(id).get("name").getAsString());
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's delayed messages run (intro timers and the like). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Answers each permission the activity asks for with "allow", as long as it keeps asking. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 10; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request == null || request == answered) {
                return;
            }
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the app's clock until it starts an activity of its own (as a user waits on a screen). */
    public static void untilStarted(Activity from) throws Exception {
        until(() -> {
            pass(100);
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
    }

    /** Launches the activity that the app started last, as Android would, or null if it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("    (asks another app: " + next + ")");
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
    }

    /** The text of every visible text view under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The main screen's fragment as NotiFmManager names it. */
    public static Object currentFragment() throws Exception {
        Class<?> manager = Class.forName("com.valmefen.notitome.ui.fragment.NotiFmManager");
        Object instance = manager.getMethod("getInstance").invoke(null);
        return manager.getMethod("getCurrnetFragmentName").invoke(instance);
    }

    /** What the screen shows: its activity, the main screen's fragment, open dialogs and the texts. */
    public static String describe(Activity activity) throws Exception {
        StringBuilder s = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        if (activity.getClass().getSimpleName().equals("AvNotiToMe")) {
            s.append(" fragment=").append(currentFragment());
        }
        s.append(" ").append(texts(activity.getWindow().getDecorView()));
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) {
                        s.append("\n    dialog ").append(f.getTag()).append(": ").append(texts(d.getWindow().getDecorView()));
                    }
                }
            }
        }
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && !(latest.getOwnerActivity() != null && latest.getOwnerActivity() != activity)) {
            s.append("\n    dialog: ").append(texts(latest.getWindow().getDecorView()));
        }
        return s.toString();
    }

    /** The ad and offerwall SDKs' stand-ins (Mezzo, Zenlero, NAS, AppAll, Ive, Newspic, Vellezo, BuzzAd), the SDKs pointed at them. */
    public static void offerwallStandIns() throws Exception {
        standin.smallsdks.SmallSdksStandIn.start();
        standin.ivenewspic.IveStandIn.start();
        standin.ivenewspic.NewspicStandIn.start();
        System.setProperty("co.vellezo.offerwall.host", standin.vellezo.VellezoStandIn.start());
        standin.benefit.BenefitStandIn.start();
    }

    /** The first shown view with the id under root, or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A link of the page's own host stays in its web view; one to another site opens in the browser. */
    public static void keepsOwnLinks(Activity page, View view, String own) {
        android.webkit.WebView web = (android.webkit.WebView) view;
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what was started before
        }
        org.junit.Assert.assertFalse(own, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
        org.junit.Assert.assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/"));
        Intent out = shadowOf(page).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_VIEW, out.getAction());
        org.junit.Assert.assertEquals("https://www.example.com/", out.getDataString());
    }
}

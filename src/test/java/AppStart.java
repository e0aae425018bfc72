import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import standin.app.AppServer;

/**
 * The program's start (mvn -q -B test -Pstart): the stand-in servers on this machine, then the
 * launcher activity as Android starts it, following the screens it opens and printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the RWD stand-in's certificate
public class AppStart {

    /** Before Robolectric creates the app: MyGlobal starts the lock-screen SDK against its stand-in. */
    @BeforeClass
    public static void lockScreenStandIn() {
        AppScreens.lockScreenSdk();
    }

    @Test
    public void start() throws Exception {
        AppServer server = AppScreens.fresh();
        startOthers();
        System.out.println("stand-in app server: " + System.getProperty("com.valmefen.notitome.host"));
        System.out.println("stand-in lock-screen server: " + com.zenvitec.buzzscreen.sdk.BuzzScreenApi.getBaseUrl());

        // The launcher as the manifest names it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Class<? extends FragmentActivity> introClass = Class.forName(launcher).asSubclass(FragmentActivity.class);
        ActivityController<? extends FragmentActivity> intro = Robolectric.buildActivity(introClass, launch).setup();
        show(intro.get());

        // First start: the push consent popup; the user agrees.
        View agree = AppScreens.dialog(intro.get(), "push_agree").getDialog().findViewById(R.id.popup_ib_right_btn);
        agree.performClick();
        AppScreens.allowPermissions(intro.get());
        AppScreens.untilStarted(intro.get());
        show(intro.get());
        System.out.println("service check sent: " + server.last("service/CHK_SVC"));

        ActivityController<FragmentActivity> main = AppScreens.follow(intro.get());
        AppScreens.until(() -> server.count("advertise/REDIS_TODAY_LIST") > 0 || server.count("advertise/TODAY_LIST") > 0);
        AppScreens.pass(500);
        show(main.get());

        // The day's main popup opens over the main screen; the user closes it.
        AppScreens.untilStarted(main.get());
        ActivityController<FragmentActivity> popup = AppScreens.follow(main.get());
        show(popup.get());
        popup.get().findViewById(R.id.ib_noti_closed).performClick();

        // Log in from the Today list's login bar with a member of the stand-in.
        View login = main.get().findViewById(R.id.login_btn);
        if (login != null) {
            login.performClick();
            ActivityController<FragmentActivity> loginScreen = AppScreens.follow(main.get());
            if (loginScreen != null) {
                show(loginScreen.get());
                ((android.widget.EditText) loginScreen.get().findViewById(R.id.etId)).setText("tester");
                ((android.widget.EditText) loginScreen.get().findViewById(R.id.etPw)).setText("pass1234");
                loginScreen.get().findViewById(R.id.btn_login).performClick();
                AppScreens.until(() -> loginScreen.get().isFinishing());
                System.out.println("logged in as " + server.member("tester").get("name").getAsString()
                        + ", points " + server.member("tester").get("point").getAsInt());
                AppScreens.pass(1000);
                show(main.get());
            }
        }

        main.get().onBackPressed();
        AppScreens.pass(500);
        show(main.get());
    }

    private static void show(android.app.Activity activity) throws Exception {
        System.out.println(AppScreens.describe(activity));
    }

    private static void startOthers() {
        for (String name : new String[]{"standin.smallsdks.SmallSdksStandIn", "standin.vellezo.VellezoStandIn",
                "standin.innoclick.InnoclickStandIn", "standin.core.CoreStandIn"}) {
            try {
                Object base = Class.forName(name).getMethod("start").invoke(null);
                System.out.println("stand-in " + name + ": " + base);
            } catch (Exception e) {
                System.out.println("stand-in " + name + " not started: " + e);
            }
        }
    }
}

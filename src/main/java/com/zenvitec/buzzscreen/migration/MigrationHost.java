/*
 * Static facade that links this app with one target package. init stores the context and target
 * package name, tries to enable the bridge components, and initializes the bridge helpers and the
 * user profile. It also registers a request responder and an event listener that the other side
 * can reach. Later calls read these static fields, so init must run first. The signature must be
 * set before init for the components to be enabled during it, though several requests retry the
 * enabling. Activation goes out as request 2001 with the profile bundle, while deactivation and
 * profile sync are posted as events.
 */
package com.zenvitec.buzzscreen.migration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvitec.buzzscreen.bridge.DataStorage;
import com.zenvitec.buzzscreen.bridge.EventHandler;
import com.zenvitec.buzzscreen.bridge.MsgRequestHandler;
import com.zenvitec.buzzscreen.bridge.MsgSender;
import com.zenvitec.buzzscreen.bridge.Request;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

public class MigrationHost {

    /**
     * Set by init and read by the request, storage, launch and wrapper methods, so these need init
     * to have run first.
     */
    private static Context context;
    /**
     * Target package name, used for install checks, the bridge helpers, the launch intent and the
     * default market link.
     */
    private static String packageName;
    /**
     * Stays null until setLockScreenAppSignature gets a non-empty value. While null,
     * enableBridgeComponents returns early and requestActivation skips its bridge-enabled check.
     */
    static Signature lockScreenSignature;
    /**
     * Called after a MAIN_APP_DEACTIVATE_REQUESTED event, whether or not the local deactivate call
     * succeeded.
     */
    private static OnDeactivatedByLockScreenAppListener deactivationListener;
    private static UserProfile userProfile;
    private static String marketLink;

    /**
     * The first two values come from checks made before anything is sent. UNKNOWN_ERROR covers a
     * bridge that is not fully enabled, a failed request, or a reply with neither activation flag
     * set.
     */
    public enum RequestActivationError {
        LOCKSCREEN_APP_NOT_INSTALLED,
        LOCKSCREEN_APP_MIGRATION_NOT_SUPPORTED,
        UNKNOWN_ERROR
    }

    public interface OnRequestActivateResponseListener {
        void onActivated();
        void onAlreadyActivated();
        void onError(RequestActivationError error);
    }

    public interface OnDeactivatedByLockScreenAppListener {
        void onDeactivated();
    }

    public static void setLockScreenAppSignature(String lockScreenAppSignature) {
        // An empty value is logged and ignored, which leaves any earlier signature in place.
        if (TextUtils.isEmpty(lockScreenAppSignature)) {
            Log.e("MigrationHost", "[PLEASE FIX] lockScreenAppSignature can not be empty.");
            return;
        }

        // enableBridgeComponents turns the bridge on only when one of the target package's
        // signatures equals this one.
        lockScreenSignature = new Signature(lockScreenAppSignature);
    }

    /**
     * 앱 시작 시 호출하여 잠금화면 앱과의 연동에 필요한 API를 초기화합니다.
     */
    public static void init(final Context context, final String targetPackageName) {
        Log.d("MigrationHost", "init");

        MigrationHost.context = context;
        MigrationHost.packageName = targetPackageName;

        // Needs the packageName stored just above. It returns early when the target package is
        // missing or no signature has been set yet.
        enableBridgeComponents(context);

        // Only the first call opens the preferences, so running init again keeps the instance
        // opened first.
        SharedPrefsHolder.init(MigrationHost.context, "BuzzMigrationHost");

        DataStorage.init(context, targetPackageName);
        EventHandler.init(context, targetPackageName);
        MsgSender.init(context, targetPackageName);

        // Backed by a preferences file, so values saved earlier are still there in this new
        // instance.
        userProfile = new UserProfile(context);

        // If the target is not installed yet, a receiver waits for its install and then launches
        // it. That receiver stays registered on this context until a matching broadcast arrives.
        AppInstallWatcher.notifyOnInstall(context, targetPackageName, new AppInstallWatcher.InstallCallback() {
            @Override
            public void onAlreadyInstalled() {
                Log.d("MigrationHost", "onAlreadyInstalled");
            }
            @Override
            public void onInstallFinished() {
                Log.d("MigrationHost", "onInstallFinished");

                try {
                    // Reads the static packageName, so it uses whatever target is stored when the
                    // broadcast arrives.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(MigrationHost.packageName);

                    if (launchIntent != null) {
                        Log.d("MigrationHost", "request Launch L App");

                        // NEW_TASK is needed when the context is not an activity. CLEAR_TOP
                        // removes activities above an existing instance of the launch activity.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e("MigrationHost", "fail to launch L App", e);
                }
            }
        });

        // Answers request code 2000 from the other side with whether a user id is stored, plus the
        // full profile bundle.
        MsgRequestHandler.addResponder(2000, new MsgRequestHandler.Responder() {
            @Override
            public Bundle respond(Bundle data) {

                // Any non-empty id counts; for example, a stored id of u1 gives true.
                boolean isAbleToLockScreen = !TextUtils.isEmpty(userProfile.getUserId());

                Log.d("MigrationHost", "respond to request:MESSENGER_REQUEST_CODE_CHECK_CONDITION");

                Bundle responseBundle = new Bundle();
                responseBundle.putBoolean("CONFIG_LOCKSCREEN_USAGE_AGREED", isAbleToLockScreen);
                responseBundle.putBundle("BUZZ_MIGRATION_DATA", userProfile.toBundle());
                return responseBundle;
            }
        });

        EventHandler.addOnEventListener("MAIN_APP_DEACTIVATE_REQUESTED", new EventHandler.OnEventListener() {
            @Override
            public void onEvent(Bundle args) {

                // Throwable is caught so that a missing or failing SDK class at run time still
                // lets the listener below be notified.
                try {
                    if (BuzzScreenHelper.hasBuzzScreenIntegrated() && BuzzScreen.getInstance().isActivated()) {
                        BuzzScreen.getInstance().deactivate();
                    }
                } catch (Throwable e) {
                    Log.d("MigrationHost", "not integrated : BuzzScreen" + e);
                }

                if (deactivationListener != null) {
                    deactivationListener.onDeactivated();
                }
            }
        });
    }

    /**
     * 잠금화면 앱에 전달하는 유저정보를 획득할 수 있습니다.
     */
    public static UserProfile getUserProfile() {
        // Null until init has run.
        return userProfile;
    }

    /**
     * 잠금화면 앱이 활성화되어 있는지 알 수 있습니다.
     */
    public static boolean isLockScreenAppActivated() {
        // Boolean.valueOf turns anything other than a case-insensitive true, including null, into
        // false.
        DataStorage dataStorage = new DataStorage(context);
        return Boolean.valueOf(dataStorage.get("ds_local_sync_LOCKSCREEN_APP_ACTIVATED"));
    }

    /**
     * 잠금화면 앱을 설치하기 위한 마켓 링크를 설정합니다.
     * 설정하지 않으면 잠금화면 앱의 패키지명으로 만든 마켓 링크가 열립니다.
     */
    public static void setLockScreenAppMarketLink(String link) {
        MigrationHost.marketLink = link;
    }

    /**
     * Posts LOCKSCREEN_APP_DEACTIVATE_REQUESTED to the target package through a fresh
     * EventHandler. Nothing here waits for or checks a reply.
     */
    public static void requestDeactivation() {
        Log.d("MigrationHost", "requestDeactivation");

        EventHandler eventHandler = new EventHandler(context, packageName);
        eventHandler.post("LOCKSCREEN_APP_DEACTIVATE_REQUESTED");
    }

    public static void requestUserProfileSync() {
        requestUserProfileSync(false);
    }

    /**
     * Sends the stored profile as a USER_PROFILE_SYNC_REQUESTED event. waitActivation is passed to
     * EventHandler.post unchanged.
     */
    public static void requestUserProfileSync(boolean waitActivation) {
        Log.d("MigrationHost", "requestUserProfileSync");

        // Re-run on each call, so a target installed or a signature set after init can still get
        // the bridge enabled.
        enableBridgeComponents(MigrationHost.context);

        // With no user id there is nothing to sync, so the target is asked to deactivate instead.
        if (TextUtils.isEmpty(userProfile.getUserId())) {
            Log.d("MigrationHost", "requestUserProfileSync empty user id");
            requestDeactivation();
            return;
        }

        EventHandler eventHandler = new EventHandler(MigrationHost.context, MigrationHost.packageName);
        eventHandler.post("USER_PROFILE_SYNC_REQUESTED", userProfile.toBundle(), waitActivation);
    }

    public static void requestActivation(OnRequestActivateResponseListener listener) {
        requestActivation(listener, false);
    }

    /**
     * Checks run in a fixed order, and the first failing one reports through the listener without
     * sending anything. A request goes out only when every check passes.
     */
    public static void requestActivation(final OnRequestActivateResponseListener listener, boolean waitAlive) {
        Log.d("MigrationHost", "requestActivation");

        enableBridgeComponents(MigrationHost.context);

        // A missing user id is thrown as a caller error, unlike the later checks, which report
        // through the listener.
        if (TextUtils.isEmpty(userProfile.getUserId())) {
            throw new RuntimeException("You must set user id. Please call BuzzScreen.getInstance().getUserProfile().setUserId() before calling MigrationHost.requestActivation");
        }

        if (!PackageHelper.isPackageInstalled(MigrationHost.context, MigrationHost.packageName)) {
            listener.onError(RequestActivationError.LOCKSCREEN_APP_NOT_INSTALLED);
            return;
        }

        // The target app must declare the use_migration meta-data as true; a missing key or
        // package counts as unsupported.
        if (!isMigrationSupported()) {
            listener.onError(RequestActivationError.LOCKSCREEN_APP_MIGRATION_NOT_SUPPORTED);
            return;
        }

        // Checked only once a signature is set. If the call above did not leave all three
        // components enabled, for instance because no signature matched, activation stops here.
        if (MigrationHost.lockScreenSignature != null && !PackageHelper.isBridgeEnabled(MigrationHost.context.getPackageManager(), MigrationHost.context.getPackageName())) {
            listener.onError(RequestActivationError.UNKNOWN_ERROR);
            return;
        }

        Bundle dataBundle = new Bundle();
        dataBundle.putBundle("BUZZ_MIGRATION_DATA", userProfile.toBundle());

        MsgSender msgSender = new MsgSender(MigrationHost.context, MigrationHost.packageName);
        Request request = new Request(2001, dataBundle, new Request.OnResponseListener() {
            @Override
            public void onResponse(Bundle bundle) {
                Log.d("MigrationHost", "onResponse");
                // Already-activated takes priority: a reply with both flags true calls only
                // onAlreadyActivated. A reply with neither flag set becomes UNKNOWN_ERROR.
                boolean isAlreadyActivated = bundle.getBoolean("RESPONSE_LOCKSCREEN_APP_ALREADY_ACTIVATED", false);
                boolean isActivated = bundle.getBoolean("RESPONSE_LOCKSCREEN_APP_ACTIVATED", false);

                if (isAlreadyActivated) {
                    listener.onAlreadyActivated();
                } else if (isActivated) {
                    listener.onActivated();
                } else {
                    listener.onError(RequestActivationError.UNKNOWN_ERROR);
                }
            }

            @Override
            public void onFail(Request.FailReason failReason) {
                Log.d("MigrationHost", "onFail");
                listener.onError(RequestActivationError.UNKNOWN_ERROR);
            }
        });
        // waitAlive is handed to MsgSender.send unchanged.
        msgSender.send(request, waitAlive);
    }

    private static boolean isMigrationSupported() {
        return PackageHelper.readBooleanMetaData(MigrationHost.context, MigrationHost.packageName, "com.zenvitec.buzzscreen.sdk.use_migration");
    }

    /**
     * 잠금화면 앱을 실행합니다. 실행할 수 없으면 마켓을 엽니다.
     */
    public static void requestActivationWithLaunch() {
        Log.d("MigrationHost", "requestActivationWithLaunch");

        if (TextUtils.isEmpty(userProfile.getUserId())) {
            throw new RuntimeException("You must set user id. Please call BuzzScreen.getInstance().getUserProfile().setUserId() before calling MigrationHost.requestActivationWithLaunch");
        }

        Intent launchIntent = MigrationHost.context.getPackageManager().getLaunchIntentForPackage(MigrationHost.packageName);

        // A null intent, as when the target is not installed or has no launchable activity, leads
        // to the market page instead.
        if (launchIntent != null) {
            Log.d("MigrationHost", "requestActivationWithLaunch - launch L");

            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            MigrationHost.context.startActivity(launchIntent);
        } else {
            Log.d("MigrationHost", "requestActivationWithLaunch - market");
            openMarketLink();
        }
    }

    /**
     * 잠금화면 앱의 마켓 링크를 엽니다.
     */
    private static void openMarketLink() {
        try {
            // The default appends the package name to the market details URI. A non-empty
            // marketLink replaces it.
            String targetMarketLink = "market://details?id=" + MigrationHost.packageName;
            if (!TextUtils.isEmpty(marketLink)) {
                targetMarketLink = marketLink;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(targetMarketLink));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MigrationHost.context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + MigrationHost.packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MigrationHost.context.startActivity(intent);
        }
    }

    /**
     * bridge service에 대한 component setting을 수행합니다.
     */
    static void enableBridgeComponents(Context context) {
        Log.d("MigrationHost", "enableBridgeComponents");

        // Both early returns leave the components as they are; this method only enables, never
        // disables.
        if (!PackageHelper.isPackageInstalled(context, MigrationHost.packageName)) {
            Log.d("MigrationHost", "enableBridgeComponents : L app not installed");
            return;
        }

        if (MigrationHost.lockScreenSignature == null) {
            Log.d("MigrationHost", "enableBridgeComponents : L app signature not exists");
            return;
        }

        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();

            // The signature lookup is skipped only when all three components are already enabled.
            // If only some are enabled, all three are set again on a match.
            if (!PackageHelper.isBridgeEnabled(packageManager, context.getPackageName())) {
                PackageInfo packageInfo = packageManager.getPackageInfo(MigrationHost.packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        // One matching entry among the target's signatures is enough, and the loop
                        // stops at the first match.
                        if (MigrationHost.lockScreenSignature.equals(signature)) {
                            PackageHelper.enableComponent(context, "com.zenvitec.buzzscreen.bridge.MessengerService");
                            PackageHelper.enableComponent(context, "com.zenvitec.buzzscreen.bridge.EventReceiver");
                            PackageHelper.enableComponent(context, "com.zenvitec.buzzscreen.bridge.DataProvider");

                            Log.d("MigrationHost", "enableBridgeComponents : enabled");
                            break;
                        }
                    }
                }
            } else {
                Log.d("MigrationHost", "enableBridgeComponents : already enabled");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("MigrationHost", "enableBridgeComponents : component name not found");
            e.printStackTrace();
        }
    }

    public static void setOnDeactivatedByLockScreenAppListener(OnDeactivatedByLockScreenAppListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        MigrationHost.deactivationListener = listener;
    }

    /**
     * Each call builds a new wrapper bound to the context stored by init.
     */
    public static DataStorageWrapper getDataStorage() {
        return new DataStorageWrapper(context);
    }

    public static EventHandlerWrapper getEventHandler() {
        return new EventHandlerWrapper(context, packageName);
    }

    public static RequestHandler getRequestHandler() {
        return new RequestHandler(context, packageName);
    }

    /**
     * Prefixes every key with publisher_, so key score is stored as publisher_score. This keeps it
     * apart from unprefixed keys such as the activation flag read above.
     */
    public static class DataStorageWrapper extends DataStorage {
        private DataStorageWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean put(String key, String value) {
            String bridgeKey = "publisher_" + key;
            return super.put(bridgeKey, value);
        }

        @Override
        public String get(String key) {
            String bridgeKey = "publisher_" + key;
            return super.get(bridgeKey);
        }

        @Override
        public void getAsync(String key, AsyncQueryListener listener) {
            String bridgeKey = "publisher_" + key;
            super.getAsync(bridgeKey, listener);
        }
    }

    /**
     * The two shorter post overloads funnel into the three-argument one, so the prefix is added
     * exactly once. For example, post("ping") sends publisher_ping with null args and waitAlive
     * false.
     */
    public static class EventHandlerWrapper extends EventHandler {
        private EventHandlerWrapper(Context context, String targetPackageName) {
            super(context, targetPackageName);
        }

        @Override
        public void post(String eventName) {
            post(eventName, null);
        }

        @Override
        public void post(String eventName, Bundle args) {
            post(eventName, args, false);
        }

        @Override
        public void post(String eventName, Bundle args, boolean waitAlive) {
            String bridgeEventName = "publisher_" + eventName;
            super.post(bridgeEventName, args, waitAlive);
        }

        /**
         * Registers statically on EventHandler under the prefixed name, so a listener for ping
         * receives events named publisher_ping.
         */
        public void registerEventListener(String eventName, OnEventListener listener) {
            String bridgeEventName = "publisher_" + eventName;
            EventHandler.addOnEventListener(bridgeEventName, listener);
        }

        /**
         * Removal goes by the prefixed name alone.
         */
        public void unregisterEventListener(String eventName) {
            String bridgeEventName = "publisher_" + eventName;
            EventHandler.removeOnEventListener(bridgeEventName);
        }
    }

    /**
     * Adds 10000 to every publisher request code, both when sending and when registering
     * responders, so code 5 travels as 10005. A non-negative publisher code never lands on the
     * 2000 or 2001 that MigrationHost uses itself.
     */
    public static class RequestHandler {
        private MsgSender msgSender;

        private RequestHandler(Context context, String targetPackageName) {
            this.msgSender = new MsgSender(context, targetPackageName);
        }

        public void request(int requestCode, Bundle bundle, Request.OnResponseListener listener) {
            Request request = new Request(requestCode + 10000, bundle, listener);
            // Uses MsgSender's one-argument send; the overload below passes waitAlive explicitly.
            this.msgSender.send(request);
        }

        public void request(int requestCode, Bundle bundle, Request.OnResponseListener listener, boolean waitAlive) {
            Request request = new Request(requestCode + 10000, bundle, listener);
            this.msgSender.send(request, waitAlive);
        }

        public void registerResponder(int requestCode, MsgRequestHandler.Responder responder) {
            MsgRequestHandler.addResponder(requestCode + 10000, responder);
        }
    }
}

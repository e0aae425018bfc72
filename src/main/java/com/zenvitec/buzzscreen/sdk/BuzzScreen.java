package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.bi.presentation.EventTracker;
import com.zenvitec.buzzscreen.sdk.battery.BatteryGuideManager;
import com.zenvitec.buzzscreen.sdk.battery.BatterySettingsMonitor;
import com.zenvitec.buzzscreen.sdk.device.domain.model.Device;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.di.DaggerBuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.security.BuzzLockView;
import com.zenvitec.buzzscreen.sdk.security.SecuritySettingsActivity;
import com.zenvitec.buzzscreen.sdk.security.SecuritySettingsVerifyActivity;
import com.zenvitec.buzzscreen.sdk.security.SecurityViewManager;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideConfig;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The lock-screen SDK's facade. The host app calls init once (from its Application), then
 * getInstance() for the rest: the user profile, activation, launch (restarts the locker service
 * when active), logout and simple events.
 */
public class BuzzScreen {
    private static final String TAG = "BuzzScreen";
    public static final int SDK_VERSION = 4107;
    static final String SDK_NAME = "BuzzScreen";
    public static final String ACTION_ACTIVATED = "com.zenvitec.buzzscreen.sdk.action.ACTION_ACTIVATED";
    public static final String ACTION_DEACTIVATED = "com.zenvitec.buzzscreen.sdk.action.ACTION_DEACTIVATED";

    private static volatile BuzzScreen instance;

    public interface OnActivationListener {
        void onActivated();

        void onDeactivated();
    }

    public interface OnConsentRevokeListener {
        void onConsentRevoked();

        void onCancelledByUser();
    }

    public interface OnPointListener {
        void onSuccess(PointType type, int point);

        void onFail(PointType type);
    }

    public enum PointType {
        UNLOCK, LANDING
    }

    public enum SecurityType {
        NONE, PIN, PATTERN
    }

    @Inject
    AdvertisingIdManager advertisingIdManager;
    @Inject
    PrivacyManager privacyManager;
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;
    @Inject
    UserProfile userProfile;
    @Inject
    PreferenceStore preferenceStore;

    private final Context context;
    private final String appKey;
    private final String unitId;
    private final BuzzScreenComponent component;
    private OnPointListener pointListener;
    private SecurityConfiguration securityConfiguration = new SecurityConfiguration.Builder().build();
    private InteractiveGuideConfig interactiveGuideConfig;
    private LockerServiceNotificationConfig lockerServiceNotificationConfig =
            new LockerServiceNotificationConfig(android.R.drawable.ic_lock_lock, 0, null, null, false);
    private boolean preventDeactivating;
    private BuzzLockView buzzLockView;
    private final EventTracker biEventTracker;

    private BuzzScreen(Context context, String appKey, String unitId) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.unitId = unitId;
        BuzzScreenApi.loadBaseUrl(this.context);
        this.component = DaggerBuzzScreenComponent.factory().create(this.context, appKey, unitId, SDK_NAME);
        this.component.inject(this);
        this.biEventTracker = EventTracker.create(this.context, appKey, String.valueOf(SDK_VERSION));
    }

    /**
     * Sets the SDK up; call once when the app starts, before getInstance.
     *
     * @param appKey   the app id the SDK server knows this app by
     * @param unitId   the lock-screen unit
     * @param lockerActivityClass the activity that shows the lock screen (a CoreLockerActivity)
     */
    public static void init(String appKey, String unitId, Context context, Class<?> lockerActivityClass, int imageResourceOnEmpty) {
        synchronized (BuzzScreen.class) {
            if (instance != null) {
                return;
            }
            instance = new BuzzScreen(context, appKey, unitId);
        }
        instance.start(lockerActivityClass, imageResourceOnEmpty);
    }

    private void start(Class<?> lockerActivityClass, int imageResourceOnEmpty) {
        RequestManager.initialize(context, privacyPreferenceStore);
        BuzzLocker.init(context, lockerActivityClass, imageResourceOnEmpty, component);
        BuzzLocker locker = BuzzLocker.getInstance();
        locker.setLockerServiceClass(LockerService.class);
        locker.setConfig(new BuzzLocker.ConfigInterface() {
            @Override
            public boolean isEnabled() {
                return isActivated();
            }

            @Override
            public boolean isHidden() {
                return false;
            }

            @Override
            public int finishInSec() {
                return 0;
            }

            @Override
            public BuzzLocker.AutoplayType getAutoplayType() {
                String type = preferenceStore.getString(PrefKey.AUTOPLAY_TYPE, null);
                return type == null ? BuzzLocker.AutoplayType.ON_WIFI : BuzzLocker.AutoplayType.valueOf(type);
            }
        });
        locker.setServiceNotification(new BuzzLocker.ServiceNotificationInterface() {
            @Override
            public Notification build() {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) {
                    intent = new Intent();
                }
                return BuzzLocker.getInstance().buildDefaultNotification(lockerServiceNotificationConfig.getTitle(),
                        lockerServiceNotificationConfig.getText(), lockerServiceNotificationConfig.getSmallIconResourceId(),
                        lockerServiceNotificationConfig.getLargeIconResourceId(), intent);
            }

            @Override
            public boolean isShowAlways() {
                return lockerServiceNotificationConfig.isShowAlways();
            }
        });
        locker.getLockScreenProvider().init(unitId);
        advertisingIdManager.loadInfo(null);
    }

    /** Forgets the SDK (and its locker) so a test can init it again on a fresh application. */
    @androidx.annotation.VisibleForTesting
    public static void resetForTest() {
        synchronized (BuzzScreen.class) {
            instance = null;
        }
        BuzzScreenApi.resetForTest();
        BuzzLocker.resetForTest();
    }

    public static BuzzScreen getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BuzzScreen.init must be called first");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUnitId() {
        return unitId;
    }

    /** The core BI library's tracker of the lock screen's events. */
    public EventTracker getBiEventTracker() {
        return biEventTracker;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public AdvertisingIdManager getAdvertisingIdManager() {
        return advertisingIdManager;
    }

    public boolean isV3Enabled() {
        return BuzzLocker.getBetaTestInterface().useV3();
    }

    public boolean isActivated() {
        return preferenceStore.getBoolean(PrefKey.ENABLED, false);
    }

    /**
     * Turns the lock screen on: asks for privacy consent where the unit needs it, registers the
     * device with the server when it has no id yet, then starts the locker service.
     */
    public void activate(Activity activity, final OnActivationListener listener) {
        privacyManager.obtainConsent(activity, unitId, new PrivacyManager.OnObtainConsentListener() {
            @Override
            public void onResult(PrivacyManager.ObtainState state) {
                if (state == PrivacyManager.ObtainState.DISSENT || state == PrivacyManager.ObtainState.NETWORK_ERROR) {
                    if (listener != null) {
                        listener.onDeactivated();
                    }
                    return;
                }
                callInit(new ResponseListener() {
                    @Override
                    public void onSuccess() {
                        setActivated(true);
                        BuzzLocker.getInstance().start();
                        if (listener != null) {
                            listener.onActivated();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onDeactivated();
                        }
                    }
                });
            }
        });
    }

    public void deactivate() {
        setActivated(false);
        BuzzLocker.getInstance().stop();
    }

    private void setActivated(boolean activated) {
        preferenceStore.putBoolean(PrefKey.ENABLED, activated);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(activated ? ACTION_ACTIVATED : ACTION_DEACTIVATED));
    }

    public boolean isPreventDeactivating() {
        return preventDeactivating;
    }

    /** Keeps the lock screen on (with no campaigns) when the user refuses consent. */
    public void setPreventDeactivating(boolean preventDeactivating) {
        this.preventDeactivating = preventDeactivating;
    }

    /** Starts the locker service again if the lock screen is active. */
    public void launch() {
        BuzzLocker.getInstance().launch();
    }

    public void startLockscreenServiceIfNeeded() {
        BuzzLocker.getInstance().launch();
    }

    /** Turns the lock screen off and forgets the user. */
    public void logout() {
        deactivate();
        userProfile.clear();
        BuzzLocker.getInstance().clearAllCampaignData();
    }

    public void showLockScreen() {
        BuzzLocker.getInstance().showLocker(true);
    }

    /**
     * Registers the device with the SDK server (POST init/) and keeps the device id it answers.
     */
    public void callInit(final ResponseListener listener) {
        BuzzLocker.getInstance().getLockScreenProvider().getInitializeDeviceUseCase().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) {
                        userProfile.setUserDeviceId(device.getId());
                        preferenceStore.putBoolean(PrefKey.NEED_DEVICE_INIT_FOR_UPDATE, false);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BuzzLog.w(TAG, "device init failed", throwable);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    public boolean needInitForUpdate() {
        return preferenceStore.getBoolean(PrefKey.NEED_DEVICE_INIT_FOR_UPDATE, false);
    }

    /** Called by the campaign pool when an allocation arrives or is skipped. */
    public void onAllocationCompleted() {
        BuzzLog.d(TAG, "onAllocationCompleted");
    }

    /** The user gave consent: the server hears it along with the advertising id. */
    public void onObtainConsent() {
        advertisingIdManager.loadInfo(null);
    }

    public void revokeConsent(Context context, OnConsentRevokeListener listener) {
        privacyManager.showRevokeConsentDialog(context, listener);
    }

    /** Sends a named event (POST event/). */
    public void simpleEvent(final String name) {
        BuzzLocker.getInstance().getLockScreenProvider().getSendSimpleEventUseCase().execute(name)
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        BuzzLog.d(TAG, "event sent: " + name);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BuzzLog.w(TAG, "event not sent: " + name, throwable);
                    }
                });
    }

    public OnPointListener getPointListener() {
        return pointListener;
    }

    public void setOnPointListener(OnPointListener pointListener) {
        this.pointListener = pointListener;
    }

    public boolean isFeedEnabled() {
        return preferenceStore.getBoolean(PrefKey.USE_FEED, false);
    }

    public InteractiveGuideConfig getInteractiveGuideConfig() {
        return interactiveGuideConfig;
    }

    public void setInteractiveGuideConfig(InteractiveGuideConfig interactiveGuideConfig) {
        this.interactiveGuideConfig = interactiveGuideConfig;
        // The lock screen reads the guide's type and on/off from the preference store.
        LockerInteractiveGuidePreferenceHelper guidePreferences = new LockerInteractiveGuidePreferenceHelper(preferenceStore);
        guidePreferences.setConfig(interactiveGuideConfig.toJsonString());
        guidePreferences.enable(interactiveGuideConfig.isEnabled());
    }

    public LockerServiceNotificationConfig getLockerServiceNotificationConfig() {
        return lockerServiceNotificationConfig;
    }

    public void setLockerServiceNotificationConfig(LockerServiceNotificationConfig config) {
        this.lockerServiceNotificationConfig = config;
    }

    public SecurityConfiguration getSecurityConfiguration() {
        return securityConfiguration;
    }

    public void setSecurityConfiguration(SecurityConfiguration securityConfiguration) {
        this.securityConfiguration = securityConfiguration;
    }

    public boolean isSecurityEnabled() {
        return securityConfiguration.isSecurityEnabled();
    }

    public SecurityType getSecurityType() {
        SecurityViewManager.LockType lockType = SecurityViewManager.getCurrentLockType();
        if (lockType == SecurityViewManager.LockType.PATTERN) {
            return SecurityType.PATTERN;
        } else if (lockType == SecurityViewManager.LockType.PIN_NUMBER) {
            return SecurityType.PIN;
        }
        return SecurityType.NONE;
    }

    /** Opens the PIN/pattern settings, behind the current lock's check when one is set. */
    public void showSecuritySettingsActivity(Context context) {
        Class<?> target = SecurityViewManager.isLockEnabled() ? SecuritySettingsVerifyActivity.class : SecuritySettingsActivity.class;
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public BuzzLockView getBuzzLockView() {
        return buzzLockView;
    }

    /** Puts the secure lock overlay over the screen. */
    public void attachBuzzLockView() {
        buzzLockView = new BuzzLockView.Builder(context).buildAndAttach();
    }

    public void clearBuzzLockView() {
        if (buzzLockView != null) {
            buzzLockView.dismiss();
            buzzLockView = null;
        }
    }

    /** True when the system may stop the locker service to save battery. */
    public boolean shouldIgnoreBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Opens the system page that lets the app run unrestricted and watches for the change, to
     * bring targetActivity back once it is made.
     */
    public void openBatterySettingsWithOverlay(Activity activity, Class<?> targetActivity, BatteryGuideManager.TriggerType triggerType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        new BatterySettingsMonitor(activity, targetActivity, triggerType.name()).start();
    }
}

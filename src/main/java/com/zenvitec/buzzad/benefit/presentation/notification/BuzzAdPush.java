/*
 * Drives opt-in and opt-out for periodic push notifications. Dialogs gather privacy consent, an
 * optional step-one explanation and a step-two hour choice. register then saves the chosen hours
 * and the enabled flag in a lazily built PushRepository, schedules a unique periodic WorkManager
 * job named after the app id, and starts the push service; unregister undoes those three pieces.
 * Injected fields are filled in the constructor before anything reads them, and each dialog flow
 * tells its OnRegisterListener onSuccess or onCanceled when it ends through a button, a finishing
 * activity or refused consent.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushService;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 1. PushHour를 선택하는 다이얼로그를 보여준다.
 *
 */
public class BuzzAdPush {
    /**
     * Outcome callback for the dialog flows. onSuccess follows confirmed hours or confirmed
     * removal; onCanceled follows a cancel button, refused consent or an activity that is already
     * finishing.
     */
    public interface OnRegisterListener {
        void onSuccess();

        void onCanceled();
    }

    private static final String TAG = "BuzzAdPush";

    /**
     * In this class the app id is used only to build the WorkManager unique-work name.
     */
    @AppId
    @Inject
    String appId;

    /**
     * Used for colors and to reach the Application; it is null until the component injects it in
     * the constructor.
     */
    @Inject
    Context context;

    @Inject
    PrivacyPolicyManager privacyPolicyManager;

    @Inject
    LaunchActivityLifecycleObserver launchActivityLifecycleObserver;

    /**
     * Built on the first getRepository call and reused after that; it is null until then.
     */
    private PushRepository repository = null;
    private final Class<? extends NotificationWorker> workerClass;
    private final PushDialogConfig config;
    private final PushServiceUseCase serviceUseCase;

    /**
     * Falls back to DefaultPushService as the push service class.
     */
    public BuzzAdPush(Class<? extends NotificationWorker> workerClass, PushDialogConfig config) {
        this(DefaultPushService.class, workerClass, config);
    }

    public BuzzAdPush(Class<? extends PushService> pushServiceClass, Class<? extends NotificationWorker> workerClass, PushDialogConfig config) {
        this.workerClass = workerClass;
        this.config = config;
        this.serviceUseCase = new PushServiceUseCase(pushServiceClass);

        // Injection must come first, because the next line reads context, which stays null until
        // this call fills it.
        getPushComponent().inject(this);

        Application app = (Application) context.getApplicationContext();
        // Each BuzzAdPush construction registers the injected observer with the Application again,
        // and nothing in this class unregisters it.
        app.registerActivityLifecycleCallbacks(launchActivityLifecycleObserver);
    }

    /**
     * @deprecated
     * 이 메소드는 더이상 사용하지 않습니다.
     */
    @Deprecated
    public static void cancelAllWork(Context context) {
    }

    private void trackSettingStarted() {
        new PushEventTracker()
                .trackEvent(
                        PushEventTracker.EventType.APP,
                        PushEventTracker.EventName.SETTING_STARTED
                );
    }

    /**
     * Sends an explicit broadcast to PushNotificationReceiver in the caller's own package, with
     * the reward amount and config as extras. Setting the component means only that receiver gets
     * it.
     */
    public static void showRewardNotification(Context context, RewardNotificationConfig rewardNotificationConfig, int amount) {
        Intent showRewardNotificationIntent
                = new Intent("com.zenvitec.buzzad.benefit.presentation.notification.ACTION_SHOW_REWARD_NOTIFICATION");
        showRewardNotificationIntent.putExtra("com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD", amount);
        showRewardNotificationIntent.putExtra("com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD_NOTIFICATION_CONFIG", rewardNotificationConfig);
        showRewardNotificationIntent.setComponent(new ComponentName(context.getPackageName(),
                PushNotificationReceiver.class.getName()));
        context.sendBroadcast(showRewardNotificationIntent);
    }

    /**
     * Counterpart to ensureServiceRunning: stops the service and also cancels its update work.
     */
    void stopPushService(Context context) {
        serviceUseCase.stopService(context);
        serviceUseCase.cancelServiceUpdateWork(context);
    }

    /**
     * Looks up the provider registered under "BuzzAdBenefit" and casts it. A missing entry makes
     * this throw NullPointerException, and an entry of another type throws ClassCastException.
     */
    PushComponent getPushComponent() {
        return ((PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit")).getPushComponent();
    }

    /**
     * Fifteen minutes is the smallest period WorkManager accepts for periodic work. REPLACE makes
     * each call replace any job already enqueued under the same name instead of adding a second
     * one.
     */
    void scheduleWorker(Context context) {
        PeriodicWorkRequest workRequest
                = new PeriodicWorkRequest.Builder(workerClass,
                15,
                TimeUnit.MINUTES).build();

        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(getWorkName(),
                        ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    public void cancelNotificationWork(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Cancels the periodic job, stops the push service and clears the enabled flag, so
     * registerWorkerIfNeeded will no longer reschedule anything.
     */
    public void unregister(Activity activity) {
        WorkManager.getInstance(activity)
                .cancelUniqueWork(getWorkName());

        stopPushService(activity);

        getRepository(activity).setPushEnabled(false);
    }

    /**
     * Delegates to the repository, whose listener reports fetch success or failure; the
     * needToFetch check is made by the caller fetchHoursThenShowDialog.
     */
    public void fetchPushHoursOptionIfNeeded(Activity activity, final PushRepository.OnFetchResultListener listener) {
        PushRepository repository = getRepository(activity);
        repository.fetchPushHoursOption(activity, listener);
    }

    public List<Integer> getPushHoursOption(Activity activity) {
        PushRepository repository = getRepository(activity);
        return repository.getPushHoursOption();
    }



    public void setPushHours(Activity activity, List<Integer> hours) {
        PushRepository repository = getRepository(activity);
        repository.setPushHours(hours);
    }

    /**
     * Order of steps: the event is tracked, the enabled flag is saved, the periodic job is
     * scheduled, the service is started if needed, and finally a toast shows today's date.
     */
    public void register(Activity activity) {
        trackPushEnabled();

        getRepository(activity).setPushEnabled(true);

        scheduleWorker(activity);
        ensureServiceRunning(activity);

        showRegisterCompleteToast(activity);
    }

    /**
     * Starting the service depends on the use case's check, but the service update work is
     * enqueued on every call.
     */
    void ensureServiceRunning(Context context) {
        if (serviceUseCase.isServiceStartNeeded(context)) {
            serviceUseCase.startService(context);
        }
        serviceUseCase.enqueueServiceUpdateWork(context);
    }

    /**
     * Appending the app id gives each app its own unique-work name. scheduleWorker,
     * cancelNotificationWork, unregister and isRegistered must all use this same name.
     */
    private String getWorkName() {
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + appId;
    }

    /**
     * Work의 상태가 Enqueued 또는 Running이면 등록된 것으로 간주
     *
     * @param context Context
     * @return Push 알림 등록 여부
     */
    public boolean isRegistered(Context context) {
        // Blocks the calling thread until the WorkManager future completes, and only the first
        // WorkInfo is checked. An empty list, an interruption, a failed query, or any state other
        // than ENQUEUED or RUNNING (such as CANCELLED after unregister) gives false.
        try {
            List<WorkInfo> workInfos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork(getWorkName())
                    .get();
            if (workInfos != null && workInfos.size() > 0) {
                WorkInfo.State state = workInfos.get(0).getState();
                if (state.equals(WorkInfo.State.ENQUEUED) || state.equals(WorkInfo.State.RUNNING)) {
                    return true;
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            BuzzLog.e(TAG, "Exception from isRegistered()", e);
        }
        return false;
    }


    /**
     * Defaults to showing the step-one explanation dialog before the hour choice.
     */
    public void registerWithDialog(Activity activity, OnRegisterListener listener) {
        registerWithDialog(activity, true, listener);
    }

    public void unregisterWithDialog(Activity activity, OnRegisterListener listener) {
        showUnregisterDialog(activity, listener);
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException. True shows step one first;
     * false goes straight to fetching hours and step two. The setting-started event is tracked as
     * soon as the dialog or fetch begins, whether or not the user finishes.
     */
    public void proceedRegisterWithDialog(Activity activity,
                                          Boolean showBuzzAdRegistrationPopup,
                                          OnRegisterListener listener) {

        if (showBuzzAdRegistrationPopup) {
            showRegisterDialog(activity, listener, getRepository(activity));
        } else {
            fetchHoursThenShowDialog(activity, listener, getRepository(activity));
        }

        trackSettingStarted();
    }

    private void trackPushEnabled() {
        new PushEventTracker()
                .trackEvent(
                        PushEventTracker.EventType.APP,
                        PushEventTracker.EventName.ENABLED

                );
    }

    /**
     * Does nothing unless the saved enabled flag is true, so it only reinstates the job and
     * service that register turned on earlier.
     */
    public void registerWorkerIfNeeded(Context context) {
        if (getRepository(context).isPushEnabled()) {
            scheduleWorker(context);
            ensureServiceRunning(context);
        }
    }

    private void showRegisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: in March the field returns 2 and the
        // toast shows 3.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_register_complete,
                1 + calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)), Toast.LENGTH_SHORT).show();
    }

    /**
     * The context from the first call builds the PreferenceStore, and contexts passed on later
     * calls are ignored. The store is keyed by the core app id from BuzzAdBenefitBase, not by the
     * injected appId field.
     */
    PushRepository getRepository(Context context) {
        if (repository == null) {
            repository =
                    new PushRepository(
                            new PreferenceStore(
                                    context,
                                    BuzzAdBenefitBase.getInstance().getCore().getAppId()
                            ),
                            new PushHourParser(context)
                    );
        }
        return repository;
    }

    /**
     * 1. 버즈빌 푸시알림 권한 설정창을 보여주어 푸시알림 권한을 요청합니다.
     * 2. Step1 에서 나타나는 안내 페이지를 표시하지 않을 경우, showBuzzAdRegistrationPopup을 false로 지정합니다.
     *
     * @param activity         푸시 설정 팝업이 표시될 액티비티입니다.
     * @param listener         푸시 설정 작업이 끝났을 때 호출됩니다.
     */
    public void registerWithDialog(Activity activity, final Boolean showBuzzAdRegistrationPopup, OnRegisterListener listener) {
        // Without consent, the consent UI runs first, and its answer decides in
        // proceedAfterConsent whether the flow continues or the listener is cancelled.
        if (!privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(activity, isConsentGranted -> {
                proceedAfterConsent(activity, showBuzzAdRegistrationPopup, listener, isConsentGranted);
            });
        } else {
            proceedRegisterWithDialog(activity, showBuzzAdRegistrationPopup, listener);
        }
    }

    private void proceedAfterConsent(Activity activity, Boolean showBuzzAdRegistrationPopup, OnRegisterListener listener, boolean isConsentGranted) {
        if (isConsentGranted) {
            proceedRegisterWithDialog(activity, showBuzzAdRegistrationPopup, listener);
        } else {
            listener.onCanceled();
        }
    }

    /**
     * 버즈빌 푸시 설정 팝업을 화면에 표시합니다.
     *
     * @param activity   푸시 설정 팝업이 표시될 액티비티입니다.
     * @param listener   푸시 설정 작업이 끝났을 때 호출됩니다.
     * @param repository 설정 정보를 저장하는 객체입니다.
     */
    void showRegisterDialog(Activity activity, OnRegisterListener listener, PushRepository repository) {
        // A finishing activity cannot show a dialog, so the flow ends with onCanceled instead.
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        // A register logo that differs from PushDialogConfig.a replaces the logo image and hides
        // notificationLayout; otherwise rewardIcon shows the theme's reward icon.
        if (config.getImageRegisterLogo() != PushDialogConfig.a) {
            ((ImageView) view.findViewById(R.id.imageViewLogo)).setImageResource(config.getImageRegisterLogo());
            view.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.rewardIcon)).setImageResource(new ZenvitecTheme().getZenvitecRewardIcon(activity));
        }

        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewMessage = view.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.bz_notiplus_settings_dialog_register_step_1_title);
        textViewMessage.setText(R.string.bz_notiplus_settings_dialog_register_step_1_message);

        final Dialog dialog = createDialog(activity, view);

        TextView positiveButton = view.findViewById(R.id.positiveButton);
        TextView negativeButton = view.findViewById(R.id.negativeButton);
        // Confirm dismisses this dialog and moves on to the hour fetch and step two; it does not
        // call the listener itself.
        positiveButton.setOnClickListener((v) -> onRegisterConfirmed(activity, listener, repository, dialog, v));
        negativeButton.setOnClickListener(v -> dismissAndCancel(listener, dialog, v));

        positiveButton.setTextColor(createEnabledColorStateList(config.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(config.getColorCancel()));

        dialog.show();
    }

    private void showUnregisterDialog(Activity activity, OnRegisterListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        // Follows the same logo rule as the register dialog, but uses the unregister logo.
        if (config.getImageUnregisterLogo() != PushDialogConfig.a) {
            ((ImageView) view.findViewById(R.id.imageViewLogo)).setImageResource(config.getImageUnregisterLogo());
            view.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.rewardIcon)).setImageResource(new ZenvitecTheme().getZenvitecRewardIcon(activity));
        }

        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewMessage = view.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.bz_notiplus_settings_dialog_unregister_title);
        textViewMessage.setText(R.string.bz_notiplus_settings_dialog_unregister_message);

        final Dialog dialog = createDialog(activity, view);

        TextView positiveButton = view.findViewById(R.id.positiveButton);
        TextView negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton.setText(R.string.bz_notiplus_settings_dialog_unregister_confrim);
        negativeButton.setText(R.string.bz_notiplus_settings_dialog_unregister_cancel);
        // Confirm unregisters and reports onSuccess; the other button reports onCanceled and
        // leaves registration unchanged.
        positiveButton.setOnClickListener(v -> onUnregisterConfirmed(activity, listener, dialog, v));
        negativeButton.setOnClickListener(v -> dismissAndCancelRegister(listener, dialog, v));

        positiveButton.setTextColor(createEnabledColorStateList(config.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(config.getColorCancel()));

        dialog.show();
    }

    private static void dismissAndCancelRegister(OnRegisterListener listener, Dialog dialog, View v) {
        listener.onCanceled();
        dialog.dismiss();
    }

    /**
     * color is a color resource id or null, and null falls back to the theme's primary color. The
     * first matching state set wins, so the not-enabled set comes first and the empty set, which
     * matches any state, comes last. An enabled button therefore skips the first entry and gets
     * the primary color, while a disabled one gets bz_text_disabled.
     */
    private ColorStateList createEnabledColorStateList(Integer color) {
        int colorPrimary = color != null
                ? ContextCompat.getColor(context, color)
                : new ZenvitecTheme().getZenvitecColorPrimary(context);

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.bz_text_disabled),
                colorPrimary
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Uses the same two-entry scheme keyed on checked instead of enabled: an unchecked box is
     * tinted bz_text_disabled and a checked one gets the primary color.
     */
    private ColorStateList createCheckedColorStateList(Integer color) {
        int colorPrimary = color != null
                ? ContextCompat.getColor(context, color)
                : new ZenvitecTheme().getZenvitecColorPrimary(context);

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.bz_text_disabled),
                colorPrimary
        };
        return new ColorStateList(states, colors);
    }

    private Dialog createDialog(Activity activity, View view) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(view);
        // Not cancelable, so a back press or a touch outside cannot close the dialog; it closes
        // only through a button handler.
        dialog.setCancelable(false);
        return dialog;
    }

    private void onRegisterConfirmed(Activity activity, OnRegisterListener listener, PushRepository repository, Dialog dialog, View v) {
        fetchHoursThenShowDialog(activity, listener, repository);
        dialog.dismiss();
    }

    private static void dismissAndCancel(OnRegisterListener listener, Dialog dialog, View v) {
        listener.onCanceled();
        dialog.dismiss();
    }

    /**
     * Both fetch outcomes lead to step two; on failure, whatever hours the repository already
     * holds are offered.
     */
    void fetchHoursThenShowDialog(Activity activity, OnRegisterListener listener, PushRepository repository) {
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        if (repository.needToFetch()) {
            fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
                @Override
                public void onFetchFail() {
                    showRegisterStep2Dialog(activity, listener);
                }

                @Override
                public void onFetchSuccess() {
                    showRegisterStep2Dialog(activity, listener);
                }
            });
        } else {
            showRegisterStep2Dialog(activity, listener);
        }
    }

    void showRegisterStep2Dialog(Activity activity, OnRegisterListener listener) {
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);

        final ViewGroup layoutNotiPlusCheckbox = view.findViewById(R.id.layoutNotiPlusCheckbox);
        final AppCompatCheckBox allCheckBox = layoutNotiPlusCheckbox.findViewById(R.id.checkboxNotiPlusAll);
        ColorStateList colorStateList = createCheckedColorStateList(config.getColorConfirm());
        CompoundButtonCompat.setButtonTintList(allCheckBox, colorStateList);

        // checkBoxArrayList and hourList are filled in the same loop, so index i in both lists
        // refers to the same hour. onStep2Confirmed relies on that pairing.
        List<CheckBox> checkBoxArrayList = new ArrayList<>();
        PushHourParser hourParser = new PushHourParser(activity);

        List<Integer> hourList = new ArrayList<>();

        // With no options, no checkboxes are added, the confirm button stays disabled, and only
        // the cancel button can end the dialog.
        List<Integer> hoursOption = getPushHoursOption(activity);

        for (int i = 0; i < hoursOption.size(); i++) {
            hourList.add(hoursOption.get(i));

            LayoutInflater inflater = activity.getLayoutInflater();
            AppCompatCheckBox noti_checkbox = (AppCompatCheckBox) inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            CompoundButtonCompat.setButtonTintList(noti_checkbox, colorStateList);
            // Each label is the hour turned into text by PushHourParser.
            noti_checkbox.setText(hourParser.convertHourToString(hoursOption.get(i)));

            ViewGroup ll  = layoutNotiPlusCheckbox;
            ll.addView(noti_checkbox);
            checkBoxArrayList.add(noti_checkbox);
        }

        final Dialog dialog = createDialog(activity, view);

        TextView positiveButton = view.findViewById(R.id.positiveButton);
        TextView negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener((v) -> onStep2Confirmed(hourList, checkBoxArrayList, activity, listener, dialog, v));
        // The cancel button reports onCanceled and dismisses the dialog without saving anything.
        negativeButton.setOnClickListener(v -> dismissAndCancelUnregister(listener, dialog, v));

        positiveButton.setTextColor(createEnabledColorStateList(config.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(config.getColorCancel()));

        // Checkboxes start unchecked, so the confirm button starts disabled until a checkbox is
        // checked.
        updateConfirmButtonEnabled(checkBoxArrayList, positiveButton);
        dialog.show();

        // setChecked does not fire the children's click listeners, so the confirm button state is
        // refreshed here explicitly.
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAllChecked(allCheckBox.isChecked(), checkBoxArrayList);
                updateConfirmButtonEnabled(checkBoxArrayList, positiveButton);
            }
        });

        for (CheckBox child : checkBoxArrayList) {
            // Clicking a single hour keeps the all box in sync and re-evaluates the confirm
            // button.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAllCheckState(allCheckBox, checkBoxArrayList);
                    updateConfirmButtonEnabled(checkBoxArrayList, positiveButton);
                }
            });
        }
    }

    /**
     * Keeps checked hours in option order: with options [8, 12, 20] and the last two checked, [12,
     * 20] is saved. The listener hears onSuccess before register schedules work and shows its
     * toast.
     */
    private void onStep2Confirmed(List<Integer> hourList, List<CheckBox> checkBoxArrayList, Activity activity, OnRegisterListener listener, Dialog dialog, View v) {
        List<Integer> activeHours = new ArrayList<>();
        for (int i = 0; i < hourList.size(); i++) {
            if (checkBoxArrayList.get(i).isChecked()) {
                activeHours.add(hourList.get(i));
            }
        }
        setPushHours(activity, activeHours);
        listener.onSuccess();
        register(activity);
        dialog.dismiss();
    }

    private static void dismissAndCancelUnregister(OnRegisterListener listener, Dialog dialog, View v) {
        listener.onCanceled();
        dialog.dismiss();
    }

    /**
     * Registration is removed before the listener is told onSuccess.
     */
    private void onUnregisterConfirmed(Activity activity, OnRegisterListener listener, Dialog dialog, View v) {
        unregister(activity);
        listener.onSuccess();
        dialog.dismiss();
    }

    private void setAllChecked(Boolean checked, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * Checks the all box only if every box is checked: with three boxes and two checked, the all
     * box is cleared. An empty list leaves it checked.
     */
    private void updateAllCheckState(CheckBox allCheckBox, List<CheckBox> checkBoxes) {
        Boolean checked = true;
        for (CheckBox checkBox : checkBoxes) {
            checked = checked && checkBox.isChecked();
        }
        allCheckBox.setChecked(checked);
    }

    /**
     * Any single checked box makes this true, so the confirm button is enabled exactly when at
     * least one hour is selected.
     */
    private void updateConfirmButtonEnabled(List<CheckBox> checkBoxes, TextView positiveButton) {
        Boolean checked = false;
        for (CheckBox checkBox : checkBoxes) {
            checked = checked || checkBox.isChecked();
        }
        positiveButton.setEnabled(checked);
    }
}

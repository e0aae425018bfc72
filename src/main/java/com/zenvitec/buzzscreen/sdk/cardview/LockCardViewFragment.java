/*
 * Shows a campaign's landing page inside the lock screen in one of two stacked web views, an
 * original view and a clean view, and drives a landing reward through a presenter. The host
 * supplies the landing URL, the campaign and orientation changes through LockCardViewInterface.
 * onCreateView reads the arguments, builds both views and their wrappers and reports back through
 * onCardViewCreated; the host then calls onOpenCardView, which picks the first view from
 * cleanMode, loads its URL and starts the reward timer or event. Close requests go to the
 * presenter, which calls back through the LandingEventContract.View methods such as closeCardView
 * or the duration dialog. The falseClickSent flag is shared by loading, opening and emptying the
 * views.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BackButtonHandler;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.event.RewardEventManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the back-button target for the lock screen and as the view side of the landing
 * reward presenter.
 */
public class LockCardViewFragment extends Fragment implements BackButtonHandler, LandingEventContract.View {
    public final static String TAG = LockCardViewFragment.class.getName();
    /**
     * Which of the two web views is in front; viewMode uses it to route back presses and tab
     * state.
     */
    private enum CardMode {
        ORIGINAL,
        CLEAN
    }

    /**
     * Values of the "clean_mode" argument. openUrlAtFirst uses them to pick the first view, and
     * updateTabButtons shows a view toggle only for 1, 2 and 3. Any other value opens the original
     * view like 0.
     */
    public static final int CLEAN_MODE_ORIGINAL_SOURCE_ONLY = 0;
    public static final int CLEAN_MODE_SHOW_CLEAN_FIRST = 1;
    public static final int CLEAN_MODE_SHOW_ORIGINAL_FIRST = 2;
    public static final int CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON = 3;

    /**
     * Time after the first load before the clean-mode prompt is hidden, if the page has loaded by
     * then.
     */
    public static final int HIDE_CLEANMODE_INDUCE_BUTTON_DELAY_TIME_IN_MILLIS = 2000;

    /**
     * Scale of the reward progress bar; updateRewardProgress maps a 0..1 ratio onto 0..1000, and
     * the duration dialog receives the same maximum.
     */
    public static final int REWARD_PROGRESS_BAR_MAX = 1000;

    /**
     * Set in onAttach when the context implements the interface and nothing was set before, or
     * through setLockCardViewInterface. Opening, closing and loading dereference it without a null
     * check.
     */
    LockCardViewInterface cardViewInterface;

    /**
     * Set by onOpenCardView; closeCardView subtracts it to report how long the card stayed open.
     */
    private long openTimeMillis;
    /**
     * Typed as WebViewCompat because createWebViews falls back to AlertImageView when a
     * CompatWebView cannot be built.
     */
    WebViewCompat originalWebView;
    WebViewCompat cleanWebView;

    /**
     * Stay null when the fallback views are in use, so every caller checks them for null first.
     */
    CardViewWebWrapper originalWebWrapper;
    CardViewWebWrapper cleanWebWrapper;

    ProgressBar progressBar;
    TextView titleText;
    FrameLayout webViewContainer;
    ImageView emptyView;
    FrameLayout fullscreenLayout;
    Button originalTabButton;
    Button quickViewTabButton;
    TextView cleanModeInduceText;
    ViewGroup cleanModeInduceLayout;
    LinearLayout menuLayout;
    LinearLayout shareButtonLayout;
    View rewardCtaLayout;
    View rewardLayout;
    View rewardProgressLayout;
    ProgressBar rewardProgressBar;
    TextView rewardPointText;
    ImageView pointCheckImage;

    /**
     * True only for instances made by newDummyInstance; onOpenCardView then does nothing and
     * closeCardView leaves the web views alone.
     */
    boolean dummyMode;
    boolean isAd = false;
    /**
     * Forced to CLEAN_MODE_ORIGINAL_SOURCE_ONLY for ads in onCreateView, which also makes
     * startLandingReward use the timer path for them.
     */
    int cleanMode;


    private CardMode viewMode = CardMode.ORIGINAL;

    /**
     * Turned on once the share chooser is launched and read by the host through
     * getNeedToRemainInCardView; nothing in this class turns it off again.
     */
    boolean needToRemainInCardView = false;

    /**
     * Reset to false when the delayed hide is scheduled and set to true after it has run.
     * onHtmlLoaded then hides the prompt for a page that finishes only after the delay.
     */
    boolean cleanModeInduceDismissed = false;
    /**
     * Non-null only while a delayed hide is pending; hideCleanModeInduce cancels its callbacks and
     * clears it.
     */
    Handler hideHandler;
    Runnable hideRunnable;

    String title = "";
    String sourceUrl = "";

    /**
     * Becomes true after the first landing URL is loaded and is sent as the false_click query
     * value on later loads. While it is true openUrlAtFirst returns at once; loadEmptyPages resets
     * it.
     */
    boolean falseClickSent = false;
    LandingEventContract.Presenter presenter;
    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing.
     */
    LandingPageDurationNotPassedDialog durationNotPassedDialog;

    /**
     * A tab press hides the prompt and cancels any pending delayed hide before switching views, so
     * the timer cannot hide it a second time.
     */
    private void selectOriginalTab(){
        hideCleanModeInduce();
        selectWebMode(CardMode.ORIGINAL);
        LockerEventTracker.trackEvent(EventType.CARDVIEW, "original_view_button_click");
    }

    private void selectCleanTab(){
        hideCleanModeInduce();
        selectWebMode(CardMode.CLEAN);
        LockerEventTracker.trackEvent(EventType.CARDVIEW, "quick_view_button_click");
    }

    /**
     * Chooses and loads the first view for this opening. In mode 3 the clean view is loaded in the
     * background before the original view is shown, so both pages load; the first onLanding
     * callback to run sends false_click=0 and any later one sends 1.
     */
    private void openUrlAtFirst() {
        // A second opening without loadEmptyPages in between keeps the pages that are already
        // loaded instead of reporting a new landing.
        if(falseClickSent){
            return;
        }
        BuzzLog.d(TAG, "openUrlAtFirst : onHandleCardViewLandingEvent");
        // The host is told of the landing before any URL is requested from it.
        cardViewInterface.onHandleCardViewLandingEvent();
        switch (cleanMode) {
            case CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON:
                BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON");
                loadUrlIfNotLoaded(CardMode.CLEAN);
                selectWebMode(CardMode.ORIGINAL);
                hideCleanModeInduceAfterDelay();
                break;

            case CLEAN_MODE_SHOW_ORIGINAL_FIRST:
                BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_ORIGINAL_FIRST");
                selectWebMode(CardMode.ORIGINAL);
                break;

            case CLEAN_MODE_SHOW_CLEAN_FIRST:
                BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_CLEAN_FIRST");
                selectWebMode(CardMode.CLEAN);
                break;

            case CLEAN_MODE_ORIGINAL_SOURCE_ONLY:
                BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_ORIGINAL_SOURCE_ONLY");
                selectWebMode(CardMode.ORIGINAL);
                break;

            // Unknown modes fall back to the original view.
            default:
                BuzzLog.d(TAG, "openUrlAtFirst : default");
                selectWebMode(CardMode.ORIGINAL);

        }
    }

    /**
     * Also resets the bar to 0 so the next opening does not start from the previous progress.
     */
    private void hideLandingRewardViews() {
        rewardLayout.setVisibility(View.GONE);
        rewardProgressLayout.setVisibility(View.GONE);
        rewardCtaLayout.setVisibility(View.GONE);
        rewardProgressBar.setProgress(0);
    }

    /**
     * Sends sourceUrl through the system share chooser and closes the menu. A null or empty URL
     * shows a toast instead.
     */
    private void shareLandingUrl(){
        LockerEventTracker.trackEvent(EventType.CARDVIEW, "share_button_click");
        BuzzLog.d(TAG, "shareButtonLayoutClick");
        menuLayout.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.setType("text/plain");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sourceUrl);

        // The extra holds sourceUrl, so this check rejects a null or empty source URL.
        if(intent.getStringExtra(Intent.EXTRA_TEXT) != null && !intent.getStringExtra(Intent.EXTRA_TEXT).equals("")){
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.buzzscreen_cardview_share)));
            needToRemainInCardView = true;
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.buzzscreen_cardview_share_invalid_url_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the layout was not found or is already visible.
     */
    private void showCleanModeInduce(){
        if(cleanModeInduceLayout != null && cleanModeInduceLayout.getVisibility() != View.VISIBLE){
            cleanModeInduceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the overflow menu between shown and gone.
     */
    private void toggleMenu(){
        if(menuLayout.getVisibility() == View.VISIBLE){
            menuLayout.setVisibility(View.GONE);
        }else{
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only dummy_mode is set, so onCreateView reads a null title and source URL and cleanMode 0.
     */
    public static LockCardViewFragment newDummyInstance() {
        LockCardViewFragment fragment = new LockCardViewFragment();
        Bundle args = new Bundle();
        args.putBoolean("dummy_mode", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs the four values into arguments that onCreateView reads back; for ads, onCreateView
     * replaces cleanMode with 0.
     */
    public static LockCardViewFragment newInstance(int cleanMode, boolean isAd, String title, String sourceUrl) {
        LockCardViewFragment fragment = new LockCardViewFragment();
        Bundle args = new Bundle();
        args.putInt("clean_mode", cleanMode);
        args.putBoolean("is_ad", isAd);
        args.putString("title", title);
        args.putString("source_url", sourceUrl);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the reward condition is met, the point text is replaced by the check image.
     */
    @Override
    public void checkRewardConditionFinished() {
        rewardPointText.setVisibility(View.GONE);
        pointCheckImage.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the reward timer, resets the reward views and computes the stay time before touching
     * the pages. Ad pages are replaced with about:blank, which also resets falseClickSent, while
     * other pages are only paused. A non-ad reopened later therefore skips openUrlAtFirst and
     * keeps its page. The reason is logged with the stay time and campaign id, and the host does
     * the actual close.
     */
    @Override
    public void closeCardView(String reason) {
        BuzzLog.d(TAG, "closeCardView: " + reason);
        hideCleanModeInduce();
        presenter.stopLandingEventTimer();
        hideLandingRewardViews();
        // For example, opened at 1000 ms and closed at 6500 ms gives 5500 ms stayed.
        long stayTimeMillis = System.currentTimeMillis() - openTimeMillis;
        if (!dummyMode) {
            if(isAd) {
                loadEmptyPages();
            } else {
                if (originalWebView.getVisibility() == View.VISIBLE) {
                    originalWebView.onPause();
                } else if (cleanWebView.getVisibility() == View.VISIBLE) {
                    cleanWebView.onPause();
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("stayed_time_in_millis", stayTimeMillis);
        BaseCampaign campaign = cardViewInterface.getCampaign();
        if (campaign != null) {
            params.put("campaign_id", campaign.getId());
        }
        LockerEventTracker.trackEvent(EventType.CARDVIEW, reason, params);
        cardViewInterface.closeCardView();
    }

    /**
     * The front view's wrapper gets the back press first. If it does not consume the press or does
     * not exist, the web history goes back one step, and only with no history left is a close
     * requested through the presenter.
     */
    @Override
    public void deviceBackButtonClick() {
        BuzzLog.d(TAG, "deviceBackButtonClick");
        switch (viewMode) {
            case ORIGINAL:
                if (originalWebWrapper == null || !originalWebWrapper.onBackPressed()) {
                    if (originalWebView.canGoBack()) {
                        BuzzLog.d(TAG, "onTryCloseCardView : canGoBack true");
                        originalWebView.goBack();
                    } else {
                        tryCloseCardView("close_with_device_back_button_click");
                    }
                }
                break;
            case CLEAN:
                if (cleanWebWrapper == null || !cleanWebWrapper.onBackPressed()) {
                    if (cleanWebView.canGoBack()) {
                        BuzzLog.d(TAG, "onTryCloseCardView : canGoBack true");
                        cleanWebView.goBack();
                    } else {
                        tryCloseCardView("close_with_device_back_button_click");
                    }
                }
                break;
            default:
                tryCloseCardView("close_with_device_back_button_click");
                break;
        }
    }

    public boolean getNeedToRemainInCardView(){
        return needToRemainInCardView;
    }

    /**
     * An interface set earlier through setLockCardViewInterface is not replaced by the attaching
     * context.
     */
    @Override
    public void onAttach(Context context) {
        BuzzLog.d(TAG, "onAttach");
        super.onAttach(context);
        if(context instanceof LockCardViewInterface && cardViewInterface == null) {
            cardViewInterface = (LockCardViewInterface)context;
        }
    }

    /**
     * Builds the reward chain and the presenter before any view exists, since onCreateView, the
     * lifecycle callbacks and the close path all call presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkManager networkManager = new NetworkManager(getContext().getApplicationContext());
        // The point listener is read once here, and both reward callbacks use that captured value.
        BuzzScreen.OnPointListener onPointListener = BuzzScreen.getInstance().getPointListener();

        RewardManager rewardManager = new RewardManager(getContext().getApplicationContext(), networkManager,
                BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager(),
                BuzzLocker.getInstance().getLockScreenProvider().getPostRewardUseCase(),
                BuzzLocker.getInstance().getLockScreenProvider().getPostRewardBuilder());
        // A failure reports a LANDING failure to the listener. A success reports the points and
        // broadcasts the campaign id locally so other screens can refresh that campaign's points.
        RewardEventManager rewardEventManager = new RewardEventManager(rewardManager, new RewardManager.RewardResponseListener() {
            @Override
            public void onError() {
                if (onPointListener != null) {
                    onPointListener.onFail(BuzzScreen.PointType.LANDING);
                }
            }

            @Override
            public void onReceived(long campaignId, int point) {
                if (onPointListener != null) {
                    onPointListener.onSuccess(BuzzScreen.PointType.LANDING, point);
                }
                Intent intent = new Intent("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS");
                intent.putExtra("campaign_id", campaignId);
                LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
            }
        });

        presenter = new LandingRewardPresenterImpl(this, rewardEventManager);
    }

    /**
     * Binds the views, reads the arguments, then builds the web views and wrappers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BuzzLog.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_bs_cardview_lock, container, false);
        progressBar = (ProgressBar)rootView.findViewById(R.id.lockActionCardviewProgressbar);
        titleText = (TextView) rootView.findViewById(R.id.lockActionCardviewTitle);
        webViewContainer = (FrameLayout) rootView.findViewById(R.id.lockActionCardviewWebviewLayout);
        emptyView = (ImageView) rootView.findViewById(R.id.lockActionCardviewEmptyView);
        fullscreenLayout = (FrameLayout) rootView.findViewById(R.id.fullscreenFrameLayout);
        cleanModeInduceText = (TextView) rootView.findViewById(R.id.lockActionCardviewCleanmodeInduceLayoutText);

        originalTabButton = rootView.findViewById(R.id.lockActionCardviewTabOriginalPageButton);
        originalTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOriginalTab();
            }
        });

        quickViewTabButton = rootView.findViewById(R.id.lockActionCardviewTabQuickviewButton);
        quickViewTabButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                selectCleanTab();
            }
        });

        // View Interaction Listeners
        rootView.findViewById(R.id.lockActionCardviewBackButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackButtonIconClick();
                    }
                });

        // Clean mode induce
        cleanModeInduceLayout = (ViewGroup) rootView.findViewById(R.id.lockActionCardviewCleanmodeInduceLayout);

        // Menu
        menuLayout = (LinearLayout) rootView.findViewById(R.id.lockActionCardviewMenuLayout);

        // Reward
        rewardCtaLayout = rootView.findViewById(R.id.lockActionCardviewLandingRewardCtaLayout);
        rewardLayout = rootView.findViewById(R.id.lockActionCardviewLandingRewardLayout);
        rewardProgressLayout = rootView.findViewById(R.id.lockActionCardviewRewardProgressLayout);
        // The reward bar and its text live inside the progress layout, so they are looked up there
        // and not in the root view.
        rewardProgressBar = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardProgressBar);
        rewardProgressBar.setMax(REWARD_PROGRESS_BAR_MAX);
        rewardPointText = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardPointText);
        pointCheckImage = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardPointCheck);

        // Menu Listeners
        rootView.findViewById(R.id.lockActionCardviewMenuButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleMenu();
                    }
                });
        rootView.findViewById(R.id.lockActionCardviewDefaultbrowserButtonLayout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDefaultBrowser();
                    }
                });
        shareButtonLayout = (LinearLayout) rootView.findViewById(R.id.lockActionCardviewShareButtonLayout);
        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLandingUrl();
            }
        });

        // Tints the page-load bar with the card view point colour.
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.bs_cardview_point), PorterDuff.Mode.SRC_IN);
        title = getArguments().getString("title");
        titleText.setText(title);
        sourceUrl = getArguments().getString("source_url");
        isAd = getArguments().getBoolean("is_ad");
        // Ads cannot be shared.
        if(isAd){
            shareButtonLayout.setVisibility(View.GONE);
        }
        cleanMode = getArguments().getInt("clean_mode");
        // Ads always use the original page only, with no clean-view toggle.
        if(isAd){
            cleanMode = CLEAN_MODE_ORIGINAL_SOURCE_ONLY;
        }
        // Read with a default of false because newInstance never sets it.
        dummyMode = getArguments().getBoolean("dummy_mode", false);
        BuzzLog.d(TAG, "onCreateView dummyMode : " + dummyMode + " / cleanMode : " + cleanMode);
        // 클린모드 버튼 표시 모드일 때 유도 레이아웃 노출
        if (!dummyMode && cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON) {
            showCleanModeInduce();
        }
        // The order matters: createWebViews adds to webViewContainer, initWebWrappers needs the
        // built views, and the host is notified last so it receives a fully built fragment.
        createWebViews();
        initWebWrappers();
        if(cardViewInterface != null) {
            cardViewInterface.onCardViewCreated(this);
        }
        return rootView;
    }

    /**
     * Blanks both pages and stops the timer so nothing keeps loading or counting after the views
     * are gone. An open duration dialog is dismissed because its callbacks use this fragment's
     * views.
     */
    @Override
    public void onDestroyView() {
        BuzzLog.d(TAG, "onDestroyView");
        hideCleanModeInduce();
        BuzzLog.d(TAG, "load blank page");
        loadEmptyPages();
        presenter.stopLandingEventTimer();
        if (durationNotPassedDialog != null && durationNotPassedDialog.isShowing()) {
            durationNotPassedDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Called by the host each time the card is shown. It records the open time, picks and loads
     * the first view, resumes whichever view ended up visible and starts the landing reward.
     */
    public void onOpenCardView(String eventType) {
        BuzzLog.d(TAG, "onOpenCardView");
        if (dummyMode) {
            return;
        }
        openTimeMillis = System.currentTimeMillis();
        openUrlAtFirst();
        // When openUrlAtFirst returned early, the view left visible from the last opening is the
        // one resumed here.
        if (originalWebView.getVisibility() == View.VISIBLE) {
            originalWebView.onResume();
        } else if (cleanWebView.getVisibility() == View.VISIBLE) {
            cleanWebView.onResume();
        }
        startLandingReward(eventType);
    }

    /**
     * The reward timer follows the fragment lifecycle: it pauses here and resumes in onResume.
     */
    @Override
    public void onPause() {
        BuzzLog.d(TAG, "onPause");
        super.onPause();
        presenter.pauseLandingEventTimer();
    }

    @Override
    public void onResume() {
        BuzzLog.d(TAG, "onResume");
        super.onResume();
        presenter.resumeLandingEventTimer();
    }

    /**
     * Lets the host supply the callback interface directly when its context does not implement it.
     */
    public void setLockCardViewInterface(LockCardViewInterface cardViewInterface) {
        this.cardViewInterface = cardViewInterface;
    }

    /**
     * The check image is always hidden. An empty text then leaves the point text as it was instead
     * of showing a blank label.
     */
    @Override
    public void setRewardText(String rewardText) {
        pointCheckImage.setVisibility(View.GONE);
        if (StringUtils.isEmpty(rewardText)) {
            return;
        }
        rewardPointText.setVisibility(View.VISIBLE);
        rewardPointText.setText(rewardText);
    }

    /**
     * Shows the reward area with its call-to-action part.
     */
    @Override
    public void showCta() {
        rewardLayout.setVisibility(View.VISIBLE);
        rewardCtaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the current bar progress and point text in a dialog. Leave closes the card with its
     * own reason, and Stay or cancelling the dialog resumes the timer. Each showing is logged with
     * the elapsed and target times and the campaign id.
     */
    @Override
    public void showLandingPageDurationNotPassedDialog(long passedTimeInMillis, long targetTimeInMillis) {
        durationNotPassedDialog = new LandingPageDurationNotPassedDialog(
                getActivity(),
                rewardProgressBar.getProgress(),
                REWARD_PROGRESS_BAR_MAX,
                rewardPointText.getText().toString(),
                new LandingPageDurationNotPassedDialog.LandingRewardDialogInterface() {
                    @Override
                    public void onLeaveButtonClicked(DialogInterface dialog) {
                        closeCardView("close_with_reward_dialog_leave_button_click");
                        dialog.dismiss();
                    }

                    @Override
                    public void onStayButtonClicked(DialogInterface dialog) {
                        presenter.resumeLandingEventTimer();
                        dialog.dismiss();
                    }
                }
        );

        durationNotPassedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.resumeLandingEventTimer();
            }
        });
        durationNotPassedDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("passed_time_in_millis", passedTimeInMillis);
        params.put("target_time_in_millis", targetTimeInMillis);
        BaseCampaign campaign = cardViewInterface.getCampaign();
        if (campaign != null) {
            params.put("campaign_id", campaign.getId());
        }
        LockerEventTracker.trackEvent(EventType.CARDVIEW, "reward_not_passed_dialog_show", params);
    }

    /**
     * Shows the reward area with its progress part.
     */
    @Override
    public void showLandingRewardProgress() {
        rewardLayout.setVisibility(View.VISIBLE);
        rewardProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps elapsed time onto the bar. For example, 3000 of 10000 ms gives 0.3 and a value of 300;
     * 12000 of 10000 ms is capped at 1, giving 1000.
     */
    @Override
    public void updateRewardProgress(long passedTimeMillis, long targetTimeMillis) {
        float progress = ((float) passedTimeMillis) / targetTimeMillis;
        if (progress > 1) {
            progress = 1;
        }
        rewardProgressBar.setProgress((int) (progress * REWARD_PROGRESS_BAR_MAX));
    }

    /**
     * Callbacks the host activity provides: the landing URL, the campaign, orientation changes for
     * fullscreen video, and the actual close.
     */
    public interface LockCardViewInterface {
        void onHandleCardViewLandingEvent();
        Campaign getCampaign();
        void setOrientationToLandscape();
        void setOrientationToPortrait();
        void onLoadUrlFromCardView(OnLandingListener onLandingListener);
        void closeCardView();
        void onCardViewCreated(LockCardViewFragment fragment);
    }

    /**
     * Receives the landing URL template from the host.
     */
    public interface OnLandingListener {
        void onLanding(String url);
    }

    /**
     * Requests a URL from the host only when the chosen view has no page or shows about:blank, so
     * switching tabs does not reload a page. The template's __use_clean_mode__ marker becomes "1"
     * for the clean view and "0" for the original, and false_click is appended from falseClickSent
     * at the time of the callback.
     */
    private void loadUrlIfNotLoaded(final CardMode mode) {
        final WebViewCompat webView;
        final String useCleanMode;
        switch (mode) {
            case CLEAN:
                webView = cleanWebView;
                useCleanMode = "1";
                break;

            case ORIGINAL:
            default:
                webView = originalWebView;
                useCleanMode = "0";
                break;
        }

        String url = webView.getUrl();
        if (url == null || url.equals("about:blank")) {
            cardViewInterface.onLoadUrlFromCardView(new OnLandingListener() {
                @Override
                public void onLanding(String url) {
                    // String.replace substitutes every occurrence of the marker.
                    url = url.replace("__use_clean_mode__", useCleanMode);
                    Uri uri = Uri.parse(url);
                    Uri landingUri = uri.buildUpon()
                            .appendQueryParameter("false_click", falseClickSent ? "1" : "0")
                            .build();
                    String landingUrl = landingUri.toString();
                    BuzzLog.d(TAG, "loadUrlIfNotLoaded onLanding : " + mode + " :: " + landingUrl);
                    webView.loadUrl(landingUrl);
                    // Set after the load, so every later landing URL reports false_click=1 until
                    // loadEmptyPages resets it.
                    falseClickSent = true;
                }
            });
        }
    }

    /**
     * Hides and pauses the other view, then shows and resumes the chosen one. The page-load bar
     * shows the chosen wrapper's progress while it is below 100. The tabs are updated and the
     * chosen view's URL is loaded if it has none yet.
     */
    private void selectWebMode(CardMode mode) {
        BuzzLog.d(TAG, "selectWebMode : " + mode.toString());
        viewMode = mode;
        // The placeholder image is hidden as soon as any view is selected.
        emptyView.setVisibility(View.GONE);

        final WebViewCompat webViewShow;
        final WebViewCompat webViewHide;
        final CardViewWebWrapper wrapper;
        switch (mode) {
            case CLEAN:
                webViewShow = cleanWebView;
                webViewHide = originalWebView;
                wrapper = cleanWebWrapper;
                break;

            case ORIGINAL:
            default:
                webViewShow = originalWebView;
                webViewHide = cleanWebView;
                wrapper = originalWebWrapper;
                break;
        }

        webViewHide.setVisibility(View.GONE);
        webViewHide.onPause();

        webViewShow.setVisibility(View.VISIBLE);
        webViewShow.onResume();

        // Without a wrapper there is no progress to show, so the bar is hidden.
        if (wrapper != null && wrapper.getProgress() != 100) {
            progressBar.setProgress(wrapper.getProgress());
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        updateTabButtons(mode);
        loadUrlIfNotLoaded(mode);
    }

    /**
     * Shows only the button that switches to the other view. For example, mode 2 with the original
     * view in front shows just the quick-view button. Mode 0 and unknown modes show neither.
     */
    private void updateTabButtons(CardMode tabMode){
        if(cleanMode == CLEAN_MODE_SHOW_CLEAN_FIRST || cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST || cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON){
            if(tabMode == CardMode.ORIGINAL){
                originalTabButton.setVisibility(View.GONE);
                quickViewTabButton.setVisibility(View.VISIBLE);
            }else {
                originalTabButton.setVisibility(View.VISIBLE);
                quickViewTabButton.setVisibility(View.GONE);
            }
        }else{
            originalTabButton.setVisibility(View.GONE);
            quickViewTabButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wrappers exist only when both views are real CompatWebViews. Fullscreen custom views switch
     * the host to landscape and back to portrait. Progress callbacks are ignored once the fragment
     * is detached, and only the original wrapper's HTML-loaded event hides the prompt.
     */
    private void initWebWrappers() {
        if (originalWebView instanceof CompatWebView && cleanWebView instanceof CompatWebView) {
            originalWebWrapper = new CardViewWebWrapper(getActivity(), (CompatWebView) originalWebView, fullscreenLayout, new CardViewWebWrapper.CustomViewListener() {
                @Override
                public void onHideCustomViewCalled() {
                    cardViewInterface.setOrientationToPortrait();
                }

                @Override
                public void onShowCustomViewCalled() {
                    cardViewInterface.setOrientationToLandscape();
                }
            });
            originalWebWrapper.setPageLoadListener(new CardViewWebWrapper.PageLoadListener() {
                @Override
                public void onStart() {
                    if (isAdded()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (!isAdded()) {
                        return;
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onHtmlLoaded() {
                    if (!isAdded()) {
                        return;
                    }
                    // Handles the case where the delayed hide ran before the page had loaded: the
                    // prompt is hidden now that it has.
                    if (cleanModeInduceDismissed) {
                        BuzzLog.d(TAG, "webView onPageFinished : Hide QuickView Button");
                        hideCleanModeInduce();
                    }
                }
            });

            cleanWebWrapper = new CardViewWebWrapper(getActivity(), (CompatWebView) cleanWebView, fullscreenLayout, new CardViewWebWrapper.CustomViewListener() {
                @Override
                public void onHideCustomViewCalled() {
                    cardViewInterface.setOrientationToPortrait();
                }

                @Override
                public void onShowCustomViewCalled() {
                    cardViewInterface.setOrientationToLandscape();
                }
            });
            cleanWebWrapper.setPageLoadListener(new CardViewWebWrapper.PageLoadListener() {
                @Override
                public void onStart() {
                    if (isAdded()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (!isAdded()) {
                        return;
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onHtmlLoaded() {
                }
            });
        }
    }

    /**
     * If building either CompatWebView throws anything, both views become AlertImageViews. Both
     * are added to the container full size, white and hidden; selectWebMode later makes one
     * visible.
     */
    private void createWebViews() {
        try {
            originalWebView = new CompatWebView(getContext());
            cleanWebView = new CompatWebView(getContext());
        } catch (Throwable e) {
            BuzzLog.d(TAG, android.util.Log.getStackTraceString(e));
            originalWebView = new AlertImageView(getContext());
            cleanWebView = new AlertImageView(getContext());
        }

        originalWebView.setBackgroundColor(Color.WHITE);
        originalWebView.setVisibility(View.GONE);
        webViewContainer.addView((View) originalWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        cleanWebView.setBackgroundColor(Color.WHITE);
        cleanWebView.setVisibility(View.GONE);
        webViewContainer.addView((View) cleanWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads about:blank only into views that have a URL. Because loadUrlIfNotLoaded treats
     * about:blank as empty, and falseClickSent is reset here, the next opening asks the host for a
     * fresh landing URL.
     */
    private void loadEmptyPages() {
        if(originalWebView.getUrl() != null) {
            BuzzLog.d(TAG, "loadEmptyPage webViewOriginal");
            originalWebView.loadUrl("about:blank");
        }
        if(cleanWebView.getUrl() != null) {
            BuzzLog.d(TAG, "loadEmptyPage webViewCleanMode");
            cleanWebView.loadUrl("about:blank");
        }

        falseClickSent = false;
    }

    /**
     * The toolbar back icon always requests a close and ignores web history, unlike the device
     * back button.
     */
    private void onBackButtonIconClick() {
        tryCloseCardView("close_with_back_button_icon_click");
    }

    /**
     * Also cancels a pending delayed hide and drops the handler, so the prompt cannot be hidden
     * later by a stale runnable.
     */
    private void hideCleanModeInduce() {
        if (cleanModeInduceLayout != null && cleanModeInduceLayout.getVisibility() == View.VISIBLE) {
            cleanModeInduceLayout.setVisibility(View.GONE);
        }
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
    }

    /**
     * All close requests from buttons go through the presenter instead of closing directly.
     */
    private void tryCloseCardView(String eventName) {
        presenter.onTryCloseCardView(eventName);
    }

    /**
     * Always uses the original view's URL, even when the clean view is in front, and appends
     * false_click=1 before handing it to BuzzLocker for an external browser. The method does
     * nothing when no page has been loaded.
     */
    private void openDefaultBrowser(){
        BuzzLog.d(TAG, "defaultBrowserButtonLayoutClick");
        menuLayout.setVisibility(View.GONE);
        String landingUrl = originalWebView.getOriginalUrl();
        if (StringUtils.isBlank(landingUrl)) {
            return;
        }
        Uri uri = Uri.parse(landingUrl);
        Uri landingUri = uri.buildUpon()
                .appendQueryParameter("false_click", "1")
                .build();
        landingUrl = landingUri.toString();
        BuzzLocker.getInstance().landingToExternal(landingUrl);
        LockerEventTracker.trackEvent(EventType.CARDVIEW, "default_browser_button_click");
    }

    /**
     * Schedules a check 2000 ms later on the calling thread's looper. The prompt is hidden then if
     * the original page has loaded or there is no wrapper. Otherwise it stays, and the dismissed
     * flag lets onHtmlLoaded hide it when the page finishes.
     */
    private void hideCleanModeInduceAfterDelay(){
        cleanModeInduceDismissed = false;
        hideHandler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if (originalWebWrapper == null || originalWebWrapper.isPageLoaded()) {
                    BuzzLog.d(TAG, "hideCleanModeInduceAfterDelay isHtmlLoaded true : run");
                    hideCleanModeInduce();
                } else {
                    BuzzLog.d(TAG, "hideCleanModeInduceAfterDelay isHtmlLoaded false : run");
                }
                cleanModeInduceDismissed = true;
            }
        };
        hideHandler.postDelayed(hideRunnable, HIDE_CLEANMODE_INDUCE_BUTTON_DELAY_TIME_IN_MILLIS);
    }

    /**
     * No campaign, or no landing points beyond action points, means no reward. Only mode 0 with a
     * positive landing duration starts the timed flow; every other case fires the reward event at
     * once with 0. For example, an ad with a 10000 ms duration uses the timer, and a non-ad in
     * mode 1 fires immediately.
     */
    private void startLandingReward(String eventType) {
        Campaign campaign = cardViewInterface.getCampaign();
        if (campaign == null) {
            return;
        }
        if (campaign.getLandingPointsWithoutActionPoints() <= 0) {
            return;
        }

        if (cleanMode == 0 && campaign.getLandingPageDuration() > 0) {
            presenter.startLandingEventTimer(eventType, campaign);
        } else {
            presenter.fireLandingRewardEvent(eventType, campaign, 0);
        }
    }
}

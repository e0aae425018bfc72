/*
 * Adapts MoPub static native ads to the BaseNativeSdk contract. A static state (initState plus the
 * pendingCallbacks queue) lets every instance and fetchPrivacyPolicy share one MoPub.initializeSdk
 * call, with callers that arrive mid-initialization queued until it finishes. load grants GDPR
 * consent where it applies and then requests an ad, accepting only StaticNativeAd results, which
 * back the getters and the AdChoices icon. nativeAd.prepare waits until both registerView and
 * impression have happened, in either order, tracked by the impressed and prepared flags.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.adnetwork.MopubHelper;
import com.zenvitec.lib.BuzzLog;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class MopubNativeSdk extends BaseNativeSdk {
    private static final String logTag3 = MopubNativeSdk.class.getName();

    // SDK 초기화를 한 번만 호출하도록 상태를 관리한다.
    private enum InitState {
        NONE,
        INITIALIZING,
        INITIALIZED
    }
    /**
     * onInitializationFailed is called only for an empty ad unit id, before any state changes.
     */
    private interface InitCallback {
        void onInitializationFinished();
        void onInitializationFailed();
    }

    private static InitState initState = InitState.NONE;
    /**
     * Static FIFO queue shared by all instances; each callback waits here from its request until
     * the SDK callback drains the queue.
     */
    private static Queue<InitCallback> pendingCallbacks = new LinkedList<>();

    /**
     * The base ad of the latest successful load, cast to StaticNativeAd; the getters and AdChoices
     * code read from it.
     */
    private StaticNativeAd staticNativeAd;
    private NativeAd nativeAd;
    /**
     * Kept so onFinish can destroy the loader along with the ad.
     */
    private MoPubNative nativeLoader;

    /**
     * Starts as an empty reference rather than null, so get() can be called before any
     * registerView.
     */
    private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);
    /**
     * impressed records that impression() ran, and prepared records that nativeAd.prepare ran on
     * the current container; together they make prepare run once per registration.
     */
    private boolean impressed = false;
    private boolean prepared = false;

    /**
     * Both are kept so impression() can reattach the AdChoices click handler to the icon built by
     * getAdchoiceView.
     */
    private View.OnClickListener clickListener;
    private WeakReference<ImageView> iconRef = new WeakReference<>(null);

    public MopubNativeSdk(Context context, CreativeSdk creativeSdk) {
        super(context, creativeSdk);
    }

    // GDPR 대상이고 아직 개인정보 수집이 허용되지 않았다면 동의를 부여한다
    private void grantGdprConsent() {
        // Returns without a manager or when collection is already allowed, and grants consent only
        // when gdprApplies is TRUE; a null answer counts as not applying.
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) {
            return;
        }

        if (manager.canCollectPersonalInformation()) {
            return;
        }

        Boolean isGdprRequired = manager.gdprApplies();
        if (isGdprRequired != null && isGdprRequired) {
            BuzzLog.d(logTag3, "grantConsent");
            manager.grantConsent();
        }
    }

    /**
     * Returns null without a manager; otherwise a string of the form "[MOPUB] <a href=V>label</a>
     * / <a href=P>label</a>", where V and P are the vendor list and privacy policy links and the
     * labels come from LocalString.
     */
    private static String buildPrivacyInfo() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) {
            return null;
        }

        ConsentData consentData = manager.getConsentData();
        String vendorListLink = consentData.getCurrentVendorListLink();
        String privacyPolicyLink = consentData.getCurrentPrivacyPolicyLink();

        String privacyInfo = "" +
                String.format("[%s] ", "MOPUB") +
                String.format("<a href=%s>%s</a>", vendorListLink, LocalString.get("vendor_list")) +
                String.format(" / <a href=%s>%s</a>", privacyPolicyLink, LocalString.get("privacy_policy"));
        return privacyInfo;
    }

    /**
     * Initializes first because the consent data is read from MoPub's manager; the listener
     * receives null on failure or when no manager exists.
     */
    public static void fetchPrivacyPolicy(Context context, final CreativeSdk.OnFetchPrivacyPolicyListener listener) {
        initializeSdk(context, new InitCallback() {
            @Override
            public void onInitializationFinished() {
                String privacyInfo = buildPrivacyInfo();
                listener.onFetchFinished(privacyInfo);
            }

            @Override
            public void onInitializationFailed() {
                listener.onFetchFinished(null);
            }
        });
    }

    /**
     * Does nothing if no manager exists yet; unlike load, it does not trigger initialization.
     */
    public static void onRevokeConsent() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager != null) {
            manager.revokeConsent();
        }
    }

    @Override
    public void click() {
        if (containerRef.get() != null) {
            DeviceUtils.simulateClickEvent(containerRef.get());
        }
    }

    @Override
    public String getAdchoiceUrl() {
        // Unlike the text getters, this returns null rather than "" before a load.
        String url = null;

        if (loaded && staticNativeAd != null) {
            url = staticNativeAd.getPrivacyInformationIconClickThroughUrl();
        }
        return url;
    }

    @Override
    public View getAdchoiceView() {
        // Each call builds a new icon and replaces iconRef and clickListener; it returns null when
        // not loaded or when the ad has no privacy click-through URL.
        ImageView optoutIcon = null;
        if (loaded && staticNativeAd != null) {
            final String url = staticNativeAd.getPrivacyInformationIconClickThroughUrl();
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            optoutIcon = new ImageView(context);
            iconRef = new WeakReference<>(optoutIcon);
            // The icon is 40dp square with 10dp padding on every side, so the image fills the
            // inner 20dp; at a density of 2 that is 80px with 20px padding, leaving 40px.
            int size = DrawingUtils.dipToPixel(context, 40);
            int padding = DrawingUtils.dipToPixel(context, 10);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            optoutIcon.setPadding(padding, padding, padding, padding);
            optoutIcon.setLayoutParams(params);

            final String iconImageUrl = staticNativeAd.getPrivacyInformationIconImageUrl();
            // Falls back to MoPub's built-in privacy drawable when the ad gives no icon URL.
            if (iconImageUrl == null) {
                Drawable icon = Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(context);
                optoutIcon.setImageDrawable(icon);
            } else {
                NativeImageHelper.loadImageView(iconImageUrl, optoutIcon);
            }

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the click-through URL with MoPub's UrlHandler, restricted to the
                    // listed URL actions.
                    new UrlHandler.Builder()
                            .withSupportedUrlActions(
                                    UrlAction.IGNORE_ABOUT_SCHEME,
                                    UrlAction.OPEN_NATIVE_BROWSER,
                                    UrlAction.OPEN_IN_APP_BROWSER,
                                    UrlAction.HANDLE_SHARE_TWEET,
                                    UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                                    UrlAction.FOLLOW_DEEP_LINK)
                            .build()
                            .handleUrl(context, url);
                }
            };
            optoutIcon.setOnClickListener(clickListener);
        }
        return optoutIcon;
    }

    @Override
    public String getCallToAction() {
        String callToAction = "";

        if (loaded && staticNativeAd != null) {
            String originCallToAction = staticNativeAd.getCallToAction();
            if (originCallToAction != null) {
                callToAction = originCallToAction;
            }
        }
        return callToAction;
    }

    @Override
    public String getCoverUrl() {
        String coverUrl = "";
        if (loaded && staticNativeAd != null) {
            String originCoverUrl = staticNativeAd.getMainImageUrl();
            if (originCoverUrl != null) {
                coverUrl = originCoverUrl;
            }
        }
        return coverUrl;
    }

    @Override
    public String getDescription() {
        String description = "";
        if (loaded && staticNativeAd != null) {
            String originDescription = staticNativeAd.getText();
            if (originDescription != null) {
                description = originDescription;
            }
        }
        return description;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = "";
        if (loaded && staticNativeAd != null) {
            String originIconUrl = staticNativeAd.getIconImageUrl();
            if (originIconUrl != null) {
                iconUrl = originIconUrl;
            }
        }
        return iconUrl;
    }

    @Override
    public String getTitle() {
        String title = "";
        if (loaded && staticNativeAd != null) {
            String originTitle = staticNativeAd.getTitle();
            if (originTitle != null) {
                title = originTitle;
            }
        }
        return title;
    }

    @Override
    public void impression() {
        // Set before the check so a later registerView can still prepare the ad.
        impressed = true;
        // 만약 nativeAd 있고 prepare가 안 되었다면 붙이자
        if (!prepared && nativeAd != null && containerRef.get() != null) {
            nativeAd.prepare(containerRef.get());
            prepared = true;
        }

        // The AdChoices listener is set again after prepare may have run on the container.
        ImageView optoutIcon = iconRef.get();
        if (optoutIcon != null && clickListener != null) {
            optoutIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public void load(final NativeSdkInterface.OnLoadedListener listener) {
        // Cleared first so the getters return defaults during the request; consent is granted only
        // after initialization and before the ad request.
        loaded = false;
        BuzzLog.d(logTag3, "load");
        initializeSdk(context, new InitCallback() {
            @Override
            public void onInitializationFinished() {
                grantGdprConsent();
                requestAd(creative, listener);
            }

            @Override
            public void onInitializationFailed() {
                onLoadError(listener, new IllegalStateException("BaseNativeSdk: load failure"));
            }
        });
    }

    @Override
    public void onFinish() {
        // nativeLoader is also non-null whenever nativeAd is, because nativeAd is assigned only
        // inside the loader's callback.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeLoader.destroy();
        }
        // Both flags are reset so the next registerView and impression sequence prepares again.
        prepared = false;
        impressed = false;
    }

    @Override
    public boolean registerView(ViewGroup view) {
        // Always returns true and stores the container even before an ad loads; prepare happens
        // here only if impression() already ran.
        containerRef = new WeakReference<>(view);
        if (!prepared && impressed && nativeAd != null) {
            nativeAd.prepare(view);
            prepared = true;
        }
        return true;
    }

    @Override
    public void unregisterView() {
        // Clears the ad from the container, then drops prepared so a new registration prepares
        // again; impressed is kept.
        if (nativeAd != null && containerRef.get() != null) {
            nativeAd.clear(containerRef.get());
        }
        prepared = false;
    }

    private static void initializeSdk(Context context, final InitCallback callback) {
        BuzzLog.d(logTag3, "Mopub initializeSdk");
        // The ad unit id comes from the manifest, not from the creative; if it is empty, the call
        // fails at once and leaves initState and the queue untouched.
        String id = MopubHelper.getAdUnitIdFromManifest(context);
        if (StringUtils.isEmpty(id)) {
            BuzzLog.e(logTag3, "Mopub SDK ad unit id empty");
            callback.onInitializationFailed();
            return;
        }

        // 이미 초기화되었다면 바로 완료 콜백을 보내준다
        if (initState == InitState.INITIALIZED) {
            BuzzLog.d(logTag3, "Mopub SDK already initialized");
            callback.onInitializationFinished();
            return;
        } else {
            // 만약 InitState.NONE이면 초기화 콜 보내고, INITIALIZING으로 변경
            // 만약 INITIALIZING 중이면 콜백 큐에만 저장시켜놓는다.
            pendingCallbacks.offer(callback);
            if (initState == InitState.INITIALIZING) {
                BuzzLog.d(logTag3, "Mopub SDK already has been initializing.");
                return;
            }

            // Set before calling MoPub so any initializeSdk call made meanwhile only queues its
            // callback.
            initState = InitState.INITIALIZING;
            MoPub.initializeSdk(context, new SdkConfiguration.Builder(id).build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    // The state is set before draining, so a callback that calls initializeSdk
                    // again is answered at once instead of being queued.
                    initState = InitState.INITIALIZED;
                    BuzzLog.d(logTag3, "initializeSdk : onInitializationFinished");
                    while (!pendingCallbacks.isEmpty()) {
                        InitCallback callback = pendingCallbacks.poll();
                        callback.onInitializationFinished();
                    }
                }
            });
        }
    }

    private void requestAd(final CreativeSdk creative, final NativeSdkInterface.OnLoadedListener listener) {
        nativeLoader = new MoPubNative(context, creative.getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // Non-static ad types are reported as a load error with a ClassCastException.
                if (nativeAd.getBaseNativeAd() instanceof StaticNativeAd == false) {
                    BuzzLog.e(logTag3, "onNativeLoad : NativeAd type mismatching");
                    onLoadError(listener, new ClassCastException("Not instance of StaticNativeAd"));
                    return;
                }

                staticNativeAd = (StaticNativeAd)nativeAd.getBaseNativeAd();
                // Qualified with MopubNativeSdk.this because the callback parameter has the same
                // name as the field.
                MopubNativeSdk.this.nativeAd = nativeAd;
                MopubNativeSdk.this.nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        BuzzLog.d(logTag3, "onImpression");
                    }

                    @Override
                    public void onClick(View view) {
                        BuzzLog.d(logTag3, "onClick");
                        // As in the other adapters, click tracking is skipped on the lock screen.
                        if (!isLockScreen) {
                            if (clickTrackerDelegator != null) {
                                clickTrackerDelegator.invoke();
                            }
                        }
                    }
                });
                BuzzLog.d(logTag3, "onNativeLoad Success");
                onLoadSuccess(listener, staticNativeAd.getTitle(), staticNativeAd.getText());
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                BuzzLog.e(logTag3, "onNativeFail : " + errorCode.name() + " / " + errorCode.toString());
                onLoadError(listener, new IllegalStateException("BaseNativeSdk: load failure: " + errorCode.toString()));
            }
        });

        // A binder with layout id 0 is enough for the renderer; this class reads the ad fields
        // itself and never renders through the binder.
        final ViewBinder viewBinder = new ViewBinder.Builder(0).build();   // dummy, empty
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        nativeLoader.registerAdRenderer(moPubStaticNativeAdRenderer);
        nativeLoader.makeRequest();
    }

    @Override
    public String getBackgroundColor() {
        return "#192125";
    }

    @Override
    public String getCallToActionTextColor() {
        return "#81a8bb";
    }
}

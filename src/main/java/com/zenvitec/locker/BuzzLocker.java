package com.zenvitec.locker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzcore.data.VoidRequestCallback;
import com.zenvitec.buzzcore.model.adnetwork.nativead.OutbrainNativeSdk;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.SdkUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.adnetwork.YandexHelper;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.buzzscreen.sdk.security.OverlayPermission;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The core class of BuzzLocker SDK.
 * Call {@link #init(Context, Class, int, BuzzScreenComponent)} before using {@link #getInstance()}.
 * Note that custom classes set on BuzzLocker MUST be declared in AndroidManifest.xml
 * */

public class BuzzLocker {
    /**
     * Uses the fully qualified class name, so log lines carry the package as well as the class.
     */
    private static final String TAG = BuzzLocker.class.getName();

	/**
	 * Volatile so a thread that calls getInstance without taking the class lock still sees a fully
	 * constructed instance once init has published it.
	 */
	private static volatile BuzzLocker sInstance = null;
	
    private Class<?> lockerActivityClass;
    private BuzzScreenComponent buzzScreenComponent;

    @Inject
    LockScreenProvider lockScreenProvider;

	private ConfigInterface config;
	private Context context;

	/**
	 * Hour index since the epoch from the last isAnHourPassed call; 0 means it has never been
	 * called.
	 */
	int lastHourTimestamp = 0;

	private CampaignPool campaignPool;
	
	private Handler mainHandler;
	private TotalImpressionCap totalImpressionCap;
	private DailyImpressionCap dailyImpressionCap;
    private LandingHelper landingHelper;

    /**
     * Set BuzzLocker to use custom service.
     * */

	private Class<?> lockerServiceClass = BuzzLockerService.class;

    /**
     * Activity class for landing with overlay.
     * */

	private Class<?> landingOverlayActivityClass = LandingOverlayActivity.class;

    /**
     * Set BuzzLocker to use custom Campaign model.
     */
    private Class<? extends Campaign> customCampaignClass = Campaign.class;


	private int imageResourceOnEmpty = 0;
    /**
     * Crash interface for APP Version test
     * */
    private static BetaTestInterface betaTestInterface = new BetaTestInterface() {
		@Override
		public boolean getVastTagEnabled() {
			return true;
		}
		@Override
		public void ignoredCrashes(String message, Throwable throwable){
            // Do Nothing
        }
		@Override
		public boolean notifyV3TestConfig(boolean useV3TestMode, final int lockerId) {
			return false;
		}
		@Override
		public boolean useV3(){
			return false;
		}
	};

    private int imageResourceOnEmptyCover = 0;

	private int imageResourceOnAdchoice = 0;
	private int animationResourceForCardViewOpen = 0;
	private int animationResourceForCardViewClose = 0;
	private boolean showCallToAction = true;

    private boolean denyHomeButton = true;
	
	private Set<LifeCycleListener> lifeCycleListeners = new HashSet<>();
	
	private ServiceNotificationInterface serviceNotification;

	/**
	 * Injection must run first: lockScreenProvider is null until inject returns, and campaignPool
	 * below reads its campaign settings.
	 */
	private BuzzLocker(final Context context, final Class<?> lockerActivityClass, final int imageResourceOnEmpty, final BuzzScreenComponent buzzScreenComponent) {
        this.buzzScreenComponent = buzzScreenComponent;
        this.buzzScreenComponent.inject(this);

		// Preferences and the image loader are set up before the caps and pool are built, since
		// those take the same context and may read stored state while being constructed.
		PreferenceHelper.init(context, "BUZZ_LOCKER");
		BuzzLockerImageLoader.initImageLoader(context);
        YandexHelper.sweepTempFiles(context);

		this.context = context;
		
		// Bound to the main looper so handleErrorLog can show toasts from any thread.
		this.mainHandler = new Handler(Looper.getMainLooper());
		
		this.totalImpressionCap = new TotalImpressionCap(context);
		this.dailyImpressionCap = new DailyImpressionCap(context);
		this.campaignPool = new CampaignPool(context, this.totalImpressionCap, lockScreenProvider.getCampaignSettings(), buzzScreenComponent);
		this.lockerActivityClass = lockerActivityClass;
		this.imageResourceOnEmpty = imageResourceOnEmpty;


        this.landingHelper = new LandingHelper(context);
	}

    /**
     * Preparation for Android 10(Q)
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void startFullScreenService() {
        // Only a running locker service is moved to the foreground; with no service running,
        // nothing is started.
        if (!isRunning()) {
            return;
        }
        Intent intent = new Intent(this.context, lockerServiceClass);
        // The service tells this action apart from a plain start by its action string, so the
        // string must match what the service checks for.
        intent.setAction("com.zenvitec.buzzscreen.sdk.LOCKER_FULLSCREEN_INTENT_NOTIFICATION");
        this.context.startForegroundService(intent);
    }

	/**
	 * Get current BetaTestInterface Implementation
	 * */
    public static BetaTestInterface getBetaTestInterface() {
	    return betaTestInterface;
    }

    /**
	 * Get BuzzLocker instance, init must be called first
	 * */
	public static BuzzLocker getInstance() {
		// Throws rather than returning null, so a caller that skips init fails at once instead of
		// later.
		if (sInstance == null) {
			throw new NullPointerException("Must call init first!");
		}
		return sInstance;
	}

	/**
	 * Initialize BuzzLocker SDK
	 * */
	public static void init(final Context context, final Class<?> lockerActivityClass, final int imageResourceOnEmpty, final BuzzScreenComponent buzzScreenComponent) {
		BuzzLog.d(TAG, "init");
		
		// Only the first call builds the instance. Later calls update the activity class and empty
		// image only; the context and component passed to them are ignored.
		synchronized (BuzzLocker.class) {
			if (sInstance == null) {
				sInstance = new BuzzLocker(context, lockerActivityClass, imageResourceOnEmpty, buzzScreenComponent);
			} else {
				sInstance.lockerActivityClass = lockerActivityClass;
				sInstance.imageResourceOnEmpty = imageResourceOnEmpty;
			}
		}
	}

    /** Forgets the instance, so BuzzScreen.resetForTest can init again on a fresh application. */
    @androidx.annotation.VisibleForTesting
    public static void resetForTest() {
        synchronized (BuzzLocker.class) {
            sInstance = null;
        }
    }

    /**
     * Set BetaTestInterface
     * */
    public static void setBetaTestInterface(BetaTestInterface betaTestInterface) {
        BuzzLocker.betaTestInterface = betaTestInterface;
    }
	
	/**
	 * Add listener
	 * 
	 * @see LifeCycleListener
	 * */
	public void addLifeCycleListener(final LifeCycleListener listener) {
		// Copy-on-write under a shared lock: readers iterate over a snapshot and never see the set
		// change during a callback. The lock is the LifeCycleListener class object, so every
		// BuzzLocker shares it.
		synchronized (LifeCycleListener.class) {
			Set<LifeCycleListener> lifeCycleListeners = new HashSet<LifeCycleListener>(this.lifeCycleListeners);
			lifeCycleListeners.add(listener);
			this.lifeCycleListeners = lifeCycleListeners;
		}
	}
	
	/**
	 * Auto restart when it was terminated
	 * */
	void autoRestart() {
		// getConfig returns null until setConfig has been called, so calling this earlier throws
		// NullPointerException.
		if (!getConfig().isEnabled()) {
			return;
		}
		
		BuzzLog.d(TAG, "auto restart");
		start();
	}
	
	@SuppressWarnings("deprecation")
	public Notification buildDefaultNotification(String contentTitle, String contentText, int smallIconResId, int largeIconResId, Intent intent) {
	   
		NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
		    NotificationChannel channel = new NotificationChannel("BuzzScreenLockerService", "Locker Service", NotificationManager.IMPORTANCE_MIN);
		    channel.setDescription("Locker Service");
		    channel.setShowBadge(false);
		    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		    notificationManager.createNotificationChannel(channel);
		    builder = new NotificationCompat.Builder(context, "BuzzScreenLockerService");
		} else {
			builder = new NotificationCompat.Builder(context);
			builder.setPriority(NotificationCompat.PRIORITY_MIN);
		}
		
		// When 0 hides the timestamp, so the ongoing notification does not show when it was
		// posted.
		builder.setWhen(0);
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		if (!TextUtils.isEmpty(contentTitle)) {
			builder.setContentTitle(contentTitle);
		}
		if (!TextUtils.isEmpty(contentText)) {
			builder.setContentText(contentText);
		}
		// A resource id of 0 means "not set", so that icon is skipped; a notification with no
		// small icon fails when posted.
		if (smallIconResId != 0) {
			builder.setSmallIcon(smallIconResId);
		}
		if (largeIconResId != 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId));
		}
		
		Notification notification = builder.build();
		return notification;
	}

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification buildFullScreenNotification(int smallIconResId) {
        // A separate high-importance channel is used because full-screen intents need high
        // importance, unlike the minimal default channel.
        NotificationChannel channel = new NotificationChannel("BuzzScreenLockerService-FullScreenIntent", "Locker Service for fullscreen intent in Q", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Locker Service for fullscreen intent in Q");
        channel.setShowBadge(false);
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BuzzScreenLockerService-FullScreenIntent");

        Intent intent = new Intent(this.context, lockerActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("need_update", true);
        // Request code 0 together with FLAG_UPDATE_CURRENT means every call replaces the extras of
        // the same PendingIntent rather than adding another one.
        PendingIntent fullScreenIntent = PendingIntent.getActivity(this.context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setFullScreenIntent(fullScreenIntent, false)
                .setContentTitle("Tap to see the lockscreen")
                .setSmallIcon(smallIconResId)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
        return builder.build();
    }

    Class<? extends Campaign> getCustomCampaignClass() {
        return customCampaignClass;
    }

    public void cancelFullScreenNotification() {
        NotificationManager notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must match the one used when the full-screen notification is posted, or nothing
        // is cancelled.
        notificationManager.cancel(5101);
    }
	
	/**
	 * Change current API server url
	 * */
	public void changeServerUrl(final Context context, final String baseUrl) {
		BuzzScreenApi.changeBaseUrl(context, baseUrl);
	}
	
	/**
	 * Clear all cache data including campaign pool data
	 * */
	public void clearAllCampaignData() {
		getCampaignPool().clear();
	}
	
	/**
	 * Clear inner preference except Reward info
	 * */
	public void clearAllExceptBaseRewardInfo() {
        // Both reward values are read before the clear, because the clear would wipe them; they
        // are then written back so the reward state survives.
        int autoRewardLastInitTime = getLockScreenProvider().getRewardInternalManager().getLastRewardInitTime();
        int autoRewardReceivedCounter = getLockScreenProvider().getRewardInternalManager().getAutoRewardReceivedCounter();
	    PreferenceHelper.clear().apply();
		getLockScreenProvider().getRewardInternalManager().restoreBaseRewardInfo(autoRewardLastInitTime, autoRewardReceivedCounter);
	}

    /**
     * Clear all cache data excpet campaign pool data
     * */
    public void clearCampaignPoolCache() {
        getCampaignPool().reset();
    }
	
	/**
	 * Get ServiceNotificationInterface instance
	 * */
    ServiceNotificationInterface getServiceNotification() {
        return serviceNotification;
    }
	
	/**
	 * notify screen off
	 * 
	 * @see LifeCycleListener
	 * */
	void notifyScreenOff() {
		// Iterates over a copy so listeners can add or remove listeners from inside the callback
		// without a ConcurrentModificationException.
		for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
			listener.onScreenOff();
		}
	}

	/**
	 * notify screen on
	 * 
	 * @see LifeCycleListener
	 * */
    void notifyScreenOn() {
		for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
			listener.onScreenOn();
		}
	}

	/**
	 * Can get animation resource of Card View Close, (Default: slide_to_right)
	 *
	 * @see #setAnimationResourceForCardViewClose(int)
	 * */
	public int getAnimationResourceForCardViewClose() {
        // A value of 0 means "not set" and falls back to the built-in animation.
        return animationResourceForCardViewClose == 0 ? R.anim.slide_to_right : animationResourceForCardViewClose;
    }

	/**
	 * Can get animation resource of Card View Open, (Default: slide_from_right)
	 *
     * @see #setAnimationResourceForCardViewOpen(int)
	 * */
    public int getAnimationResourceForCardViewOpen() {
        return animationResourceForCardViewOpen == 0 ? R.anim.slide_from_right : animationResourceForCardViewOpen;
    }

    public String getBaseUrl() {
        return BuzzScreenApi.getBaseUrl();
    }

    public BuzzScreenComponent getBuzzScreenComponent() {
        return buzzScreenComponent;
    }

    @NonNull
	public CampaignPool getCampaignPool() {
		return campaignPool;
	}
	
	/**
	 * Get current ConfigInterface implementation
	 * */
    public ConfigInterface getConfig() {
		return config;
	}

    /**
     * Get Default Campaign
     */
    public Campaign getDefaultCampaign() {
        try {
            JSONObject rootObj = new JSONObject();
            JSONObject creativeObj = new JSONObject();
            creativeObj.put("type", "IMAGE");
            rootObj.put("creative", creativeObj);
            Gson gson = new Gson();
            return gson.fromJson(rootObj.toString(), customCampaignClass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DailyImpressionCap getDailyImpressionCap() {
        return dailyImpressionCap;
    }

    /**
     * Can get the image resource for the ad choice icon
     *
     * @see #setImageResourceOnAdchoice(int)
     * */
	public int getImageResourceOnAdchoice() {
		return imageResourceOnAdchoice;
	}
	
	/**
	 * Can get image resource of Empty Image
	 */
	public int getImageResourceOnEmpty() {
		return imageResourceOnEmpty;
	}

    /**
     * Can get image resource when empty image
     *
     * @see #setImageResourceOnEmptyCover(int)
     * */
    public int getImageResourceOnEmptyCover() {
        return imageResourceOnEmptyCover;
    }

	/**
	 * Get activity class for landing with overlay
	 * */
	public Class<?> getLandingOverlayActivityClass() {
		return landingOverlayActivityClass;
	}

    public LockScreenProvider getLockScreenProvider() {
        return lockScreenProvider;
    }

    /**
	 * Get activity class for locker activity
	 * */
	public Class<?> getLockerActivityClass() {
		return lockerActivityClass;
	}
	
	/**
	 * Get APP package name
	 * */
	public String getPackageName() {
        return this.context.getPackageName();
	}

    public TotalImpressionCap getTotalImpressionCap() {
        return totalImpressionCap;
    }

	/**
	 * Handle error log if debuggable APK
	 * */
	public void handleErrorLog(final String step, final String message, final Throwable th) {
		// Toasts are shown only in test apps; elsewhere errors are dropped silently.
		if (AppUtils.isTestApp(this.context)) {
			this.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (th != null) {
						showToast(step + "[E][" + message + "]:" + String.valueOf(th));
					} else {
						showToast(step + "[E][" + message + "]");
					}
				}
			});
		}
	}

	/**
	 * This call has a side effect: it always stores the current hour. It returns false on the very
	 * first call and on any call within the same clock hour as the previous one. For example, hour
	 * 480000 followed by 480001 gives true, and the next call in 480001 gives false.
	 */
	public boolean isAnHourPassed() {
		final int currentHour = (int)(System.currentTimeMillis() / 1000 / 3600);

		final boolean isPassed = lastHourTimestamp != 0 && currentHour > lastHourTimestamp;

		lastHourTimestamp = currentHour;
		return isPassed;
	}

    public boolean isDenyHomeButton() {
        return denyHomeButton;
    }

	/**
	 * Return whether service is running or not
	 * */
	public boolean isRunning() {
	    // Checks by class name, so it follows a later setLockerServiceClass; changing that class
	    // while the old service runs makes this return false.
	    return PlatformUtils.isServiceRunning(context, lockerServiceClass.getName());
	}

    /**
     * Whether CTA for CPC is shown, default is true
     * */
    public boolean isShowCallToAction() {
        return showCallToAction;
    }

	/**
	 * Landing url with dismissing lockscreen, start to landing when locker is destroyed(or dismissed) asynchronously
	 * */
	public void landing(LandingHelper.LandingInterface landingInterface) {
        landingHelper.landing(landingInterface);
	}

	/**
	 * Landing to external url
	 */
    public void landingToExternal(final String url) {
        landingToExternal(url, null);
    }

	/**
	 * launch BuzzLocker, it is source compatibility, 
	 * */
	public void launch() {
		autoRestart();
	}

    /**
     * NOT USE ANYMORE,
     *<p>See {@link BuzzLockerImageLoader} when using this method.</p>
     * @see ImageLoader#loadImage(String, ImageLoadingListener);
     *
     * */
	@Deprecated
	public void loadImage(String url, ImageLoadingListener listener) {
	    BuzzLockerImageLoader.getInstance().loadImage(url, listener);
	}

    public void onShowLocker() {
        for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
            listener.onShow();
        }
    }

    /**
     * Pull campaign
     * */
    public void pullCampaigns() {
        if (!isRunning()) {
            return;
        }
        getCampaignPool().pullCampaigns();
    }

    public void refreshStaleAds() {
        // In V3 the first screen ad is pulled again through the use case, with its result ignored.
        // In V2 the campaign pool refreshes only ads it considers stale.
        if (BuzzScreen.getInstance().isV3Enabled()) {
            // in V3
            lockScreenProvider.getPullFirstScreenAdUseCase().execute(new AdsParams(), new VoidRequestCallback());
        } else {
            // in V2
            getCampaignPool().refreshStaleAds();
        }
	}
	
	/**
	 * remove campaign in memory pool and kill activity
	 * with campaign id
	 * */
    public void removeCampaignInPool(long id) {
        this.getCampaignPool().removeCampaign(id, false);
    }

    /**
	 * Remove listener
	 * 
	 * @see LifeCycleListener
	 * */
	public void removeLifeCycleListener(final LifeCycleListener listener) {
		synchronized (LifeCycleListener.class) {
			Set<LifeCycleListener> lifeCycleListeners = new HashSet<LifeCycleListener>(this.lifeCycleListeners);
			if (lifeCycleListeners.contains(listener)) {
				lifeCycleListeners.remove(listener);
				this.lifeCycleListeners = lifeCycleListeners;
			}
		}
	}
	
	/**
	 * Restart app
	 * */
	public void restartApp() {
		BuzzLog.w(TAG, "restart app");

		Intent nextIntent = new Intent(context, lockerServiceClass);

		// From API 26, starting a background service needs startForegroundService, and the service
		// must then call startForeground quickly.
		if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(nextIntent);
		} else {
            context.startService(nextIntent);
		}
		
		// kill process
		Runtime.getRuntime().exit(0);
	}
	
	/**
	 * Set animation resource of Card View Close, (Default: slide_to_right)
	 * 
	 * @see #getAnimationResourceForCardViewClose()
	 * */
	public void setAnimationResourceForCardViewClose(int animationResource) {
        this.animationResourceForCardViewClose = animationResource;
    }

	/**
	 * Set animation resource of Card View Open, (Default: slide_from_right)
	 * 
	 * @see #getAnimationResourceForCardViewOpen()
	 * */
    public void setAnimationResourceForCardViewOpen(int animationResource) {
        this.animationResourceForCardViewOpen = animationResource;
    }
	
	/**
	 * Set current ConfigInterface implementation
	 * */
    public void setConfig(ConfigInterface config) {
		this.config = config;
	}

    /**
     * Set your own custom campaign class which inherits Campaign.
     * @param customCampaignClass CustomCampaignClass
     */
    public void setCustomCampaignClass(Class<? extends Campaign> customCampaignClass) {
        this.customCampaignClass = customCampaignClass;
    }

    public void setDenyHomeButton(boolean denyHomeButton) {
        this.denyHomeButton = denyHomeButton;
    }

	/**
	 * Can set the image resource for the ad choice icon
	 */
	public void setImageResourceOnAdchoice(int drawableId) {
        this.imageResourceOnAdchoice = drawableId;
        try {
            if (SdkUtils.hasOutbrainIntegrated()) {
                OutbrainNativeSdk.setAdchoiceImageResourceId(drawableId);
            }
        } catch (Throwable th) {
            // Ignore. Safety handling
        }
    }

    /**
     * Can set the image resource when empty image with modConfig
     */
    public void setImageResourceOnEmptyCover(int imageResourceId) {
        this.imageResourceOnEmptyCover = imageResourceId;
    }

    /**
     * Can set the image resource for Sponsored Icon
     * */
    public void setImageResourceOnOutbrainSponsoredIcon(int imageResourceId) {
        try {
            if (SdkUtils.hasOutbrainIntegrated()) {
                OutbrainNativeSdk.setSponsoredIconResourceId(imageResourceId);
            }
        } catch (Throwable th) {
            // Ignore. Safety handling
        }
    }
	
	/**
	 * Set activity class for landing with overlay
	 * */
    public void setLandingOverlayActivityClass(Class<?> landingOverlayActivityClass) {
		this.landingOverlayActivityClass = landingOverlayActivityClass;
	}

    /**
     * Set activity class for landing
     * */
    public void setLockerLandingHelperActivityClass(Class<?> landingHelperActivityClass) {
        landingHelper.setLandingHelperActivityClass(landingHelperActivityClass);
    }

    /**
     * Set service class for locker service
     * */
    public void setLockerServiceClass(Class<?> lockerServiceClass) {
        this.lockerServiceClass = lockerServiceClass;
    }

    /**
     * Set custom class for ServiceNotificationInterface
     *
     * @see #buildDefaultNotification(String, String, int, int, Intent)
     * */
    public void setServiceNotification(ServiceNotificationInterface serviceNotification) {
        this.serviceNotification = serviceNotification;
    }

    /**
     * If you set true, show CTA for CPC, default is true
     * */
    public void setShowCallToAction(final boolean showCallToAction) {
        this.showCallToAction = showCallToAction;
    }

    /**
     * Show locker manually
     * */
    public void showLocker(final boolean isAppForeground) {
		BuzzLog.d(TAG, "showLocker, isAppForeground: " + isAppForeground);

		// Any listener returning false from onTryShow cancels showing. The listeners after it are
		// not asked, and the unlock receiver is not unregistered.
		for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
			if (!listener.onTryShow()) {
				return;
			}
		}
		
		if (this.getConfig().isHidden()) {
			Log.i(TAG, "can not show locker, because config isHidden is true");
			return;
		}
		
		if (lockerActivityClass != null) {
            // If we have the overlay permission, are below Android 10, or app is in front
            if (OverlayPermission.hasRuntimePermissionToDrawOverlay(context) || Build.VERSION.SDK_INT < 29 || isAppForeground) {
                Intent homeIntent = new Intent(context, lockerActivityClass);
    			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			homeIntent.putExtra("need_update", true);
    			context.startActivity(homeIntent);
            } else {
                if (!DeviceUtils.isScreenOn(context)) {
                    startFullScreenService();
                }
            }
		}
		// Runs even when lockerActivityClass is null or nothing was shown, as long as the earlier
		// checks passed.
		this.landingHelper.unregisterUnlockReceiver();
	}
	
	public void showToast(final int messageResId) {
		showToast(context.getString(messageResId));
	}
	
	/**
	 * Start to service if not running
	 * 
	 * @see LifeCycleListener
	 * */
	public void start() {
		BuzzLog.d(TAG, "start");

		// Listeners get onStart only when this call actually starts the service, not when it was
		// already running. stop works the same way with onStop.
		if (!isRunning()) {
			Intent nextIntent = new Intent(context, lockerServiceClass);
			
			if (Build.VERSION.SDK_INT >= 26) {
				context.startForegroundService(nextIntent);
			} else {
				context.startService(nextIntent);
			}
			
			for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
				listener.onStart();
			}
		}
	}

	/**
	 * Stop to service if running
	 * 
	 * @see LifeCycleListener
	 * */
	public void stop() {
		BuzzLog.d(TAG, "stop");
		if (isRunning()) {
			context.stopService(new Intent(context, lockerServiceClass));
					
			for (final LifeCycleListener listener : new HashSet<LifeCycleListener>(this.lifeCycleListeners)) {
				listener.onStop();
			}
		}
	}

    /**
     * Landing to external url with specified package
     * */
    public void landingToExternal(final String url, final String packageName) {
        BuzzLog.d(TAG, "[landingToExternal] url: " + url + ", packageName: " + packageName);

        landing(new LandingHelper.LandingInterface() {
            @Override
            public void landing() {
                try {
                    Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // An empty or null package leaves the intent open to any handler.
                    if (StringUtils.isNotEmpty(packageName)) {
                        objIntent.setPackage(packageName);
                    }
                    context.startActivity(objIntent);
                } catch (Exception e) {
                    if (StringUtils.isNotEmpty(packageName)) {
                        BuzzLog.w(TAG, "[landingToExternal] failed to start with packageName: " + packageName + ", url: " + url);
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(objIntent);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Show toast
	 * */
	public void showToast(final String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

    /**
     * NOT USED ANYMORE
     *
     * @deprecated
     */
    @Deprecated
	public void rewardReceived(long rewardCashNotificationTime) {
		// do nothing
	}

    /**
     * NOT USED ANYMORE
     *
     * @deprecated
     */
    @Deprecated
	public void sendImpFromAction(Campaign campaign) {
		// do nothing
	}
	
	public static class LifeCycleListener {
		/**
		 * Service started
		 * 
		 * @see BuzzLocker#start()
		 * @see BuzzLocker#stop() 
		 * */
		public void onStart() {
		}
		
		/**
		 * Service stopped
		 * 
		 * @see BuzzLocker#start() 
		 * @see BuzzLocker#stop() 
		 * */
		public void onStop() {
		}
		
		/**
		 * Before showing up the screen. return false for discard showing up the screen.
		 * 
		 * @return boolean
		 * */
		public boolean onTryShow() {
			return true;
		}

        /**
         * Called from onShowLocker; the default does nothing.
         */
        public void onShow() {

        }
		
		/**
		 * When screen off
		 * */
		public void onScreenOff() {
			
		}
		
		/**
		 * When screen on
		 * */
		public void onScreenOn() {
			
		}

	}
	
	public static interface ConfigInterface {
        /**
         * return whether if locker is enabled or not
         * */
        public boolean isEnabled();

		/**
		 * return whether if locker is hidden
		 * */
		public boolean isHidden();
		
		/**
		 * return how many second to continue to show locker when locker was started
		 * */
		public int finishInSec();

        /**
         * Set AutoplayType for autoplay configuration.
         * 1 - Disable autoplay, 2 - Always enable autoplay, 3 - On-wifi player
         */
        public AutoplayType getAutoplayType();
	}
	
	public static interface ServiceNotificationInterface {
        /**
         * Build the notification for the locker service
         * */
        public Notification build();
		
        public boolean isShowAlways();
	}

    /**
     * Autoplay Type
     */
    public enum AutoplayType {
        DISABLED(1),
        ENABLED(2),
        ON_WIFI(3);

        private final int value;

        AutoplayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null rather than throwing for an unknown value, such as 0 or 4.
         */
        public static AutoplayType valueOf(int value) {
            for (AutoplayType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}

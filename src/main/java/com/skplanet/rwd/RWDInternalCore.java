/*
 * Collects app, device, locale, carrier and screen details once into a single shared instance,
 * then serves them through getters and as one JSON parameter object. init must run first: it
 * stores the context, app id and secret key, fills the fields, derives a verifier from the app id
 * and device id, loads the daily ad log from RWDStorage, and only then marks the instance
 * initialized. getMandatoryParam packs the stored values under fixed request keys, and clear drops
 * only the context reference.
 */
package com.skplanet.rwd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * governs the core parts of SDK
 * @hide
 *
 */
public class RWDInternalCore {

	/**
	 * Copied into mSdkVer by init and sent as sdk_ver.
	 */
	private static final String SDK_LIB_VERSION = "1.2";
	
	
	private static final String TAG = RWDInternalCore.class.getName();
	/**
	 * Created lazily by getInstance; its fields stay null until init runs.
	 */
	private static RWDInternalCore mInstance = null;
	
	private String mAppId;
	private String mDeviceId;
	private String mSecretKey;
	/**
	 * Set by init from the app id, device id and secret key, and sent as the verifier parameter.
	 */
	private String mVerifier;
	private String mCountryCode;
	private String mLanguageCode;
	
	private String mDeviceType;
	private String mOSVersion;
	private String mDeviceModel;
	private String mAppVer;
	private String mSdkVer;
	private String mCarrierName;
	private String mCarrierCountryCode;
	private String mMobileCountryCode;
	private String mScrDensity;
	private String mScrLayout;
	
	/**
	 * Wall-clock milliseconds taken once in init, so every parameter object carries the init time,
	 * not the time of the request.
	 */
	private long mTimeStamp;
	
	//nonserializable
	private JSONObject mDailyAdInfo = null;
	private Context mApplicationContext;
	private Handler mHandler;
	/**
	 * Set true only at the end of init; it stays false if an exception escapes the outer try, such
	 * as the package lookup failing.
	 */
	private boolean mIsInitialized = false;
	
	/**
	 * Builds the instance on the first call and returns the same one afterwards; callers still
	 * need init before the fields hold data.
	 */
	public static RWDInternalCore getInstance() {
		if (mInstance == null)
			mInstance = new RWDInternalCore();
		
		return mInstance;
	}
	
	public boolean isInitialized() {
		return mIsInitialized;
	}
	
	/**
	 * Expects a non-null context, since getApplicationContext is called before any try. The
	 * no-argument Handler binds to the calling thread's Looper, so init must run on a thread that
	 * has one. Calling init again refills the fields.
	 */
	void init(Context context, String appId, String secretKey) {
		mApplicationContext = context.getApplicationContext();
		mAppId = appId;
		mSecretKey = secretKey;
		mHandler = new Handler();

		PackageManager pm = mApplicationContext.getPackageManager();

		try {

			mTimeStamp = System.currentTimeMillis();
			
			// Flags 0 asks for no extra package data; a NameNotFoundException here skips every
			// remaining step and leaves mIsInitialized false.
			PackageInfo pi = pm.getPackageInfo(mApplicationContext.getPackageName(),0);
			mAppVer = pi.versionName;
			
			// MANDATORY
			mDeviceType = "1";
			// Build and Locale values are read once here and are not refreshed if the locale
			// changes later.
			mDeviceModel = android.os.Build.MODEL;
			mOSVersion = android.os.Build.VERSION.RELEASE;
			mCountryCode = Locale.getDefault().getCountry();
			mLanguageCode = Locale.getDefault().getLanguage();

			mSdkVer = SDK_LIB_VERSION;

			mApplicationContext.getSharedPreferences(
					RWD_PREFERNCE_KEY, Context.MODE_PRIVATE);

			// OPTIONAL
			try {
				TelephonyManager telManager = (TelephonyManager)mApplicationContext.getSystemService(Context.TELEPHONY_SERVICE);
				if (telManager != null) {
					// Throws without the phone-state permission; the inner catch then leaves
					// mDeviceId null while the rest of init continues.
					mDeviceId = telManager.getDeviceId();
					// Remove carriage return/line feed characters, white space and underline from carrier name
					mCarrierName = telManager.getNetworkOperatorName().replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "").replaceAll("_", "");
					
					// carrier_country_code is the ISO country code equivalent of the current registered operator's MCC
					mCarrierCountryCode = telManager.getNetworkCountryIso();
					
					// mobile_country_code is the current registered operator MCC+MNC
					mMobileCountryCode = telManager.getNetworkOperator();
				}

				// Reached when there is no telephony service or it gave no ID; Wi-Fi is switched
				// on just long enough to read the MAC address, and switched back off only if this
				// code enabled it.
				if (mDeviceId == null) {
					// fall back to the Wi-Fi MAC address, enabling Wi-Fi temporarily if needed
					WifiManager wifiManager = (WifiManager)mApplicationContext.getSystemService(Context.WIFI_SERVICE);
					boolean disableWifiWhenReleasing = false;
					if (!wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(true);
						disableWifiWhenReleasing = true;
					}

					WifiInfo connectionInfo = wifiManager.getConnectionInfo();
					mDeviceId = connectionInfo.getMacAddress();

					if (disableWifiWhenReleasing)
						wifiManager.setWifiEnabled(false);
				}
				RWDLog.i(TAG, "deviceID obtained: " + (mDeviceId != null));
				// If both sources gave null, this call throws, and the catch below leaves
				// mDeviceId null instead of failing init.
				mDeviceId = mDeviceId.toLowerCase();

				RWDLog.i(TAG, "ANDROID SDK VERSION: " + Build.VERSION.SDK);

			} catch (Exception e) {
				RWDLog.e(TAG, "Error getting deviceID. e: " + e.toString());
				mDeviceId = null;
			}

			try {
				// Density dpi get
				DisplayMetrics dm = new DisplayMetrics();
				// Build.VERSION.SDK is the API level as a string; at level 3 or below, or on a
				// parse error, density and layout stay null.
				if (Integer.parseInt(Build.VERSION.SDK) > 3 ) {
					WindowManager wm = (WindowManager)mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(dm);
					mScrDensity = dm.densityDpi + "";

					Configuration config = mApplicationContext.getResources().getConfiguration();
					// Keeps the low four bits of screenLayout, the screen-size part; for example a
					// screenLayout of 0x12 is stored as "2".
					mScrLayout = (config.screenLayout & 0xf) + "";
				}
			} catch(Exception e) {
				RWDLog.e(TAG, "Error getting screen density/dimensions/layout: " + e.toString());
			}

			// The message is the app id, a colon and the device id; a null device id is joined as
			// the text null, so app "A1" gives "A1:null".
			mVerifier = RWDUtil.encryptByHMAC(mAppId + ":" + mDeviceId, mSecretKey);

			RWDLog.i(TAG, "verifier set: [" + (mVerifier != null) + "]");
			RWDLog.i(TAG, "APP_ID = [" + mAppId + "]");
			RWDLog.i(TAG, "APP_VERSIONS = [" + mAppVer + "]");
			RWDLog.i(TAG, "deviceID set: [" + (mDeviceId != null) + "]");
			RWDLog.i(TAG, "deviceName: [" + mDeviceModel + "]");
			RWDLog.i(TAG, "deviceType: [" + mDeviceType + "]");
			RWDLog.i(TAG, "sdkVersion: [" + mSdkVer + "]");
			RWDLog.i(TAG, "deviceOSVersion: [" + mOSVersion + "]");
			RWDLog.i(TAG, "COUNTRY_CODE: [" + mCountryCode + "]");
			RWDLog.i(TAG, "LANGUAGE_CODE: [" + mLanguageCode + "]");
			RWDLog.i(TAG, "density: [" + mScrDensity + "]");
			RWDLog.i(TAG, "screen_layout: [" + mScrLayout + "]");

			// Log carrier information
			RWDLog.i(TAG, "carrier_name: [" + mCarrierName + "]");
			RWDLog.i(TAG, "carrier_country_code: [" + mCarrierCountryCode + "]");
			RWDLog.i(TAG, "mobile_country_code: [" + mMobileCountryCode + "]");

			// May be null; getDailyAdInfo returns whatever is loaded here.
			mDailyAdInfo = RWDStorage.loadDailyAdLog();

			if (mDailyAdInfo != null) {
				RWDLog.i("log", "daily adinfo:" + mDailyAdInfo.toString());
			}

			mIsInitialized = true;

		} catch (Exception e) {
			RWDLog.e(TAG, "Error initializing parameters:" + e.getMessage());
		}
	}	

	/**
	 * Null before init or when storage held no log.
	 */
	JSONObject getDailyAdInfo() {
		return mDailyAdInfo;
	}

	/**
	 * Only the context is released; the other fields and mIsInitialized keep their values, so
	 * getApplicationContext then returns null.
	 */
	void clear() {
		mApplicationContext = null;
	}

	public Context getApplicationContext() {
		return mApplicationContext;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	public String getAppId() {
		return mAppId;
	}
	
	public String getDeviceId() {
		return mDeviceId;
	}

	public String getSecretKey() {
		return mSecretKey;
	}
	
	public String getDeviceType() {
		return mDeviceType;
	}
	
	public String getOSVersion() {
		return mOSVersion;
	}
	
	public String getCarrierCountryCode() {
		return mCarrierCountryCode;
	}
	
	public String getDeviceModel() {
		return mDeviceModel;
	}
	
	public String getAppVersion() {
		return mAppVer;
	}
	
	public String getSdkVersion() {
		return mSdkVer;
	}
	
	public String getCarrierName() {
		return mCarrierName;
	}
	
	public String getScrDensity() {
		return mScrDensity;
	}
	
	public String getScrLayout() {
		return mScrLayout;
	}
	
	public String getMobileCountryCode() {
		return mMobileCountryCode;
	}
	
	public long getTimeStamp() {
		return mTimeStamp;
	}
	
	// MANDATORY FIELD SETTING
	private static final String RWD_PREFERNCE_KEY = "rewardAdPreferenceKey";
	private static final String RWD_LANG = "lang";
	private static final String RWD_SCR_LAYOUT = "scr_layout";
	private static final String RWD_COUNTRY_CODE = "country_code";
	private static final String RWD_DEVICE_MODEL = "device_model";
	private static final String RWD_TIMESTAMP = "timestamp";
	private static final String RWD_APP_ID = "app_id";
	private static final String RWD_SCR_DENSITY = "scr_density";
	private static final String RWD_CARRIER_COUNTRY_CODE = "carrier_country_code";
	private static final String RWD_VERIFIER = "verifier";
	private static final String RWD_APP_VERSION = "app_ver";
	private static final String RWD_SDK_VERSION = "sdk_ver";
	private static final String RWD_DEVICE_TYPE = "device_type";
	private static final String RWD_MOBILE_COUNTRY_CODE = "mobile_country_code";
	private static final String RWD_CARRIER_NAME = "carrier_name";
	private static final String RWD_OS_VERSION = "os_ver";
	private static final String RWD_DEVICE_ID = "device_id";
	
	/**
	 * org.json's put removes a key whose value is null, so fields that init could not fill, such
	 * as carrier data on a device without telephony, are absent rather than sent as null. The
	 * empty catch returns whatever keys were added before a failure.
	 */
	JSONObject getMandatoryParam() {
		JSONObject ret = new JSONObject();
		
		try {
			ret.put(RWD_LANG, mLanguageCode);
			ret.put(RWD_SCR_LAYOUT, mScrLayout);
			ret.put(RWD_COUNTRY_CODE, mCountryCode);
			ret.put(RWD_DEVICE_MODEL, mDeviceModel);
			ret.put(RWD_TIMESTAMP, mTimeStamp);
			ret.put(RWD_APP_ID, mAppId);
			ret.put(RWD_SCR_DENSITY, mScrDensity);
			ret.put(RWD_CARRIER_COUNTRY_CODE, mCarrierCountryCode);
			ret.put(RWD_VERIFIER, mVerifier);
			ret.put(RWD_APP_VERSION, mAppVer);
			ret.put(RWD_SDK_VERSION, mSdkVer);
			ret.put(RWD_DEVICE_TYPE, mDeviceType);
			ret.put(RWD_MOBILE_COUNTRY_CODE, mMobileCountryCode);
			ret.put(RWD_CARRIER_NAME, mCarrierName);
			ret.put(RWD_OS_VERSION, mOSVersion);
			ret.put(RWD_DEVICE_ID, mDeviceId);
		} catch (JSONException e) {

		}
		
		return ret;
	}
	
}

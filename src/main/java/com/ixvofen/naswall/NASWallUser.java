/*
 * Talks to an offerwall server for one app user: it builds query strings from device and user
 * data, fetches and filters the ad list, joins ads, reports ad actions, reads and spends points,
 * and re-checks installed ads. State is shared through static fields. The advertising id stored by
 * fetchAdvertisingId feeds every request's user key. The battery receiver fills the battery fields
 * that buildInitUrl reads. The init response in loadAdList stores the action and join URLs that
 * reportAdAction and joinAd append to, so that init step must succeed before ads are reported or
 * joined. Results return through listener callbacks, with negative codes for local failures.
 */
package com.ixvofen.naswall;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NASWallUser {

	/**
	 * Holds the advertising id set by fetchAdvertisingId, despite the name; it is null until then,
	 * and getUserAgent turns null into "".
	 */
	public static String userAgent;
	/**
	 * Cached MD5 hex of the id; it stays null while the id is empty, so a later call to
	 * getMd5UserKey computes it once the id is known.
	 */
	public static String userHash;
	/**
	 * Cached Base64 of the Wi-Fi MAC; null means not yet read, or the read failed.
	 */
	public static String macAddress;
	/**
	 * Cached Base64 of the id, filled the same way as userHash.
	 */
	public static String encodedUserAgent;
	/**
	 * Base URL for joining, taken from the "jurl" field of the init response; it is null until
	 * loadAdList's init request succeeds.
	 */
	public static String joinUrl;
	/**
	 * Base URL for reporting ad actions, taken from the "curl" field of the init response.
	 */
	public static String adActionUrl;
	/**
	 * Non-null while an install-check request is in flight; checkInstallAds returns early while it
	 * is set.
	 */
	public static NetworkRequest installCheckRequest;
	/**
	 * Filled by batteryReceiver; until that runs, buildInitUrl sends "", 0 and 0 for the three
	 * battery fields.
	 */
	public static String batteryTechnology = "";
	public static int batteryTemperature = 0;
	public static int batteryHealth;

	/**
	 * Called on the main thread after fetchAdvertisingId stores an id; it is not called when the
	 * lookup throws.
	 */
	public interface OnUserAdvIdListener {
		void OnSuccess();
	}

	/**
	 * Appends the ad key to adActionUrl and ignores both outcomes; if loadAdList's init step has
	 * not run, string concatenation makes the URL start with "null".
	 */
	public static void reportAdAction(final Context context, final String ak) {
		final String url = adActionUrl + "&a=" + ak;
		final NetworkRequest r = new NetworkRequest();
		r.execute(url, new NetworkRequest.Callback() {
			@Override
			public void onSuccess(NetworkRequest request) {
			}

			@Override
			public void onFailure(NetworkRequest request) {
			}
		});
	}

	/**
	 * Runs two requests in sequence after the emulator check: an init POST whose response sets the
	 * action and join URLs, then a GET of the ad list, whose rows are filtered against installed
	 * packages and mapped to NASWallAdInfo. Error codes: -99905 emulator check failed, -99904 init
	 * request failed, -99903 init body empty, unparsable or without "url", -99902 list request
	 * failed, -99901 list JSON malformed; any other nonzero server code is passed through.
	 */
	public static void loadAdList(final Context context, final String AppKey, final boolean IsTestMode, final String uid, final String ud, final int ta, final NASWall.SEX ts, final boolean outOfAppCash, final NASWall.OnAdListListener adListListener) {
		EmulatorChecker.check(context, new EmulatorChecker.Callback() {
			@Override
			public void onResult(boolean isBlueStacks) {
				// Looked up on each call; it falls back to "" when the package lookup fails.
				String appVersionName;

				try {
					PackageManager packageManager = context.getPackageManager();
					PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

					appVersionName = packageInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					appVersionName = "";
				}

				boolean IsEmulator = EmulatorChecker.isEmulator();
				int TARGET_SEX = 0;

				// Maps the first three SEX ordinals to 0, 1 and 2; any later ordinal keeps 0, the
				// same mapping buildInitUrl uses.
				switch (ts.ordinal()) {
					case 0:
						TARGET_SEX = 0;
						break;
					case 1:
						TARGET_SEX = 1;
						break;
					case 2:
						TARGET_SEX = 2;
						break;
					default:
				}

				final String initUrl = buildInitUrl(context, AppKey, IsTestMode, uid, ud, ta, ts, isBlueStacks);
				// Built before the init request so the nested callback can capture it; unlike the
				// init URL, it carries no battery, Wi-Fi or device-model details.
				final String listUrl = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/json/app/AdList.json.asp?" + "lv=2" + "&app=1" + "&os=a" + (IsTestMode ? "&tm=1" : "") + "&sdkver=15" + ("&av=" + appVersionName) + "&ap=" + AppKey + "&u=" + getMd5UserKey(context) + "&ua=" + getUserAgent(context) + "&isr=" + (IsEmulator ? "1" : "0") + "&isb=" + (isBlueStacks ? "1" : "0") + "&ta=" + ta + "&ts=" + TARGET_SEX + "&owtid=" + 3 + "&isoac=" + (outOfAppCash ? "1" : "0") + "&app_pkg=" + AppUtils.urlEncode(context.getPackageName());

				NetworkRequest r = new NetworkRequest();
				r.execute(initUrl, NetworkRequest.Method.POST, new NetworkRequest.Callback() {
					@Override
					public void onSuccess(NetworkRequest request) {
						boolean isError = false;

						if (request.getBody() != "") {
							try {
								JSONObject responseRoot = new JSONObject(request.getBody());

								// Stored before the list request starts because reportAdAction,
								// called while rows are filtered, reads adActionUrl.
								setAdActionUrl(responseRoot.getString("curl"));
								setJoinUrl(responseRoot.getString("jurl"));

								// Only the presence of the init "url" value gates the list
								// request; the value itself is not read.
								if (!responseRoot.isNull("url")) {
									final NetworkRequest r = new NetworkRequest();
									r.execute(listUrl, new NetworkRequest.Callback() {
										@Override
										public void onSuccess(NetworkRequest request) {
											try {
												JSONObject responseRoot = new JSONObject(request.getBody());
												JSONObject r = responseRoot.getJSONObject("r");
												int code = r.getInt("c");

												if (code == 0) {
													ArrayList<NASWallAdInfo> adList = new ArrayList<>();
													JSONArray arrayAd = responseRoot.getJSONArray("items");

													for (int i = 0; i < arrayAd.length(); i++) {
														JSONObject adRow = arrayAd.getJSONObject(i);
														boolean isNotAdItem = false;

														String installedPackageName = adRow.getString("INSTALLED_PACKAGE_NAME");
														String notInstallingPackageName = adRow.getString("NOT_INSTALLED_PACKAGE_NAME");

														// The row is dropped only when every package in the
														// comma list is installed; e.g. "a,b" with both
														// installed skips it, but if b is missing it is
														// kept.
														if (!installedPackageName.equals("")) {
															isNotAdItem = true;

															String[] installedPackageNames = installedPackageName.split(",");

															for (String eachPackageName : installedPackageNames) {
																if (!AppUtils.isInstalled(context, eachPackageName)) {
																	isNotAdItem = false;
																	break;
																}
															}

															if (isNotAdItem) continue;
														}

														// Here the rule is reversed: the row is dropped as
														// soon as any listed package is installed.
														if (!notInstallingPackageName.equals("")) {
															isNotAdItem = false;

															String[] notInstallingPackageNames = notInstallingPackageName.split(",");

															for (String eachPackageName : notInstallingPackageNames) {
																if (AppUtils.isInstalled(context, eachPackageName)) {
																	isNotAdItem = true;
																	break;
																}
															}

															if (isNotAdItem) continue;
														}

														int ai = adRow.getInt("AD_TYPE_ID");
														String an = adRow.getString("AD_TYPE_NAME");

														int adTypeChargeId = adRow.getInt("AD_TYPE_CHARGE_ID");
														String adTypeChargeName = adRow.getString("AD_TYPE_CHARGE_NAME");

														int adJoinStatusId = adRow.getInt("AD_JOIN_STATUS_ID");
														boolean isOverChargeLimitTime = adRow.getBoolean("IS_OVER_CHARGE_LIMIT_TIME");
														boolean isAppRun = false;

														// Stays 0 for non-install ads, so the dollar branch
														// below can only be reached when ai is 1.
														int marketId = 0;

														// 설치광고일 때만 마켓구분자를 읽는다.
														if (ai == 1) {
															marketId = adRow.getInt("MARKET_ID");
														}

														boolean isOnline = adRow.getBoolean("IS_ONLINE");
														int at = adRow.getInt("AD_ID");
														String ak = adRow.getString("AD_KEY");
														String pn = adRow.getString("PACKAGE_ID");
														String title = adRow.getString("TITLE");

														String desc = adRow.getString("INTRO_TEXT");
														String smsFullText = adRow.getString("CHARGE_TEXT");
														String img = adRow.getString("ICON");
														int cv = adRow.getInt("REWARD");
														String cn = adRow.getString("REWARD_UNIT");

														int price = adRow.getInt("PRICE");
														String offerWallDisplayPrice = adRow.getString("OFFER_WALL_DISPLAY_PRICE");

														boolean isAppRunCheck = adRow.getBoolean("IS_APP_RUN_CHECK");
														isAppRun = adRow.getBoolean("IS_APP_RUN");

														int adTimeChargeTypeId = adRow.getInt("TIME_CHARGE_TYPE_ID");
														int adTimeChargeCount = adRow.getInt("TIME_CHARGE_COUNT");
														int adTimeChargeMaxCount = adRow.getInt("TIME_CHARGE_MAX_COUNT");

														// Server text wins when present. Otherwise an
														// install ad with a price shows price/1000 after a
														// dollar sign when marketId is 1 (2500 gives "$2.5")
														// or the raw number for other markets (2500 gives
														// "2500"). Every other case shows the fixed free
														// label.
														if (offerWallDisplayPrice.equals("")) {
															if (ai == 1 && price != 0) {
																if (marketId == 1) {
																	offerWallDisplayPrice = "$" + (((double) price) / 1000);
																} else {
																	offerWallDisplayPrice = "" + price;
																}
															} else {
																offerWallDisplayPrice = "무료";
															}
														}

														// 이미 설치된 설치광고는 참여 상태에 따라 목록에서 제외한다.
														if (ai == 1) {
															// For an install ad whose package is already
															// present, charge ids 11 and 12 with join status 1
															// are kept, except that id 11 still inside the
															// charge limit and not confirmed as run is reported
															// as an action and dropped. Every other id or status
															// is dropped. E.g. id 11, status 1, not over the
															// limit, run check off: reported and skipped; id 12,
															// status 1: kept; id 11, status 2: skipped.
															if (AppUtils.isInstalled(context, pn)) {
																boolean isRawJoin = false;

																if (
																		(adTypeChargeId == 11 && adJoinStatusId == 1) ||
																				(adTypeChargeId == 12 && adJoinStatusId == 1)
																		) {

																	if (adTypeChargeId == 11 && adJoinStatusId == 1) {

																		if (!isOverChargeLimitTime && (!isAppRunCheck || !isAppRun)) {
																			NASWallUser.reportAdAction(context, ak);
																			isRawJoin = true;
																		}
																	}
																} else {
																	isRawJoin = true;
																}

																if (isRawJoin) {
																	continue;
																}
															}
														}

														// Join status ids outside 0 to 2 keep this JOIN
														// default.
														NASWallAdInfo.JoinStatus js = NASWallAdInfo.JoinStatus.JOIN;

														switch (adJoinStatusId) {
															case 0:
																js = NASWallAdInfo.JoinStatus.NO_JOIN;
																break;
															case 1:
																// Status 1 past the charge limit time is shown as
																// NO_JOIN, so the ad reads as not yet joined.
																if (!isOverChargeLimitTime) {
																	js = NASWallAdInfo.JoinStatus.JOIN;
																} else {
																	js = NASWallAdInfo.JoinStatus.NO_JOIN;
																}
																break;
															case 2:
																js = NASWallAdInfo.JoinStatus.COMPLETE;
																break;
														}

														// Empty charge text gets a default label by ad type
														// id: install ads get a fixed run instruction, types
														// 2 and 3 get the type and charge names joined by a
														// space, type 5 gets a fixed view label, and any
														// other type gets the type name.
														if (smsFullText.equals("")) {
															switch (ai) {
																case 1:
																	smsFullText = "다운로드 후 실행하세요.";
																	break;
																case 2:
																case 3:
																	smsFullText = an + " " + adTypeChargeName;
																	break;
																case 5:
																	smsFullText = "보기";
																	break;
																default:
																	smsFullText = an;
																	break;
															}
														}

														NASWallAdInfo item = new NASWallAdInfo(at, ak, pn, title, desc, smsFullText, img, offerWallDisplayPrice, adTypeChargeId, cv, cn, js, isOnline, isAppRun, isOverChargeLimitTime, adTimeChargeTypeId, adTimeChargeCount, adTimeChargeMaxCount);
														adList.add(item);
													}

													// The list may be empty if every row was filtered
													// out; that still counts as success.
													if (adListListener != null) {
														adListListener.OnSuccess(adList);
													}
												} else {
													if (adListListener != null) {
														adListListener.OnError(r.getInt("c"));
													}
												}
											} catch (JSONException e) {
												// A missing or wrongly typed field in any single row
												// fails the whole list, not just that row.
												if (adListListener != null) {
													adListListener.OnError(-99901);
												}
											}
										}

										@Override
										public void onFailure(NetworkRequest request) {
											if (adListListener != null) {
												adListListener.OnError(-99902);
											}
										}
									});

								} else {
									isError = true;
								}
							} catch (JSONException e) {
								isError = true;
							}
						} else {
							isError = true;
						}

						// All three init failure kinds share -99903, so the caller cannot tell
						// them apart.
						if (isError) {
							if (adListListener != null) {
								adListListener.OnError(-99903);
							}
						}
					}

					@Override
					public void onFailure(NetworkRequest request) {
						if (adListListener != null) {
							adListListener.OnError(-99904);
						}
					}
				});
			}

			@Override
			public void onError() {
				if (adListListener != null) {
					adListListener.OnError(-99905);
				}
			}
		});
	}

	/**
	 * Converts the SEX enum to 0, 1 or 2 by ordinal, with later ordinals giving 0, and delegates
	 * to the int overload.
	 */
	public static String buildInitUrl(final Context context, final String appKey, final boolean isTestMode, final String userId, final String userData, final int age, final NASWall.SEX sex, final boolean isBlueStacks) {

		int targetSex = 0;

		switch (sex.ordinal()) {
			case 0:
				targetSex = 0;
				break;
			case 1:
				targetSex = 1;
				break;
			case 2:
				targetSex = 2;
				break;
		}

		return buildInitUrl(context, appKey, isTestMode, userId, userData, age, targetSex, isBlueStacks);
	}

	/**
	 * Builds the init URL from the app version, the hashed and Base64 forms of the advertising id,
	 * a Base64 of ANDROID_ID, emulator flags, targeting, cached battery readings, OS and device
	 * model, MAC and Wi-Fi SSID. The battery values are current only if registerBatteryReceiver
	 * ran and its broadcast arrived first.
	 */
	public static String buildInitUrl(final Context context, final String appKey, final boolean isTestMode, final String userId, final String userData, final int age, final int sex, final boolean isBlueStacks) {

		String appVersionName = "";
		int appVersionCode = 0;

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
			appVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}

		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty ANDROID_ID is sent as it is; any other value is Base64-encoded without line
		// breaks.
		String gaid = android_id.equals("") ? android_id : Base64.encodeToString(android_id.getBytes(), Base64.NO_WRAP);
		boolean isStandaloneEmu = EmulatorChecker.isEmulator();

		String initUrl = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/init_10.asp" + "?sdkv=15" + "&app=1" + "&os=a" + (isTestMode ? "&tm=1" : "") + ("&av=" + appVersionName) + ("&ac=" + appVersionCode) + "" + "&ap=" + appKey + "&u=" + getMd5UserKey(context) + "&u2=" + getEncodedUserAgent(context) + "&ua=" + getUserAgent(context) + "&gaid=" + gaid + "&uid=" + (userId == null ? "" : userId) + "&ud=" + AppUtils.urlEncode(userData) + "&isr=" + (isStandaloneEmu ? "1" : "0") + "&isb=" + (isBlueStacks ? "1" : "0") + "&ta=" + age + "&ts=" + sex + "&bat_tech=" + AppUtils.urlEncode(batteryTechnology) + "&bat_temp=" + batteryTemperature + "" + "&bat_health=" + batteryHealth + "" + "&dev_osver=" + AppUtils.urlEncode(Build.VERSION.RELEASE) + "&dev_manu=" + AppUtils.urlEncode(Build.MANUFACTURER) + "&dev_model=" + AppUtils.urlEncode(Build.MODEL) + "&dev_mac=" + AppUtils.urlEncode(getMacAddress(context)) + "&dev_wifi_ssid=" + AppUtils.urlEncode(getWifiSsid(context)) + "&app_pkg=" + AppUtils.urlEncode(context.getPackageName());

		return initUrl;
	}

	/**
	 * Writes the flag that isInstallChecked reads, using commit so the write finishes before
	 * returning. The file name includes getMd5UserKey, so a flag saved before the advertising id
	 * is known lands in a different file from one saved afterwards. Exceptions are printed and
	 * swallowed.
	 */
	public static void saveInstallCheck(final Context context, final boolean checkState) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("NASWall" + NASWallUser.getMd5UserKey(context), Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("init_install_check", checkState);
			editor.commit();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Runs only when the stored flag is true and no check is in flight. It fetches the list of ads
	 * to verify, reports each installed package's ad key to the returned "curl", then clears the
	 * flag when every listed package was installed and keeps it set otherwise.
	 */
	public static void checkInstallAds(final Context context, final String appKey, final boolean isTestMode) {
		if (!NASWallUser.isInstallChecked(context)) {
			return;
		}

		if (installCheckRequest != null) {
			return;
		}

		String url = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/json/InstallCheckList.json.asp?app=1&os=a" + "&tm=" + (isTestMode? "1" : "") + "&ap=" + appKey + "&u=" + getMd5UserKey(context) + "&ua=" + getUserAgent(context);

		installCheckRequest = new NetworkRequest();
		installCheckRequest.execute(url, new NetworkRequest.Callback() {
			@Override
			public void onSuccess(NetworkRequest request) {
				// Cleared before parsing so a later call can start a new check; the onFailure
				// callback leaves it set, so after a failed request this method keeps returning at
				// the in-flight check.
				installCheckRequest = null;

				try {
					JSONObject responseRoot = new JSONObject(request.getBody());
					// If either field is missing, the flag is left as it was.
					if (!responseRoot.isNull("curl") && !responseRoot.isNull("items")) {
						String curl = responseRoot.getString("curl");

						JSONArray items = responseRoot.getJSONArray("items");
						int totalCount = items.length();
						int installedCount = 0;

						for (int i = 0; i < items.length(); i++) {
							JSONObject row = items.getJSONObject(i);
							String packageName = row.getString("PACKAGE_ID");

							if (AppUtils.isInstalled(context, packageName)) {
								++installedCount;

								NetworkRequest networkRequest = new NetworkRequest();
								networkRequest.execute(curl + "&a=" + row.getString("AD_KEY"), new NetworkRequest.Callback() {
									@Override
									public void onSuccess(NetworkRequest request) {
									}

									@Override
									public void onFailure(NetworkRequest request) {
										// A failed report sets the flag on again so a later check
										// retries. It can run after the totals below have already
										// cleared the flag.
										saveInstallCheck(context, true);
									}
								});
							}
						}

						// An empty list counts as complete: 0 of 0 clears the flag.
						if (totalCount == installedCount) {
							// 모든 항목이 매칭되었을 때 이후에 다시 체크하지 않음
							saveInstallCheck(context, false);
						} else {
							saveInstallCheck(context, true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(NetworkRequest request) {
			}
		});
	}

	/**
	 * Spends points for a user id. Server code 0 calls OnSuccess with the "m" and "u" fields, -100
	 * calls OnNotEnoughPoint, and any other code is passed to OnError. Locally, -2 means malformed
	 * JSON and -1 a failed request. If the response has no "r" object, no listener method is
	 * called, and the listener is called without a null check.
	 */
	public static void purchaseItem(Context context, String appKey, final String CHARGE_USER_NAME_ID, final String ad_id, final int amount, final NASWall.OnPurchaseItemListener PurchaseCompleteListener) {
		String getCpUserPointFullUrl = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/json/app/AppUser_Use.json.asp?app=1&os=a&ap=" + appKey + "&u=" + NASWallUser.getMd5UserKey(context) + "&ua=" + NASWallUser.getUserAgent(context) + "&uid=" + CHARGE_USER_NAME_ID + "&aid=" + ad_id + "&aic=" + amount;

		NetworkRequest request = new NetworkRequest();
		request.execute(getCpUserPointFullUrl, new NetworkRequest.Callback() {

			@Override
			public void onSuccess(NetworkRequest request) {
				try {
					JSONObject rootInfo = new JSONObject(request.getBody());

					if (!rootInfo.isNull("r")) {
						JSONObject resultObj = rootInfo.getJSONObject("r");
						int resultCode = resultObj.getInt("c");
						String userId = CHARGE_USER_NAME_ID;

						if (resultCode == 0) {
							PurchaseCompleteListener.OnSuccess(userId, ad_id, amount, rootInfo.getInt("m"), rootInfo.getString("u"));
						} else if (resultCode == -100) {
							PurchaseCompleteListener.OnNotEnoughPoint(userId, ad_id, amount);
						} else {
							PurchaseCompleteListener.OnError(userId, ad_id, amount, resultCode);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					PurchaseCompleteListener.OnError(CHARGE_USER_NAME_ID, ad_id, amount, -2);
				}
			}

			@Override
			public void onFailure(NetworkRequest request) {
				PurchaseCompleteListener.OnError(CHARGE_USER_NAME_ID, ad_id, amount, -1);
			}
		});
	}

	/**
	 * Reads a user's point balance with the same result rules as purchaseItem: code 0 gives "m"
	 * and "u", other server codes go to OnError, -2 means malformed JSON and -1 a failed request.
	 * A response without "r" calls nothing.
	 */
	public static void fetchUserPoint(Context context, String appKey, final String CHARGE_USER_NAME_ID, final NASWall.OnUserPointListener userPointListener) {
		String getCpUserPointFullUrl = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/json/app/AppUser_Money.json.asp?app=1&os=a&ap=" + appKey + "&u=" + NASWallUser.getMd5UserKey(context) + "&ua=" + NASWallUser.getUserAgent(context) + "&uid=" + CHARGE_USER_NAME_ID;

		NetworkRequest request = new NetworkRequest();
		request.execute(getCpUserPointFullUrl, new NetworkRequest.Callback() {

			@Override
			public void onSuccess(NetworkRequest request) {
				try {
					JSONObject rootInfo = new JSONObject(request.getBody());

					if (!rootInfo.isNull("r")) {
						JSONObject resultObj = rootInfo.getJSONObject("r");
						int resultCode = resultObj.getInt("c");
						String userId = CHARGE_USER_NAME_ID;

						if (resultCode == 0) {
							userPointListener.OnSuccess(userId, rootInfo.getInt("m"), rootInfo.getString("u"));
						} else {
							userPointListener.OnError(userId, resultCode);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					userPointListener.OnError(CHARGE_USER_NAME_ID, -2);
				}
			}

			@Override
			public void onFailure(NetworkRequest request) {
				userPointListener.OnError(CHARGE_USER_NAME_ID, -1);
			}
		});
	}

	// 광고식별자 조회
	public static void fetchAdvertisingId(final Context context, final OnUserAdvIdListener listener) {
		// Looks up the advertising id on a background thread and stores it as the value
		// getUserAgent returns. The listener is posted to the main looper only on success; on any
		// exception "" is stored and the listener is not told.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					NASWallAdvertisingIdClient.AdInfo adInfo = NASWallAdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
					adInfo.isLimitAdTrackingEnabled();
					// The hash and Base64 caches are computed only once this value is non-empty,
					// so calls made before this line return "" and compute them later.
					NASWallUser.setUserAgent(adInfo.getId());

					if (listener != null) {
						Handler mainHandler = new Handler(context.getMainLooper());

						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.OnSuccess();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					NASWallUser.setUserAgent("");
				}
			}
		}).start();
	}

	/**
	 * Fetches an ad's long description by its key; server code 0 yields DESCRIPTION. Otherwise the
	 * server code, -99701 for malformed JSON, or -99702 for a failed request goes to OnError.
	 */
	public static void fetchAdDescription(Context context, final String AppKey, final NASWallAdInfo adItem, final NASWall.OnAdDescriptionListener descriptionListener) {
		String getAdDataFullUrl = System.getProperty("com.ixvofen.naswall.host", "https://www.offerwall.example/nas/") + "ow/json/app/AdInfo.json.asp?app=11&os=a&ap=" + AppKey + "&a=" + adItem.getAdKey();

		final NetworkRequest r = new NetworkRequest();
		r.execute(getAdDataFullUrl, new NetworkRequest.Callback() {
			@Override
			public void onSuccess(NetworkRequest request) {
				try {
					JSONObject responseRoot = new JSONObject(request.getBody());
					JSONObject r = responseRoot.getJSONObject("r");
					int code = r.getInt("c");

					if (code == 0) {
						JSONObject items = responseRoot.getJSONObject("info");
						String desc = items.getString("DESCRIPTION");

						if (descriptionListener != null) {
							descriptionListener.OnSuccess(adItem, desc);
						}

					} else {
						if (descriptionListener != null) {
							descriptionListener.OnError(adItem, code);
						}
					}
				} catch (JSONException e) {
					if (descriptionListener != null) {
						descriptionListener.OnError(adItem, -99701);
					}
				}
			}

			@Override
			public void onFailure(NetworkRequest request) {
				if (descriptionListener != null) {
					descriptionListener.OnError(adItem, -99702);
				}
			}
		});
	}

	/**
	 * Without user data the join URL carries no "ud" parameter.
	 */
	public static void joinAd(final Context context, final String appKey, final NASWallAdInfo adInfo, final NASWall.OnJoinAdListener listener) {
		joinAd(context, appKey, adInfo, null, listener);
	}

	/**
	 * Chooses one of three paths: two local shortcuts that launch an installed app, or a join
	 * request to joinUrl. The join request needs loadAdList's init step to have set joinUrl.
	 */
	public static void joinAd(final Context context, final String appKey, final NASWallAdInfo adInfo, String userData, final NASWall.OnJoinAdListener listener) {
		boolean isRawJoin = false;

		// First shortcut, for ad type 11 in JOIN status within the charge limit: if the app is
		// installed, the action is reported, OnComplete is called and the app is launched. If it
		// is not installed, this branch is still taken, the else-if below is skipped, and the code
		// falls through to the join request.
		if (adInfo.getAdType() == 11 && !adInfo.isOverChargeLimitTime() && adInfo.getJoinStatus() == NASWallAdInfo.JoinStatus.JOIN) {
			if (AppUtils.isInstalled(context, adInfo.getPackageName())) {
				reportAdAction(context, adInfo.getAdKey());

				if (listener != null) {
					listener.OnComplete(adInfo);
				}

				PackageManager manager = context.getPackageManager();
				Intent on = manager.getLaunchIntentForPackage(adInfo.getPackageName());

				// Apps without a launcher entry give a null intent and are simply not started.
				if (on != null) {
					context.startActivity(on);
				}
				isRawJoin = true;
			}
		} else if (adInfo.getTimeChargeTypeId() > 0 && adInfo.getJoinStatus() == NASWallAdInfo.JoinStatus.JOIN && AppUtils.isInstalled(context, adInfo.getPackageName())) {
			// Second shortcut, for time-charged ads already in JOIN status whose app is installed:
			// the app is launched without reporting an action or calling the server.
			if (listener != null) {
				listener.OnComplete(adInfo);
			}

			PackageManager manager = context.getPackageManager();
			Intent on = manager.getLaunchIntentForPackage(adInfo.getPackageName());

			if (on != null) {
				context.startActivity(on);
			}
			isRawJoin = true;
		}

		if (!isRawJoin) {
			// Account hashes go in the "acc" parameter; with no accounts this call may open an
			// account chooser.
			String accountString = getGoogleAccountEmails(context);

			String url = (userData == null) ?
					joinUrl + "&a=" + adInfo.getAdKey() + "&ajlid=" + 3 + "&acc=" + accountString :
					joinUrl + "&a=" + adInfo.getAdKey() + "&ajlid=" + 3 + "&ud=" + AppUtils.urlEncode(userData) + "&acc=" + accountString;

			NetworkRequest request = new NetworkRequest();
			request.execute(url, new NetworkRequest.Callback() {
				@Override
				public void onSuccess(NetworkRequest request) {
					try {
						JSONObject rootObject = new JSONObject(request.getBody());
						int code = rootObject.getInt("result");

						// On success for type 11 the install-check flag is turned on, so a later
						// checkInstallAds verifies the install. On every network path OnComplete
						// follows OnSuccess or OnError.
						if (code == 0) {
							if (adInfo.getAdType() == 11) {
								NASWallUser.saveInstallCheck(context, true);
							}

							adInfo.setJoinStatus(NASWallAdInfo.JoinStatus.JOIN);

							if (listener != null) {
								listener.OnSuccess(adInfo, rootObject.getString("url"));
							}

							if (listener != null) {
								listener.OnComplete(adInfo);
							}
						} else {
							if (listener != null) {
								listener.OnError(adInfo, code);
							}

							if (listener != null) {
								listener.OnComplete(adInfo);
							}
						}
					} catch (JSONException e) {
						if (listener != null) {
							listener.OnError(adInfo, -99801);
						}

						if (listener != null) {
							listener.OnComplete(adInfo);
						}
					}
				}

				@Override
				public void onFailure(NetworkRequest request) {
					if (listener != null) {
						listener.OnError(adInfo, -99802);
					}

					if (listener != null) {
						listener.OnComplete(adInfo);
					}
				}
			});
		}
	}

	/**
	 * One-shot receiver: it reads technology, temperature (default 0) and health (default unknown)
	 * from the first battery-changed broadcast, stores them and unregisters itself. That broadcast
	 * is sticky, so registering normally delivers the current state right away.
	 */
	public static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				String batteryTech = intent.getStringExtra("technology");
				int batteryTemp = intent.getIntExtra("temperature", 0);
				int batteryHlth = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);

				NASWallUser.setBatteryTechnology(batteryTech);
				NASWallUser.setBatteryTemperature(batteryTemp);
				NASWallUser.setBatteryHealth(batteryHlth);

				context.unregisterReceiver(NASWallUser.getBatteryReceiver());
			}
		}
	};

	/**
	 * Each battery setter stores its argument and returns it unchanged.
	 */
	public static String setBatteryTechnology(final String technology) {
		batteryTechnology = technology;
		return technology;
	}

	public static String getBatteryTechnology() {
		return batteryTechnology;
	}

	public static int setBatteryTemperature(final int temperature) {
		batteryTemperature = temperature;
		return temperature;
	}

	public static int getBatteryTemperature() {
		return batteryTemperature;
	}

	public static int setBatteryHealth(final int health) {
		batteryHealth = health;
		return health;
	}

	public static int getBatteryHealth() {
		return batteryHealth;
	}

	/**
	 * Must run before buildInitUrl if the init URL is to carry real battery values.
	 */
	public static void registerBatteryReceiver(final Context context) {
		context.registerReceiver(NASWallUser.getBatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public static BroadcastReceiver getBatteryReceiver() {
		return batteryReceiver;
	}

	/**
	 * Defaults to false, so checkInstallAds does nothing until a flag has been saved as true, for
	 * example by a successful type-11 join.
	 */
	public static boolean isInstallChecked(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences("NASWall" + NASWallUser.getMd5UserKey(context), Context.MODE_PRIVATE);

		boolean isInstallCheck = prefs.getBoolean("init_install_check", false);

		return isInstallCheck;
	}

	public static NetworkRequest setInstallCheckRequest(final NetworkRequest request) {
		NASWallUser.installCheckRequest = request;
		return request;
	}

	public static String setAdActionUrl(final String a_action_url) {
		NASWallUser.adActionUrl = a_action_url;
		return a_action_url;
	}

	public static String setJoinUrl(final String join_url) {
		NASWallUser.joinUrl = join_url;
		return join_url;
	}

	public static String setUserAgent(final String userAgent) {
		NASWallUser.userAgent = userAgent;
		return userAgent;
	}

	/**
	 * The context is not read; a missing id is returned as "".
	 */
	public static String getUserAgent(Context context) {
		return NASWallUser.userAgent == null ? "" : NASWallUser.userAgent;
	}

	// 시스템 설정에 저장된 사용자 키 (없으면 생성 후 저장)
	public static String getStoredUserKey(Context context) {
		// Stored in system settings under a fixed name. If it is absent, the MD5 key is computed
		// and written; a failed write is printed and the computed key still returned. If the id is
		// still empty, "" is stored, and because that is not null it is never replaced later.
		String userKey = Settings.System.getString(context.getContentResolver(), "na_nas_wall_uk");

		if (userKey == null) {
			userKey = getMd5UserKey(context);
			try {
				Settings.System.putString(context.getContentResolver(), "na_nas_wall_uk", userKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return userKey;
	}

	/**
	 * Returns the lowercase MD5 hex of the id, cached after the first non-empty result. Each byte
	 * is masked to 0 to 255 and left-padded, so 0x0A becomes "0a"; 16 bytes give 32 characters. An
	 * empty id returns "" without caching, and a digest failure also leaves the cache null.
	 */
	public static String getMd5UserKey(Context context) {
		if (userHash == null) {
			userHash = getUserAgent(context);

			if (userHash.equals("")) {
				userHash = null;
			}

			if (userHash != null) {
				try {
					MessageDigest m = null;

					m = MessageDigest.getInstance("MD5");

					m.update(userHash.getBytes());

					byte[] mdDigest = m.digest();

					userHash = "";

					for (int i = 0, j = mdDigest.length; i < j; i++) {
						String hex = Integer.toHexString(0xFF & mdDigest[i]);

						while (hex.length() < 2) {
							hex = "0" + hex;
						}

						userHash += hex;
					}
				} catch (Exception e) {
					userHash = null;
				}
			}
		}

		return userHash == null ? "" : userHash;
	}

	/**
	 * Same hex conversion as getMd5UserKey but with SHA-1, so 20 bytes give 40 characters; it uses
	 * the platform default charset and returns "" on any exception.
	 */
	public static String sha1Hex(final String data) {
		try {
			MessageDigest m = null;
			m = MessageDigest.getInstance("SHA-1");
			m.update(data.getBytes());

			byte[] mdDigest = m.digest();
			String resultString = "";

			for (int i = 0, j = mdDigest.length; i < j; i++) {
				String hex = Integer.toHexString(0xFF & mdDigest[i]);

				while (hex.length() < 2) {
					hex = "0" + hex;
				}

				resultString += hex;
			}

			return resultString;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Base64 of the id without line breaks, cached only once the id is non-empty.
	 */
	public static String getEncodedUserAgent(Context context) {
		if (encodedUserAgent == null) {
			encodedUserAgent = getUserAgent(context);

			if (encodedUserAgent.equals("")) {
				encodedUserAgent = null;
			}

			if (encodedUserAgent != null) {
				encodedUserAgent = Base64.encodeToString(encodedUserAgent.getBytes(), Base64.NO_WRAP);
			}
		}

		return encodedUserAgent == null ? "" : encodedUserAgent;
	}

	/**
	 * Returns comma-separated SHA-1 hashes of the Google account names that match the email
	 * pattern; two matches give "hash1,hash2" and none gives "". On API 28 and above with no
	 * visible accounts it starts the account chooser, which needs the context to be an Activity;
	 * otherwise the cast throws, is caught, and "" is returned.
	 */
	public static String getGoogleAccountEmails(Context context) {
		String resultString = "";

		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");

			if (accounts.length == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
				((Activity) context).startActivityForResult(intent, 1891);
			}

			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					if (!resultString.equals("")) {
						resultString += ",";
					}

					resultString += sha1Hex(account.name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * Reads the connected Wi-Fi MAC once and caches it Base64-encoded. A null or failed read
	 * leaves the cache null, so "" is returned and the next call tries again.
	 */
	public static String getMacAddress(Context context) {
		if (macAddress == null) {
			try {
				final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				if (wifiManager != null) {
					final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

					if (wifiInfo != null) {
						macAddress = wifiInfo.getMacAddress();
					}
				}
			} catch (Exception e) {
				macAddress = null;
			}

			if (macAddress != null) {
				macAddress = Base64.encodeToString(macAddress.getBytes(), Base64.NO_WRAP);
			}
		}

		return macAddress == null ? "" : macAddress;
	}

	/**
	 * Returns the SSID only while the supplicant state is COMPLETED. Quotes and angle brackets are
	 * stripped, so a reported "<unknown ssid>" becomes "unknown ssid" and is rejected
	 * case-insensitively. Any exception, including a null service or connection info, gives "".
	 */
	public static String getWifiSsid(final Context context) {
		String ssidTxt = "";

		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			SupplicantState supState = wifiInfo.getSupplicantState();

			if (supState == SupplicantState.COMPLETED) {
				WifiManager wifiMananger = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo connectionInfo = wifiMananger.getConnectionInfo();
				String ssid = connectionInfo.getSSID();
				ssid = ssid.replace("\"", "");
				ssid = ssid.replace("<", "");
				ssid = (ssid.replace(">", ""));

				if (!ssid.toLowerCase(Locale.getDefault()).equals("unknown ssid")) {
					ssidTxt = ssid;
				}
			}
		} catch (Exception e) {
		}

		return ssidTxt;
	}
}

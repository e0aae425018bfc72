package com.ixvofen.naswall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The NAS Wall offerwall: init once with the host activity, then open shows the ads of the user's
 * wall; choosing one joins it and opens its landing page. The app key is the manifest meta-data
 * "naswall_app_key".
 */
public final class NASWall {

	public enum SEX {
		ALL, MALE, FEMALE
	}

	public interface OnAdListListener {
		void OnSuccess(ArrayList<NASWallAdInfo> adList);

		void OnError(int errorCode);
	}

	public interface OnAdDescriptionListener {
		void OnSuccess(NASWallAdInfo adInfo, String description);

		void OnError(NASWallAdInfo adInfo, int errorCode);
	}

	public interface OnJoinAdListener {
		void OnSuccess(NASWallAdInfo adInfo, String url);

		void OnComplete(NASWallAdInfo adInfo);

		void OnError(NASWallAdInfo adInfo, int errorCode);
	}

	public interface OnPurchaseItemListener {
		void OnSuccess(String userId, String itemId, int count, int point, String unit);

		void OnNotEnoughPoint(String userId, String itemId, int count);

		void OnError(String userId, String itemId, int count, int errorCode);
	}

	public interface OnUserPointListener {
		void OnSuccess(String userId, int point, String unit);

		void OnError(String userId, int errorCode);
	}

	private static String appKey = "";
	private static boolean testMode;

	private NASWall() {
	}

	public static void init(Activity activity, boolean isTestMode) {
		final Context context = activity.getApplicationContext();
		appKey = readAppKey(context);
		testMode = isTestMode;
		NASWallUser.registerBatteryReceiver(context);
		NASWallUser.fetchAdvertisingId(context, new NASWallUser.OnUserAdvIdListener() {
			@Override
			public void OnSuccess() {
				NASWallUser.checkInstallAds(context, appKey, testMode);
			}
		});
	}

	public static void open(final Activity activity, final String userId) {
		NASWallUser.loadAdList(activity, appKey, testMode, userId, "", 0, SEX.ALL, false, new OnAdListListener() {
			@Override
			public void OnSuccess(final ArrayList<NASWallAdInfo> adList) {
				if (activity.isFinishing()) {
					return;
				}
				String[] rows = new String[adList.size()];
				for (int i = 0; i < rows.length; i++) {
					NASWallAdInfo ad = adList.get(i);
					rows[i] = ad.getTitle() + " (+" + ad.getRewardPrice() + ad.getRewardUnit() + ")";
				}
				new AlertDialog.Builder(activity)
						.setTitle("NAS Wall")
						.setItems(rows, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								join(activity, adList.get(which));
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.show();
			}

			@Override
			public void OnError(int errorCode) {
				Toast.makeText(activity, "NAS Wall error " + errorCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void join(final Activity activity, NASWallAdInfo ad) {
		NASWallUser.joinAd(activity, appKey, ad, new OnJoinAdListener() {
			@Override
			public void OnSuccess(NASWallAdInfo adInfo, String url) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void OnComplete(NASWallAdInfo adInfo) {
			}

			@Override
			public void OnError(NASWallAdInfo adInfo, int errorCode) {
				Toast.makeText(activity, "NAS Wall error " + errorCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static String readAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? "" : metaData.getString("naswall_app_key", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

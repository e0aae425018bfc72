package com.ixvofen.naswall;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id, read through Google Play services. Blocks, so it runs on a worker
 * thread; throws when the service is not there.
 */
final class NASWallAdvertisingIdClient {

	static final class AdInfo {
		private final String id;
		private final boolean limitAdTracking;

		AdInfo(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		String getId() {
			return id;
		}

		boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}

	private NASWallAdvertisingIdClient() {
	}

	static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		return new AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
	}
}

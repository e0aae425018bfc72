/*
 * Forwards each broadcast that has a non-empty action to ScreenService, copying that action onto
 * the service intent so the service can tell screen-off from screen-on.
 */
package com.zenvitec.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzcore.utils.StringUtils;

public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !StringUtils.isNotEmpty(intent.getAction())) {
			return;
		}

		Intent serviceIntent = new Intent(Intent.ACTION_SYNC, null, context, ScreenService.class);
		serviceIntent.setAction(intent.getAction());
		context.startService(serviceIntent);
	}
}

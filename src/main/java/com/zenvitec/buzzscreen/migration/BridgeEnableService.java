/*
 * Short-lived service that calls MigrationHost.enableBridgeComponents for this app and then stops
 * itself. On Android O and later, onCreate first creates a minimum-importance channel with badges
 * off. It then puts the service in the foreground with an empty notification on that channel,
 * before onStartCommand does its work.
 */
package com.zenvitec.buzzscreen.migration;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class BridgeEnableService extends Service {

      @Override
      public void onCreate() {
          super.onCreate();

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              NotificationChannel channel = new NotificationChannel("BuzzScreenBridgeService", "BuzzScreenBridgeService", NotificationManager.IMPORTANCE_MIN);
              channel.setDescription("BuzzScreenBridgeService");
              channel.setShowBadge(false);

              NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
              notificationManager.createNotificationChannel(channel);
              startForeground(5002, new NotificationCompat.Builder(this, "BuzzScreenBridgeService").build());
          }
      }

      @Override
      public int onStartCommand(Intent intent, int flags, int startId) {
          Log.d("BridgeEnableService", "BridgeEnableService onStartCommand");

          MigrationHost.enableBridgeComponents(this);
          // Each start does its work once and ends. The enabled state set on the components
          // persists after the service stops.
          stopSelf();

          return super.onStartCommand(intent, flags, startId);
      }

      @Override
      public IBinder onBind(Intent intent) {
          return null;
      }
  }

/*
 * Started with a Configurations extra, this service waits wait_time seconds on the main looper. It
 * then broadcasts the configured title and message to NotificationsReceiver and stops itself.
 * Nothing is kept between starts: each start posts its own delayed broadcast.
 */
package com.ixdanix.framework.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateUtils;

import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.receivers.NotificationsReceiver;

/**
 * Service that shows a notification after the configured "wait_time" (in
 * seconds), with the configured "title" and "message".
 */
public class TimerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Configurations configurations = (Configurations) intent
				.getSerializableExtra(Configurations.ConfigurationsTag);
		// A missing or non-numeric wait_time makes parseLong throw NumberFormatException before
		// anything is posted.
		long waitTime = Long.parseLong(configurations.getConfiguration("wait_time"));

		// The broadcast goes to NotificationsReceiver, which shows the notification
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent notification = new Intent(TimerService.this, NotificationsReceiver.class);
				notification.putExtra("title", configurations.getConfiguration("title"));
				notification.putExtra("message", configurations.getConfiguration("message"));
				sendBroadcast(notification);
				stopSelf();
			}
		}, waitTime * DateUtils.SECOND_IN_MILLIS);

		// START_NOT_STICKY means the system does not recreate the service if it is killed while
		// the broadcast is still pending.
		return START_NOT_STICKY;
	}
}

package com.ixdanix.framework.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Broadcast Receiver that shows the "title" and "message" extras of the
 * received intent as a notification.
 * 
 */
public class NotificationsReceiver extends BroadcastReceiver {

	/**
	 * Same value as AmazonReceiver.NOTIFICATION_ID, so a notification from either receiver
	 * replaces the other's.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Expects extras on the intent; a missing key yields a null title or text.
		String message = intent.getExtras().getString("message");
		String title = intent.getExtras().getString("title");
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping the notification opens the app's launch activity
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());

	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);

	    Notification.Builder mBuilder =
	            new Notification.Builder(context)
	    .setSmallIcon(android.R.drawable.btn_star).setContentTitle(title)
	    .setContentText(message);
	    
	    mBuilder.setContentIntent(contentIntent);
        // Dismiss the notification once it is tapped
        mBuilder.setAutoCancel(true);
        // Fixed id, so a new broadcast replaces any notification still shown instead of adding
        // one.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
	}
}

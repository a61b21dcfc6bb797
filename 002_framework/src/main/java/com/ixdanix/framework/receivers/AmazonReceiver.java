/*
 * Receives Amazon Device Messaging callbacks. The nested Receiver is the broadcast receiver that
 * hands ADM intents to this handler class. onMessage turns the "title" and "message" extras into a
 * notification that opens the app's launch activity when tapped. onRegistered saves the
 * registration id in private preferences, and onRegistrationError only logs the error.
 */
package com.ixdanix.framework.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

/**
 * Handles Amazon Device Messaging push messages: shows them as notifications
 * and stores the registration id.
 * 
 */
public class AmazonReceiver extends ADMMessageHandlerBase {

    /**
     * Passing AmazonReceiver.class to the base receiver names this handler as the one that gets
     * the ADM intents.
     */
    public static class Receiver extends ADMMessageReceiver {
        public Receiver() {
            super(AmazonReceiver.class);
        }
    }
	/**
	 * Every message is posted under this same id, so each new notification replaces the one before
	 * and only the latest stays shown.
	 */
	public static final int NOTIFICATION_ID = 1;

	private static final String TAG = "Amazon Notification";
	/**
	 * Used as the name of the preferences file in onRegistered, not as a notification id.
	 */
	public static final String SHARED_ID = "NOTIFICATION_ID";
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";

	private NotificationManager mNotificationManager;
	
	public AmazonReceiver() {
		super("AmazonReceiver"); 
	}

	@Override
	protected void onMessage(Intent intent) {
		
		String message = intent.getExtras().getString("message");
		String title = intent.getExtras().getString("title");
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping the notification opens the app's launch activity
		PackageManager pm = this.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());

	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

	    Notification.Builder mBuilder =
	            new Notification.Builder(this)
	    .setSmallIcon(android.R.drawable.btn_star).setContentTitle(title)
	    .setContentText(message);
	    
	    mBuilder.setContentIntent(contentIntent);
        // Dismiss the notification once it is tapped
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
		
	}

	@Override
	protected void onRegistered(String registrationId) {
		
		Log.d(TAG,"On registered with Id "+registrationId);        
        // commit() writes synchronously, so the id is stored when this returns.
        final SharedPreferences prefs = getSharedPreferences(SHARED_ID ,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A new id overwrites the earlier one under the "registration_id" key, so readers of this
        // file always get the latest id.
        editor.putString(PROPERTY_REG_ID, registrationId);
        editor.commit();
		
	}

	@Override
	protected void onRegistrationError(String errMsg) {

        // The error is only logged, and any registration id stored before is left as it was.
        Log.e(TAG,"On Registration Error "+errMsg);
		
	}

	/**
	 * Unregistering leaves the stored registration id in preferences.
	 */
	@Override
	protected void onUnregistered(String registrationId) {
		
	}
	
	

}

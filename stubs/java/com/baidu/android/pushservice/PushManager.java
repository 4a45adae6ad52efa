/*
 * Stand-in for the Baidu push service: the push channel to this app. Push work is on until
 * stopWork and on again after resumeWork; the service keeps that switch in its own preferences.
 * What the push server sends comes in through deliver (a test or the start hands it): while push
 * work is on, the push goes to the app's push receiver (the manifest's receiver for ACTION_MESSAGE,
 * a PushMessageReceiver) and shows as a notification whose tap goes to the same receiver; while
 * push work is stopped it is dropped.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PushManager {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";
	private static final String CHANNEL = "push";
	private static int nextId = 1;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
	}

	public static void resumeWork(Context context) {
		prefs(context).edit().putBoolean("work", true).commit();
	}

	public static void stopWork(Context context) {
		prefs(context).edit().putBoolean("work", false).commit();
	}

	/** The push server sends a notification to this app; false when push work is stopped. */
	public static synchronized boolean deliver(Context context, String title, String description) {
		// With no stored switch, push counts as on, so pushes arrive without any start call; the
		// real Baidu service delivers only after the app has started push work.
		if (!prefs(context).getBoolean("work", true)) {
			return false;
		}
		int id = nextId++;
		Intent message = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
				.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_DESCRIPTION, description);
		context.sendBroadcast(message);
		Intent click = new Intent(message).setAction(ACTION_NOTIFICATION_CLICK);
		PendingIntent tap = PendingIntent.getBroadcast(context, id, click,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(id, new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(description).setContentIntent(tap).setAutoCancel(true).build());
		return true;
	}
}

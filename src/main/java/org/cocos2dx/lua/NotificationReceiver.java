/*
 * Posts the notification that a scheduled alarm asks for. The title is the app's label and the
 * text is the intent's "msg" extra. Tapping the notification opens AppActivity and dismisses it.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification that AppActivity.sendNotification scheduled. Tapping it opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a notification must name a channel, so the "game" channel is created
			// before the builder uses its id.
			nm.createNotificationChannel(new NotificationChannel("game", title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "game");
		} else {
			builder = new Notification.Builder(context);
		}
		String text = intent.getStringExtra("msg");
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		// The notification id is the text's hash, the same value sendNotification uses as its
		// request code, so the same text replaces its earlier notification.
		nm.notify(text.hashCode(), builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title)
				.setContentText(text).setContentIntent(open).setAutoCancel(true).build());
	}
}

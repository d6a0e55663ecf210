// Stand-in for the Tencent XG push SDK: a pushed notification; doNotify puts it in the status bar,
// and tapping it sends the receiver a "clicked" FEEDBACK broadcast; no network.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Builds and posts its own status-bar notification from the title and content. It offers no
 * getNotifaction or getContentIntent, unlike the XG SDK class, so a notification callback cannot
 * reach or change the built Notification and can only call doNotify.
 */
public class XGNotifaction {
    private static final String CHANNEL_ID = "xg_push";

    private final Context context;
    private final int notifyId;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, int notifyId, String title, String content, String customContent) {
        this.context = context.getApplicationContext();
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public boolean doNotify() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(feedback(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, 2 * notifyId))
                .setDeleteIntent(feedback(XGPushClickedResult.NOTIFACTION_DELETED_TYPE, 2 * notifyId + 1));
        nm.notify(notifyId, builder.build());
        context.sendBroadcast(intent(XGPushBaseReceiver.FEEDBACK_SHOWED));
        return true;
    }

    private PendingIntent feedback(long actionType, int requestCode) {
        Intent i = intent(XGPushBaseReceiver.FEEDBACK_CLICKED).putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType);
        return PendingIntent.getBroadcast(context, requestCode, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Intent intent(int feedbackType) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, feedbackType)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
    }

    @Override
    public String toString() {
        return "XGNotifaction [notifyId=" + notifyId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}

// Stand-in for the AndroidX NotificationCompatBuilder: build() builds the notification through the
// framework Notification.Builder.
package androidx.core.app;

import android.app.Notification;

public final class NotificationCompatBuilder {
    private final NotificationCompat.Builder builder;

    public NotificationCompatBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    public Notification build() {
        Notification notification = new Notification.Builder(builder.context, builder.channelId)
                .setSmallIcon(builder.mNotification.icon)
                .setContentTitle(builder.mContentTitle)
                .setContentText(builder.mContentText)
                .setContentIntent(builder.mContentIntent)
                .build();
        notification.flags |= builder.flags;
        return notification;
    }
}

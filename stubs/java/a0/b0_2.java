// Stand-in for the notification builder's compat builder (shrunk name a0.b0_2): a() builds the
// notification through the framework Notification.Builder.
package a0;

import android.app.Notification;

public final class b0_2 {
    private final t_2 builder;

    public b0_2(t_2 builder) {
        this.builder = builder;
    }

    public Notification a() {
        Notification notification = new Notification.Builder(builder.context, builder.channelId)
                .setSmallIcon(builder.o.icon)
                .setContentTitle(builder.e)
                .setContentText(builder.f)
                .setContentIntent(builder.g)
                .build();
        notification.flags |= builder.flags;
        return notification;
    }
}

// Stand-in for the support library's NotificationCompat (r7's lacks these calls): the platform
// Notification.Builder and style. Compiled with the app, so it is the one that loads.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static class DecoratedCustomViewStyle extends Notification.DecoratedCustomViewStyle {
    }

    public static class Builder extends Notification.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}

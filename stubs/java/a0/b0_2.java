package a0;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Shrunk NotificationManagerCompat: a is the platform NotificationManager.
 */
public final class b0_2 {
    public final NotificationManager a;

    public b0_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

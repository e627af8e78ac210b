package a0;

import android.app.NotificationManager;

/**
 * Shrunk NotificationManagerCompat helper: a is areNotificationsEnabled.
 */
public final class a0_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}

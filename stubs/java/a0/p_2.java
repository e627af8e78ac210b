package a0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Shrunk NotificationCompat.Builder: t is the notification being set up, e the title, f the text,
 * g the content intent, j the priority, n the category, q the visibility; a() builds.
 */
public final class p_2 extends NotificationCompat.Builder {
    public final Notification t = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public String n;
    public int q;

    public p_2(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public final Notification a() {
        setSmallIcon(t.icon).setContentTitle(e).setContentText(f).setContentIntent(g)
                .setPriority(j).setCategory(n).setVisibility(q);
        Notification notification = build();
        notification.sound = t.sound;
        notification.audioStreamType = t.audioStreamType;
        notification.audioAttributes = t.audioAttributes;
        return notification;
    }
}

package e8;

import android.os.Bundle;

import p.k_2;

/**
 * Stand-in for Firebase's RemoteMessage: o is the message bundle, a() its data (every string
 * extra but "from" and the notification keys), b() its notification ("notification.title" and
 * "notification.body") or null.
 */
public final class v_2 {
    public final Bundle o;

    public v_2(Bundle bundle) {
        o = bundle;
    }

    public final k_2 a() {
        k_2 data = new k_2();
        for (String key : o.keySet()) {
            if (!key.equals("from") && !key.startsWith("notification.") && o.get(key) instanceof String) {
                data.put(key, o.getString(key));
            }
        }
        data.q = data.size();
        return data;
    }

    public final Notification b() {
        String title = o.getString("notification.title");
        String body = o.getString("notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    /** The notification part: a is the title, b the body. */
    public static final class Notification {
        public final String a;
        public final String b;

        Notification(String title, String body) {
            a = title;
            b = body;
        }
    }
}

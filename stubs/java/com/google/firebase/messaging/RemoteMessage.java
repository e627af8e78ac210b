package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage, made from the message bundle: its sender ("from"), its
 * data (every string extra but "from" and the notification keys) and its notification
 * ("notification.title" and "notification.body") or null.
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public final String getFrom() {
        return bundle.getString("from");
    }

    public final Map<String, String> getData() {
        Map<String, String> data = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("notification.") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public final Notification getNotification() {
        String title = bundle.getString("notification.title");
        String body = bundle.getString("notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    /** The notification part of a message. */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public final String getTitle() {
            return title;
        }

        public final String getBody() {
            return body;
        }
    }
}

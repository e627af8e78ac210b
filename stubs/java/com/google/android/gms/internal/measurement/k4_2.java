package com.google.android.gms.internal.measurement;

import android.view.View;
import android.view.ViewGroup;

import okhttp3.Headers;

/**
 * Shrunk helpers: the view-binding lookup and OkHttp's header name and value checks.
 */
public final class k4_2 {
    /** The view with this id under one of the root's children, or null. */
    public static View j(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Throws IllegalArgumentException for a header name OkHttp refuses. */
    public static void c(String name) {
        Headers.of(name, "");
    }

    /** Throws IllegalArgumentException for a header value OkHttp refuses. */
    public static void f(String value, String name) {
        Headers.of(name, value);
    }
}

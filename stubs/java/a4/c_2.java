package a4;

import okhttp3.Headers;

/**
 * Shrunk name of OkHttp's Headers.Builder.
 */
public final class c_2 {
    public final Headers.Builder builder = new Headers.Builder();

    public final void a(String name, String value) {
        builder.add(name, value);
    }
}

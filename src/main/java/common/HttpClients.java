/*
 * Holds one OkHttpClient for every request, so all calls share its connection pool and threads.
 */
package common;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the app's requests share.
 */
public final class HttpClients {
    public static final OkHttpClient client = new OkHttpClient();

}

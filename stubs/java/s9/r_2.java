package s9;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shrunk name of OkHttpClient.
 */
public final class r_2 {
    public final OkHttpClient client;

    public r_2() {
        client = new OkHttpClient();
    }

    public r_2(q_2 builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.r, TimeUnit.MILLISECONDS)
                .readTimeout(builder.s, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.t, TimeUnit.MILLISECONDS)
                .build();
    }
}

package w9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import s9.r_2;
import s9.u_2;

/**
 * Shrunk name of OkHttp's RealCall: e enqueues, f executes.
 */
public final class i_2 {
    private final Call call;

    public i_2(r_2 client, Request request) {
        call = client.client.newCall(request);
    }

    public final void e(Callback callback) {
        call.enqueue(callback);
    }

    public final u_2 f() throws IOException {
        return new u_2(call.execute());
    }
}

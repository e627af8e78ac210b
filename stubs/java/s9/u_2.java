package s9;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shrunk name of OkHttp's Response: c() is isSuccessful, u the body or null.
 */
public final class u_2 implements Closeable {
    public final Body u;
    private final Response response;

    public u_2(Response response) {
        this.response = response;
        this.u = response.body() == null ? null : new Body(response.body());
    }

    public final boolean c() {
        return response.isSuccessful();
    }

    @Override
    public final void close() {
        response.close();
    }

    /** The response body: m() reads it as text. */
    public static final class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        public final String m() throws IOException {
            return body.string();
        }
    }
}

package e8;

import a4.c_2;

import okhttp3.Request;

import s9.j_2;

/**
 * Shrunk name of OkHttp's Request.Builder: l sets the URL, k makes it a POST, g builds.
 */
public final class x_2 {
    public final c_2 q = new c_2();
    private final Request.Builder builder = new Request.Builder();

    public final void l(String url) {
        builder.url(url);
    }

    public final void k(j_2 body) {
        builder.post(body.body);
    }

    public final Request g() {
        return builder.headers(q.builder.build()).build();
    }
}

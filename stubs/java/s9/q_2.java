package s9;

/**
 * Shrunk name of OkHttpClient.Builder: connect (r), read (s) and write (t) timeouts in ms.
 */
public final class q_2 {
    public int r;
    public int s;
    public int t;
}

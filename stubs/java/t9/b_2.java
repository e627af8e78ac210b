package t9;

/**
 * Shrunk OkHttp duration check; returns the timeout the logout client uses.
 */
public final class b_2 {
    /** 30 seconds, in milliseconds. */
    public static int b() {
        return 30_000;
    }
}

package common;

import s9.r_2;

/**
 * The HTTP client the app's requests share.
 */
public final class HttpClients {
    public static final r_2 client = new r_2();

}

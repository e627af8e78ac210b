package c2;

import androidx.work.Logger;

/**
 * Shrunk WorkManager Logger: e() gets it, h logs a warning.
 */
public final class u_2 {
    private static final u_2 INSTANCE = new u_2();

    public static u_2 e() {
        return INSTANCE;
    }

    public final void h(String tag, String message) {
        Logger.get().warning(tag, message);
    }
}

package c9;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shrunk Kotlin Intrinsics: e is the parameter null check.
 */
public final class h {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}

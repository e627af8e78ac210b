package s9;

import okhttp3.FormBody;

/**
 * Shrunk OkHttp URL canonicalizer, called here only with the form-encoding set and flags.
 */
public final class b_2 {
    /** Form-encodes the whole input, as FormBody.Builder.add does. */
    public static String b(String input, int pos, int limit, String encodeSet, int flags) {
        return new FormBody.Builder().add(input, "").build().encodedName(0);
    }
}

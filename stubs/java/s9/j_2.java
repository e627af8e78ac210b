package s9;

import java.util.List;

import okhttp3.FormBody;

/**
 * Shrunk name of OkHttp's FormBody, made from names and values already encoded.
 */
public final class j_2 {
    public final FormBody body;

    public j_2(List<String> encodedNames, List<String> encodedValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < encodedNames.size(); i++) {
            builder.addEncoded(encodedNames.get(i), encodedValues.get(i));
        }
        body = builder.build();
    }
}

package i;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Shrunk name of appcompat's ContextThemeWrapper.
 */
public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}

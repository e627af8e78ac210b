package aa;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Shrunk AppCompatResources: m is getDrawable.
 */
public final class d {
    public static Drawable m(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}

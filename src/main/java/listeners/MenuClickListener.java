/*
 * Shows a short "Menu Clicked" toast each time the view it is set on is clicked, using the context
 * given at construction.
 */
package listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Kind 5: a menu button, which only says it was clicked.
 */
public final class MenuClickListener implements View.OnClickListener {
    private final Context context;

    public MenuClickListener(int kind, Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(context, "Menu Clicked", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Walks through the app as a user would: it starts from the launcher intent, builds and sets up
 * that activity, prints its visible text, and then follows the next activity that screen started.
 * The walk ends at a screen that starts none. The Fixture server must be running before the first
 * screen is built.
 */
package ixvavex.parentapp.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (README): the launcher's activity, then each screen it opens, printed. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Fixture.startServer();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // Only the class named by the intent's component is used, so every intent followed
            // must name a component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Fixture.idle();
            System.out.println("Screen: " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Only one activity started by each screen is followed, and it becomes the next screen
            // in the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void print(View view) {
        // isShown also requires every ancestor to be visible, so text in hidden containers is
        // skipped, and so is any TextView subclass with empty text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so
        // recursion follows the view tree depth first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

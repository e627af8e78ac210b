/*
 * Holds references to activity_main's views, passed in by whoever found them. The constructor
 * stores each argument as given and checks none, so a null argument stays null in its field. The
 * pager, the bottom navigation, both layouts and both buttons are reached through these fields.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_main.
 */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final BottomNavigationView bottomNavigationView;
    public final RelativeLayout contentLayout;
    public final LinearLayout internetErrorLayout;
    public final MaterialButton logoutButton;
    public final ImageButton menuIcon;
    public final ViewPager2 viewPager2;

    public ActivityMainBinding(FrameLayout root, BottomNavigationView bottomNavigationView, RelativeLayout contentLayout,
                               LinearLayout internetErrorLayout, MaterialButton logoutButton, ImageButton menuIcon,
                               ViewPager2 viewPager2, int kind) {
        this.root = root;
        this.bottomNavigationView = bottomNavigationView;
        this.contentLayout = contentLayout;
        this.internetErrorLayout = internetErrorLayout;
        this.logoutButton = logoutButton;
        this.menuIcon = menuIcon;
        this.viewPager2 = viewPager2;
    }
}

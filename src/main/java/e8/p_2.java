package e8;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * MainActivity's view binding: b the bottom navigation, c the content, d_2 the internet error
 * layout, e the logout button, f the menu icon, g the pager.
 */
public final class p_2 {
    public final FrameLayout a;
    public final BottomNavigationView b;
    public final RelativeLayout c;
    public final LinearLayout d_2;
    public final MaterialButton e;
    public final ImageButton f;
    public final ViewPager2 g;

    public p_2(FrameLayout root, BottomNavigationView bottomNavigationView, RelativeLayout contentLayout,
               LinearLayout internetErrorLayout, MaterialButton logoutButton, ImageButton menuIcon,
               ViewPager2 viewPager2, int kind) {
        this.a = root;
        this.b = bottomNavigationView;
        this.c = contentLayout;
        this.d_2 = internetErrorLayout;
        this.e = logoutButton;
        this.f = menuIcon;
        this.g = viewPager2;
    }
}

/*
 * Keeps the ViewPager2 in step with bottom navigation: when an item is selected, its index in the
 * BottomNavigationView menu is found and the pager moves to the page with that index. Both views
 * are looked up in the given activity on every selection.
 */
package listeners;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import ixvavex.parentapp.quranicschool.R;

/**
 * Kind 8: a bottom-navigation item shows the page at its own position.
 */
public class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    private final Activity activity;

    public NavigationItemListener(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();
        // The item is matched by id but the page is chosen by index, so menu order must match page
        // order; e.g. selecting the second item shows page 1.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                ((ViewPager2) activity.findViewById(R.id.viewPager2)).setCurrentItem(i);
            }
        }
        // Returning true lets the navigation view show the item as selected.
        return true;
    }
}

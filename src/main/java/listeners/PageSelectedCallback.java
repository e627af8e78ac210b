/*
 * Syncs the pager back to bottom navigation: when the pager settles on a page, the menu item at
 * the same index is checked, and the view is looked up on each call.
 */
package listeners;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ixvavex.parentapp.quranicschool.R;

/**
 * Page callbacks (kind 2 MainActivity, kind 3 StudentDetailsActivity): the shown page checks its
 * bottom-navigation item.
 */
public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    private final Activity activity;

    public PageSelectedCallback(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        // This is index-based, so the menu needs at least as many items as the pager has pages.
        navigation.getMenu().getItem(position).setChecked(true);
    }
}

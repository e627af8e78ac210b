/*
 * Adds nothing to NavigationItemListener; it passes kind and activity to the parent constructor,
 * so all behaviour comes from there.
 */
package handlers;

import android.app.Activity;

import listeners.NavigationItemListener;

/**
 * Kind 11: StudentDetailsActivity's bottom navigation, which moves its pager as MainActivity's does.
 */
public final class ItemSelectedListener extends NavigationItemListener {
    public ItemSelectedListener(int kind, Activity activity) {
        super(kind, activity);
    }
}

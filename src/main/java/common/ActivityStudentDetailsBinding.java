/*
 * Inflates activity_student_details unattached and binds its included student card and toolbar
 * through IncludeBinding, along with the pager and bottom navigation, so the details screen
 * reaches all of them through fields.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import bindings.IncludeBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ixvavex.parentapp.quranicschool.R;

/**
 * View binding of activity_student_details.
 */
public final class ActivityStudentDetailsBinding {
    public final View root;
    public final IncludeBinding studentNameCard;
    public final IncludeBinding toolbar;
    public final ViewPager2 viewPager2;
    public final BottomNavigationView bottomNavigationView;

    private ActivityStudentDetailsBinding(View root) {
        this.root = root;
        // The included views are found by their include ids, so those ids must be on the include
        // roots for the factories to reach the card's and toolbar's children.
        studentNameCard = IncludeBinding.bindStudentCard(root.findViewById(R.id.studentNameCard));
        toolbar = IncludeBinding.bindToolbar(root.findViewById(R.id.toolbar));
        viewPager2 = root.findViewById(R.id.viewPager2);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }

    public static ActivityStudentDetailsBinding inflate(LayoutInflater inflater) {
        return new ActivityStudentDetailsBinding(inflater.inflate(R.layout.activity_student_details, null, false));
    }

    public View getRoot() {
        return root;
    }
}

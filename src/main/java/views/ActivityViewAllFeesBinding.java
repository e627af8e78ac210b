/*
 * Inflates activity_view_all_fees once and looks up its student card, fee list and empty-state
 * image. It exposes them as final fields so each view is found only once. Create instances only
 * through inflate.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvavex.parentapp.quranicschool.R;

/**
 * View binding of activity_view_all_fees.
 */
public final class ActivityViewAllFeesBinding {
    public final View root;
    public final TextView studentName;
    public final TextView studentIdText;
    public final ImageView studentImage;
    public final RecyclerView viewAllFeesRecycler;
    public final ImageView noResultFoundImg;

    /**
     * findViewById yields null for an id that is absent from the layout, so a missing view shows
     * up as a null field rather than an error here.
     */
    private ActivityViewAllFeesBinding(View root) {
        this.root = root;
        studentName = root.findViewById(R.id.studentName);
        studentIdText = root.findViewById(R.id.studentIdText);
        studentImage = root.findViewById(R.id.studentImage);
        viewAllFeesRecycler = root.findViewById(R.id.viewAllFeesRecycler);
        noResultFoundImg = root.findViewById(R.id.noResultFoundImg);
    }

    public static ActivityViewAllFeesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller must attach getRoot, e.g. with
        // setContentView.
        return new ActivityViewAllFeesBinding(inflater.inflate(R.layout.activity_view_all_fees, null, false));
    }

    public View getRoot() {
        return root;
    }
}

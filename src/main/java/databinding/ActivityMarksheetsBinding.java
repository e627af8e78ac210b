/*
 * Holds references to activity_marksheets' views, passed in by the caller and stored unchanged.
 * The student card and toolbar arrive as IncludeBinding objects, such as bindStudentCard and
 * bindToolbar return, so only the fields their factory filled are non-null.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bindings.IncludeBinding;

/**
 * View binding of activity_marksheets.
 */
public final class ActivityMarksheetsBinding {
    public final LinearLayout root;
    public final LinearLayout contentLayout;
    public final RecyclerView marksheetsRecycler;
    public final ImageView notAvailableImage;
    public final LinearLayout progressBarLayout;
    public final IncludeBinding studentNameCard;
    public final IncludeBinding toolbar;

    public ActivityMarksheetsBinding(LinearLayout root, LinearLayout contentLayout, RecyclerView marksheetsRecycler,
                                     ImageView notAvailableImage, LinearLayout progressBarLayout,
                                     IncludeBinding studentNameCard, IncludeBinding toolbar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.marksheetsRecycler = marksheetsRecycler;
        this.notAvailableImage = notAvailableImage;
        this.progressBarLayout = progressBarLayout;
        this.studentNameCard = studentNameCard;
        this.toolbar = toolbar;
    }
}

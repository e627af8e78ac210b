/*
 * Wraps one included layout's views in a single class with two factories: bindToolbar fills only
 * the toolbar fields and bindStudentCard only the student fields, so the fields a factory does not
 * set stay null.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ixvavex.parentapp.quranicschool.R;

/**
 * Binding of an included layout: the toolbar (title, backButton, actionButton; toolbarTitle and
 * menuButton are the same views under their ids) or the student card.
 */
public final class IncludeBinding {
    public TextView title;
    public TextView toolbarTitle;
    public ImageButton backButton;
    public ImageButton actionButton;
    public ImageButton menuButton;
    public TextView studentName;
    public TextView studentIdText;
    public ImageView studentImage;

    public static IncludeBinding bindToolbar(View view) {
        IncludeBinding binding = new IncludeBinding();
        // The chained assignment keeps each alias pair on one view, so text set through title
        // appears in toolbarTitle too.
        binding.title = binding.toolbarTitle = view.findViewById(R.id.toolbarTitle);
        binding.backButton = view.findViewById(R.id.backButton);
        binding.actionButton = binding.menuButton = view.findViewById(R.id.menuButton);
        return binding;
    }

    /**
     * Expects the card's own root view, as StudentsAdapter passes each student_card and
     * ActivityStudentDetailsBinding passes its included card.
     */
    public static IncludeBinding bindStudentCard(View view) {
        IncludeBinding binding = new IncludeBinding();
        binding.studentName = view.findViewById(R.id.studentName);
        binding.studentIdText = view.findViewById(R.id.studentIdText);
        binding.studentImage = view.findViewById(R.id.studentImage);
        return binding;
    }
}

/*
 * Shows a student's marksheets. After checking its layout, it reads the student id from the
 * launching intent and the saved token, then asks QueryController to fetch the marksheets;
 * MarksheetsCallback, given this activity, handles the reply. The toolbar title is set, and the
 * back and action buttons each get a MarksheetsClickListener built with a different number.
 */
package ixvavex.parentapp.school.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ixvavex.parentapp.quranicschool.R;

import bindings.IncludeBinding;

import clicks.MarksheetsClickListener;

import databinding.ActivityMarksheetsBinding;

import helpers.QueryController;

import responses.MarksheetsCallback;

public class MarksheetsActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Public so MarksheetsCallback and the click listeners, both given this activity, can reach
     * the recycler, placeholder image and progress layout.
     */
    public ActivityMarksheetsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        // Bind the views of the layout, failing on the first missing one
        View view = getLayoutInflater().inflate(R.layout.activity_marksheets, null, false);
        ActivityMarksheetsBinding marksheetsBinding = null;
        // missingId names the lookup about to run, so a failure reports the first absent view.
        int missingId = R.id.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (contentLayout != null) {
            // The root is cast to LinearLayout only after the first child is found; any other root
            // type throws ClassCastException.
            LinearLayout rootLayout = (LinearLayout) view;
            missingId = R.id.marksheetsRecycler;
            RecyclerView marksheetsRecycler = ViewBindings.findChildViewById(view, R.id.marksheetsRecycler);
            if (marksheetsRecycler != null) {
                missingId = R.id.notAvailableImage;
                ImageView notAvailableImage = ViewBindings.findChildViewById(view, R.id.notAvailableImage);
                if (notAvailableImage != null) {
                    missingId = R.id.progressBarLayout;
                    LinearLayout progressBarLayout = ViewBindings.findChildViewById(view, R.id.progressBarLayout);
                    if (progressBarLayout != null) {
                        missingId = R.id.studentNameCard;
                        View studentNameCardView = ViewBindings.findChildViewById(view, R.id.studentNameCard);
                        if (studentNameCardView != null) {
                            // The included student card and toolbar are wrapped in their own
                            // bindings, so their inner views are reached through them, for example
                            // binding.toolbar.title.
                            IncludeBinding studentNameCard = IncludeBinding.bindStudentCard(studentNameCardView);
                            missingId = R.id.toolbar;
                            View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbarView != null) {
                                IncludeBinding toolbar = IncludeBinding.bindToolbar(toolbarView);
                                marksheetsBinding = new ActivityMarksheetsBinding(rootLayout, contentLayout,
                                        marksheetsRecycler, notAvailableImage, progressBarLayout, studentNameCard,
                                        toolbar);
                            }
                        }
                    }
                }
            }
        }
        if (marksheetsBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = marksheetsBinding;
        setContentView(view);

        // Collect data from intent
        String studentId = getIntent().getStringExtra("studentId");

        // Get url
        String websiteUrl = this.getString(R.string.website_url);
        String url = websiteUrl + "/api/parent/get/exam/get-marksheets.php?student_id=" + studentId;
        // Preferences named after the package; a missing token gives an empty string, which is
        // still passed on.
        SharedPreferences prefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        String token = prefs.getString("token", "");

        // Execute
        QueryController queryController = new QueryController(this);
        // fetch returns without the data; the result arrives later through MarksheetsCallback.
        queryController.fetch(url, token, new MarksheetsCallback(2, this));

        binding.toolbar.title.setText(getString(R.string.marksheets));

        // TOOLBAR BUTTON
        binding.toolbar.backButton.setOnClickListener(new MarksheetsClickListener(this, 0));

        binding.toolbar.actionButton.setOnClickListener(new MarksheetsClickListener(this, 1));
    }
}

/*
 * Supplies the pages of a ViewPager2 as Page fragments built in code. Each page gets its position
 * and the student's JSON through its argument bundle, not through fields. Page 0 lists every key
 * and value of that JSON, page 1 has one button per fee type that opens ViewAllFeesActivity, and
 * page 2 has one button that opens MarksheetsActivity. The adapter only decides how many pages
 * exist; Page decides what each position shows.
 */
package pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.MarksheetsActivity;
import ixvavex.parentapp.school.activities.ViewAllFeesActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * StudentDetailsActivity's pages, one per bottom-navigation item: the student's data
 * (studentFullData), the nine fee lists and the marksheets.
 */
public final class StudentDetailsPagerAdapter extends FragmentStateAdapter {
    /**
     * This is the page count reported to the pager; any position above 2 gets an empty scrolling
     * page.
     */
    private final int count;
    private final String studentFullData;

    public StudentDetailsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int count,
                                      String studentFullData, int defaultIndex) {
        super(fragmentManager, lifecycle);
        this.count = count;
        this.studentFullData = studentFullData;
    }

    @Override
    public Fragment createFragment(int position) {
        // The data goes through arguments so that a Page recreated by the FragmentManager after a
        // state restore still finds it; constructor values would be lost.
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("studentFullData", studentFullData);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Must stay public static with the implicit no-argument constructor, so the system can
     * re-instantiate it.
     */
    public static final class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Activity activity = requireActivity();
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            JSONObject student;
            // Missing or unparseable data falls back to an empty object, so the page still builds:
            // page 0 is then blank and the ids passed onward are empty strings.
            try {
                student = new JSONObject(requireArguments().getString("studentFullData"));
            } catch (Exception e) {
                student = new JSONObject();
            }
            int position = requireArguments().getInt("position");
            if (position == 0) {
                StringBuilder text = new StringBuilder();
                // Produces one "key: value" line per key, in JSONObject's iteration order; e.g.
                // {"class":"Class 5"} gives "class: Class 5".
                for (Iterator<String> keys = student.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    text.append(key).append(": ").append(student.optString(key)).append('\n');
                }
                TextView details = new TextView(activity);
                details.setText(text);
                content.addView(details);
            }
            // fee_types and fee_titles are paired by index, so titles needs at least as many
            // entries as types.
            String[] types = getResources().getStringArray(R.array.fee_types);
            String[] titles = getResources().getStringArray(R.array.fee_titles);
            // Only id, name and image are passed on, under the keys studentId, studentName and
            // studentImageUrl, as one JSON string. optString never yields null, which Map.of would
            // reject.
            String studentDetails = new JSONObject(Map.of("studentId", student.optString("id"),
                    "studentName", student.optString("name"), "studentImageUrl", student.optString("image"))).toString();
            // The position test sits in the loop condition, so on other pages the body never runs.
            for (int i = 0; position == 1 && i < types.length; i++) {
                addButton(content, titles[i], new Intent(activity, ViewAllFeesActivity.class)
                        .putExtra("studentDetails", studentDetails).putExtra("feesType", types[i]));
            }
            if (position == 2) {
                addButton(content, getString(R.string.marksheets),
                        new Intent(activity, MarksheetsActivity.class).putExtra("studentId", student.optString("id")));
            }
            // The ScrollView lets long detail text or many fee buttons scroll.
            ScrollView page = new ScrollView(activity);
            page.addView(content);
            return page;
        }

        private static void addButton(LinearLayout content, String title, Intent intent) {
            Button button = new Button(content.getContext());
            button.setText(title);
            // Each button starts its own prebuilt intent from the clicked view's context.
            button.setOnClickListener(view -> view.getContext().startActivity(intent));
            content.addView(button);
        }
    }
}

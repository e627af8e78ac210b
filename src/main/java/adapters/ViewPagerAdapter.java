/*
 * Supplies a ViewPager2 with count pages, each a Page fragment told its position through
 * arguments. Page 0 builds a RecyclerView, fetches the parent's students with the stored token
 * and, when the answer arrives, fills the list with a StudentsAdapter; every later page is a
 * TextView with the app's name.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import common.ApiClient;

import ixvavex.parentapp.quranicschool.R;

import org.json.JSONObject;

/**
 * MainActivity's pages, one per bottom-navigation item: the parent's students, then the app's name.
 */
public final class ViewPagerAdapter extends FragmentStateAdapter {
    private final int count;

    public ViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int count) {
        super(fragmentManager, lifecycle);
        this.count = count;
    }

    @Override
    public Fragment createFragment(int position) {
        // The position goes into the arguments, not a constructor, because the fragment manager
        // may recreate the fragment with its no-argument constructor and only the arguments bundle
        // survives.
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static final class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Activity activity = requireActivity();
            // Every position above 0 gets the same name view, so a count of 3 gives the students
            // list and two identical pages.
            if (requireArguments().getInt("position") > 0) {
                TextView about = new TextView(activity);
                about.setText(R.string.app_name);
                return about;
            }
            RecyclerView students = new RecyclerView(activity);
            students.setLayoutManager(new LinearLayoutManager(activity));
            // Reads the token that LoginActivity saved in the package-named preferences file.
            String token = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                    .getString("token", "");
            // The list starts empty; ApiClient runs this handler on the main thread, and a missing
            // "data" or "results" key throws JSONException, which ApiClient shows as an error
            // alert instead of setting an adapter.
            new ApiClient(activity).sendRequest(
                    getString(R.string.website_url) + "/api/parent/get/student/get-students.php", token,
                    result -> students.setAdapter(new StudentsAdapter(activity,
                            new JSONObject(result).getJSONObject("data").getJSONArray("results"))));
            return students;
        }
    }
}

/*
 * Handles the response text of a marksheets request. It hides the progress layout and fills the
 * student card from data.student. It then either lists data.results in the recycler or, when there
 * are none, hides the recycler and shows the not-available image. Rows are drawn by FeesAdapter,
 * which is given the marksheet field names.
 */
package responses;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.FeesAdapter;

import common.ApiClient;
import common.AppHelpers;

import ixvavex.parentapp.school.activities.MarksheetsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 2: fills MarksheetsActivity from get-marksheets.php's answer.
 */
public final class MarksheetsCallback implements ApiClient.ResultHandler {
    private final MarksheetsActivity activity;

    public MarksheetsCallback(int kind, MarksheetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) throws JSONException {
        // The progress layout is hidden first, so it is already gone even if parsing below throws.
        activity.binding.progressBarLayout.setVisibility(View.GONE);
        // A missing data, student, name or id makes getJSONObject or getString throw JSONException
        // to the caller; only image is optional.
        JSONObject data = new JSONObject(result).getJSONObject("data");
        JSONObject student = data.getJSONObject("student");
        activity.binding.studentNameCard.studentName.setText(student.getString("name"));
        activity.binding.studentNameCard.studentIdText.setText(student.getString("id"));
        AppHelpers.loadImage(activity, student.optString("image"), activity.binding.studentNameCard.studentImage);

        JSONArray results = data.getJSONArray("results");
        if (results.length() > 0) {
            activity.binding.marksheetsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            activity.binding.marksheetsRecycler.setAdapter(new MarksheetsAdapter(results));
        } else {
            activity.binding.marksheetsRecycler.setVisibility(View.GONE);
            activity.binding.notAvailableImage.setVisibility(View.VISIBLE);
        }
    }

    static final class MarksheetsAdapter extends FeesAdapter {
        MarksheetsAdapter(JSONArray results) {
            // These are the four result fields handed to FeesAdapter, in this order.
            super(results, "exam_name", "marks", "exam_date", "grade");
        }
    }
}

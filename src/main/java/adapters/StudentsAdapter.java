/*
 * Lists the parent's students as cards, using FeesAdapter.RowHolder as a plain holder around a
 * student_card view. Each bind fills name, id with class, and photo from the student's JSON
 * object, and sets a tap listener that starts StudentDetailsActivity with id, name, image and the
 * whole object as a JSON string.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bindings.IncludeBinding;

import common.AppHelpers;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.StudentDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parent's students; a tap opens StudentDetailsActivity with the student's data.
 */
public final class StudentsAdapter extends RecyclerView.Adapter<FeesAdapter.RowHolder> {
    private final Activity activity;
    private final JSONArray students;

    public StudentsAdapter(Activity activity, JSONArray students) {
        this.activity = activity;
        this.students = students;
    }

    @Override
    public FeesAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeesAdapter.RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_card, parent, false));
    }

    @Override
    public void onBindViewHolder(FeesAdapter.RowHolder holder, int position) {
        JSONObject student = students.optJSONObject(position);
        IncludeBinding card = IncludeBinding.bindStudentCard(holder.itemView);
        card.studentName.setText(student.optString("name"));
        // Id and class are joined with a comma, so id "12" and class "5A" show as "12, 5A".
        card.studentIdText.setText(student.optString("id") + ", " + student.optString("class"));
        AppHelpers.loadImage(activity, student.optString("image"), card.studentImage);
        // The listener captures this position's object and a rebind replaces it, so a recycled
        // card opens the student it now shows; studentFullData carries every field, not just the
        // three sent as separate extras.
        holder.itemView.setOnClickListener(view -> activity.startActivity(
                new Intent(activity, StudentDetailsActivity.class)
                        .putExtra("studentId", student.optString("id"))
                        .putExtra("studentName", student.optString("name"))
                        .putExtra("profileImage", student.optString("image"))
                        .putExtra("studentFullData", student.toString())));
    }

    @Override
    public int getItemCount() {
        return students.length();
    }
}

/*
 * Binds a JSON array to a RecyclerView, inflating item_row for each row and filling its four text
 * views from four keys of that row's object. Subclasses choose other keys through the protected
 * constructor; the public one always uses title, amount, date and status.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvavex.parentapp.quranicschool.R;

import org.json.JSONArray;

/**
 * Rows of a fee, payment or wallet list: title, amount, date and status of each JSON row.
 */
public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.RowHolder> {
    /**
     * Index i of this array is filled from keys[i], so keys must hold at least four names in the
     * same order.
     */
    private static final int[] FIELDS = {R.id.rowTitle, R.id.rowAmount, R.id.rowDate, R.id.rowStatus};

    private final JSONArray rows;
    private final String[] keys;

    public FeesAdapter(Activity activity, JSONArray rows, String feesType, String studentId) {
        this(rows, "title", "amount", "date", "status");
    }

    /** Rows that show these four keys of each JSON row. */
    protected FeesAdapter(JSONArray rows, String... keys) {
        this.rows = rows;
        this.keys = keys;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // optString gives an empty string for a missing key, so a row without "date" shows a blank
        // date instead of failing; each array entry is expected to be a JSON object.
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) holder.itemView.findViewById(FIELDS[i])).setText(rows.optJSONObject(position).optString(keys[i]));
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the array itself, which the adapter holds by reference, so changes to
        // it show only after a notify call.
        return rows.length();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Tests the student screens: StudentDetailsActivity with its bottom-navigation pages,
 * ViewAllFeesActivity for each fee type and for bad input, and MarksheetsActivity with and without
 * exams. Each screen is opened through Fixture.start with string extras given in key, value pairs.
 * Screens whose lists fill later are checked only after waitFor sees the expected row count or
 * empty state. Tests that read server data call session() first.
 */
package ixvavex.parentapp.school;

import static ixvavex.parentapp.school.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    /**
     * Carries exactly the fields the fees screen reads; the bad-JSON test drops studentName from
     * it to make that screen fail.
     */
    static final String S1 = "{\"studentId\":\"S1\",\"studentName\":\"Hafsa Rahman\",\"studentImageUrl\":\"\"}";

    /** The n-th view of a page, shown through the bottom navigation. */
    static View page(StudentDetailsActivity details, int position, int n) {
        // Selecting a menu item by its id is what switches the page, the same as a tap on it
        // would.
        details.binding.bottomNavigationView.setSelectedItemId(
                details.binding.bottomNavigationView.getMenu().getItem(position).getItemId());
        idle();
        // The tag "f" + position is the one FragmentStateAdapter gives a fragment when its item id
        // equals its position.
        ViewGroup page = (ViewGroup) details.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
        // n counts the children of the page root's first child; for example, page(details, 1, 8)
        // is the ninth view on the second page.
        return ((ViewGroup) page.getChildAt(0)).getChildAt(n);
    }

    @Test
    public void detailsShowTheStudentAndOpenFeesAndMarksheets() throws Exception {
        StudentDetailsActivity details = start(StudentDetailsActivity.class, "studentId", "S1", "studentName",
                "Hafsa Rahman", "profileImage", "", "studentFullData", "{\"id\":\"S1\",\"name\":\"Hafsa Rahman\"}");
        assertEquals("Hafsa Rahman", text(details, R.id.studentName));
        // The first page lists each field of studentFullData as "key: value" on its own line, in
        // JSON order.
        assertEquals("id: S1\nname: Hafsa Rahman\n", ((TextView) page(details, 0, 0)).getText().toString());

        // The ninth view on the second page opens the wallet fee history and passes the student as
        // JSON built from the extras.
        page(details, 1, 8).performClick();
        Intent fees = shadowOf(details).getNextStartedActivity();
        assertEquals("wallet_transaction_history", fees.getStringExtra("feesType"));
        JSONObject student = new JSONObject(fees.getStringExtra("studentDetails"));
        assertEquals("S1", student.getString("studentId"));
        assertEquals("Hafsa Rahman", student.getString("studentName"));

        page(details, 2, 0).performClick();
        assertEquals("S1", shadowOf(details).getNextStartedActivity().getStringExtra("studentId"));
        details.binding.toolbar.backButton.performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void eachFeeTypeListsItsRowsUnderItsTitle() throws Exception {
        session();
        String[] types = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.fee_types);
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.fee_titles);
        // Expected row counts, in the same order as fee_types and fee_titles; the fourth type
        // expects 0 rows, so the empty-state image must show instead.
        int[] rows = {2, 1, 1, 0, 1, 1, 2, 1, 2};
        for (int i = 0; i < types.length; i++) {
            ViewAllFeesActivity fees = start(ViewAllFeesActivity.class, "studentDetails", S1, "feesType", types[i]);
            RecyclerView list = fees.findViewById(R.id.viewAllFeesRecycler);
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable i.
            int expected = rows[i];
            waitFor(() -> expected == 0 ? fees.findViewById(R.id.noResultFoundImg).getVisibility() == View.VISIBLE
                    : list.getChildCount() == expected);
            assertEquals(titles[i], text(fees, R.id.toolbarTitle));
            // Only the first type also checks its first row's title and its back button.
            if (i == 0) {
                assertEquals("Tuition fee, October 2026", text(fees, R.id.rowTitle));
                fees.findViewById(R.id.backButton).performClick();
                assertTrue(fees.isFinishing());
            }
        }
    }

    @Test
    public void feesWithoutExtrasOrWithBadJsonShowTheError() {
        start(ViewAllFeesActivity.class);
        // With no extras at all, the screen reports the missing student in a dialog rather than
        // crashing.
        assertEquals("Student details not found", dialogMessage());
        start(ViewAllFeesActivity.class, "studentDetails", "{\"studentId\":\"S1\"}", "feesType", "paid_monthly_fees");
        // The org.json message for the missing key is shown unchanged.
        assertEquals("No value for studentName", dialogMessage());
        // An unknown fee type still opens the screen, with "Error" as its title.
        assertEquals("Error", text(start(ViewAllFeesActivity.class, "studentDetails", S1, "feesType", "x"), R.id.toolbarTitle));
    }

    @Test
    public void marksheetsListTheExamsOrShowNoneAvailable() throws Exception {
        session();
        MarksheetsActivity marksheets = start(MarksheetsActivity.class, "studentId", "S1");
        assertEquals("Marksheets", text(marksheets, R.id.toolbarTitle));
        waitFor(() -> marksheets.binding.marksheetsRecycler.getChildCount() == 2);
        // The progress layout must be gone once the rows are in.
        assertEquals(View.GONE, marksheets.binding.progressBarLayout.getVisibility());
        assertEquals("Hafsa Rahman", text(marksheets, R.id.studentName));
        assertEquals("431 / 500", text(marksheets, R.id.rowAmount));
        marksheets.binding.toolbar.actionButton.performClick();
        // The toolbar's action button only shows a placeholder toast.
        assertEquals("Menu Clicked", ShadowToast.getTextOfLatestToast());
        marksheets.binding.toolbar.backButton.performClick();
        assertTrue(marksheets.isFinishing());

        MarksheetsActivity none = start(MarksheetsActivity.class, "studentId", "S2");
        // For S2 the empty-state image must show and the list must be hidden.
        waitFor(() -> none.binding.notAvailableImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.binding.marksheetsRecycler.getVisibility());
    }
}

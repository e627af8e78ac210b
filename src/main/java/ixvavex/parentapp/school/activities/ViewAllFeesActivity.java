/*
 * Lists a student's fees, payments or wallet transactions. Intent extras supply a student JSON
 * string and a fees type. The type picks an endpoint and a toolbar title, and the saved token goes
 * with the request. populateFees then turns the response into a RecyclerView list or a no-results
 * image. Exceptions in the setup are caught and shown as an alert, and each missing extra gives
 * its own alert. populateFees is static and receives the activity and binding explicitly from the
 * request callback.
 */
package ixvavex.parentapp.school.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FeesAdapter;

import ixvavex.parentapp.quranicschool.R;

import common.ApiClient;
import common.AppHelpers;

import listeners.ViewAllFeesToolbarListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import views.ActivityViewAllFeesBinding;

public class ViewAllFeesActivity extends AppCompatActivity {
	
	/**
	 * Used as the getSharedPreferences mode, where 0 is MODE_PRIVATE.
	 */
	public static final int DEFAULT_VALUE = 0;

	  @Override
      public final void onCreate(Bundle savedInstanceState) {
		  AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
	    super.onCreate(savedInstanceState);
	    
	    /**
	     * UI Logic
	     */
	    EdgeToEdge.enable(this);
		ActivityViewAllFeesBinding binding = ActivityViewAllFeesBinding.inflate(getLayoutInflater());
	    setContentView(binding.getRoot());
	    // Pad the main layout by the system bar insets
	    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
	        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
	        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
	        return insets;
	    });
	    
	    /**
	     * Code Logic
	     */
	    SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), DEFAULT_VALUE);

        // An empty string if no token was saved, and it is passed to sendRequest as is.
        String token = sharedPreferences.getString("token", "");

		String studentDetails = getIntent().getStringExtra("studentDetails");
		String feesType = getIntent().getStringExtra("feesType");
		
		// Both extras must be present. If both are null, only the student-details alert is shown.
		if (studentDetails != null && feesType != null) {
			try {
				// getString throws JSONException if any of the three keys is absent, and the catch
				// below turns that into an alert with the exception message.
				JSONObject studentDetailsJSON = new JSONObject(studentDetails);
				String studentId = studentDetailsJSON.getString("studentId");
				String studentName = studentDetailsJSON.getString("studentName");
				String studentImageUrl = studentDetailsJSON.getString("studentImageUrl");

				binding.studentName.setText(studentName);
				binding.studentIdText.setText(studentId);
				AppHelpers.loadImage(ViewAllFeesActivity.this, studentImageUrl, binding.studentImage);

				View toolbar = findViewById(R.id.toolbar);
				ImageButton backButton = toolbar.findViewById(R.id.backButton);
				ImageButton menuButton = toolbar.findViewById(R.id.menuButton);
				TextView toolbarTitleTextView = toolbar.findViewById(R.id.toolbarTitle);
				// Both buttons share one listener class, told apart by the int passed along with
				// this activity.
				backButton.setOnClickListener(new ViewAllFeesToolbarListener(this, 0));
				menuButton.setOnClickListener(new ViewAllFeesToolbarListener(this, 1));

				String newApiUrl = "";
				String toolbarTitle = "";
				// Each case sets a relative path whose query already begins with '?', so the
				// parameters appended below join with '&'. The wallet path ends in a bare '?' for
				// the same reason. An unknown type only sets the title to "Error" and leaves the
				// path empty.
				switch (feesType) {

					case "paid_monthly_fees":
						newApiUrl = "get-paid-monthly-x-admission-fees-data.php?type=monthly";
						toolbarTitle = "Paid Fees (Monthly)";
						break;
					case "paid_admission_fees":
						newApiUrl = "get-paid-monthly-x-admission-fees-data.php?type=admission";
						toolbarTitle = "Paid Fees (Admission)";
						break;
					case "unpaid_admission_fees":
						newApiUrl = "get-unpaid-monthly-x-admission-fees-data.php?type=admission";
						toolbarTitle = "Unpaid Fees (Admission)";
						break;
					case "unpaid_monthly_fees":
						newApiUrl = "get-unpaid-monthly-x-admission-fees-data.php?type=monthly";
						toolbarTitle = "Unpaid Fees (Monthly)";
						break;

					case "paid_additional_fees":
						newApiUrl = "get-additional-fees-data.php?type=paid";
						toolbarTitle = "Paid Fees (Additional)";
						break;
					case "unpaid_additional_fees":
						newApiUrl = "get-additional-fees-data.php?type=unpaid";
						toolbarTitle = "Unpaid Fees (Additional)";
						break;

					case "monthly_payment_history":
						newApiUrl = "get-payment-history.php?type=monthly&request_from=mobile_app";
						toolbarTitle = "Payment History (Monthly)";
						break;
					case "admission_payment_history":
						newApiUrl = "get-payment-history.php?type=admission&request_from=mobile_app";
						toolbarTitle = "Payment History (Admission)";
						break;

					case "wallet_transaction_history":
						newApiUrl = "get-wallet-transaction-history-data.php?";
						toolbarTitle = "Wallet Transactions";
						break;

					default:
						toolbarTitle = "Error";
						break;
				}

				toolbarTitleTextView.setText(toolbarTitle);

				// For example, feesType "paid_monthly_fees" and studentId "42" give website_url +
				// "/api/parent/get/fees-x-payments/get-paid-monthly-x-admission-fees-data.php?type=monthly&student_id=42&page=1&results_per_page=70".
				// Only the first page of up to 70 rows is requested.
				String apiUrl = getString(R.string.website_url) + "/api/parent/get/fees-x-payments/" + newApiUrl + "&student_id=" + studentId + "&page=1&results_per_page=70";
				new ApiClient(ViewAllFeesActivity.this).sendRequest(apiUrl, token, result -> populateFees(this, result, feesType, studentId, binding));
				
			} catch (Exception e) {
				AppHelpers.showAlert(ViewAllFeesActivity.this, "Error", e.getMessage(), R.color.red);
				Log.e("ViewAllFeesActivity", "onCreate: ", e);
			}

		} else if (studentDetails == null) {
			AppHelpers.showAlert(ViewAllFeesActivity.this, "Error", "Student details not found", R.color.red);

		} else {
			AppHelpers.showAlert(ViewAllFeesActivity.this, "Error", "Fees type not found", R.color.red);
		}
		
	}

	/**
	 * Expects {"data":{"results":[...]}}. A missing key or non-JSON text throws JSONException to
	 * the caller. A non-empty array is bound to a FeesAdapter, together with the fees type and
	 * student ID. An empty array hides the list and shows the no-result image instead.
	 */
	public static void populateFees(ViewAllFeesActivity viewAllFeesActivity, String result, String feesType, String studentId, ActivityViewAllFeesBinding binding) throws JSONException {
		RecyclerView recyclerView = binding.viewAllFeesRecycler;
		JSONObject parentJsonObject = new JSONObject(result);
		JSONObject jsonObject = parentJsonObject.getJSONObject("data");
		JSONArray jsonArray = jsonObject.getJSONArray("results");
		if (jsonArray.length() > 0) {
			FeesAdapter feesAdapter = new FeesAdapter(viewAllFeesActivity, jsonArray, feesType, studentId);
			recyclerView.setAdapter(feesAdapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(viewAllFeesActivity));

		} else {
			recyclerView.setVisibility(View.GONE);
			binding.noResultFoundImg.setVisibility(View.VISIBLE);
		}
	}

}

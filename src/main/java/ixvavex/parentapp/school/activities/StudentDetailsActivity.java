/*
 * Shows one student's header card from intent extras and hosts a pager of detail pages built from
 * the full student data string. The pager has one page per bottom navigation menu item, and
 * swiping is disabled, so pages change only programmatically. Page changes and menu selections are
 * reported to handler objects that receive this activity.
 */
package ixvavex.parentapp.school.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import common.ActivityStudentDetailsBinding;
import common.AppHelpers;

import handlers.ItemSelectedListener;

import listeners.PageSelectedCallback;

import pager.StudentDetailsPagerAdapter;

public class StudentDetailsActivity extends AppCompatActivity {
	public ActivityStudentDetailsBinding binding;
	public static final int DEFAULT_INDEX = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		super.onCreate(savedInstanceState);

		// UI Logic
		binding = ActivityStudentDetailsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Code Logic
		String studentId = getIntent().getStringExtra("studentId");
		String studentName = getIntent().getStringExtra("studentName");
		String studentImageUrl = getIntent().getStringExtra("profileImage");
		String studentFullInfo = getIntent().getStringExtra("studentFullData");

		binding.studentNameCard.studentName.setText(studentName);
		binding.studentNameCard.studentIdText.setText(studentId);
		AppHelpers.loadImage(StudentDetailsActivity.this, studentImageUrl, binding.studentNameCard.studentImage);
		binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
		binding.toolbar.menuButton.setOnClickListener(view -> {
			Toast.makeText(this, "Menu Clicked", Toast.LENGTH_SHORT).show();
		});
		// The page count comes from the menu size, so pages and navigation items stay equal in
		// number. studentFullInfo is handed to the adapter unparsed.
		binding.viewPager2.setAdapter(new StudentDetailsPagerAdapter(getSupportFragmentManager(), getLifecycle(), binding.bottomNavigationView.getMenu().size(), studentFullInfo, DEFAULT_INDEX));
		binding.viewPager2.setUserInputEnabled(false);  // Disables fling gesture
		binding.viewPager2.registerOnPageChangeCallback(new PageSelectedCallback(3, StudentDetailsActivity.this));
		binding.bottomNavigationView.setOnItemSelectedListener(new ItemSelectedListener(11, StudentDetailsActivity.this));
	}
}

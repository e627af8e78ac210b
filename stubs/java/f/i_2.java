package f;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shrunk name of AppCompatActivity, kept so the activities that extend it compile as written.
 */
public class i_2 extends AppCompatActivity {
}

/*
 * Checks that ActivityResult survives being written to and read back from a Parcel, both with an
 * intent carrying an extra and with a null intent. It also checks that toString names codes -1 and
 * 0 as RESULT_OK and RESULT_CANCELED and prints other codes as numbers.
 */
package ixvavex.parentapp.school;

import static org.junit.Assert.*;

import activity.result.ActivityResult;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    static ActivityResult parcelled(ActivityResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinding to the start is required; without it, reading would begin after the written
        // data.
        parcel.setDataPosition(0);
        return ActivityResult.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void itParcelsBackWithAndWithoutAnIntentAndNamesItsCode() {
        ActivityResult withIntent = parcelled(new ActivityResult(new Intent("view").putExtra("k", "v"), -1));
        assertEquals(-1, withIntent.resultCode);
        assertEquals("v", withIntent.data.getStringExtra("k"));
        ActivityResult without = parcelled(new ActivityResult(null, 5));
        assertEquals(5, without.resultCode);
        assertNull(without.data);
        assertEquals("ActivityResult{resultCode=5, data=null}", without.toString());
        assertTrue(withIntent.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent { act=view"));
        assertTrue(new ActivityResult(null, 0).toString().contains("RESULT_CANCELED"));
    }
}

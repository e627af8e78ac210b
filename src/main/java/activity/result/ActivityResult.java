/*
 * Carries an activity result code and an optional Intent as a Parcelable value, and toString names
 * the two standard codes. writeToParcel writes the code, then a presence flag, then the intent,
 * and CREATOR has to read them back in that same order.
 */
package activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult implements Parcelable {

    /**
     * Android looks up this static field by name when it rebuilds instances from a parcel.
     */
    public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator(8);
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        // Activity.RESULT_OK (-1) and RESULT_CANCELED (0) print by name, and any other code prints
        // as its number, so a code of 5 prints as "5".
        sb.append(code != Activity.RESULT_OK ? (code != Activity.RESULT_CANCELED ? String.valueOf(code) : "RESULT_CANCELED") : "RESULT_OK");
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.resultCode);
        // Presence flag, followed by the intent if there is one
        dest.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(dest, flags);
        }
    }
}

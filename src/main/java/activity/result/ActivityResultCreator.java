/*
 * Rebuilds an ActivityResult from a Parcel, reading its fields in the same order writeToParcel
 * wrote them.
 */
package activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator; kind 8 reads an ActivityResult back as its writeToParcel wrote it.
 */
public final class ActivityResultCreator implements Parcelable.Creator<ActivityResult> {
    public ActivityResultCreator(int kind) {
    }

    @Override
    public final ActivityResult createFromParcel(Parcel source) {
        int resultCode = source.readInt();
        // A flag of 0 means no Intent was written, so data stays null; any other value means an
        // Intent follows and must be read now to keep the parcel position in step.
        Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
        return new ActivityResult(data, resultCode);
    }

    @Override
    public final ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
    }
}

package a5;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import activity.result.ActivityResult;

/**
 * Parcelable creator; kind 8 reads an ActivityResult back as its writeToParcel wrote it.
 */
public final class j_2 implements Parcelable.Creator<ActivityResult> {
    public j_2(int kind) {
    }

    @Override
    public final ActivityResult createFromParcel(Parcel source) {
        int resultCode = source.readInt();
        Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
        return new ActivityResult(data, resultCode);
    }

    @Override
    public final ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
    }
}

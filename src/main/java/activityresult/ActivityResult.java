/*
 * Parcelable pair of an activity result code and an optional Intent.
 */
package activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import intrinsics.Intrinsics;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new CreatorFactory(10);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent intent, int i) {
        this.resultCode = i;
        this.data = intent;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String valueOf;
        // Codes -1 and 0 print as RESULT_OK and RESULT_CANCELED, and any other code prints as
        // digits: code 5 with no data gives "ActivityResult{resultCode=5, data=null}".
        int i = this.resultCode;
        if (i != -1) {
            valueOf = i != 0 ? String.valueOf(i) : "RESULT_CANCELED";
        } else {
            valueOf = "RESULT_OK";
        }
        return "ActivityResult{resultCode=" + valueOf + ", data=" + this.data + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter("dest", parcel);
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }
}

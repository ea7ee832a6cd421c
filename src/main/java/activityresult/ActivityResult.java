/*
 * Parcelable pair of an activity result code and an optional Intent.
 */
package activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import intrinsics.Intrinsics;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new CreatorFactory(10);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String code;
        // Codes -1 and 0 print as RESULT_OK and RESULT_CANCELED, and any other code prints as
        // digits: code 5 with no data gives "ActivityResult{resultCode=5, data=null}".
        int resultCode = this.resultCode;
        if (resultCode != Activity.RESULT_OK) {
            code = resultCode != Activity.RESULT_CANCELED ? String.valueOf(resultCode) : "RESULT_CANCELED";
        } else {
            code = "RESULT_OK";
        }
        return "ActivityResult{resultCode=" + code + ", data=" + this.data + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter("dest", parcel);
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}

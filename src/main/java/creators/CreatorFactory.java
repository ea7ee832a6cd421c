/*
 * Parcel creator by kind: 10 reads an ActivityResult and 11 an IntentSenderRequest, in the order
 * their writeToParcel writes them.
 */
package creators;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import activityresult.ActivityResult;
import activityresult.IntentSenderRequest;

/**
 * Kind 10 reads an ActivityResult; any other kind reads an IntentSenderRequest.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 10) {
            // The result code comes first, then an int marker: 0 means no Intent was written, any
            // other value means an Intent follows.
            int resultCode = parcel.readInt();
            return new ActivityResult(parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel), resultCode);
        }
        IntentSender intentSender = parcel.readParcelable(IntentSender.class.getClassLoader(), IntentSender.class);
        Intent intent = parcel.readParcelable(Intent.class.getClassLoader(), Intent.class);
        // The two trailing ints are the flag values and then the flag mask, read in that order. A
        // read out of writeToParcel's order would shift every later field.
        int flagsValues = parcel.readInt();
        return new IntentSenderRequest(intentSender, intent, flagsValues, parcel.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        // This follows the same kind rule, so a kind other than 10 gives IntentSenderRequest
        // arrays.
        return kind == 10 ? new ActivityResult[size] : new IntentSenderRequest[size];
    }
}

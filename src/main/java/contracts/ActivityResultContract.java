/*
 * A result contract: makes the intent that a launch starts and turns the returned result code and
 * data into the value the callback receives.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(Intent data, int resultCode);
}

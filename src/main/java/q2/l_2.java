/*
 * Tells whether night mode is on in the resources' configuration.
 */
package q2;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class l_2 {
    public Boolean d(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}

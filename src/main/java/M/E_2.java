/*
 * Sets a view's insets listener and asks for the insets to be applied.
 */
package M;

import android.view.View;

public final class E_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        P_2.a.put(view, listener);
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}

/*
 * The insets listeners set on views.
 */
package M;

import android.view.View;

import java.util.WeakHashMap;

public final class P_2 {
    public static final WeakHashMap<View, View.OnApplyWindowInsetsListener> a = new WeakHashMap<>();
}

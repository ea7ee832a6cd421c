/*
 * Web view feature check: whether the web view's support library offers a feature.
 */
package H0;

import org.chromium.support_lib_boundary.DocumentStartSupport;

public final class o_2 {
    public static boolean r(String feature) {
        return DocumentStartSupport.FEATURES.contains(feature);
    }
}

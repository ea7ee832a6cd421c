/*
 * Web view feature check: whether the web view's support library offers a feature.
 */
package webkit;

import org.chromium.support_lib_boundary.DocumentStartSupport;

public final class WebViewFeature {
    public static boolean isFeatureSupported(String feature) {
        return DocumentStartSupport.FEATURES.contains(feature);
    }
}

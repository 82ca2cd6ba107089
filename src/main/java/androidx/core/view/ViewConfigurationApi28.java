/*
 * Exposes two ViewConfiguration queries as static methods that take the configuration as an
 * argument. Each method returns exactly what that configuration answers, so the results match a
 * direct call.
 */
package androidx.core.view;

import android.view.ViewConfiguration;

public abstract class ViewConfigurationApi28 {
    /**
     * Thin static delegates to ViewConfiguration; a null configuration throws
     * NullPointerException.
     */
    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }
    
    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}

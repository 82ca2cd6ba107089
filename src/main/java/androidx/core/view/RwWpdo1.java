package androidx.core.view;

import android.view.ViewConfiguration;

public abstract class RwWpdo1 {
    /**
     * Thin static delegates to ViewConfiguration; a null configuration throws
     * NullPointerException.
     */
    public static int Ch8Kq(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }
    
    public static boolean dW42IxV5(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}

/*
 * Checks two small library-style classes in isolation. The ViewConfigurationApi28 test compares
 * each delegate with the direct call on the same configuration and confirms that null input
 * throws. The BaseDrawable test makes an anonymous subclass with empty drawing methods to show
 * that bounds set on it are kept as on any Drawable.
 */
package com.garlelio.game;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationApi28;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.graphics.BaseDrawable;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void viewConfigurationDelegatesAnswerAsTheConfigurationDoes() {
        ViewConfiguration configuration = ViewConfiguration.get(RuntimeEnvironment.getApplication());
        assertEquals(configuration.getScaledHoverSlop(), ViewConfigurationApi28.getScaledHoverSlop(configuration));
        assertEquals(configuration.shouldShowMenuShortcutsWhenKeyboardPresent(), ViewConfigurationApi28.shouldShowMenuShortcutsWhenKeyboardPresent(configuration));
        assertThrows(NullPointerException.class, () -> ViewConfigurationApi28.getScaledHoverSlop(null));
    }

    @Test
    public void aBaseDrawableSubclassIsADrawable() {
        // Only the four abstract Drawable methods are supplied and it compiles, so BaseDrawable
        // adds no further abstract method.
        BaseDrawable drawable = new BaseDrawable() {
            public void draw(Canvas canvas) {
            }

            public void setAlpha(int alpha) {
            }

            public void setColorFilter(ColorFilter filter) {
            }

            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };
        // Bounds are left, top, right, bottom, so this is a 10 by 20 rectangle.
        drawable.setBounds(0, 0, 10, 20);
        assertEquals(new Rect(0, 0, 10, 20), drawable.getBounds());
    }
}

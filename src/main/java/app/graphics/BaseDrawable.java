/*
 * Declares an empty abstract Drawable subclass; concrete subclasses still implement Drawable's
 * abstract methods.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable
{
}

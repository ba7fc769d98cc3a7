package helpers;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows the drawable, bounds already set, in place of the text it spans.
 */
public class DrawableSpan extends ImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }
}

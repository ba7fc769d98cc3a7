/*
 * Small display helpers: dp to pixels, screen-size and layout-direction checks, and a drawable
 * placed at the start of a text.
 */
package na;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public class DensityUtils {
    public static int dp(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 14 dp at density 2.75 gives 38.5 +
        // 0.5 = 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isTablet(Context context) {
        // True for large and xlarge screens, since the masked size value rises with screen size.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Puts the drawable, bounds already set, at the start of the text.
     */
    public static void setCompoundDrawable(TextView textView, Drawable drawable) {
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}

package helpers;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {
    /**
     * The value in the unit (a TypedValue.COMPLEX_UNIT_*) as pixels of this screen.
     */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}

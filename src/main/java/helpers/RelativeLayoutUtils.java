package helpers;

import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutUtils {
    /**
     * Adds the child to the parent with its params; returns fresh (width, height) params for the
     * view placed next.
     */
    public static RelativeLayout.LayoutParams addAndCreateParams(RelativeLayout parent, View child, RelativeLayout.LayoutParams childParams, int width, int height) {
        parent.addView(child, childParams);
        return new RelativeLayout.LayoutParams(width, height);
    }
}

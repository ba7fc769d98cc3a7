package helpers;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutParamsFactory {
    /**
     * Gives the view (viewWidth, viewHeight) params, the padding on every side and the elevation;
     * returns fresh (width, height) params for placing it.
     */
    public static RelativeLayout.LayoutParams createParams(int viewWidth, int viewHeight, int padding, float elevation, ViewGroup view, int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        view.setPadding(padding, padding, padding, padding);
        view.setElevation(elevation);
        return new RelativeLayout.LayoutParams(width, height);
    }
}

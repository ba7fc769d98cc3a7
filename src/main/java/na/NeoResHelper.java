package na;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * Resources by name; each name below is one of the lookups of ResUtil.
 */
public class NeoResHelper {
    public static int getLayoutId(Context context, String name) {
        return ResUtil.getInstance(context).getLayoutId(name);
    }

    public static int getId(Context context, String name) {
        return ResUtil.getInstance(context).getViewId(name);
    }

    public static int getColor(Context context, String name) {
        return ResUtil.getColor(context, name);
    }

    public static BitmapDrawable getBitmapDrawable(Context context, String assetPath) {
        return ResUtil.getBitmapDrawable(context, assetPath);
    }

    /**
     * A rectangle filled with fill, with a stroke of strokeWidth px and corners of radius px.
     */
    public static Drawable createRoundBackground(int fill, int stroke, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(strokeWidth, stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}

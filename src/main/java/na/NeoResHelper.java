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

    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int layout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getId(Context context, String name) {
        return ResUtil.getInstance(context).getViewId(name);
    }

    public static int id(Context context, String name) {
        return getId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getColor(Context context, String name) {
        return ResUtil.getColor(context, name);
    }

    public static int color(Context context, String name) {
        return getColor(context, name);
    }

    public static int getColorByName(Context context, String name) {
        return getColor(context, name);
    }

    public static BitmapDrawable getBitmapDrawable(Context context, String assetPath) {
        return ResUtil.getBitmapDrawable(context, assetPath);
    }

    public static BitmapDrawable loadDrawable(Context context, String assetPath) {
        return getBitmapDrawable(context, assetPath);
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

    public static Drawable roundDrawable(int fill, int stroke, int strokeWidth, int radius) {
        return createRoundBackground(fill, stroke, strokeWidth, radius);
    }

    public static Drawable createShapeDrawable(int fill, int stroke, int strokeWidth, int radius) {
        return createRoundBackground(fill, stroke, strokeWidth, radius);
    }
}

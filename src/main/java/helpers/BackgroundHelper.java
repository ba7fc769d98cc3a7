package helpers;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public class BackgroundHelper {
    /**
     * Gives the view the resource of that name and type (a drawable) as its background.
     */
    public static void setDrawableBackground(Context context, String name, String type, View view) {
        view.setBackgroundResource(ResUtil.getInstance(context).getIdentifier(name, type));
    }
}

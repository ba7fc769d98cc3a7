package support;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The user-centre screens draw under a status bar that stays visible.
 */
public class StatusBarUtils {
    public static void setup(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

package na;

import android.app.Activity;
import android.widget.Button;

/**
 * Turns a button that was disabled and grey into an enabled one in the main colour.
 */
public class ButtonHelper {
    public static void enableButton(Activity activity, Button button) {
        button.setEnabled(true);
        button.setBackgroundColor(NeoResHelper.getColor(activity, "main_color"));
    }
}

/*
 * A single shared instance whose goBack finishes the given activity. It keeps no state of its own.
 */
package na;

import android.app.Activity;

/**
 * Leaves the authenticator binding screen.
 */
public class OtpBindNavigator {
    private static final OtpBindNavigator instance = new OtpBindNavigator();

    public static OtpBindNavigator getInstance() {
        return instance;
    }

    public void goBack(Activity activity) {
        activity.finish();
    }
}

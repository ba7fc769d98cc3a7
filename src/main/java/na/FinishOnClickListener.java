/*
 * Adds nothing to BackClickListener; it only passes the activity on.
 */
package na;

import android.app.Activity;

import support.BackClickListener;

public class FinishOnClickListener extends BackClickListener {
    public FinishOnClickListener(Activity activity) {
        super(activity);
    }
}

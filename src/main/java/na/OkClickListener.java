/*
 * The success screen's OK button, which does what BackClickListener does for that activity.
 */
package na;

import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import support.BackClickListener;

public class OkClickListener extends BackClickListener {
    public OkClickListener(DelAccountSuccessActivity activity) {
        super(activity);
    }
}

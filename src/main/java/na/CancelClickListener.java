/*
 * Gives DelAccountActivity the behaviour of BackClickListener unchanged, adding nothing of its
 * own.
 */
package na;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import support.BackClickListener;

public class CancelClickListener extends BackClickListener {
    public CancelClickListener(DelAccountActivity activity) {
        super(activity);
    }
}

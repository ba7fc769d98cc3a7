package na;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * Changing the bound phone, step 1: the same step as for the email, on the phone screen's input.
 */
public class PhoneChangeClickListener extends EmailChangeClickListener {
    public PhoneChangeClickListener(BaseBindAndAct act) {
        super(act);
    }
}

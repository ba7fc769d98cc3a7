package na;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * Changing the bound phone, step 2: the same step as for the email, on the phone screen's input.
 */
public class PhoneBindClickListener extends EmailBindClickListener {
    public PhoneBindClickListener(BaseBindAndAct act, String ticket) {
        super(act, ticket);
    }
}

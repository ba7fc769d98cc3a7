package na;

import com.ixsazo.neo_user.ui.BindAct;

/**
 * The Facebook account (user type 1).
 */
public class FacebookBindCallback extends ThirdBindCallback {
    public FacebookBindCallback(BindAct activity) {
        super(activity, 1);
    }
}

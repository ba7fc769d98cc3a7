package na;

import com.ixsazo.neo_user.ui.BindAct;

/**
 * The Google account (user type 2).
 */
public class GoogleBindCallback extends ThirdBindCallback {
    public GoogleBindCallback(BindAct activity) {
        super(activity, 2);
    }
}

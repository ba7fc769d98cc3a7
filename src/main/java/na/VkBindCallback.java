package na;

import com.ixsazo.neo_user.ui.BindAct;

/**
 * The VK account (user type 17).
 */
public class VkBindCallback extends ThirdBindCallback {
    public VkBindCallback(BindAct activity) {
        super(activity, 17);
    }
}

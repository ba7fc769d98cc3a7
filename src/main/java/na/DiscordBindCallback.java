package na;

import com.ixsazo.neo_user.ui.BindAct;

/**
 * The Discord account (user type 10).
 */
public class DiscordBindCallback extends ThirdBindCallback {
    public DiscordBindCallback(BindAct activity) {
        super(activity, 10);
    }
}

package na;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.internal.ApiCommand;

/**
 * Whether VK holds a signed-in user.
 */
public class VKCheckLoginRequest extends ApiCommand<Boolean> {
    @Override
    protected Boolean onExecute() {
        return VK.isLoggedIn();
    }
}

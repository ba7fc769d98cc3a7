package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * STAND-IN for a sign-in provider's SDK (Facebook, Google, Discord), services not rebuilt here. A
 * sign-in answers on the main thread with the provider account of its own and a fresh access token;
 * test code sets {@link #refuse} to have sign-ins refused.
 */
public class SignInStandIn {
    public interface Listener {
        void onSignedIn(String userId, String accessToken);

        void onRefused(String msg);
    }

    /** The provider account this stand-in signs in. */
    public final String userId;
    /** Set by test code: sign-ins are refused. */
    public volatile boolean refuse;
    private final String provider;

    protected SignInStandIn(String provider, String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    public void signIn(Activity activity, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refuse) {
                listener.onRefused(provider + " sign-in refused");
            } else {
                listener.onSignedIn(userId, provider.toLowerCase() + "-" + UUID.randomUUID());
            }
        });
    }
}

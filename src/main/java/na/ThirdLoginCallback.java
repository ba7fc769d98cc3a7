package na;

/**
 * The answer of a third-party sign-in: the provider's user, or why it failed.
 */
public interface ThirdLoginCallback {
    void onSuccess(ThirdLoginResult result);

    void onFailure(String msg);
}

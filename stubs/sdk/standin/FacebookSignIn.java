package standin;

/**
 * STAND-IN for the Facebook sign-in SDK, a service not rebuilt here: see {@link SignInStandIn}.
 */
public final class FacebookSignIn extends SignInStandIn {
    private static final FacebookSignIn instance = new FacebookSignIn();

    private FacebookSignIn() {
        super("Facebook", "fb-10000001");
    }

    public static FacebookSignIn getInstance() {
        return instance;
    }
}

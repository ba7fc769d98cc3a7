package standin;

/**
 * STAND-IN for the Google sign-in SDK, a service not rebuilt here: see {@link SignInStandIn}.
 */
public final class GoogleSignIn extends SignInStandIn {
    private static final GoogleSignIn instance = new GoogleSignIn();

    private GoogleSignIn() {
        super("Google", "g-20000001");
    }

    public static GoogleSignIn getInstance() {
        return instance;
    }
}

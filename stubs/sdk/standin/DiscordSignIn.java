package standin;

/**
 * STAND-IN for the Discord sign-in SDK, a service not rebuilt here: see {@link SignInStandIn}.
 */
public final class DiscordSignIn extends SignInStandIn {
    private static final DiscordSignIn instance = new DiscordSignIn();

    private DiscordSignIn() {
        super("Discord", "dc-30000001");
    }

    public static DiscordSignIn getInstance() {
        return instance;
    }
}

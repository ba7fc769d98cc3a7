package na;

/**
 * The caller's check of what an MFA dialog collected: the code or password, its type and a flag.
 */
public interface OtpCheckCallback {
    void check(String code, String type, String flag);
}

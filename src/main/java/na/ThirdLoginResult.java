package na;

/**
 * The provider's user id and access token after a third-party sign-in.
 */
public interface ThirdLoginResult {
    void setAccessToken(String accessToken);

    void setUserId(String userId);

    String getAccessToken();

    String getUserId();
}

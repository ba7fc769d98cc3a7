/*
 * A mutable holder for a third-party sign-in's user id and access token; both stay null until
 * their setters run, and the getters return them as set.
 */
package na;

public class ThirdLoginResultBean implements ThirdLoginResult {
    private String accessToken;
    private String userId;

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}

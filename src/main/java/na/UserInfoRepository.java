package na;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The signed-in account's info (account, user name, bound email and mobile) from the server.
 */
public class UserInfoRepository {
    private static final UserInfoRepository instance = new UserInfoRepository();

    public static UserInfoRepository getInstance() {
        return instance;
    }

    /**
     * The server's reply {code, msg, data}; data is the info as JSON text when code is 0.
     */
    public JSONObject loadUserInfo() throws Exception {
        return NeoApi.getInstance().post("/sdk/user/info", new HashMap<>());
    }
}

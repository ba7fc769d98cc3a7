package stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN server part: an account's third-party channels and their binding. settings "channels"
 * (a JSON array of {name, userType}) replaces the default channels; an account keeps what it has
 * bound in "third" (user type -> the provider's user id). Both calls answer {"list": [channels,
 * each with "bound"]}.
 */
public class ThirdPartyRoutes {
    static void register(StubServer server) {
        server.route("/sdk/third/channels", payload -> list(server, server.account(payload)));
        server.route("/sdk/third/bind", payload -> {
            JSONObject account = server.account(payload);
            String type = payload.optString("userType");
            String userId = payload.optString("userId");
            if (userId.isEmpty() || payload.optString("accessToken").isEmpty()) {
                throw new StubServer.Refusal(2001, "The sign-in was not completed");
            }
            boolean known = false;
            JSONArray channels = channels(server);
            for (int i = 0; i < channels.length(); i++) {
                known |= type.equals(channels.getJSONObject(i).optString("userType"));
            }
            if (!known) {
                throw new StubServer.Refusal(2002, "This account type can't be bound");
            }
            for (JSONObject other : server.accounts.values()) {
                JSONObject third = other.optJSONObject("third");
                if (other != account && third != null && userId.equals(third.optString(type))) {
                    throw new StubServer.Refusal(2003, "This account is already linked to another user");
                }
            }
            if (!account.has("third")) {
                account.put("third", new JSONObject());
            }
            account.getJSONObject("third").put(type, userId);
            return list(server, account);
        });
    }

    private static JSONArray channels(StubServer server) throws Exception {
        JSONArray channels = server.settings.optJSONArray("channels");
        return channels != null ? channels : new JSONArray("[{name:'Facebook',userType:1},{name:'Google',userType:2},"
                + "{name:'Discord',userType:10},{name:'VK',userType:17}]");
    }

    private static JSONObject list(StubServer server, JSONObject account) throws Exception {
        JSONArray channels = channels(server);
        JSONObject third = account.optJSONObject("third");
        JSONArray list = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            list.put(new JSONObject().put("name", channel.getString("name")).put("userType", channel.getInt("userType"))
                    .put("bound", third != null && third.has(channel.getString("userType"))));
        }
        return new JSONObject().put("list", list);
    }
}

package stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN server part: the user centre's calls for the signed-in account (its info, the password
 * change, the sign-in history page by page, its games and the recommended ones) and the pages the
 * game info screen opens. Account state it reads: "userName", "email", "mobile", "password",
 * "logins" [{device, ip, time}] newest first, "games" [{gameName, roleName, serverName,
 * lastLoginTime, iconUrl, gameUrl, lastRechargeUrl}]; settings "recommend" [{gameName, iconUrl,
 * imageUrl, gameUrl}].
 */
public class UserCentreRoutes {
    static void register(StubServer server) {
        server.route("/sdk/user/info", payload -> {
            JSONObject account = server.account(payload);
            return new JSONObject().put("account", account.getString("account"))
                    .put("userName", account.optString("userName", account.getString("account")))
                    .put("email", account.optString("email")).put("mobile", account.optString("mobile"));
        });
        server.route("/sdk/user/password", payload -> {
            JSONObject account = server.account(payload);
            String newPassword = payload.optString("newPassword");
            if (!account.optString("password").equals(payload.optString("oldPassword"))) {
                throw new StubServer.Refusal(1101, "The current password is wrong");
            }
            if (newPassword.length() < 6 || newPassword.length() > 20) {
                throw new StubServer.Refusal(1102, "The new password must be 6 to 20 characters");
            }
            account.put("password", newPassword);
            return new JSONObject();
        });
        server.route("/sdk/user/loginHistory", payload -> {
            JSONArray logins = array(server.account(payload), "logins");
            int page = Math.max(1, payload.optInt("page", 1));
            int size = Math.max(1, payload.optInt("pageSize", 10));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(logins.length(), page * size); i++) {
                list.put(logins.get(i));
            }
            return new JSONObject().put("list", list).put("page", page).put("total", logins.length());
        });
        server.route("/sdk/user/gameInfo", payload -> {
            List<JSONObject> games = new ArrayList<>();
            JSONArray played = array(server.account(payload), "games");
            Set<String> names = new HashSet<>();
            for (int i = 0; i < played.length(); i++) {
                games.add(played.getJSONObject(i));
                names.add(played.getJSONObject(i).optString("gameName"));
            }
            games.sort((a, b) -> Long.compare(b.optLong("lastLoginTime"), a.optLong("lastLoginTime")));
            JSONArray all = array(server.settings, "recommend");
            JSONArray recommend = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!names.contains(all.getJSONObject(i).optString("gameName"))) {
                    recommend.put(all.getJSONObject(i));
                }
            }
            JSONObject reply = new JSONObject().put("recommendList", recommend.length() > 0 ? recommend : null);
            return games.isEmpty() ? reply : reply.put("recentlyList", games.get(0)).put("recentPlayList", new JSONArray(games));
        });
        server.page("/page/games", exchange -> {
            StringBuilder html = new StringBuilder("<html><body><h1>Games</h1>");
            JSONArray all = array(server.settings, "recommend");
            for (int i = 0; i < all.length(); i++) {
                html.append("<p>").append(all.getJSONObject(i).optString("gameName")).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
        server.page("/page/neocoins", exchange -> "<html><body><h1>NEO coins recharge</h1></body></html>");
    }

    private static JSONArray array(JSONObject state, String key) {
        JSONArray array = state.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }
}

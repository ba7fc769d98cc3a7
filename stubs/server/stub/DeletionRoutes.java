package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN server part: account deletion. The reasons a user may give, the checklist computed from
 * the account's state (passwordChangedAt, unusualLoginAt, createdAt in epoch ms, devices as a JSON
 * array of device ids, a pending "deletion"), the deletion request, which marks the account (or
 * removes it at once when settings "deletionDays" is 0), and the deletion page.
 */
public class DeletionRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(StubServer server) {
        server.page("/page/delete", exchange -> "<html><body><h1>Delete account</h1><p>Deleting your account"
                + " removes its roles, purchases and bindings. Signing in during the waiting period of "
                + server.settings.optInt("deletionDays", 7) + " days cancels it.</p></body></html>");
        server.route("/sdk/deletion/reasons", payload -> {
            server.account(payload);
            return new JSONObject().put("list", reasons(server));
        });
        server.route("/sdk/deletion/check", payload -> check(server.account(payload), payload));
        server.route("/sdk/deletion/apply", payload -> {
            JSONObject state = server.account(payload);
            if (check(state, payload).getInt("status") != 1) {
                throw new StubServer.Refusal(2001, "This account can't be deleted now");
            }
            if (!has(reasons(server), "qid", payload.optInt("qid"))) {
                throw new StubServer.Refusal(2002, "Please choose a reason");
            }
            if (!state.optString("password").isEmpty() && !state.optString("password").equals(payload.optString("password"))) {
                throw new StubServer.Refusal(2003, "Wrong password");
            }
            int days = server.settings.optInt("deletionDays", 7);
            int count = server.settings.optInt("deletionCount") + 1;
            server.settings.put("deletionCount", count);
            JSONObject deletion = new JSONObject().put("applicationNo", String.format("DA%06d", count))
                    .put("dayNum", days).put("csEmail", server.settings.optString("csEmail", "support@game.example"))
                    .put("expectedDeletionTime", days > 0 ? System.currentTimeMillis() + days * DAY : 0);
            state.put("deletion", new JSONObject(deletion.toString()).put("qid", payload.optInt("qid"))
                    .put("remark", payload.optString("remark")));
            if (days == 0) {
                server.accounts.remove(state.getString("account"));
            }
            return deletion;
        });
    }

    private static JSONArray reasons(StubServer server) throws JSONException {
        JSONArray reasons = server.settings.optJSONArray("deletionReasons");
        return reasons != null ? reasons : new JSONArray()
                .put(new JSONObject().put("qid", 1).put("remark", "I no longer play this game"))
                .put(new JSONObject().put("qid", 2).put("remark", "I use another account"))
                .put(new JSONObject().put("qid", 3).put("remark", "Privacy concerns"))
                .put(new JSONObject().put("qid", 4).put("remark", "Other"));
    }

    /** Whether the array holds the value, or an object whose key holds it. */
    private static boolean has(JSONArray array, String key, Object value) {
        for (int i = 0; i < array.length(); i++) {
            Object item = key == null ? array.opt(i) : array.optJSONObject(i).opt(key);
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject check(JSONObject state, JSONObject payload) throws JSONException {
        long weekAgo = System.currentTimeMillis() - 7 * DAY;
        JSONArray devices = state.optJSONArray("devices");
        JSONObject check = new JSONObject()
                .put("passwordStatus", state.optLong("passwordChangedAt") < weekAgo ? 1 : 0)
                .put("loginStatus", state.optLong("unusualLoginAt") < weekAgo ? 1 : 0)
                .put("deviceStatus", devices == null || has(devices, null, payload.optString("deviceId")) ? 1 : 0)
                .put("newAccount", state.optLong("createdAt") < weekAgo ? 1 : 0)
                .put("needPassword", state.optString("password").isEmpty() ? 0 : 1);
        boolean ok = check.getInt("passwordStatus") + check.getInt("loginStatus") + check.getInt("deviceStatus")
                + check.getInt("newAccount") == 4;
        return check.put("status", ok && !state.has("deletion") ? 1 : 0);
    }
}

package stub;

import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN server part: email and phone binding and the security settings of the signed-in
 * account. Account state: email; mobile and areaCode; codes (address -> code sent); emailReward /
 * mobileReward (a binding reward waits); roles and claims; captcha (a captcha comes before each
 * code); emailSwitch / mobileSwitch and emailCanOn / emailCanOff / mobileCanOn / mobileCanOff
 * (default true); loginMobile and userTypeString (how the account signs in). settings
 * "phoneCodes" replaces the country code list. type 1 = email, 2 = phone.
 */
public class BindRoutes {
    private static final Random random = new Random();

    static void register(StubServer server) {
        server.route("/sdk/bind/state", payload -> state(server.account(payload), payload.optInt("type")));
        server.route("/sdk/bind/phoneCodes", payload -> {
            server.account(payload);
            JSONObject codes = server.settings.optJSONObject("phoneCodes");
            return codes != null ? codes : new JSONObject("{lists:[{name:'Brazil',code:'+55'},{name:'Russia',code:'+7'},"
                    + "{name:'United States',code:'+1'},{name:'Indonesia',code:'+62'}],defalut:{name:'Brazil',code:'+55'}}");
        });
        server.route("/sdk/bind/code", payload -> {
            JSONObject account = server.account(payload);
            if (account.optBoolean("captcha") && !payload.optString("imgCode").equals(account.remove("captchaText"))) {
                account.put("captchaText", String.valueOf(1000 + random.nextInt(9000)));
                return new JSONObject().put("codeUrl", server.base + "/page/captcha?account=" + account.getString("account"));
            }
            codes(account).put(target(payload), String.valueOf(100000 + random.nextInt(900000)));
            return new JSONObject().put("wait", 60);
        });
        server.page("/page/captcha", exchange -> "<html><body><h1>" + server.accounts
                .get(exchange.getRequestURI().getQuery().replace("account=", "")).optString("captchaText") + "</h1></body></html>");
        server.route("/sdk/bind/bind", payload -> {
            JSONObject account = server.account(payload);
            int type = payload.optInt("type");
            if (!value(account, type).isEmpty()) {
                throw new StubServer.Refusal(1402, "Already bound");
            }
            useCode(account, payload);
            bind(account, payload);
            if (!payload.optString("roleId").isEmpty() && account.optBoolean(reward(type))) {
                claim(account, payload);
            }
            return state(account, type);
        });
        server.route("/sdk/bind/verify", payload -> {
            JSONObject account = server.account(payload);
            if (!target(payload).equals(value(account, payload.optInt("type")))) {
                throw new StubServer.Refusal(1404, "This is not the bound one");
            }
            useCode(account, payload);
            String ticket = UUID.randomUUID().toString();
            account.put("ticket" + payload.optInt("type"), ticket);
            return new JSONObject().put("ticket", ticket);
        });
        server.route("/sdk/bind/change", payload -> {
            JSONObject account = server.account(payload);
            if (payload.optString("ticket").isEmpty() || !payload.optString("ticket").equals(account.optString("ticket" + payload.optInt("type")))) {
                throw new StubServer.Refusal(1405, "Please verify the current one again");
            }
            useCode(account, payload);
            account.remove("ticket" + payload.optInt("type"));
            bind(account, payload);
            return state(account, payload.optInt("type"));
        });
        server.route("/sdk/bind/claim", payload -> {
            JSONObject account = server.account(payload);
            if (!state(account, payload.optInt("type")).getBoolean("needClaim")) {
                throw new StubServer.Refusal(1406, "No reward to claim");
            } else if (payload.optString("roleId").isEmpty()) {
                throw new StubServer.Refusal(1407, "Please choose a role");
            }
            claim(account, payload);
            return state(account, payload.optInt("type"));
        });
        server.route("/sdk/bind/roles", payload -> {
            JSONArray roles = server.account(payload).optJSONArray("roles");
            return new JSONObject().put("roles", roles != null ? roles : new JSONArray());
        });
        server.route("/sdk/secure/setting", payload -> secure(server.account(payload)));
        server.route("/sdk/secure/switch", payload -> {
            JSONObject account = server.account(payload);
            String name = payload.optInt("type") == 1 ? "email" : "mobile";
            boolean on = payload.optInt("status") == 1;
            if (value(account, payload.optInt("type")).isEmpty()) {
                throw new StubServer.Refusal(1408, "Nothing is bound");
            } else if (!account.optBoolean(name + (on ? "CanOn" : "CanOff"), true)) {
                throw new StubServer.Refusal(1409, "This switch can't be changed");
            }
            account.put(name + "Switch", on);
            return secure(account);
        });
    }

    /** The bound email, or the bound mobile as "+areaCode mobile"; "" when none. */
    static String value(JSONObject account, int type) {
        if (type == 1) {
            return account.optString("email");
        }
        return account.optString("mobile").isEmpty() ? "" : "+" + account.optString("areaCode") + " " + account.optString("mobile");
    }

    private static String target(JSONObject payload) {
        return payload.optInt("type") == 1 ? payload.optString("email") : "+" + payload.optString("areaCode") + " " + payload.optString("mobile");
    }

    private static String reward(int type) {
        return type == 1 ? "emailReward" : "mobileReward";
    }

    private static JSONObject codes(JSONObject account) throws Exception {
        if (!account.has("codes")) {
            account.put("codes", new JSONObject());
        }
        return account.getJSONObject("codes");
    }

    private static void useCode(JSONObject account, JSONObject payload) throws Exception {
        if (payload.optString("code").isEmpty() || !payload.optString("code").equals(codes(account).optString(target(payload)))) {
            throw new StubServer.Refusal(1403, "Wrong code");
        }
        codes(account).remove(target(payload));
    }

    private static void bind(JSONObject account, JSONObject payload) throws Exception {
        if (payload.optInt("type") == 1) {
            account.put("email", payload.optString("email"));
        } else {
            account.put("mobile", payload.optString("mobile")).put("areaCode", payload.optString("areaCode"));
        }
    }

    private static void claim(JSONObject account, JSONObject payload) throws Exception {
        account.put(reward(payload.optInt("type")), false);
        account.append("claims", new JSONObject().put("type", payload.optInt("type"))
                .put("roleId", payload.optString("roleId")).put("serverId", payload.optString("serverId")));
    }

    private static JSONObject state(JSONObject account, int type) throws Exception {
        String value = value(account, type);
        return new JSONObject().put("needBind", value.isEmpty())
                .put("needClaim", !value.isEmpty() && account.optBoolean(reward(type))).put("value", value);
    }

    private static JSONObject secure(JSONObject account) throws Exception {
        String mobile = value(account, 2);
        return new JSONObject().put("secureEmail", value(account, 1))
                .put("emailSwitchStatus", account.optBoolean("emailSwitch"))
                .put("emailCanOff", account.optBoolean("emailCanOff", true))
                .put("emailCanOn", account.optBoolean("emailCanOn", true))
                .put("secureMobile", mobile)
                .put("mobileSwitchStatus", account.optBoolean("mobileSwitch"))
                .put("mobileCanOff", account.optBoolean("mobileCanOff", true))
                .put("mobileCanOn", account.optBoolean("mobileCanOn", true))
                .put("sameMobile", !mobile.isEmpty() && mobile.equals(account.optString("loginMobile")))
                .put("userTypeString", account.optString("userTypeString", "mobile"));
    }
}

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
        server.route("/sdk/bind/state", p -> state(server.account(p), p.optInt("type")));
        server.route("/sdk/bind/phoneCodes", p -> {
            server.account(p);
            JSONObject codes = server.settings.optJSONObject("phoneCodes");
            return codes != null ? codes : new JSONObject("{lists:[{name:'Brazil',code:'+55'},{name:'Russia',code:'+7'},"
                    + "{name:'United States',code:'+1'},{name:'Indonesia',code:'+62'}],defalut:{name:'Brazil',code:'+55'}}");
        });
        server.route("/sdk/bind/code", p -> {
            JSONObject account = server.account(p);
            if (account.optBoolean("captcha") && !p.optString("imgCode").equals(account.remove("captchaText"))) {
                account.put("captchaText", String.valueOf(1000 + random.nextInt(9000)));
                return new JSONObject().put("codeUrl", server.base + "/page/captcha?account=" + account.getString("account"));
            }
            codes(account).put(target(p), String.valueOf(100000 + random.nextInt(900000)));
            return new JSONObject().put("wait", 60);
        });
        server.page("/page/captcha", exchange -> "<html><body><h1>" + server.accounts
                .get(exchange.getRequestURI().getQuery().replace("account=", "")).optString("captchaText") + "</h1></body></html>");
        server.route("/sdk/bind/bind", p -> {
            JSONObject account = server.account(p);
            int type = p.optInt("type");
            if (!value(account, type).isEmpty()) {
                throw new StubServer.Refusal(1402, "Already bound");
            }
            useCode(account, p);
            bind(account, p);
            if (!p.optString("roleId").isEmpty() && account.optBoolean(reward(type))) {
                claim(account, p);
            }
            return state(account, type);
        });
        server.route("/sdk/bind/verify", p -> {
            JSONObject account = server.account(p);
            if (!target(p).equals(value(account, p.optInt("type")))) {
                throw new StubServer.Refusal(1404, "This is not the bound one");
            }
            useCode(account, p);
            String ticket = UUID.randomUUID().toString();
            account.put("ticket" + p.optInt("type"), ticket);
            return new JSONObject().put("ticket", ticket);
        });
        server.route("/sdk/bind/change", p -> {
            JSONObject account = server.account(p);
            if (p.optString("ticket").isEmpty() || !p.optString("ticket").equals(account.optString("ticket" + p.optInt("type")))) {
                throw new StubServer.Refusal(1405, "Please verify the current one again");
            }
            useCode(account, p);
            account.remove("ticket" + p.optInt("type"));
            bind(account, p);
            return state(account, p.optInt("type"));
        });
        server.route("/sdk/bind/claim", p -> {
            JSONObject account = server.account(p);
            if (!state(account, p.optInt("type")).getBoolean("needClaim")) {
                throw new StubServer.Refusal(1406, "No reward to claim");
            } else if (p.optString("roleId").isEmpty()) {
                throw new StubServer.Refusal(1407, "Please choose a role");
            }
            claim(account, p);
            return state(account, p.optInt("type"));
        });
        server.route("/sdk/bind/roles", p -> {
            JSONArray roles = server.account(p).optJSONArray("roles");
            return new JSONObject().put("roles", roles != null ? roles : new JSONArray());
        });
        server.route("/sdk/secure/setting", p -> secure(server.account(p)));
        server.route("/sdk/secure/switch", p -> {
            JSONObject account = server.account(p);
            String name = p.optInt("type") == 1 ? "email" : "mobile";
            boolean on = p.optInt("status") == 1;
            if (value(account, p.optInt("type")).isEmpty()) {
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

    private static String target(JSONObject p) {
        return p.optInt("type") == 1 ? p.optString("email") : "+" + p.optString("areaCode") + " " + p.optString("mobile");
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

    private static void useCode(JSONObject account, JSONObject p) throws Exception {
        if (p.optString("code").isEmpty() || !p.optString("code").equals(codes(account).optString(target(p)))) {
            throw new StubServer.Refusal(1403, "Wrong code");
        }
        codes(account).remove(target(p));
    }

    private static void bind(JSONObject account, JSONObject p) throws Exception {
        if (p.optInt("type") == 1) {
            account.put("email", p.optString("email"));
        } else {
            account.put("mobile", p.optString("mobile")).put("areaCode", p.optString("areaCode"));
        }
    }

    private static void claim(JSONObject account, JSONObject p) throws Exception {
        account.put(reward(p.optInt("type")), false);
        account.append("claims", new JSONObject().put("type", p.optInt("type"))
                .put("roleId", p.optString("roleId")).put("serverId", p.optString("serverId")));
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

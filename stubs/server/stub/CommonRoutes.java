package stub;

import org.json.JSONObject;

/**
 * STAND-IN server part: the remote switches of CommonManager.callCommon for a signed-in account.
 * settings "common" replaces the default switches. Also the customer support page.
 */
public class CommonRoutes {
    static void register(StubServer server) {
        server.page("/page/support", exchange -> "<html><body><h1>Customer support</h1></body></html>");
        server.route("/sdk/common", payload -> {
            server.account(payload);
            JSONObject common = server.settings.optJSONObject("common");
            return common != null ? common : new JSONObject()
                    .put("paymentwall", "1").put("default_pay", "1").put("paymentwall_buff", "10")
                    .put("is_recharge_open", 1).put("old_coin_buff", 5).put("new_coin_buff", 10)
                    .put("neo_coin_switch", "1").put("discountType", 1)
                    .put("questionnaireLevel", "3").put("guide_switch", 1);
        });
    }
}

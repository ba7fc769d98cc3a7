package stub;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN server part: the products with their prices, each account's NEO Pay balance (account
 * state "neoBalance", in USD, none unless set) and the Pix pay page. settings "products" replaces
 * the default list. NEO Pay and Pix charge the discounted price while the switches (settings
 * "common", else CommonRoutes' defaults) have discountType 1.
 */
public class PayRoutes {
    static void register(StubServer server) {
        server.route("/pay/products", payload -> new JSONObject().put("products", products(server)));
        server.route("/pay/neo", payload -> {
            JSONObject account = server.account(payload);
            JSONObject product = product(server, payload.optString("productId"));
            BigDecimal cost = new BigDecimal(discounted(server) ? product.getString("discountPrice") : product.get("price").toString());
            synchronized (account) {
                BigDecimal balance = new BigDecimal(account.optString("neoBalance", "0"));
                if (balance.compareTo(cost) < 0) {
                    throw new StubServer.Refusal(2002, "Not enough NEO Pay balance");
                }
                account.put("neoBalance", balance.subtract(cost).toPlainString());
                return new JSONObject().put("productId", product.getString("productId"))
                        .put("paid", cost.toPlainString()).put("balance", account.getString("neoBalance"));
            }
        });
        server.page("/page/pix", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            JSONObject product = product(server, query.get("productId"));
            String account = query.get("account");
            if (!server.accounts.containsKey(account)) {
                throw new StubServer.Refusal(1001, "Please sign in again");
            }
            String amount = discounted(server) ? "USD " + product.getString("discountPrice") : product.getString("rubPrice");
            return "<html><body><h1>Pix</h1><p>" + product.getString("productId") + " for " + account
                    + "</p><p>To pay: " + amount + "</p></body></html>";
        });
    }

    private static JSONArray products(StubServer server) throws Exception {
        JSONArray products = server.settings.optJSONArray("products");
        return products != null ? products : new JSONArray()
                .put(new JSONObject().put("productId", "coin_100").put("price", 0.99).put("discountPrice", "0.89").put("rubPrice", "RUB 89.00"))
                .put(new JSONObject().put("productId", "coin_500").put("price", 4.99).put("discountPrice", "4.49").put("rubPrice", "RUB 449.00"));
    }

    private static JSONObject product(StubServer server, String productId) throws Exception {
        JSONArray products = products(server);
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("productId").equals(productId)) {
                return products.getJSONObject(i);
            }
        }
        throw new StubServer.Refusal(2001, "No product " + productId);
    }

    private static boolean discounted(StubServer server) {
        JSONObject common = server.settings.optJSONObject("common");
        return common == null || common.optInt("discountType") == 1;
    }
}

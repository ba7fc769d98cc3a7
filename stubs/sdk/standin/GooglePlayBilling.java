package standin;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for Google Play billing, a service not served here. Its store lists the products that
 * test code puts in listing (none otherwise), and every purchase comes back unpaid; only test code
 * may set paid.
 */
public final class GooglePlayBilling {
    /** product id -> its price as the store formats it. */
    public static final Map<String, String> listing = new ConcurrentHashMap<>();
    public static volatile boolean paid;

    /** The listed prices of those products. */
    public static Map<String, String> queryPrices(List<String> productIds) {
        Map<String, String> prices = new HashMap<>();
        for (String id : productIds) {
            if (listing.containsKey(id)) {
                prices.put(id, listing.get(id));
            }
        }
        return prices;
    }

    /** The purchase flow of the product; true when it was paid. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}

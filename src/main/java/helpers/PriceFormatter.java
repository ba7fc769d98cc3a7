package helpers;

import java.util.Locale;

public class PriceFormatter {
    /**
     * The price with two decimals and a point: 5.0 gives "5.00".
     */
    public static String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
}

package na;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Appends the localised text of a key to the builder and returns the whole text.
 */
public class LanguageText {
    public static String get(String key, StringBuilder builder) {
        return builder.append(NeoLanguageData.getInstance().getString(key)).toString();
    }
}

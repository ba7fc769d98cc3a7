package helpers;

import android.widget.TextView;

import na.LanguageText;

public class TextResolver {
    /**
     * Shows the builder's text followed by the localised text of the key.
     */
    public static void setLocalizedText(String key, StringBuilder builder, TextView textView) {
        textView.setText(LanguageText.get(key, builder));
    }
}

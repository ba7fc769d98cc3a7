package na;

import android.widget.TextView;

public class TextKeyBinder {
    public static void bindText(String key, TextView textView) {
        LanguageTextBinder.bindText(key, textView);
    }
}

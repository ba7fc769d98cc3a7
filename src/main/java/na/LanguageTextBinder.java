package na;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Shows the localised text of a key in a TextView.
 */
public class LanguageTextBinder {
    public static void bindText(String key, TextView textView) {
        textView.setText(NeoLanguageData.getInstance().getString(key));
    }
}

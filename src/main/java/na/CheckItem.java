package na;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * One row of the deletion checklist: its localised text and whether the account passes it.
 */
public abstract class CheckItem {
    public final boolean ok;
    private final String key;

    protected CheckItem(String key, boolean ok) {
        this.key = key;
        this.ok = ok;
    }

    public String getText() {
        return NeoLanguageData.getInstance().getString(key);
    }
}

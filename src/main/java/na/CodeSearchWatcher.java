/*
 * Filters the stored country codes as the search text changes and submits the matches to the
 * screen's adapter. Only afterTextChanged does any work.
 */
package na;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the country codes whose country or code holds the typed text; all of them for no text.
 */
public class CodeSearchWatcher implements TextWatcher {
    private final UserPhoneCodeAct act;

    public CodeSearchWatcher(UserPhoneCodeAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Country names are matched without regard to case, because both sides are lowercased with
        // Locale.ROOT. The code is matched as typed. Empty text is contained in every string, so
        // then every item matches.
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        List<BindPhoneData.Item> found = new ArrayList<>();
        List<BindPhoneData.Item> codes = CountryCodeStore.getInstance().getPhoneCodes();
        // With no codes loaded, an empty list is submitted, which clears the view.
        if (codes != null) {
            for (BindPhoneData.Item item : codes) {
                if (String.valueOf(item.getName()).toLowerCase(Locale.ROOT).contains(text)
                        || String.valueOf(item.getCode()).contains(text)) {
                    found.add(item);
                }
            }
        }
        act.adapter.submitList(found);
    }
}

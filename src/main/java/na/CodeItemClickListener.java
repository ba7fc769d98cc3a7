/*
 * Stores the tapped country-code item as CountryCodeStore's chosen entry and closes the phone-code
 * screen. The choice stays in the shared store after the screen is gone.
 */
package na;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

/**
 * The picked country code becomes the chosen one, and the screen ends.
 */
public class CodeItemClickListener implements BaseQuickAdapter.OnItemClickListener<BindPhoneData.Item> {
    private final UserPhoneCodeAct act;

    public CodeItemClickListener(UserPhoneCodeAct act) {
        this.act = act;
    }

    @Override
    public void onClick(BaseQuickAdapter<BindPhoneData.Item, ?> adapter, View view, int position) {
        // Replaces any earlier choice.
        CountryCodeStore.getInstance().chosen = adapter.getItem(position);
        act.finish();
    }
}

/*
 * Clears the text in the screen's codeEdit field on each click. Nothing else on the screen
 * changes.
 */
package na;

import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public class ClearInputListener implements View.OnClickListener {
    private final UserPhoneCodeAct act;

    public ClearInputListener(UserPhoneCodeAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.codeEdit.setText("");
    }
}

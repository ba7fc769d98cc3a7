package na;

import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * "Change": the screen asks for the current email or phone and its code.
 */
public class ChangeBindListener implements View.OnClickListener {
    private final BaseBindAndAct act;

    public ChangeBindListener(BaseBindAndAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.changeMode = true;
        act.emailInput.setText("");
        act.codeInput.setText("");
        BaseBindAndAct.applyBindState(act, act.viewModel.getBindResult().getValue());
    }
}

package na;

import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.Map;

/**
 * Changing the bound email (or phone: the input read is the screen's bind type), step 1: the
 * server checks the current one and its code.
 */
public class EmailChangeClickListener implements View.OnClickListener {
    private final BaseBindAndAct act;

    public EmailChangeClickListener(BaseBindAndAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = act.viewModel.readInput(act, true);
        if (params != null) {
            ProgressUtil.getInstance().openProgressDialog(act);
            ThreadUtil.runInSubThread(() -> act.viewModel.verify(params));
        }
    }
}

package na;

import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.Map;

/**
 * Changing the bound email (or phone: the input read is the screen's bind type), step 2: the new
 * one with its code replaces it, under the ticket the server gave for the current one.
 */
public class EmailBindClickListener implements View.OnClickListener {
    private final BaseBindAndAct act;
    private final String ticket;

    public EmailBindClickListener(BaseBindAndAct act, String ticket) {
        this.act = act;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = act.viewModel.readInput(act, true);
        if (params != null) {
            params.put("ticket", ticket);
            ProgressUtil.getInstance().openProgressDialog(act);
            ThreadUtil.runInSubThread(() -> act.viewModel.change(params));
        }
    }
}

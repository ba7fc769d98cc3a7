package na;

import android.app.ProgressDialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.Map;

/**
 * "Get code": the server sends a code to the email or phone typed on the screen.
 */
public class CountDownClickListener implements View.OnClickListener {
    private final BaseBindAndAct act;

    public CountDownClickListener(BaseBindAndAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        send("");
    }

    /**
     * imgCode answers the captcha the server asked for ("" when none was asked).
     */
    public void send(String imgCode) {
        Map<String, Object> params = act.viewModel.readInput(act, false);
        if (params == null || NeoUtils.onCheck("getCode", act, true)) {
            return;
        }
        params.put("imgCode", imgCode);
        act.loadingDialog = ProgressDialog.show(act, "", "");
        act.viewModel.sendCode(params);
    }
}

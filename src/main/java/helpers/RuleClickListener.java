package helpers;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayView;
import com.fenlevo.neosdk.util.RouterUtil;

/**
 * The title of the full pay dialog, with its rules icon: opens the customer support page, where
 * the rules of NEO Pay are.
 */
public class RuleClickListener implements View.OnClickListener {
    private final NeoPayView payView;

    public RuleClickListener(NeoPayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        RouterUtil.goCustomer(payView.activity);
    }
}

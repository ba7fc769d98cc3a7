/*
 * A click listener that dismisses the pay dialog it was created with, whichever view is clicked.
 */
package helpers;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayView;

/**
 * The close button of the pay dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    private final NeoPayView payView;

    public CloseClickListener(NeoPayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        payView.dismiss();
    }
}

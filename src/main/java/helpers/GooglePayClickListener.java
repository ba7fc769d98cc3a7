/*
 * A click listener for the Google Pay row: it records channel 2 on the pay dialog, refreshes the
 * price, and highlights this row while it resets the others.
 */
package helpers;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayView;

/**
 * The Google Pay row: selects channel 2.
 */
public class GooglePayClickListener implements View.OnClickListener {
    private final NeoPayView payView;

    public GooglePayClickListener(NeoPayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        ChannelClick.select(payView, 2, payView.googlePayLayout);
    }
}

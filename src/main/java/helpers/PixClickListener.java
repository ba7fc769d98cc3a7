/*
 * On a tap, hands channel 1 and the Pix row's layout to ChannelClick.select.
 */
package helpers;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayView;

/**
 * The Pix row: selects channel 1.
 */
public class PixClickListener implements View.OnClickListener {
    private final NeoPayView payView;

    public PixClickListener(NeoPayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        ChannelClick.select(payView, 1, payView.pixLayout);
    }
}

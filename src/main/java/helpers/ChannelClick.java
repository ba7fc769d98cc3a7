package helpers;

import android.widget.RelativeLayout;

import com.fenlevo.neosdk.module.pay.NeoPayView;

/**
 * Selects a channel of the pay dialog: its price, its row highlighted, the other rows normal.
 */
class ChannelClick {
    static void select(NeoPayView payView, int channel, RelativeLayout row) {
        payView.selectedChannel = channel;
        payView.refreshPrice();
        for (RelativeLayout layout : new RelativeLayout[]{payView.pixLayout, payView.googlePayLayout, payView.neoPayLayout}) {
            if (layout != null) {
                BackgroundHelper.setDrawableBackground(payView.activity, layout == row ? "pay_layout_selected" : "pay_layout_normal", "drawable", layout);
            }
        }
    }
}

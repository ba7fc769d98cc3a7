package helpers;

import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * The scrolling notice of the pay dialog: shows its whole text, which the one-line view cuts.
 */
public class NoticeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ToastHelper.toast(v.getContext(), ((TextView) v).getText().toString());
    }
}

package na;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BindAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the account's channels on BindAct: the bound ones and the others in their own lists, each
 * with its heading only when it has any.
 */
public class BindDataObserver implements Observer<List<BindChannelData>> {
    private final BindAct activity;

    public BindDataObserver(BindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<BindChannelData> channels) {
        List<BindChannelData> bound = new ArrayList<>();
        List<BindChannelData> notBound = new ArrayList<>();
        for (BindChannelData channel : channels) {
            (channel.isBound() ? bound : notBound).add(channel);
        }
        activity.boundAdapter.submitList(bound);
        activity.bindAdapter.submitList(notBound);
        activity.boundHintView.setVisibility(bound.isEmpty() ? View.GONE : View.VISIBLE);
        activity.bindHintView.setVisibility(notBound.isEmpty() ? View.GONE : View.VISIBLE);
        activity.helper.hideLoading();
    }
}

package na;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BindAct;

public class RebindClickListener implements BaseQuickAdapter.OnItemChildClickListener<BindChannelData> {
    private final BindAct activity;
    private final BindAdapter adapter;

    public RebindClickListener(BindAct activity, BindAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<BindChannelData, ?> quickAdapter, @NonNull View view, int position) {
        BindAct.bindChannel(activity, adapter.getItem(position));
    }
}

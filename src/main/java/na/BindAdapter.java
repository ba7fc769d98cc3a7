/*
 * Inflates one item layout per channel and, from a flag fixed at construction, shows only one of
 * two buttons. BindAct holds two instances, and BindDataObserver feeds each one its own list.
 */
package na;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.BindChannelData;

/**
 * The channels of one list of BindAct: bound ones show the rebind button, the others the bind one.
 */
public class BindAdapter extends BaseQuickAdapter<BindChannelData, QuickViewHolder> {
    /**
     * Fixed per instance, so each adapter must only receive channels with the matching bind state.
     */
    private final boolean bound;

    public BindAdapter(boolean bound) {
        this.bound = bound;
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // The layout and view ids are looked up by name at run time through NeoResHelper.
        return new QuickViewHolder(NeoResHelper.getLayoutId(context, "neo_uc_item_bind"), parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, BindChannelData item) {
        Context context = holder.itemView.getContext();
        // setGone with true hides the view: when bound is true, iv_bind is hidden and iv_rebind
        // shows; when false, the reverse.
        holder.setText(NeoResHelper.getId(context, "tv_name"), item.getName())
                .setGone(NeoResHelper.getId(context, "iv_bind"), bound)
                .setGone(NeoResHelper.getId(context, "iv_rebind"), !bound);
    }
}

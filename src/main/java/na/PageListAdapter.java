package na;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

/**
 * The adapter of a paged list screen (BaseListAct): each row is the layout the subclass names.
 */
public abstract class PageListAdapter<T> extends BaseQuickAdapter<T, QuickViewHolder> {
    protected abstract String getItemLayout();

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(NeoResHelper.getLayoutId(context, getItemLayout()), parent);
    }
}

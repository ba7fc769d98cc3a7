package na;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

/**
 * The row under a paged list while more is to load: a progress wheel. The end of the list shows
 * no row.
 */
public class LoadMoreStateAdapter extends TrailingLoadStateAdapter<QuickViewHolder> {
    public LoadMoreStateAdapter() {
        super(false);
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        return new QuickViewHolder(new ProgressBar(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, LoadState loadState) {
    }
}

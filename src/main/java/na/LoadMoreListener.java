/*
 * Turns the paged list's trailing-load requests into calls to the screen's onLoadMore. A retry
 * after a failed load reloads the same way.
 */
package na;

import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.ui.BaseListAct;

public class LoadMoreListener implements TrailingLoadStateAdapter.OnTrailingListener {
    private final BaseListAct act;

    public LoadMoreListener(BaseListAct act) {
        this.act = act;
    }

    @Override
    public void onLoad() {
        act.onLoadMore();
    }

    @Override
    public void onFailRetry() {
        act.onLoadMore();
    }
}

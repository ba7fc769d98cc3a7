/*
 * Starts TestWebviewActivity with the tapped game's page address in the "url" extra. The current
 * screen is not finished, so it stays beneath.
 */
package na;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;

/**
 * Opens the page of the recent game tapped.
 */
public class GameItemClickListener implements BaseQuickAdapter.OnItemClickListener<GameInfoData.GameData> {
    private final GameInfoAct act;
    private final GameListAdapter adapter;

    public GameItemClickListener(GameInfoAct act, GameListAdapter adapter) {
        this.act = act;
        this.adapter = adapter;
    }

    @Override
    public void onClick(BaseQuickAdapter<GameInfoData.GameData, ?> baseQuickAdapter, View view, int position) {
        // Reads the item from the adapter given to the constructor, not from the one passed to
        // onClick, so both must hold the same list.
        act.startActivity(new Intent(act, TestWebviewActivity.class).putExtra("url", adapter.getItem(position).getGameUrl()));
    }
}

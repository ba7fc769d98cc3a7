/*
 * Inflates one row per recent game from the neo_uc_item_game layout, which is found by name at run
 * time, and fills in the row's name and icon.
 */
package na;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameInfoData;

/**
 * The account's recent games: icon and name.
 */
public class GameListAdapter extends BaseQuickAdapter<GameInfoData.GameData, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(NeoResHelper.getLayoutId(context, "neo_uc_item_game"), parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, GameInfoData.GameData game) {
        holder.setText(NeoResHelper.getId(getContext(), "tv_game_name"), game.getGameName());
        // Glide fetches the icon in the background and sets it when ready. It replaces any earlier
        // request made by a recycled row on the same image view.
        Glide.with(getContext()).load(game.getIconUrl()).into((ImageView) holder.getView(NeoResHelper.getId(getContext(), "iv_game")));
    }
}

/*
 * Binds each recommended game to a banner slide by loading the game's image URL with Glide into
 * the slide's image view.
 */
package na;

import com.bumptech.glide.Glide;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The recommended games' images in the banner.
 */
public class BannerAdapter extends BannerImageAdapter<GameInfoData.GameData> {
    private final GameInfoAct act;

    public BannerAdapter(GameInfoAct act, List<GameInfoData.GameData> games) {
        super(games);
        this.act = act;
    }

    @Override
    public void onBindView(BannerImageHolder holder, GameInfoData.GameData game, int position, int size) {
        // Glide.with(act) ties the load to the activity's lifecycle, so the load stops when that
        // screen is destroyed.
        Glide.with(act).load(game.getImageUrl()).into(holder.imageView);
    }
}

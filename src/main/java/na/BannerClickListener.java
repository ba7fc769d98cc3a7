/*
 * On a banner tap, starts the web screen with the tapped game's URL as its "url" extra.
 */
package na;

import android.content.Intent;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.youth.banner.listener.OnBannerListener;

/**
 * Opens the page of the recommended game tapped in the banner.
 */
public class BannerClickListener implements OnBannerListener<GameInfoData.GameData> {
    private final GameInfoAct act;

    public BannerClickListener(GameInfoAct act, BannerAdapter adapter) {
        this.act = act;
    }

    @Override
    public void OnBannerClick(GameInfoData.GameData data, int position) {
        // ActivityHelper on the web screen reads this extra and loads it; a null URL loads
        // nothing.
        act.startActivity(new Intent(act, TestWebviewActivity.class).putExtra("url", data.getGameUrl()));
    }
}

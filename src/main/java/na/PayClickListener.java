package na;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoUrl;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;

/**
 * Opens the recharge page of the last game played; its address "neosdk://neocoins//recharge"
 * stands for the server's NEO coin recharge page.
 */
public class PayClickListener implements View.OnClickListener {
    private final GameInfoAct act;
    private final GameInfoData.RecentlyListDTO lastGame;

    public PayClickListener(GameInfoAct act, GameInfoData.RecentlyListDTO lastGame) {
        this.act = act;
        this.lastGame = lastGame;
    }

    @Override
    public void onClick(View v) {
        String url = lastGame.getLastRechargeUrl();
        if ("neosdk://neocoins//recharge".equals(url)) {
            url = NeoUrl.url("/page/neocoins");
        }
        act.startActivity(new Intent(act, TestWebviewActivity.class).putExtra("url", url));
    }
}

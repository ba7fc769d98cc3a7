/*
 * On a tap, opens TestWebviewActivity on the /page/games address built by NeoUrl.url, passed in
 * the "url" extra. Unlike the last-game listeners, it needs no game record.
 */
package na;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoUrl;
import com.ixsazo.neo_user.ui.GameInfoAct;

/**
 * Opens the server's page of all recommended games.
 */
public class MoreClickListener implements View.OnClickListener {
    private final GameInfoAct act;

    public MoreClickListener(GameInfoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.startActivity(new Intent(act, TestWebviewActivity.class).putExtra("url", NeoUrl.url("/page/games")));
    }
}

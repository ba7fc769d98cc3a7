/*
 * On a tap, starts TestWebviewActivity with the last game's URL in the "url" extra. The game
 * record is fixed when the listener is made, and its URL is read only at click time.
 */
package na;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;

/**
 * Opens the page of the last game played.
 */
public class LastGameClickListener implements View.OnClickListener {
    private final GameInfoAct act;
    private final GameInfoData.RecentlyListDTO lastGame;

    public LastGameClickListener(GameInfoAct act, GameInfoData.RecentlyListDTO lastGame) {
        this.act = act;
        this.lastGame = lastGame;
    }

    @Override
    public void onClick(View v) {
        act.startActivity(new Intent(act, TestWebviewActivity.class).putExtra("url", lastGame.getGameUrl()));
    }
}

package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.GameInfoAct;

import java.util.HashMap;

/**
 * Loads the account's games and hands their JSON text (null when the load failed; the reason is
 * shown) to the callback on the main thread, while the screen is open.
 */
public class LoadGameInfoTask implements Runnable {
    private final GameInfoAct act;
    private final StringCallback<String> callback;

    public LoadGameInfoTask(GameInfoAct act, StringCallback<String> callback) {
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run() {
        NeoApi.getInstance().post("/sdk/user/gameInfo", new HashMap<>(), (code, res) -> {
            if (code != 0) {
                ToastHelper.toast(act, res);
            }
            if (!act.isFinishing()) {
                callback.callback(code == 0 ? res : null);
            }
        });
    }
}

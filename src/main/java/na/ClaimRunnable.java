package na;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.data.GameData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * Claims the binding reward for the role picked on the screen, else for the game's role.
 */
public class ClaimRunnable implements Runnable {
    private final BaseBindAndAct activity;
    private final BaseBindAndAct contextAct;
    private final GameData gameData;

    public ClaimRunnable(BaseBindAndAct activity, BaseBindAndAct contextAct, GameData gameData) {
        this.activity = activity;
        this.contextAct = contextAct;
        this.gameData = gameData;
    }

    @Override
    public void run() {
        ProgressUtil.getInstance().openProgressDialog(contextAct);
        ThreadUtil.runInSubThread(() -> activity.viewModel.claim(activity.role, gameData));
    }
}

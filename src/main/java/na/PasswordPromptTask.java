/*
 * Builds a dialog with a password field and a localised title, hint and buttons, where Cancel only
 * dismisses. Sure starts a DeleteAccountTask on a worker thread with the activity's accountId and
 * remark, the typed password and a DeleteCallback for the result.
 */
package na;

import android.app.AlertDialog;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;

/**
 * Asks for the account's password, then sends the deletion with it.
 */
public class PasswordPromptTask implements Runnable {
    private final DelUserWebActivity activity;

    public PasswordPromptTask(DelUserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NeoLanguageData texts = NeoLanguageData.getInstance();
        NeoPasswordView passwordView = new NeoPasswordView(activity);
        passwordView.setHint(texts.getString("Neo_UC_INPUT_CURRENT_PWD"));
        // The password is read when Sure is pressed, so it holds what was typed. Because this
        // shows a dialog, the task has to run on the main thread.
        new AlertDialog.Builder(activity)
                .setTitle(texts.getString("Neo_DeleteAccount_title"))
                .setView(passwordView)
                .setNegativeButton(texts.getString("Neo_cancel"), null)
                .setPositiveButton(texts.getString("Neo_sure"), (dialog, which) -> ThreadUtil.runInSubThread(
                        new DeleteAccountTask(activity, activity.accountId, activity.remark,
                                passwordView.getPassword(), new DeleteCallback(activity))))
                .show();
    }
}

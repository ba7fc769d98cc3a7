/*
 * On each click, puts the OTP screen's userName on the system clipboard as plain text labelled
 * userName, replacing the current clip.
 */
package na;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

public class CopyUserNameListener implements View.OnClickListener {
    private final OtpBindActivity activity;

    public CopyUserNameListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip. The pasted text is the user name itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("userName", activity.userName));
    }
}

/*
 * Copies the deletion activity's applicationNo to the system clipboard as plain text labelled
 * "applicationNo".
 */
package na;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

/**
 * The application number in the success text: a tap copies it.
 */
public class ApplicationNoSpan extends ClickableSpan {
    private final DelAccountSuccessActivity activity;

    public ApplicationNoSpan(DelAccountSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The number is read when the span is tapped, not when it is made, and it replaces the
        // current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("applicationNo", activity.applicationNo));
    }
}

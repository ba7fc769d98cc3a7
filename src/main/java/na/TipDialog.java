/*
 * Builds a small dialog in code: the message text above a row of two equal-width buttons, cancel
 * on the left and confirm on the right. The buttons start with no text and no click handlers.
 * Callers set these through setCancelText, setSureText and setListeners, or through the public
 * button fields.
 */
package na;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a cancel and a confirm button.
 */
public class TipDialog extends Dialog {
    public final Button cancelButton;
    public final Button sureButton;

    public TipDialog(Activity activity, String message) {
        super(activity);
        // 16 dp converted to pixels for this screen, used as padding on all four sides.
        int dp = DensityUtils.dp(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp, dp, dp, dp);
        TextView text = new TextView(activity);
        text.setText(message);
        layout.addView(text);
        LinearLayout buttons = new LinearLayout(activity);
        cancelButton = new Button(activity);
        sureButton = new Button(activity);
        // Width 0 with weight 1 on both buttons splits the row evenly, however long their texts
        // are.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setSureText(String text) {
        sureButton.setText(text);
    }

    /**
     * The confirm listener comes first, the reverse of the buttons' order on screen.
     */
    public void setListeners(View.OnClickListener sure, View.OnClickListener cancel) {
        sureButton.setOnClickListener(sure);
        cancelButton.setOnClickListener(cancel);
    }
}

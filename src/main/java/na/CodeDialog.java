/*
 * A vertical dialog with an 80 dp web view for the captcha picture, an answer field and a confirm
 * button. setCodeUrl must be called to show a picture. Confirming closes the dialog and asks again
 * for a code with the typed answer.
 */
package na;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * The captcha the server asks for before it sends a code: its picture page and the answer, which
 * goes with the next code request.
 */
public class CodeDialog extends Dialog {
    private final WebView codeView;
    private final EditText answer;

    public CodeDialog(BaseBindAndAct act) {
        super(act);
        LinearLayout layout = new LinearLayout(act);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeView = new WebView(act);
        layout.addView(codeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(act, 80)));
        answer = new EditText(act);
        answer.setHint(NeoLanguageData.getInstance().getString("Neo_UC_CHECK_CODE"));
        layout.addView(answer);
        Button sure = new Button(act);
        sure.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        sure.setOnClickListener(v -> {
            // The dialog closes before the code request starts. The answer is trimmed, and send
            // reads the screen's email or phone again through a new listener.
            dismiss();
            new CountDownClickListener(act).send(answer.getText().toString().trim());
        });
        layout.addView(sure);
        setContentView(layout);
    }

    public void setCodeUrl(String codeUrl) {
        // Clears the last answer so a new picture is never shown with an old reply.
        answer.setText("");
        codeView.loadUrl(codeUrl);
    }
}

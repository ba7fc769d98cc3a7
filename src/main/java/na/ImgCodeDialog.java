/*
 * Builds the captcha dialog in code and fetches a first image as soon as the dialog is created.
 * Confirming an empty field shows an error and fetches a new image. A non-empty code goes to the
 * callback set by setClick, and the dialog stays open, so the caller can use showError if the
 * server rejects the code.
 */
package na;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The image captcha from the server: its image (a tap loads a new one), the code typed and an
 * error line. OK hands the code to the ClickCallback.
 */
public class ImgCodeDialog extends Dialog {
    public interface ClickCallback {
        void callBack(String imgCode);
    }

    public final ImageView image;
    public final EditText input;
    public final TextView error;
    public final Button sure;
    /**
     * Null until setClick is called. Until then, confirming does nothing with the code.
     */
    private ClickCallback click;

    public ImgCodeDialog(Context context) {
        super(context);
        // Must run before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        LanguageTextBinder.bindText("Neo_UC_CHECK_CODE", title);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the image asks for a new one. The typed text is kept.
        image.setOnClickListener(v -> load());
        input = new EditText(context);
        input.setSingleLine();
        input.setHint(NeoLanguageData.getInstance().getString("Neo_code_null"));
        error = new TextView(context);
        error.setTextColor(0xFFBB4040);
        error.setVisibility(View.GONE);
        sure = new Button(context);
        LanguageTextBinder.bindText("Neo_sure", sure);
        sure.setOnClickListener(v -> {
            String code = input.getText().toString().trim();
            // An empty field goes through showError, which also clears the input and replaces the
            // image.
            if (TextUtils.isEmpty(code)) {
                showError(NeoLanguageData.getInstance().getString("Neo_code_null"));
            } else if (click != null) {
                click.callBack(code);
            }
        });
        root.addView(title);
        // Only the image has a fixed height, 60 dp. The other views wrap their content.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 60)));
        root.addView(input);
        root.addView(error);
        root.addView(sure);
        setContentView(root);
        // The first image is fetched at creation, so no caller has to ask for it.
        load();
    }

    public void setClick(ClickCallback click) {
        this.click = click;
    }

    /**
     * Shows the server's message and a new captcha, as the old one is used up.
     */
    public void showError(String msg) {
        error.setText(msg);
        error.setVisibility(View.VISIBLE);
        input.setText("");
        load();
    }

    private void load() {
        NeoApi.getInstance().post("/sdk/captcha", new HashMap<>(), (code, res) -> {
            try {
                // Any non-zero code leaves the image empty. The reply's img field holds the base64
                // image that ImageDecoder turns into a bitmap.
                image.setImageBitmap(code == 0 ? ImageDecoder.decode(new JSONObject(res).getString("img")) : null);
            } catch (Exception e) {
                // A parse or decode failure also clears the image instead of keeping the old
                // captcha.
                image.setImageBitmap(null);
            }
        });
    }
}

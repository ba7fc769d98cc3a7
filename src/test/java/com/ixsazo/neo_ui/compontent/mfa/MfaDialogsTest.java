/*
 * Tests the two MFA dialogs, NeoMFACodeView and NeoMFAUnBindView, by driving their views. Every
 * value a dialog submits is recorded through check as "code,type,flag". The code-view test
 * switches channels, requests an email code through an ImgCodeDialog captcha, and checks that
 * closing signs the user out. The unbind test checks that bad passwords are refused before a valid
 * one is sent.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.neo.neosdk.R;

import java.util.ArrayList;
import java.util.List;

import na.ImgCodeDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class MfaDialogsTest {
    /**
     * Holds each submission in order, so a single toString comparison checks them all.
     */
    private final List<String> checks = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
    }

    private void check(String code, String type, String flag) {
        checks.add(code + "," + type + "," + flag);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void codeViewSendsEachChannelsCode() throws Exception {
        // state is the player's account on the server. The test later waits for it to hold
        // sentCode.
        JSONObject state = Sdk.server.accounts.get("player1").put("googleToken", "g-1").put("email", "p@mail.test");
        // The phone argument is empty, so choosing the phone channel leaves the dialog on MFA.
        NeoMFACodeView view = new NeoMFACodeView(Sdk.game, "player1", "g-1", "p@mail.test", "",
                this::check);
        view.show();
        View root = view.getWindow().getDecorView();
        // Entering six digits submits them. The checkbox sets the flag: 1 while checked and 0
        // after it is unchecked, as the first two recorded entries show.
        view.neoCodeInput.setText("123456");
        view.neoCheckBox.setChecked(false);
        view.neoCodeInput.setText("654321");
        root.findViewById(R.id.neo_tv_center).performClick(); // no phone given: stays on MFA
        assertEquals("MFA", text(root, R.id.tv_title));
        root.findViewById(R.id.neo_tv_start).performClick();
        assertEquals("p@mail.test", text(root, R.id.tv_content));

        root.findViewById(R.id.btn_re_send).performClick();
        ImgCodeDialog captcha = (ImgCodeDialog) ShadowDialog.getLatestDialog();
        Sdk.waitFor(() -> captcha.image.getDrawable() != null);
        captcha.input.setText("wrong");
        captcha.sure.performClick();
        Sdk.waitFor(() -> captcha.error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong image code", captcha.error.getText().toString());
        // After the wrong try, the server holds a single captcha entry. Its value is the correct
        // text, which is typed next.
        Sdk.waitFor(() -> Sdk.server.settings.optJSONObject("captcha").length() == 1);
        JSONObject captchas = Sdk.server.settings.getJSONObject("captcha");
        captcha.input.setText(captchas.getString(captchas.keys().next()));
        captcha.sure.performClick();
        // A correct captcha sends the code and closes the captcha dialog.
        Sdk.waitFor(() -> state.has("sentCode") && !captcha.isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Right after sending, resend is locked, so tapping it opens no new dialog.
        root.findViewById(R.id.btn_re_send).performClick(); // locked for 120 s
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // This entry goes out with type 2, the email channel chosen above.
        view.neoCodeInput.setText("777777");
        assertEquals("[123456,3,1, 654321,3,0, 777777,2,0]", checks.toString());

        root.findViewById(R.id.iv_close).performClick();
        assertFalse(view.isShowing());
        // Closing the code view signs the user out.
        assertNull(LoginManager.getInstance().getUserLoginInfo(Sdk.game));
    }

    @Test
    public void unbindViewSendsCodeOrValidPassword() {
        NeoMFAUnBindView view = new NeoMFAUnBindView(Sdk.game, "player1's phone", this::check);
        view.show();
        View root = view.getWindow().getDecorView();
        view.neoCodeInput.setText("123456");
        // The center button switches the dialog to password entry.
        root.findViewById(R.id.neo_tv_center).performClick();
        TextView password = root.findViewById(R.id.neoPasswordEdit);
        // Each of these passwords is refused with the Neo_password_ditto toast, and nothing is
        // recorded.
        for (String bad : new String[]{"abc", "aaaaaaa"}) {
            ShadowToast.reset();
            password.setText(bad);
            root.findViewById(R.id.btn_re_send).performClick();
            assertEquals(NeoLanguageData.getInstance().getString("Neo_password_ditto"), ShadowToast.getTextOfLatestToast());
        }
        password.setText("secret1");
        root.findViewById(R.id.btn_re_send).performClick();
        // The code is sent as type 0 with flag 0. The password is sent as type 1 with an empty
        // flag.
        assertEquals("[123456,0,0, secret1,1,]", checks.toString());
        root.findViewById(R.id.neo_tv_center).performClick();
        // Tapping center again goes back to code entry.
        assertEquals(View.VISIBLE, view.neoCodeInput.getVisibility());
    }
}

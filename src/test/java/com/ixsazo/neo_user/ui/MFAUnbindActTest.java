/*
 * Checks MFAUnbindAct against the server's account state in two steps. Changing the binding: a
 * TOTP code made from the account's secret at the current time is typed into the dialog's code
 * field. That must start OtpBindActivity with the server's new secret and a non-empty image.
 * Unbinding: a wrong password must leave mfaSecret in place and show a "Wrong password" toast,
 * while the sign-in password "secret1" must finish the screen and remove mfaSecret.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.ixsazo.neo_ui.compontent.mfa.NeoMFAUnBindView;
import com.neo.neosdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.MfaRoutes;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class MFAUnbindActTest {
    private static final String SECRET = "JBFHX9CSUMMI2IFV";

    @Test
    public void changeBindingThenUnbind() throws Exception {
        Sdk.start();
        Sdk.signIn();
        // JSONObject.put returns the same object, so state is the server's live account, and later
        // reads see whatever the routes changed in it.
        JSONObject state = Sdk.server.accounts.get("player1").put("mfaSecret", SECRET);
        MFAUnbindAct act = Robolectric.buildActivity(MFAUnbindAct.class,
                new Intent(Sdk.game, MFAUnbindAct.class).putExtra("authName", "player1's phone")).setup().get();

        act.changeBindView.performClick();
        ((NeoMFAUnBindView) ShadowDialog.getLatestDialog()).neoCodeInput.setText(MfaRoutes.totp(SECRET, System.currentTimeMillis()));
        // A one-slot array lets the lambda store the intent, because a lambda can't assign a local
        // variable. getNextStartedActivity removes the intent it returns, so the first non-null
        // result has to be kept.
        Intent[] started = new Intent[1];
        Sdk.waitFor(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(OtpBindActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(state.getString("mfaNewSecret"), started[0].getStringExtra("secret"));
        assertFalse(started[0].getStringExtra("imgContent").isEmpty());

        act.unbindView.performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        root.findViewById(R.id.neo_tv_center).performClick();
        ((TextView) root.findViewById(R.id.neoPasswordEdit)).setText("secret2");
        root.findViewById(R.id.btn_re_send).performClick();
        Sdk.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // The refused password must leave the MFA binding on the server untouched.
        assertTrue(state.has("mfaSecret"));
        ((TextView) root.findViewById(R.id.neoPasswordEdit)).setText("secret1");
        root.findViewById(R.id.btn_re_send).performClick();
        Sdk.waitFor(act::isFinishing);
        assertFalse(state.has("mfaSecret"));
    }
}

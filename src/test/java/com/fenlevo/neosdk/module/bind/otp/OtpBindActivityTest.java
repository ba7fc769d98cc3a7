/*
 * Drives OtpBindActivity for a signed-in player1. It checks the QR image, the user name and both
 * copy buttons. It then binds by typing a current TOTP code and leaves through the back arrow. The
 * server's account record gets the same secret as the intent, so the code that MfaRoutes.totp
 * computes from it completes the bind, and the secret is stored as mfaSecret.
 */
package com.fenlevo.neosdk.module.bind.otp;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.neo.neosdk.R;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.MfaRoutes;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class OtpBindActivityTest {
    private static final String SECRET = "JBFHX9CSUMMI2IFV";

    @Test
    public void showsCopiesAndConfirmsBinding() throws Exception {
        Sdk.start();
        Sdk.signIn();
        // put returns the same JSONObject, so state is the live account record the later wait
        // reads.
        JSONObject state = Sdk.server.accounts.get("player1").put("mfaNewSecret", SECRET);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x40 PNG, Base64-encoded into imgContent; the drawable's intrinsic width of 40
        // shows the image was decoded from this extra.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(Sdk.game, OtpBindActivity.class).putExtra("name", "player1").putExtra("secret", SECRET)
                .putExtra("imgContent", Base64.getEncoder().encodeToString(png.toByteArray()));
        OtpBindActivity act = Robolectric.buildActivity(OtpBindActivity.class, intent).setup().get();
        assertEquals(40, ((ImageView) act.findViewById(R.id.iv_img)).getDrawable().getIntrinsicWidth());
        assertEquals("player1", ((TextView) act.findViewById(R.id.tv_userName)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button replaces the primary clip, so each assertion reads only what the click
        // just copied.
        act.findViewById(R.id.iv_copy_userName).performClick();
        assertEquals("player1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        act.findViewById(R.id.iv_copy_key).performClick();
        assertEquals(SECRET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        act.findViewById(R.id.next).performClick();
        // The code is computed from SECRET at the current time. The bind is confirmed by polling
        // the account record, not the screen.
        act.mfaBindView.neoCodeInput.setText(MfaRoutes.totp(SECRET, System.currentTimeMillis()));
        Sdk.waitFor(() -> SECRET.equals(state.optString("mfaSecret")));

        act.findViewById(R.id.iv_back).performClick();
        assertTrue(act.isFinishing());
    }
}

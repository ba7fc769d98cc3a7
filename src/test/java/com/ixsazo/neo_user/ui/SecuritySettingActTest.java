/*
 * Drives SecuritySettingAct from an intent payload and from the server account, both with a bound
 * mobile, and checks how each row renders and how the phone switch changes the server's
 * mobileSwitch. The signed-in user is replaced with a type-12 account. The first screen shows an
 * unbound email and a bound mobile that is switched off, and a confirmed toggle turns it on. The
 * server then gains an email that can't be switched on and records the bound mobile as the sign-in
 * one. A lifecycle round trip reloads the screen, and a second confirmed toggle turns the switch
 * off.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import na.TipDialog;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActTest {
    /** Taps the row's toggle area and confirms the question it asks. */
    private static void toggleAndConfirm(View toggle) {
        // The tap only opens the question; nothing reaches the server until the dialog's
        // sureButton is clicked.
        toggle.performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).sureButton.performClick();
    }

    @Test
    public void rowsShowEachStateAndTheToggleChangesTheSwitchAtTheServer() throws Exception {
        Sdk.start();
        Sdk.signIn();
        Map<String, Object> user = new HashMap<>();
        user.put("account", "player1");
        user.put("token", "token-1");
        user.put("type", "12");
        user.put("userName", "Bob$1");
        // Overwrites the user that Sdk.signIn stored, keeping the same account and token but with
        // type "12" and another user name.
        SaveUserInfo.getInstance().setUserInfo(Sdk.game, user);
        // put returns the server's own account object, so the asserts on mobileSwitch read live
        // server state.
        JSONObject account = Sdk.server.accounts.get("player1").put("mobile", "912345678").put("areaCode", "55");
        // The payload is lenient JSON, with unquoted keys and single quotes, which org.json
        // accepts.
        Intent intent = new Intent(Sdk.game, SecuritySettingAct.class).putExtra("data",
                "{secureMobile:'+55 912345678',mobileSwitchStatus:false,mobileCanOn:true,mobileCanOff:true,sameMobile:false}");
        ActivityController<SecuritySettingAct> screen = Robolectric.buildActivity(SecuritySettingAct.class, intent).setup();
        SecuritySettingAct act = screen.get();
        assertEquals(View.GONE, act.emailMsg.getVisibility());
        assertEquals("Bind now", act.emailState.getText().toString());
        // The first 8 characters are exactly "Bind now", and one UnderlineSpan must cover them.
        assertEquals(1, ((Spanned) act.emailState.getText()).getSpans(0, 8, UnderlineSpan.class).length);
        // The row shows the payload's secureMobile after a fixed prefix with no space.
        assertEquals("Currently bound:+55 912345678", act.phoneMsg.getText().toString());
        assertFalse(act.phoneSwitch.isChecked());

        // bound and off, another mobile than the sign-in one: asks, then turns it on
        toggleAndConfirm(act.phoneToggleContainer);
        Sdk.waitFor(() -> act.phoneSwitch.isChecked());
        assertTrue(account.getBoolean("mobileSwitch"));

        // back on the screen: the settings the server now holds
        account.put("email", "a@b.c").put("emailCanOn", false).put("loginMobile", "+55 912345678");
        // The test relies on this stop-and-restart cycle to make the screen show the settings the
        // server now holds. Without it, the email row keeps its first state.
        screen.pause().stop().restart().start().resume();
        Sdk.waitFor(() -> act.emailMsg.getVisibility() == View.VISIBLE);
        assertEquals("Change the bound email", act.emailState.getText().toString());
        // emailCanOn is false on the server, so the email switch must be disabled.
        assertFalse(act.emailSwitch.isEnabled());

        // bound and on, the mobile this type-12 account signs in with: warns, then turns it off
        toggleAndConfirm(act.phoneToggleContainer);
        Sdk.waitFor(() -> !act.phoneSwitch.isChecked());
        assertFalse(account.getBoolean("mobileSwitch"));
    }
}

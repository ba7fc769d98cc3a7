/*
 * Tests BindEmailAct: input validation, binding an email with the code the server sent, changing a
 * bound email in two code-checked steps, claiming the email reward for a role, and the captcha
 * shown before a code is sent. enterCode is shared with BindPhoneActTest: it taps send, waits for
 * the account's codes map to hold the address, and types that code. Tests read and write the
 * server account JSON directly to set up state and check results.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class BindEmailActTest {
    private JSONObject account;

    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
        account = Sdk.server.accounts.get("player1");
    }

    /** Asks for a code to the address on the screen and types the one the stand-in sent. */
    static void enterCode(BaseBindAndAct act, JSONObject account, String address) throws Exception {
        act.countDownCodeView.performClick();
        Sdk.waitFor(() -> account.has("codes") && account.optJSONObject("codes").has(address));
        act.codeInput.setText(account.getJSONObject("codes").getString(address));
    }

    @Test
    public void bindsAnEmailWithTheCodeSentToIt() throws Exception {
        BindEmailAct act = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        // This state text appears once the account info has loaded.
        Sdk.waitFor(() -> "No email bound".equals(act.stateText.getText().toString()));
        act.emailInput.setText("me@mail");
        act.codeInput.setText("123456");
        act.bindButton.performClick();
        // "me@mail" is refused as invalid before any code is requested.
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        act.emailInput.setText("me@mail.com");
        act.codeInput.setText("");
        act.bindButton.performClick();
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, so no codes were sent.
        assertFalse(account.has("codes"));

        enterCode(act, account, "me@mail.com");
        // The countdown shows 60s once a code has been sent.
        Sdk.waitFor(() -> "60s".equals(act.countDownCodeView.getText().toString()));
        act.bindButton.performClick();
        Sdk.waitFor(() -> "me@mail.com".equals(act.emailContentText.getText().toString()));
        assertEquals("me@mail.com", account.getString("email"));
        // Once an email is bound, the input is hidden and the button switches to Change.
        assertEquals(View.GONE, act.emailInput.getVisibility());
        assertEquals("Change", act.bindButton.getText().toString());
    }

    @Test
    public void changesTheBoundEmailAndClaimsTheRewardForTheGameRole() throws Exception {
        // emailReward true makes the claim button visible.
        account.put("email", "old@mail.com").put("emailReward", true);
        NeoManager.getInstance().setGameData(new GameData("s1", "r1"));
        BindEmailAct act = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        Sdk.waitFor(() -> act.claimButton.getVisibility() == View.VISIBLE);
        assertEquals("old@mail.com", act.emailContentText.getText().toString());
        act.claimButton.performClick();
        Sdk.waitFor(() -> act.claimButton.getVisibility() == View.GONE);
        // The reward is claimed for r1, the role set in the game data.
        assertEquals("r1", account.getJSONArray("claims").getJSONObject(0).getString("roleId"));

        // Change first confirms the old email with a code sent to it, and only then asks for the
        // new one.
        act.bindButton.performClick();
        act.emailInput.setText("old@mail.com");
        enterCode(act, account, "old@mail.com");
        act.bindButton.performClick();
        Sdk.waitFor(() -> "Enter the new email".equals(String.valueOf(act.emailInput.getHint())));
        act.emailInput.setText("new@mail.com");
        enterCode(act, account, "new@mail.com");
        act.bindButton.performClick();
        Sdk.waitFor(() -> "new@mail.com".equals(act.emailContentText.getText().toString()));
        assertEquals("new@mail.com", account.getString("email"));
    }

    @Test
    public void theRewardGoesToTheRolePickedWhenTheGameHasNone() throws Exception {
        account.put("email", "old@mail.com").put("emailReward", true);
        // The game data has an empty role id, so the screen loads a role list instead.
        NeoManager.getInstance().setGameData(new GameData("s1", ""));
        BindEmailAct act = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        Sdk.waitFor(() -> act.roleList != null);
        act.claimButton.performClick();
        // With no roles on the account, the claim is refused.
        assertEquals("No role found", ShadowToast.getTextOfLatestToast());

        account.put("roles", new JSONArray("[{roleId:'r7',roleName:'Hero',serverId:'s7',serverName:'S7'}]"));
        // A new screen is built so that it loads the roles set just above.
        BindEmailAct again = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        Sdk.waitFor(() -> again.role != null);
        again.claimButton.performClick();
        Sdk.waitFor(() -> again.claimButton.getVisibility() == View.GONE);
        assertEquals("r7", account.getJSONArray("claims").getJSONObject(0).getString("roleId"));
    }

    @Test
    public void aCaptchaComesBeforeTheCodeAndAWrongCodeShowsTheServersMessage() throws Exception {
        // captcha true makes sending a code require a captcha first.
        account.put("captcha", true);
        BindEmailAct act = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        Sdk.waitFor(() -> "No email bound".equals(act.stateText.getText().toString()));
        act.emailInput.setText("me@mail.com");
        act.countDownCodeView.performClick();
        Sdk.waitFor(() -> act.codeDialog != null && act.codeDialog.isShowing());
        // The dialog content's first child holds a web view, an input and a submit button, in that
        // order.
        LinearLayout box = (LinearLayout) ((ViewGroup) act.codeDialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Sdk.server.base + "/page/captcha?account=player1", shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl());
        ((EditText) box.getChildAt(1)).setText(account.getString("captchaText"));
        box.getChildAt(2).performClick();
        Sdk.waitFor(() -> account.has("codes"));

        act.codeInput.setText("000000");
        act.bindButton.performClick();
        Sdk.waitFor(() -> act.errorText.getVisibility() == View.VISIBLE);
        // The server's wrong-code message is shown and the email stays unbound.
        assertEquals("Wrong code", act.errorText.getText().toString());
        assertFalse(account.has("email"));
    }
}

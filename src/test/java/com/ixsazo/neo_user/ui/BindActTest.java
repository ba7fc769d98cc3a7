/*
 * Tests BindAct, which shows third-party channels in two adapters, bound and not yet bound, and
 * binds a channel through BindAct.bindChannel. open signs in, optionally replaces the server's
 * channel list, sets the account's third map of bound ids, builds the activity, and waits until
 * either list has items. FacebookSignIn.refuse is reset after each test.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsazo.neo_user.data.BindChannelData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import na.NeoResHelper;
import na.SdkConfig;
import standin.FacebookSignIn;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class BindActTest {
    /**
     * channels is a JSON array string. null keeps the server's default list.
     */
    private BindAct open(JSONObject third, String channels) throws Exception {
        Sdk.start();
        Sdk.signIn();
        if (channels != null) {
            Sdk.server.settings.put("channels", new JSONArray(channels));
        }
        Sdk.server.accounts.get("player1").put("third", third);
        BindAct act = Robolectric.buildActivity(BindAct.class).setup().get();
        // The lists load asynchronously. The sum becomes positive as soon as either list arrives.
        Sdk.waitFor(() -> act.bindAdapter.getItemCount() + act.boundAdapter.getItemCount() > 0);
        return act;
    }

    private static String names(java.util.List<BindChannelData> items) {
        // Joins the item names with spaces so one comparison covers the whole list.
        StringBuilder sb = new StringBuilder();
        for (BindChannelData item : items) {
            sb.append(item.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @After
    public void reset() {
        FacebookSignIn.getInstance().refuse = false;
    }

    @Test
    public void listsChannelsAndBindsTheTappedOne() throws Exception {
        // Key "2" with a value makes Google show as bound. The other channels stay in the bind
        // list in server order.
        BindAct act = open(new JSONObject().put("2", "g-1"), null);
        assertEquals("Google", names(act.boundAdapter.getItems()));
        assertEquals("Facebook Discord VK", names(act.bindAdapter.getItems()));
        // Taps the bind icon on the first row, which is Facebook.
        act.bindRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(NeoResHelper.getId(act, "iv_bind")).performClick();
        Sdk.waitFor(() -> act.boundAdapter.getItemCount() == 2);
        assertEquals("Facebook Google", names(act.boundAdapter.getItems()));
        // The Facebook id is stored under key "1" in the account's third map.
        assertEquals("fb-10000001", Sdk.server.accounts.get("player1").getJSONObject("third").getString("1"));
    }

    @Test
    public void switchedOffOrUnsupportedChannelIsNotSignedIn() throws Exception {
        // Facebook is switched off with "0". Line has switch "1" but is still refused, so both
        // channels end with the same toast.
        BindAct act = open(new JSONObject(), "[{name:'Facebook',userType:1},{name:'Line',userType:11}]");
        SdkConfig.getInstance().switches.put("Facebook", "0");
        SdkConfig.getInstance().switches.put("Line", "1");
        for (BindChannelData channel : act.bindAdapter.getItems()) {
            ShadowToast.reset();
            BindAct.bindChannel(act, channel);
            assertEquals("This account type can't be bound", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refusedSignInOrBindingBindsNothing() throws Exception {
        BindAct act = open(new JSONObject(), null);
        FacebookSignIn.getInstance().refuse = true;
        // A refused Facebook sign-in shows its message and binds nothing.
        BindAct.bindChannel(act, act.bindAdapter.getItem(0));
        Sdk.waitFor(() -> "Facebook sign-in refused".equals(ShadowToast.getTextOfLatestToast()));
        FacebookSignIn.getInstance().refuse = false;
        // player2 already holds the same Facebook id, so binding it to player1 is rejected and
        // player1's map stays without key "1".
        Sdk.server.addAccount("player2", "secret2", "token-2").put("third", new JSONObject().put("1", "fb-10000001"));
        BindAct.bindChannel(act, act.bindAdapter.getItem(0));
        Sdk.waitFor(() -> "This account is already linked to another user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Sdk.server.accounts.get("player1").getJSONObject("third").has("1"));
    }
}

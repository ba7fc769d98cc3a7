/*
 * Opens each user-centre screen over a signed-in account and checks it against the server's state,
 * held in the shared account object that each test edits before or while the screen runs. Screens
 * are built through create to resume. Waits run the main looper until a server answer arrives. A
 * fixed 1080 by 1920 layout is forced wherever a RecyclerView must create item views before they
 * can be clicked. The tests cover the account info, password change, paged login history, country
 * code picker, launcher icon switcher and game info screens, the last one also with the zd config
 * switch.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.third.banner.Banner;
import com.ixsazo.neo_user.adapter.CustomIndicator;
import com.ixsazo.neo_user.data.BindPhoneData.Item;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import na.CountryCodeStore;
import na.LiveEventHub;
import na.NeoResHelper;
import na.SdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * The server's live JSON for "player1"; edits to it change what the next request answers.
     */
    private JSONObject account;

    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
        account = Sdk.server.accounts.get("player1");
    }

    @Test
    public void userInfoShowsTheAccountAndReloadsOnBind() throws Exception {
        UserInfoAct act = open(UserInfoAct.class);
        Sdk.waitFor(() -> "player1".equals(text(act, "tv_account")));
        assertEquals("No email bound", text(act, "tv_email"));
        account.put("email", "p1@example.com");
        // Posting on the "BIND" channel is what makes the screen reload. The edit above alone
        // would not be shown.
        LiveEventHub.instance.with("BIND").setValue("email");
        Sdk.waitFor(() -> "p1@example.com".equals(text(act, "tv_email")));
    }

    @Test
    public void changePasswordChecksLocallyThenAtTheStandIn() throws Exception {
        ChangePasswordAct act = open(ChangePasswordAct.class);
        // Each local check is tried in turn. "abc" fails the first one, and the next call's
        // differing new passwords fail the second.
        submit(act, "secret1", "abc", "abc");
        assertEquals(lang("Neo_password_ditto"), act.errorTextView.getText().toString());
        submit(act, "secret1", "newpass1", "newpass2");
        assertEquals(lang("Neo_password_not_same"), act.errorTextView.getText().toString());
        // Neither local failure may open a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // The old password is checked only by the server, whose refusal text ends up in
        // errorTextView.
        submit(act, "wrong1", "newpass1", "newpass1");
        Sdk.waitFor(() -> "The current password is wrong".equals(act.errorTextView.getText().toString()));
        submit(act, "secret1", "newpass1", "newpass1");
        Sdk.waitFor(act::isFinishing);
        // Success finishes the screen and leaves the new password stored in the server account.
        assertEquals("newpass1", account.getString("password"));
    }

    @Test
    public void loginHistoryLoadsPageByPageAndRefreshesFromPageOne() throws Exception {
        JSONArray logins = new JSONArray();
        // Builds 25 logins whose times fall by 1 ms each, so index 0 is the newest.
        for (int i = 0; i < 25; i++) {
            logins.put(new JSONObject().put("device", "Phone " + i).put("ip", "203.0.113." + i).put("time", 1700000000000L - i));
        }
        account.put("logins", logins);
        DeviceListAct act = open(DeviceListAct.class);
        // Pages hold 10 items: the first load gives 10, and each trip to the list's end adds a
        // page, giving 20 and then 25.
        Sdk.waitFor(() -> act.listAdapter.getItemCount() == 10);
        for (int count : new int[]{20, 25}) {
            // Scrolling to itemCount, one past the last item, reaches the trailing load view, and
            // the forced layout lets it bind and ask for the next page.
            act.recyclerView.scrollToPosition(act.listAdapter.getItemCount());
            layout(act);
            Sdk.waitFor(() -> act.listAdapter.getItemCount() == count);
        }
        assertTrue(act.adapterHelper.getTrailingLoadState().getEndOfPaginationReached());

        // The server now has a single login, so a refresh must replace the 25 items rather than
        // append to them.
        account.put("logins", new JSONArray().put(logins.get(3)));
        // The listener is read by reflection from SwipeRefreshLayout's private field, so onRefresh
        // runs as a pull gesture would run it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(act.refreshLayout)).onRefresh();
        Sdk.waitFor(() -> act.listAdapter.getItems().size() == 1);
        account.remove("logins");
        // With logins removed from the server, a refresh must show the empty view and no items.
        act.onRefreshRequest();
        Sdk.waitFor(() -> act.listAdapter.isEmptyViewEnable() && act.listAdapter.getItems().isEmpty());
    }

    @Test
    public void countryCodesFilterClearAndPick() throws Exception {
        Item france = new Item("France", "+33");
        // Brazil +55, Brunei +673 and France +33. "+3" occurs only in France's code, since
        // Brunei's "+673" has no "+3".
        CountryCodeStore.getInstance().setPhoneCodes(Arrays.asList(new Item("Brazil", "+55"), new Item("Brunei", "+673"), france));
        UserPhoneCodeAct act = open(UserPhoneCodeAct.class);
        assertEquals(3, act.adapter.getItems().size());
        act.codeEdit.setText("+3");
        assertEquals(Arrays.asList(france), act.adapter.getItems());
        // Clearing must empty the field and restore all three codes.
        act.clearButton.performClick();
        assertEquals("", act.codeEdit.getText().toString());
        assertEquals(3, act.adapter.getItems().size());
        // "fra" matches "France" only if case is ignored. The pick below asserts that position 0
        // is France, which proves this; with no filter, position 0 would be Brazil.
        act.codeEdit.setText("fra");
        layout(act);
        act.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(france, CountryCodeStore.getInstance().chosen);
        assertTrue(act.isFinishing());
    }

    @Test
    public void appIconListsTheAliasesAndSwitchesTheLauncherIcon() throws Exception {
        // With no neo_game_icon meta-data, the screen finishes at once.
        assertTrue(open(GameIconAct.class).isFinishing());
        String pkg = Sdk.game.getPackageName();
        ComponentName iconA = new ComponentName(pkg, pkg + ".IconA");
        ComponentName iconB = new ComponentName(pkg, pkg + ".IconB");
        // Entries are split by "|" into alias:label. The second entry's leading dot is relative to
        // the package name.
        setIcons(pkg + ".IconA:Classic|.IconB:Winter", iconA, iconB);
        GameIconAct act = open(GameIconAct.class);
        RecyclerView icons = act.findViewById(NeoResHelper.getId(act, "recyclerView"));
        assertTrue(icons.getLayoutManager() instanceof GridLayoutManager);
        layout(act);
        // Position 1 is IconB. Picking it must enable that alias and disable IconA.
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        PackageManager manager = act.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, manager.getComponentEnabledSetting(iconB));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, manager.getComponentEnabledSetting(iconA));

        // Four entries, with the aliases already registered from before. With this count the list
        // must not use a grid, as it did with two.
        setIcons(".IconA:1|.IconB:2|.IconA:3|.IconB:4");
        icons = open(GameIconAct.class).findViewById(NeoResHelper.getId(act, "recyclerView"));
        assertFalse(icons.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void gameInfoShowsTheGamesAndOpensTheirPages() throws Exception {
        String base = NeoData.getInstance().getServerUrl();
        // Sea Race has the later lastLoginTime (2000 against 1000), so it must be shown as the
        // last game.
        account.put("games", new JSONArray()
                .put(game("Star Farm", 1000).put("roleName", "Ann").put("lastRechargeUrl", "neosdk://neocoins//recharge"))
                .put(game("Sea Race", 2000).put("roleName", "Bob").put("serverName", "S7").put("lastRechargeUrl", "neosdk://neocoins//recharge")));
        // Sea Race is already in the account's games, so the banner must hold only Sky Tower and
        // Moon Base, giving a real count of 2.
        Sdk.server.settings.put("recommend", new JSONArray().put(game("Sea Race", 0)).put(game("Sky Tower", 0)).put(game("Moon Base", 0)));
        // The pay button is only asserted visible with this switch set to "1".
        SdkConfig.getInstance().setNeoCoinSwitch("1");
        GameInfoAct act = open(GameInfoAct.class);
        Sdk.waitFor(() -> act.lastGameName.getText().length() > 0);
        assertEquals("Sea Race Bob S7", act.lastGameName.getText() + " " + act.lastRoleNameText.getText() + " " + act.lastServerText.getText());
        assertEquals(View.VISIBLE, act.lastGamePayButton.getVisibility());
        assertEquals(View.GONE, act.emptyLastGameIcon.getVisibility());
        Banner banner = act.findViewById(NeoResHelper.getId(act, "banner"));
        assertTrue(banner.getIndicator() instanceof CustomIndicator);
        assertEquals(2, banner.getRealCount());

        layout(act);
        act.gameWebButton.performClick();
        assertEquals(base + "/game/Sea Race", startedUrl(act));
        act.lastGamePayButton.performClick();
        // The last game's lastRechargeUrl must open the server's neocoins page.
        assertEquals(base + "/page/neocoins", startedUrl(act));
        act.findViewById(NeoResHelper.getId(act, "btn_more")).performClick();
        assertEquals(base + "/page/games", startedUrl(act));
        RecyclerView games = act.findViewById(NeoResHelper.getId(act, "rv_my_game"));
        // Position 1 is Star Farm, so the played games are listed newest first.
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(base + "/game/Star Farm", startedUrl(act));
        // The ViewPager2's first child is its inner RecyclerView, which holds the banner pages'
        // view holders.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertEquals(base + "/game/Sky Tower", startedUrl(act));
    }

    @Test
    public void gameInfoHidesTheRecommendationsForZD() throws Exception {
        // Reloads the packaged neo_config.json with "zd" set to true. The recommendations must end
        // hidden even though the server has one.
        try (InputStream in = Sdk.game.getAssets().open("neo_config.json")) {
            NeoData.getInstance().load(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).put("zd", true));
        }
        Sdk.server.settings.put("recommend", new JSONArray().put(game("Sky Tower", 0)));
        GameInfoAct act = open(GameInfoAct.class);
        View recommend = act.findViewById(NeoResHelper.getId(act, "rl_recommend"));
        Sdk.waitFor(() -> recommend.getVisibility() == View.GONE);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Looks the view up by its resource name through NeoResHelper and returns its text.
     */
    private static String text(Activity act, String id) {
        return ((android.widget.TextView) act.findViewById(NeoResHelper.getId(act, id))).getText().toString();
    }

    private static String lang(String key) {
        return NeoLanguageData.getInstance().getString(key);
    }

    /**
     * Measures and lays out the window at a fixed size so RecyclerViews create view holders.
     * Without this, findViewHolderForAdapterPosition finds none to click.
     */
    private static void layout(Activity act) {
        View root = act.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void submit(ChangePasswordAct act, String oldPassword, String newPassword, String newPasswordConfirm) {
        act.oldPasswordView.setText(oldPassword);
        act.newPasswordView.setText(newPassword);
        act.newPasswordConfirmView.setText(newPasswordConfirm);
        act.submitButton.performClick();
    }

    private static String startedUrl(Activity act) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started screen in order.
        return shadowOf(act).getNextStartedActivity().getStringExtra("url");
    }

    private static JSONObject game(String name, long time) throws Exception {
        // gameUrl is the server URL plus "/game/" and the raw name, spaces included, as the URL
        // asserts expect.
        return new JSONObject().put("gameName", name).put("lastLoginTime", time)
                .put("gameUrl", NeoData.getInstance().getServerUrl() + "/game/" + name);
    }

    /**
     * Replaces the app's meta-data with a single neo_game_icon entry. It registers each given
     * alias as an activity if it is missing, so its enabled state can be set and read.
     */
    private static void setIcons(String setting, ComponentName... aliases) {
        PackageManager manager = Sdk.game.getPackageManager();
        Bundle metaData = new Bundle();
        metaData.putString("neo_game_icon", setting);
        shadowOf(manager).getInternalMutablePackageInfo(Sdk.game.getPackageName()).applicationInfo.metaData = metaData;
        for (ComponentName alias : aliases) {
            shadowOf(manager).addActivityIfNotPresent(alias);
        }
    }
}

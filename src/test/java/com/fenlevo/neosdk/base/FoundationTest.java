/*
 * Exercises base SDK pieces after Sdk.start: language text lookup, NeoPreferencesUtils values,
 * SaveUserInfo's account history and the UdpMsgUtil reports. Every report goes through the static
 * UdpUtil.udpInterface, and one test swaps in a recorder there. The @After method clears it again
 * so the recorder does not outlive that test.
 */
package com.fenlevo.neosdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.contract.udp.UdpInterface;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Before
    public void start() throws Exception {
        Sdk.start();
    }

    @After
    public void forgetReporter() {
        UdpUtil.udpInterface = null;
    }

    @Test
    public void languageTextsComeFromTheGameEntryThenTheEnglishFile() {
        NeoLanguageData data = NeoLanguageData.getInstance();
        // Before setMap the plain key resolves to "OK".
        assertEquals("OK", data.getString("Neo_sure"));
        Map<String, String> texts = new HashMap<>();
        // An entry under the key plus "1001" overrides the plain key, so Neo_sure now gives
        // "Fine".
        texts.put("Neo_sure1001", "Fine");
        // The text "null" does not override: Neo_cancel still gives "Cancel".
        texts.put("Neo_cancel", "null");
        // An empty override does not fall back to the plain text; getString returns null.
        texts.put("Neo_getbindcode1001", "");
        data.setMap(texts);
        assertEquals("Fine", data.getString("Neo_sure"));
        assertEquals("Cancel", data.getString("Neo_cancel"));
        assertEquals(null, data.getString("Neo_getbindcode"));
    }

    @Test
    public void preferencesKeepAccountsSwitchesAndTimes() throws Exception {
        NeoPreferencesUtils.setLastLoginAccount("player1");
        assertEquals("player1", NeoPreferencesUtils.getLastLoginAccount());
        // Storing the last account does not by itself mark a login.
        assertFalse(NeoPreferencesUtils.hasLogin());
        NeoPreferencesUtils.setHasLogin();
        assertTrue(NeoPreferencesUtils.hasLogin());

        // The UDP switch defaults to on; "0" turns it off and "1" turns it back on.
        assertTrue(NeoPreferencesUtils.getUdpSwitch());
        NeoPreferencesUtils.saveUdpSwitch("0");
        assertFalse(NeoPreferencesUtils.getUdpSwitch());
        NeoPreferencesUtils.saveUdpSwitch("1");
        assertTrue(NeoPreferencesUtils.getUdpSwitch());

        // The defaults are 300 and 60. Setting -5 is ignored and leaves 300, while 120 is kept.
        assertEquals(300, NeoPreferencesUtils.getOnlineTimeInt());
        NeoPreferencesUtils.setOnlineTimeInt(-5);
        assertEquals(300, NeoPreferencesUtils.getOnlineTimeInt());
        assertEquals(60, NeoPreferencesUtils.getSendTimeInt());
        NeoPreferencesUtils.setSendTimeInt(120);
        assertEquals(120, NeoPreferencesUtils.getSendTimeInt());

        // Before sign-in the show time is not recorded and stays 0. After Sdk.signIn it is at
        // least a time taken just before, and getIaaShowTime still reads 0.
        NeoPreferencesUtils.setNeoBShowTime();
        assertEquals(0, NeoPreferencesUtils.getNeoBShowTime());
        Sdk.signIn();
        long before = System.currentTimeMillis();
        NeoPreferencesUtils.setNeoBShowTime();
        assertTrue(NeoPreferencesUtils.getNeoBShowTime() >= before);
        assertEquals(0, NeoPreferencesUtils.getIaaShowTime());
    }

    @Test
    public void storedUserAndAccountHistory() throws Exception {
        Sdk.signIn();
        assertEquals("player1", SaveUserInfo.getInstance().getAccount());

        SaveUserInfo users = SaveUserInfo.getInstance();
        // Saves six accounts with times 1001 to 1006, then saves user3 again with a new password
        // and time 2000.
        for (int i = 1; i <= 6; i++) {
            users.setAccountInfo(Sdk.game, "user" + i, "pw" + i, 1000L + i);
        }
        users.setAccountInfo(Sdk.game, "user3", "pw3b", 2000L);
        ArrayList<String> history = users.getAccountInfo(Sdk.game, new ArrayList<>());
        // The history keeps five names: saving user3 again moves it to the front, and user1, the
        // oldest, drops out.
        assertEquals(5, history.size());
        assertEquals("user3", history.get(0));
        assertFalse(history.contains("user1"));
        assertEquals("pw3b", users.getAccountMap().get("user3"));
        // A second read gives the same list, so reading does not reorder the history.
        assertEquals(history, users.getAccountInfo(Sdk.game, new ArrayList<>()));
    }

    @Test
    public void udpReportsReachTheGamesReporter() {
        // The recorder writes down only the calls the helpers below use; the other methods do
        // nothing.
        final List<String> sent = new ArrayList<>();
        UdpUtil.udpInterface = new UdpInterface() {
            public void sendMsgNow(String title, String msg, long time) {
                sent.add(title + "|" + msg);
            }

            public void sendWarnMsg(String title, String msg) {
                sent.add("warn " + title + "|" + msg);
            }

            public void sendOnlineData() {
            }

            public void sendOnlineData(String time) {
            }

            public void sendMsg(String title, String msg) {
            }

            public void uploadFile() {
                sent.add("upload");
            }
        };
        // Each helper reaches the reporter as "title|msg". Codes are joined to their text with a
        // colon. initFail sends only its text, without 1 or 5L. sendWarnMsg arrives through
        // sendWarnMsg.
        UdpMsgUtil.bindError(1001, "timeout");
        UdpMsgUtil.loginFail(7, "bad");
        UdpMsgUtil.paway("none");
        UdpMsgUtil.initFail(1, "no config", 5L);
        UdpMsgUtil.sendWarnMsg("t", "m");
        UdpMsgUtil.uploadFile();
        assertEquals("[bindError|1001:timeout, LoginFail|7:bad, payWay|none, initFail|no config, warn t|m, upload]",
                sent.toString());
    }
}

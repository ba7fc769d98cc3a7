package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import na.CountryCodeStore;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActTest {
    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
    }

    @After
    public void forgetChoice() {
        CountryCodeStore.getInstance().chosen = null;
    }

    @Test
    public void bindsAPhoneWithTheCountryChosenOnTheCodeScreen() throws Exception {
        JSONObject account = Sdk.server.accounts.get("player1");
        ActivityController<BindPhoneAct> screen = Robolectric.buildActivity(BindPhoneAct.class).setup();
        BindPhoneAct act = screen.get();
        Sdk.waitFor(() -> "+55".equals(act.phoneInput.getPhoneCode()));
        // what UserPhoneCodeAct's item click does, then the way back to this screen
        CountryCodeStore.getInstance().chosen = CountryCodeStore.getInstance().getPhoneCodes().get(1);
        screen.pause().stop().restart().start().resume();
        assertEquals("+7", act.phoneInput.getPhoneCode());

        act.phoneInput.numberView.setText("912 345 678");
        BindEmailActTest.enterCode(act, account, "+7 912345678");
        act.bindButton.performClick();
        Sdk.waitFor(() -> "+7 912345678".equals(act.emailContentText.getText().toString()));
        assertEquals("7", account.getString("areaCode"));
        assertEquals("912345678", account.getString("mobile"));
    }
}

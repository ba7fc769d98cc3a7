/*
 * Tests binding a phone with BindPhoneAct, including picking the country code on UserPhoneCodeAct.
 * The code screen is built from the intent BindPhoneAct started. BindPhoneAct shows the pick only
 * after it is moved through pause, stop, restart, start and resume, as happens when the user
 * returns to it. The bind then uses enterCode from BindEmailActTest.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActTest {
    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
    }

    @Test
    public void bindsAPhoneWithTheCountryChosenOnTheCodeScreen() throws Exception {
        JSONObject account = Sdk.server.accounts.get("player1");
        ActivityController<BindPhoneAct> screen = Robolectric.buildActivity(BindPhoneAct.class).setup();
        BindPhoneAct act = screen.get();
        // +55 is the code shown once loading is done.
        Sdk.waitFor(() -> "+55".equals(act.phoneInput.getPhoneCode()));
        act.phoneInput.codeView.performClick();
        Intent codeScreen = shadowOf(act).getNextStartedActivity();
        UserPhoneCodeAct codes = Robolectric.buildActivity(UserPhoneCodeAct.class, codeScreen).setup().get();
        View root = codes.getWindow().getDecorView();
        // Measuring and laying out the window lets the RecyclerView create view holders. Without
        // this, findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Taps the second row, which the test expects to be +7.
        codes.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(codes.isFinishing());
        screen.pause().stop().restart().start().resume();
        assertEquals("+7", act.phoneInput.getPhoneCode());

        act.phoneInput.numberView.setText("912 345 678");
        // The number is typed with spaces, but the code is filed under the dial code and the
        // digits without spaces.
        BindEmailActTest.enterCode(act, account, "+7 912345678");
        act.bindButton.performClick();
        Sdk.waitFor(() -> "+7 912345678".equals(act.emailContentText.getText().toString()));
        // The server stores the area code without the plus and the mobile number without spaces.
        assertEquals("7", account.getString("areaCode"));
        assertEquals("912345678", account.getString("mobile"));
    }
}

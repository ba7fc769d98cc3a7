/*
 * Walks through account deletion for a signed-in player1. The reason screen, DelAccountActivity,
 * passes the chosen reason on. DelUserWebActivity then loads the deletion page, keeps its next
 * button disabled during a countdown and asks for the password. The first test checks that the
 * reason reaches the next screen's intent and that both cancel and back end the screen. The second
 * checks that a wrong password is refused with a toast, and that the right one stores the deletion
 * and opens DelAccountSuccessActivity.
 */
package com.fenlevo.neosdk.module.deluser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.compontent.NeoUserHeadView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class DelAccountActivityTest {
    /**
     * Finds a view by its resource name at run time rather than through an R field.
     */
    public static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void entryNextPassesTheChosenReason() throws Exception {
        Sdk.start();
        Sdk.signIn();
        DelAccountActivity entry = Robolectric.buildActivity(DelAccountActivity.class).setup().get();
        // Waits for the next button to turn on before a reason is picked.
        Sdk.waitFor(() -> entry.nextButton.isEnabled());
        // RecyclerView creates no view holders until it is measured and laid out, so without these
        // calls findViewHolderForAdapterPosition would return null.
        entry.recyclerView.measure(0, 0);
        entry.recyclerView.layout(0, 0, 1080, 1600);
        entry.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        entry.nextButton.performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(DelAccountCheckActivity.class.getName() + " 2 I use another account", next.getComponent()
                .getClassName() + " " + next.getIntExtra("qid", 0) + " " + next.getStringExtra("remark"));
        assertTrue(entry.isFinishing());

        // Fresh screens are built because the first one has already finished.
        DelAccountActivity cancelled = Robolectric.buildActivity(DelAccountActivity.class).setup().get();
        cancelled.cancelButton.performClick();
        DelAccountActivity backed = Robolectric.buildActivity(DelAccountActivity.class).setup().get();
        ((NeoUserHeadView) view(backed, "userHead")).backView.performClick();
        assertTrue(cancelled.isFinishing() && backed.isFinishing());
    }

    @Test
    public void deletionPageSendsTheDeletionAfterTheCountdown() throws Exception {
        Sdk.start();
        Sdk.signIn();
        Intent intent = new Intent().putExtra("qid", 3).putExtra("remark", "Privacy concerns").putExtra("needPassword", true);
        DelUserWebActivity page = Robolectric.buildActivity(DelUserWebActivity.class, intent).setup().get();
        assertEquals(NeoUrl.getDelUserUrl(), shadowOf(page.webView).getLastLoadedUrl());
        // After 9 seconds the button is still disabled; 2 more seconds, 11 in all, let the
        // countdown end.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(page.nextButton.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        for (String password : new String[]{"wrong", "secret1"}) {
            page.nextButton.performClick();
            // Runs the work the click posted, so the password dialog exists before it is fetched.
            ShadowLooper.idleMainLooper();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            ((NeoPasswordView) shadowOf(prompt).getView()).setText(password);
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (password.equals("wrong")) {
                // Only the wrong password waits, for its toast, so the next click does not overlap
                // the first request.
                Sdk.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // The right password ends the page and starts the success screen with an application
        // number, a day count of 7 and a support email.
        Sdk.waitFor(page::isFinishing);
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(DelAccountSuccessActivity.class.getName() + " DA000001 7 support@game.example", done.getComponent().getClassName() + " " + done.getStringExtra("applicationNo") + " "
                + done.getIntExtra("dayNum", 0) + " " + done.getStringExtra("csEmail"));
        // The server's deletion record keeps the qid from the intent, 3.
        assertEquals(3, Sdk.server.accounts.get("player1").getJSONObject("deletion").getInt("qid"));
        assertTrue(done.getLongExtra("expectedDeletionTime", 0) > System.currentTimeMillis());
    }
}

/*
 * Tests the account-deletion screens under Robolectric: the eligibility check screen and the
 * success screen. The check screen either enables Next and forwards the request to
 * DelUserWebActivity, or hides its buttons and shows a support link. Each test calls Sdk.start and
 * then Sdk.signIn, so a signed-in player1 exists before any activity is built. Check results
 * arrive asynchronously, so tests poll with Sdk.waitFor before asserting.
 */
package com.fenlevo.neosdk.module.deluser.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fenlevo.neosdk.module.deluser.DelAccountActivityTest.view;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import na.CheckListAdapter;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class DelAccountCheckActivityTest {
    /**
     * Builds the check screen with qid 2 and a remark. passedCheckLeadsToDeletion expects both
     * extras to reach the next screen unchanged.
     */
    private DelAccountCheckActivity open() {
        Intent intent = new Intent().putExtra("qid", 2).putExtra("remark", "I use another account");
        return Robolectric.buildActivity(DelAccountCheckActivity.class, intent).setup().get();
    }

    @Test
    public void passedCheckLeadsToDeletion() throws Exception {
        Sdk.start();
        Sdk.signIn();
        DelAccountCheckActivity check = open();
        // Next is enabled only after the check finishes, so waiting on it also means the adapter's
        // items are filled.
        Sdk.waitFor(() -> check.nextButton.isEnabled());
        // For an account that is not brand new, four check items are expected to pass.
        assertEquals(4, ((CheckListAdapter) check.recyclerView.getAdapter()).items.stream().filter(item -> item.ok).count());
        check.nextButton.performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        // Class name and extras are joined into one string, so a single assertion shows every
        // mismatch at once. needPassword is expected to be true.
        assertEquals(DelUserWebActivity.class.getName() + " 2 I use another account true", next.getComponent().getClassName()
                + " " + next.getIntExtra("qid", 0) + " " + next.getStringExtra("remark") + " " + next.getBooleanExtra("needPassword", false));
    }

    @Test
    public void failedCheckLinksToSupport() throws Exception {
        Sdk.start();
        Sdk.signIn();
        // Setting createdAt to the current time makes the account brand new, which the test
        // expects to fail the item at index 3.
        Sdk.server.accounts.get("player1").put("createdAt", System.currentTimeMillis());
        DelAccountCheckActivity check = open();
        TextView cantDelete = view(check, "tv_cant_del");
        Sdk.waitFor(cantDelete::isShown);
        // When the check fails, Next and Cancel are both hidden and only the cant-delete text with
        // its link remains.
        assertFalse(check.nextButton.isShown() || check.cancelButton.isShown());
        assertFalse(((CheckListAdapter) check.recyclerView.getAdapter()).items.get(3).ok);
        ((Spanned) cantDelete.getText()).getSpans(0, cantDelete.length(), ClickableSpan.class)[0].onClick(cantDelete);
        Intent support = shadowOf(check).getNextStartedActivity();
        assertEquals(TestWebviewActivity.class.getName() + " " + NeoData.getInstance().getSupportUrl(),
                support.getComponent().getClassName() + " " + support.getStringExtra("url"));
    }

    @Test
    public void successWithoutTimeSignsOut() throws Exception {
        Sdk.start();
        Sdk.signIn();
        // dayNum 0 is the case with no waiting period, so Desc3 is expected to stay hidden.
        Intent intent = new Intent().putExtra("applicationNo", "DA000042").putExtra("dayNum", 0)
                .putExtra("csEmail", "help@game.example");
        DelAccountSuccessActivity success = Robolectric.buildActivity(DelAccountSuccessActivity.class, intent).setup().get();
        // Building the success screen is enough to sign the user out.
        assertNull(LoginManager.getInstance().getUserLoginInfo(Sdk.game));
        Spanned info = (Spanned) ((TextView) view(success, "success_info")).getText();
        ForegroundColorSpan mark = info.getSpans(0, info.length(), ForegroundColorSpan.class)[0];
        // The application number is the stretch of text carrying the foreground color span.
        assertEquals("DA000042", info.subSequence(info.getSpanStart(mark), info.getSpanEnd(mark)).toString());
        assertTrue(((TextView) view(success, "Neo_DeleteAccount_SucssInfo_Desc2")).getText().toString().contains("help@game.example"));
        assertFalse(view(success, "Neo_DeleteAccount_SucssInfo_Desc3").isShown());
    }
}

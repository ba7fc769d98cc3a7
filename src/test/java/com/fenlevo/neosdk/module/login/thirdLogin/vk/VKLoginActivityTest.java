/*
 * Tests VK sign-in through ThirdLoginManager and VKLoginActivity. Each callback result is recorded
 * as one string in answer, so a test can wait for it and compare it. signIn builds the activity
 * from the intent that vkLogin started on Sdk.game, then waits for the callback. reset clears
 * VK.refuse and logs VK out after each test, so one test's VK session does not carry into the
 * next.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.vk.api.sdk.VK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import na.ThirdLoginCallback;
import na.ThirdLoginResult;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class VKLoginActivityTest {
    /** What the waiting callback was handed: "ok token userId" or "fail msg". */
    private String answer;

    private final ThirdLoginCallback callback = new ThirdLoginCallback() {
        @Override
        public void onSuccess(ThirdLoginResult result) {
            answer = "ok " + result.getAccessToken() + " " + result.getUserId();
        }

        @Override
        public void onFailure(String msg) {
            answer = "fail " + msg;
        }
    };

    private VKLoginActivity signIn() throws Exception {
        Sdk.start();
        // Cleared first so the wait below sees only this call's answer.
        answer = null;
        ThirdLoginManager.getInstance().vkLogin(Sdk.game, callback);
        VKLoginActivity act = Robolectric.buildActivity(VKLoginActivity.class,
                shadowOf(Sdk.game).getNextStartedActivity()).setup().get();
        Sdk.waitFor(() -> answer != null);
        return act;
    }

    @After
    public void reset() {
        VK.refuse = false;
        VK.logout();
    }

    @Test
    public void signInHandsTokenAndUserIdAndEnds() throws Exception {
        VKLoginActivity act = signIn();
        // Expects "vk-" plus a token with no spaces, then the fixed user id. Passing answer as the
        // message shows the actual value if the match fails.
        assertTrue(answer, answer.matches("ok vk-\\S+ 70000001"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void refusedSignInHandsTheFailure() throws Exception {
        VK.refuse = true;
        VKLoginActivity act = signIn();
        assertEquals("fail VK sign-in refused", answer);
        assertTrue(act.isFinishing());
    }

    @Test
    public void checkLoginReportsWhetherVkHoldsAUser() throws Exception {
        Sdk.start();
        answer = null;
        VKLoginActivity.checkLogin(callback);
        Sdk.waitFor(() -> answer != null);
        // With no VK user held, checkLogin fails with an empty message, which leaves just "fail ".
        assertEquals("fail ", answer);
        signIn();
        answer = null;
        VKLoginActivity.checkLogin(callback);
        Sdk.waitFor(() -> answer != null);
        // After a sign-in, checkLogin reports the user id but a null token.
        assertEquals("ok null 70000001", answer);
    }
}

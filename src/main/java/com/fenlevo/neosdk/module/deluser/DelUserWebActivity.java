/*
 * Shows the deletion terms in the inherited webView and holds back the confirm step behind a
 * ten-second countdown. Intent extras supply the account id, a remark and whether a password is
 * needed. The next button then either posts PasswordPromptTask to the UI thread or runs
 * DeleteAccountTask on a worker thread with a DeleteCallback. While the page scrolls, both buttons
 * are hidden, and a handler message shows them again 300 ms after scrolling stops. onDestroy
 * clears that handler and cancels the timer.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.lang.ref.WeakReference;

import na.ButtonHelper;
import na.DeleteAccountTask;
import na.DeleteCallback;
import na.NeoApi;
import na.PasswordPromptTask;

/**
 * 注销页面界面
 */
public class DelUserWebActivity extends TestWebviewActivity {
    public Button cancelButton, nextButton;
    public int accountId;
    public boolean needPassword;
    public String remark;
    /**
     * This message code is shared by the scroll listener and ShowButtonsHandler, so both must use
     * the same value.
     */
    private static final int SHOW_BUTTONS = 1;
    public ShowButtonsHandler showHandler;
    public CountDownTimer countDownTimer;

    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before the scroll listener is attached, because that listener
        // posts to it.
        showHandler = new ShowButtonsHandler(this);

        // isZD picks a fixed page; otherwise the address comes from NeoUrl.
        if (NeoData.getInstance().isZD()) {
            loadUrl("https://privacy.publisher.example/");
        } else {
            loadUrl(NeoUrl.getDelUserUrl());
        }
        // Ids are resolved by name in the app package at runtime, so the content view in place
        // after super.onCreate must contain btn_cancel, btn_next and headView; otherwise
        // findViewById returns null and the following calls throw NullPointerException.
        int id = getResources().getIdentifier("btn_cancel", "id", getApplicationInfo().packageName);
        cancelButton = findViewById(id);

        id = getResources().getIdentifier("btn_next", "id", getApplicationInfo().packageName);
        nextButton = findViewById(id);
        nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this, "neo_text_color"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        // A later listener on cancelButton replaces this one, and it also just finishes.
        cancelButton.setOnClickListener(view -> {
            finish();
        });

        id = getResources().getIdentifier("headView", "id", getApplicationInfo().packageName);
        NeoUserHeadView headView = findViewById(id);
        headView.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    DelUserWebActivity.this.finish();
                }
            }
        });

        // countDownTimer is null on a new instance, so this only guards against starting a second
        // timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long l) {
                    // The remaining milliseconds become whole seconds plus one: l = 9990 shows
                    // (10), and l = 990 shows (1).
                    nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext") + "(" + (l / 1000 + 1) + ")");
                }
                @Override
                public void onFinish() {
                    nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
                    // At the end the counter is dropped from the label and the button goes to
                    // ButtonHelper. Until then it stays disabled as set above.
                    ButtonHelper.enableButton(DelUserWebActivity.this, nextButton);
                }
            }.start();
        }

        // Missing extras fall back to 0 and false, and remark is null if absent.
        accountId = getIntent().getIntExtra("qid", 0);
        needPassword = getIntent().getBooleanExtra("needPassword", false);
        remark = getIntent().getStringExtra("remark");
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needPassword) {
                    ThreadUtil.runInUiThread(new PasswordPromptTask(DelUserWebActivity.this));
                } else {
                    NeoApi.getInstance();
                    ThreadUtil.runInSubThread(new DeleteAccountTask(DelUserWebActivity.this, accountId, remark, new DeleteCallback(DelUserWebActivity.this)));
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the buttons
        // are never hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    cancelButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    // Dropping the pending message before posting a new one means a burst of
                    // scroll events keeps pushing the reshow back. The buttons return 300 ms after
                    // the last event.
                    showHandler.removeMessages(SHOW_BUTTONS);
                    showHandler.sendEmptyMessageDelayed(SHOW_BUTTONS, 300);
                }
            });
        }
    }

    /**
     * The handler is static and holds a WeakReference, so queued messages do not keep a destroyed
     * activity reachable.
     */
    public static final class ShowButtonsHandler extends Handler {

        public WeakReference<DelUserWebActivity> activityRef;

        public ShowButtonsHandler(DelUserWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            DelUserWebActivity activity = activityRef.get();
            super.handleMessage(msg);
            // If the activity has already been collected, the message is ignored.
            if (null == activity) {
                return;
            }

            if (msg.what == SHOW_BUTTONS) {
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no reshow runs on a
        // destroyed screen.
        showHandler.removeCallbacksAndMessages(null);
        // The timer created in onCreate would otherwise keep ticking and writing to nextButton
        // after destroy.
        countDownTimer.cancel();
    }
}

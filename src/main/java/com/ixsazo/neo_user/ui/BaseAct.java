/*
 * Base activity whose initView sets up shared behavior: it closes itself on a posted finish event,
 * gives the status bar a white background with dark icons, creates an ActivityHelper and attaches
 * a back action to an optional headView. onDestroy releases that helper. Call initView after
 * setting the content view, because the headView lookup searches the current layout.
 */
package com.ixsazo.neo_user.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;

import support.ActivityHelper;
import support.BackClickListener;
import na.LiveEventHub;
import na.NeoResHelper;
import support.StatusBarUtils;

public class BaseAct extends AppCompatActivity {
    public NeoUserHeadView headView;
    public ActivityHelper helper;

    public final void initView() {
        // close this page when a "finish" event is posted
        LiveEventHub.instance.with("finish").observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String strings) {
                finish();
            }
        });

        StatusBarUtils.setup(this);
        helper = new ActivityHelper(this);
        //状态栏背景色处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(NeoResHelper.getColor(this, "white"));
            //状态栏字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        try {
            String packageName = getApplicationInfo().packageName;
            // The id is looked up by name, so a layout without a headView leaves the field null
            // and attaches no back action. Any exception is only printed.
            headView = findViewById(getResources().getIdentifier("headView", "id", packageName));
            if (headView != null) {
                headView.setLeftOnclick(new BackClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // helper is still null if the activity is destroyed without initView having run.
        if (helper != null) {
            helper.release();
        }
        super.onDestroy();
    }
}

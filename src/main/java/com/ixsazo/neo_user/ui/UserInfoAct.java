/*
 * Shows the user-info screen. onCreate inflates the layout, shows a loading state, and runs
 * LoadUserInfoTask on a background thread with a callback bound to this activity. It also observes
 * the "BIND" channel of LiveEventHub, with this activity as the lifecycle owner, so each bind
 * change posted there starts the same background load again while the screen is alive.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import na.UserInfoRepository;
import na.LoadUserInfoTask;
import na.UserInfoResultCallback;
import na.NeoResHelper;
import na.LiveEventHub;

public class UserInfoAct extends BaseAct {

    public static final int initialType = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_act_user_info"));
        initView();
        helper.showLoading();

        // 绑定状态变化后重新加载用户信息
        LiveEventHub.instance.with("BIND").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ThreadUtil.runInSubThread(new LoadUserInfoTask(UserInfoRepository.getInstance(), UserInfoAct.this, new UserInfoResultCallback(UserInfoAct.this)));
            }
        });

        // headView may be null after initView, so the title is set only when it exists.
        if (headView != null) {
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_USER_INFO"));
        }
        ThreadUtil.runInSubThread(new LoadUserInfoTask(UserInfoRepository.getInstance(), this, new UserInfoResultCallback(this)));
    }


}

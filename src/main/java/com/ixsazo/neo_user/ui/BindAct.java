/*
 * Shows the account's third-party login bindings in two lists and starts a provider's login flow
 * to add a binding. onCreate builds two RecyclerViews, each with its own BindAdapter (one built
 * with false, one with true), and attaches the same rebind and bind child-click listeners to both.
 * It then creates a BindViewModel, observes its channel data through BindDataObserver and calls
 * load. bindChannel checks a channel against the SDK switch map and starts the matching login with
 * a callback that holds this activity. Login results come back through onActivityResult, which
 * passes them to ThirdLoginManager before the default handling.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.BindChannelData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import java.util.Map;

import na.BindAdapter;
import na.BindDataObserver;
import na.BindClickListener;
import na.BindViewModel;
import na.DiscordBindCallback;
import na.FacebookBindCallback;
import na.GoogleBindCallback;
import na.NeoResHelper;
import na.PreloadHolder;
import na.RebindClickListener;
import na.SdkConfig;
import na.VkBindCallback;

public class BindAct extends BaseAct {

    public RecyclerView bindRecyclerView;
    public RecyclerView boundRecyclerView;

    /**
     * The two adapters differ only by the boolean given to the constructor.
     */
    public BindAdapter bindAdapter = new BindAdapter(false);
    public BindAdapter boundAdapter = new BindAdapter(true);
    public BindViewModel viewModel;
    public TextView boundHintView;
    public TextView bindHintView;
    /**
     * Does nothing for null data. A channel can be bound only when SdkConfig's switches map has an
     * entry keyed by the channel name whose value equals "1". A missing key or any other value,
     * such as "0", shows the unsupported-bind toast instead.
     */
    public static void bindChannel(BindAct activity, BindChannelData data) {
        if (data != null) {
            Map map = SdkConfig.getInstance().switches;
            if (map.containsKey(data.getName()) && map.get(data.getName()).equals("1")) {
                // User type picks the login call: 1, 2, 10 and 17 each start one provider login,
                // each with a new callback wrapping this activity. Types 11 and 16, and any other
                // value, fall through to the same unsupported toast.
                switch (data.getUserType()) {
                    case 1:
                        ThirdLoginManager.getInstance().facebookLogin(activity, new FacebookBindCallback(activity));
                        break;
                    case 2:
                        ThirdLoginManager.getInstance().googleLogin(activity, new GoogleBindCallback(activity));
                        break;
                    case 10:
                        ThirdLoginManager.getInstance().discordLogin(activity, new DiscordBindCallback(activity));
                        break;
                    case 17:
                        ThirdLoginManager.getInstance().vkLogin(activity, new VkBindCallback(activity));
                        break;
                    case 11:
                    case 16:
                    default:
                        ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
                }
            } else {
                ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
            }
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.i("onActivityResult", "NeoLoginActivity onActivityResult!", "");
        // Any Throwable from the login manager is printed and swallowed, so super.onActivityResult
        // below still runs.
        try {
            ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_act_bind"));
        initView();
        // The loading indicator is shown before any view or view model is wired; the data request
        // itself is only issued by load at the end of onCreate.
        helper.showLoading();
        if(headView != null){
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_BIND_INFO"));
        }
        bindRecyclerView = findViewById(NeoResHelper.getId(this,"rv_bind"));
        boundRecyclerView = findViewById(NeoResHelper.getId(this,"rv_bound"));
        boundHintView = findViewById(NeoResHelper.getId(this,"tv_bound"));
        bindHintView = findViewById(NeoResHelper.getId(this,"tv_bind"));
        bindRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindRecyclerView.setAdapter(bindAdapter);
        // Both adapters get the same two child-view ids, but each listener is constructed with the
        // adapter it is registered on.
        bindAdapter.addOnItemChildClickListener(NeoResHelper.getId(this,"iv_rebind"), new RebindClickListener(this, bindAdapter));
        bindAdapter.addOnItemChildClickListener(NeoResHelper.getId(this,"iv_bind"), new BindClickListener(this, bindAdapter));

        boundRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        boundRecyclerView.setAdapter(boundAdapter);
        boundAdapter.addOnItemChildClickListener(NeoResHelper.getId(this,"iv_rebind"),new RebindClickListener(this, boundAdapter));
        boundAdapter.addOnItemChildClickListener(NeoResHelper.getId(this,"iv_bind"),new BindClickListener(this, boundAdapter));

        // ViewModelProvider scopes the view model to this activity. attach hands it the activity,
        // and the observer is registered before load is called.
        viewModel = new ViewModelProvider(this).get(BindViewModel.class);
        viewModel.attach(this);
        viewModel.getBindChannels().observe(this,new BindDataObserver(this));

        viewModel.load();
    }



    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Makes sure the shared PreloadHolder instance exists
            synchronized (PreloadHolder.class) {
                if (PreloadHolder.instance == null) {
                    PreloadHolder.instance = new PreloadHolder();
                }
            }
        } catch (Exception e) {

        }
    }

}

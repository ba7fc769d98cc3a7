/*
 * Shows device records in a paged, pull-to-refresh list built on BaseListAct. createAdapter makes
 * one DeviceListAdapter lazily, and onCreate sets up the list and starts the first load with
 * loadDevices(true). Pull-to-refresh and onRefreshRequest repeat that same call, while onLoadMore
 * calls loadDevices(false). Results arrive through the deviceList LiveData, observed by
 * DeviceListObserver.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;

import na.DeviceListAdapter;
import na.DeviceListObserver;
import na.DeviceListViewModel;
import na.NeoResHelper;

public class DeviceListAct extends BaseListAct {

    public DeviceListAdapter deviceAdapter;

    public DeviceListViewModel viewModel;

    @Override
    public final DeviceListAdapter createAdapter() {
        // Created on first call only, so every later call returns the same adapter instance.
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter();
        }

        return deviceAdapter;
    }

    @Override
    public final void onLoadMore() {
        // Depends on viewModel, which is assigned in onCreate after initRecyclerView.
        viewModel.loadDevices(false);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this,"neo_uc_device_list"));
        initView();
        initRecyclerView();

        viewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);
        viewModel.attach(this);
        // The load is requested before the observer is attached. LiveData hands the latest value
        // to an observer when it becomes active, so the observer still receives that result.
        viewModel.loadDevices(true);
        viewModel.deviceList.observe(this,new DeviceListObserver(this));
    }

    @Override
    public final void initRecyclerView() {
        super.initRecyclerView();
        NeoUserHeadView headView = findViewById(NeoResHelper.getId(this, "headView"));
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS"));
        refreshLayout = findViewById(NeoResHelper.getId(this, "swipe_refresh_layout"));
        // Swipe refresh uses the same true flag as the initial load, not the false flag used for
        // load-more.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadDevices(true);
            }
        });
    }

    @Override
    public final void onRefreshRequest() {
        viewModel.loadDevices(true);
    }


}

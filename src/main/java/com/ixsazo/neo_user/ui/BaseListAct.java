/*
 * Abstract activity for paged lists. onCreate loads the layout, calls initView, then builds the
 * RecyclerView around the subclass's adapter, wrapped in a QuickAdapterHelper whose trailing
 * adapter reports load-more requests through LoadMoreListener. Pull-to-refresh shows loading and
 * calls onRefreshRequest. Subclasses report each page back through onPageLoaded, which replaces
 * the list for page 1 or below and appends later pages.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.LoadState;
import com.ixsazo.neo_user.data.PageData;

import na.LoadMoreListener;
import na.LoadMoreStateAdapter;
import na.NeoResHelper;
import na.PageListAdapter;

public abstract class BaseListAct extends BaseAct{

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter listAdapter;
    public QuickAdapterHelper adapterHelper;

    public abstract void onRefreshRequest();

    public abstract PageListAdapter createAdapter();

    public abstract void onLoadMore();

    /**
     * Hides loading and stops the refresh spinner, then decides whether more pages exist. Example:
     * 20 items shown with total 45 gives NotLoading(false), so loading more is still allowed; at
     * 45 items it gives NotLoading(true). Null data or a null list ends paging and shows the error
     * layout as the empty view.
     */
    public final void onPageLoaded(PageData pageData){
        helper.hideLoading();
        refreshLayout.setRefreshing(false);
        if(pageData!=null&&pageData.getList()!=null){
            if(pageData.getPage()<=1){
                listAdapter.submitList(pageData.getList());
            }else{
                listAdapter.addAll(pageData.getList());
            }
            if(listAdapter.getItemCount()==0){
                listAdapter.setEmptyViewLayout(this, NeoResHelper.getLayoutId(this,"neo_uc_error_view"));
                listAdapter.setEmptyViewEnable(true);
            }
            adapterHelper.setTrailingLoadState(new LoadState.NotLoading(listAdapter.getItemCount() >= pageData.getTotal()));
        }else{
            //no data and stoploading
            adapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
            listAdapter.setEmptyViewLayout(this, NeoResHelper.getLayoutId(this,"neo_uc_error_view"));
            listAdapter.setEmptyViewEnable(true);
        }
    }

    public void initRecyclerView() {
        refreshLayout = findViewById(NeoResHelper.getId(this,"swipe_refresh_layout"));
        recyclerView = findViewById(NeoResHelper.getId(this,"rv"));
        // 设置 RecycleView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = createAdapter();
        LoadMoreStateAdapter loadMoreAdapter = new LoadMoreStateAdapter();
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
        adapterHelper = new QuickAdapterHelper.Builder(listAdapter)
                .setTrailingLoadStateAdapter(loadMoreAdapter)
                .build();
        // The RecyclerView gets the helper's combined adapter rather than listAdapter, so the
        // trailing load-state item is displayed.
        recyclerView.setAdapter(adapterHelper.getAdapter());
        adapterHelper.getAdapter().notifyDataSetChanged();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this,"neo_act_msg"));

        // setContentView must come first for the view lookups to work, and initRecyclerView sets
        // refreshLayout, which the listener below needs.
        initView();
        initRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                helper.showLoading();
                onRefreshRequest();
            }
        });

    }
}

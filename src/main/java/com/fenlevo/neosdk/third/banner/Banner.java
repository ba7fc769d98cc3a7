package com.fenlevo.neosdk.third.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import na.Indicator;

/**
 * The library's banner with its indicator in the public mIndicator: set it, then initIndicator()
 * puts it in use.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends com.youth.banner.Banner<T, BA> {
    public Indicator mIndicator;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Indicator getIndicator() {
        return mIndicator;
    }

    /**
     * Adds mIndicator's view to the banner when its config says so, and lets it follow the pages.
     */
    public void initIndicator() {
        setIndicator(mIndicator, mIndicator.getIndicatorConfig().attachToBanner);
    }

    @Override
    public Banner<T, BA> setAdapter(BA adapter) {
        super.setAdapter(adapter);
        return this;
    }

    @Override
    public Banner<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        super.addBannerLifecycleObserver(owner);
        return this;
    }
}

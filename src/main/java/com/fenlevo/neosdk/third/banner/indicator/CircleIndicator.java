/*
 * Wraps the library's dots indicator so it also serves as na.Indicator: each constructor swaps the
 * inherited config for an Indicator.Config, which the banner later reads for attachToBanner.
 */
package com.fenlevo.neosdk.third.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;

import na.Indicator;

/**
 * The library's dots indicator, with the config of na.Indicator.
 */
public class CircleIndicator extends com.youth.banner.indicator.CircleIndicator implements Indicator {
    public CircleIndicator(Context context) {
        super(context);
        config = new Indicator.Config();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new Indicator.Config();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new Indicator.Config();
    }

    @Override
    public Indicator.Config getIndicatorConfig() {
        // The cast holds only while config is still the Indicator.Config stored by the
        // constructors.
        return (Indicator.Config) config;
    }
}

/*
 * Circle indicator that differs from its parent only in the one-argument constructor, which makes
 * the background transparent. The attribute-based constructors keep whatever background the parent
 * and layout give.
 */
package com.ixsazo.neo_user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.fenlevo.neosdk.third.banner.indicator.CircleIndicator;

public class CustomIndicator extends CircleIndicator {

    public CustomIndicator(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

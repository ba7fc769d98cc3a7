/*
 * Builds a title bar in code, with a square back button pinned to the start and a title centred in
 * the frame. The back button does nothing until setLeftOnclick gives it a listener.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import na.DensityUtils;

/**
 * The title bar of the user-centre screens: a back button at the start and the title in the middle.
 */
public class NeoUserHeadView extends FrameLayout {
    public TextView backView;
    public TextView titleView;

    public NeoUserHeadView(Context context) {
        this(context, null);
    }

    public NeoUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels sizes the back button on both sides and sets the bar's minimum height, so
        // the two stay equal.
        int height = DensityUtils.dp(context, 48);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        backView.setTextColor(Color.BLACK);
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        // The title is centred in the whole frame rather than beside the button, so a long title
        // can run under the back button.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(height);
    }

    public void setLeftOnclick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

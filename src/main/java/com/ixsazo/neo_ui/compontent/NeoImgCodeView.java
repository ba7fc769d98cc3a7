/*
 * An image view for the captcha picture of the binding screen; both constructors only pass through
 * to AppCompatImageView and add no behaviour.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The captcha picture on the binding screen.
 */
public class NeoImgCodeView extends AppCompatImageView {
    public NeoImgCodeView(Context context) {
        super(context);
    }

    public NeoImgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

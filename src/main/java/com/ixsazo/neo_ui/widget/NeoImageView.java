/*
 * Image view that takes its picture from a string key, either the customImg layout attribute or
 * setImageSrcText, and loads it through NeoResHelper.getBitmapDrawable. The layout path also
 * mirrors the image in right-to-left layouts and always makes the background transparent.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.neo.neosdk.R;

import na.DensityUtils;
import na.NeoResHelper;

public class NeoImageView extends AppCompatImageView {
    public String imageSrc;

    public NeoImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    /**
     * With null attrs, as from the one-argument constructor, imageSrc keeps its current value,
     * which is null on a new view, so no image is loaded and only the background is cleared.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        //获取自定义属性
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.neo_custom);
            imageSrc = a.getString(R.styleable.neo_custom_customImg);
            a.recycle();
        }

        if (!TextUtils.isEmpty(imageSrc)) {
            BitmapDrawable drawable = NeoResHelper.getBitmapDrawable(context, imageSrc);
            // Auto-mirroring flips the bitmap horizontally whenever the view's layout direction is
            // RTL.
            if (DensityUtils.isRtl(context)) {
                drawable.setAutoMirrored(true);
            }
            setImageDrawable(drawable);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置字符串，圖片
     */
    public void setImageSrcText(String imgkey) {
        // An empty or null key is ignored and the current image stays. Unlike initAttrs, this path
        // neither mirrors for RTL nor updates imageSrc.
        if (!TextUtils.isEmpty(imgkey)) {
            setImageDrawable(NeoResHelper.getBitmapDrawable(getContext(), imgkey));
        }
    }

    public NeoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public NeoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}

/*
 * Text view that takes its initial text from the customText layout attribute after passing it
 * through NeoLanguageData. It keeps a background given in the layout and otherwise turns
 * transparent. It also offers helpers to show HTML and a small left error icon.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;

import na.DensityUtils;
import na.NeoResHelper;

public class NeoTextView extends AppCompatTextView {
    public String text;

    public NeoTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Stays false when there are no attributes or the lookup throws, which makes the
        // background transparent further down.
        boolean hasBack = false;
        //获取自定义属性
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.neo_custom);
            text = NeoLanguageData.getInstance().getString(a.getString(R.styleable.neo_custom_customText));
            a.recycle();
            try {
                // Asks the theme whether android:background was set on this element, so that a
                // background chosen in the layout survives instead of being cleared.
                TypedArray b = context.getTheme().obtainStyledAttributes(attrs,
                        new int[]{android.R.attr.background}, 0, 0);
                hasBack = b.hasValue(0);
                b.recycle();
            } catch (Exception e) {
                hasBack = false;
            }
        }

        // An empty result leaves any text already set by the standard text attribute in place.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        if (!hasBack) setBackgroundColor(Color.TRANSPARENT);
    }

    public void setHtmlStr(String str) {
        // FROM_HTML_MODE_LEGACY needs API 24; older systems use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(str));
        }
    }

    public NeoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public NeoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void showErrorIcon() {
        Drawable drawable = NeoResHelper.getBitmapDrawable(getContext(), "fenlevo/img/user_secret/icon_error");//通过获得资源里面的drawable
        // setCompoundDrawables draws with the drawable's own bounds, and unset bounds are
        // zero-sized, so they are fixed here at 12dp square.
        drawable.setBounds(0, 0, DensityUtils.dp(getContext(), 12f), DensityUtils.dp(getContext(), 12f));
        // Uses the left slot whatever the layout direction, with a 5dp gap between the icon and
        // the text.
        setCompoundDrawables(drawable, null, null, null);//设置左图标
        setCompoundDrawablePadding(DensityUtils.dp(getContext(), 5));//设置间距
    }
}

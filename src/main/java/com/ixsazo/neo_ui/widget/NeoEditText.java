/*
 * Single-line text field with a rounded background, fixed padding and no full-screen extract
 * editor, plus a switch that hides it from autofill. Every constructor runs init after the
 * superclass, so these settings override matching layout attributes.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import na.NeoResHelper;

public class NeoEditText extends AppCompatEditText {
    /**
     * Defaults to false and is read on each getAutofillType call, so set it before autofill
     * inspects the view.
     */
    public boolean disableAutofillType;

    public NeoEditText(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(context, "neo_backgroud_color"),
                Color.WHITE, 0, 0));
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixels rather than dp, so the inset is physically smaller on denser screens.
        setPadding(20, 20, 20, 20);
    }

    @Override
    public int getAutofillType() {
        // AUTOFILL_TYPE_NONE tells the autofill framework that the view holds no value it can
        // fill.
        if (disableAutofillType) {
            return AUTOFILL_TYPE_NONE;
        } else {
            return super.getAutofillType();
        }
    }

    public void setDisableAutofillType(boolean disableAutofillType) {
        this.disableAutofillType = disableAutofillType;
    }

    public NeoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NeoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}

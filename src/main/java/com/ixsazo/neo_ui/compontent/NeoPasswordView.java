/*
 * A single-line text field whose input type masks the typed characters; getPassword returns its
 * text, or an empty string when the editable is null.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A single-line password field.
 */
public class NeoPasswordView extends AppCompatEditText {
    public NeoPasswordView(Context context) {
        this(context, null);
    }

    public NeoPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }
}

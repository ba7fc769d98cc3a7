/*
 * A single-line, centred, letter-spaced field capped at LENGTH characters; after every text change
 * a watcher passes the whole text to the registered listener, as complete when it has exactly
 * LENGTH characters and as incomplete otherwise. While no listener is set, nothing is reported.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input of a 6-digit code; each change tells the listener whether the code is complete.
 */
public class NeoCodeInput extends AppCompatEditText {
    public static final int LENGTH = 6;

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String code);
    }

    private OnVerificationCodeCompleteListener listener;

    public NeoCodeInput(Context context) {
        this(context, null);
    }

    public NeoCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        // The length filter also applies to pasted or set text, so afterTextChanged never sees
        // more than 6 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                // Example: typing the sixth digit gives length 6 and a complete call, and deleting
                // one gives 5 and an incomplete call.
                if (s.length() == LENGTH) {
                    listener.verificationCodeComplete(s.toString());
                } else {
                    listener.verificationCodeIncomplete(s.toString());
                }
            }
        });
    }

    /**
     * The keyboard's input type (android.text.InputType), e.g. 2 for digits.
     */
    public void setInput(int inputType) {
        setInputType(inputType);
    }

    public void clear() {
        // This also fires the watcher, so a set listener hears an incomplete call with "".
        setText("");
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.listener = listener;
    }
}

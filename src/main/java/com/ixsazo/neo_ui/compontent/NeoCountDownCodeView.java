/*
 * A centred button showing the localized get-code label; startCountDown disables it and shows the
 * remaining seconds, re-posting one tick per second until the count reaches zero, when it
 * re-enables and restores the label.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

import na.NeoResHelper;

/**
 * The "get code" button: after a code is sent it counts the seconds down and takes no click until
 * they are over.
 */
public class NeoCountDownCodeView extends AppCompatTextView {
    private final Runnable ticker = this::tick;
    private int remaining;

    public NeoCountDownCodeView(Context context) {
        this(context, null);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(NeoResHelper.getColor(context, "main_color"));
        setText(NeoLanguageData.getInstance().getString("Neo_getbindcode"));
    }

    public void startCountDown(int seconds) {
        remaining = seconds;
        // A pending tick is dropped first so that a restart mid-count does not leave two chains
        // running.
        removeCallbacks(ticker);
        tick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private void tick() {
        // With 3 it shows 3s, 2s and 1s a second apart, then the label; zero or less re-enables it
        // at once.
        setEnabled(remaining <= 0);
        if (remaining <= 0) {
            setText(NeoLanguageData.getInstance().getString("Neo_getbindcode"));
            return;
        }
        setText(remaining + "s");
        remaining--;
        postDelayed(ticker, 1000);
    }
}

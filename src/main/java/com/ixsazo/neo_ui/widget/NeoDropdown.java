/*
 * Spinner that adds bindItems to fill itself from a list in one call; every constructor only
 * passes its arguments on to the AppCompat spinner.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.ArrayList;

import support.ItemSelectedListener;
import support.SpinnerAdapter;

public class NeoDropdown extends AppCompatSpinner {

    public NeoDropdown(Context context) {
        super(context);
    }

    /**
     * Wraps the items in a SpinnerAdapter tied to the given activity, clears the prompt and
     * selects the first entry before it registers the listener. Calling it again replaces both the
     * adapter and the listener.
     */
    public final void bindItems(BaseBindAndAct act, ArrayList items, ItemSelectedListener listener) {
        SpinnerAdapter adapter = new SpinnerAdapter(act, items);
        this.setPrompt("");
        this.setAdapter(adapter);
        this.setSelection(0);
        this.setOnItemSelectedListener(listener);
    }

    public NeoDropdown(Context context, int mode) {
        super(context, mode);
    }

    public NeoDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }
}

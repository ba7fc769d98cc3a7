/*
 * Check box whose button tint is built at construction from two named colors: the main color for
 * the pressed, focused, activated, checked and colorControlActivated entries, and gray for
 * everything else. Each constructor stores the context before building the tint list, because
 * getColorList reads that stored field.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import na.NeoResHelper;

public class NeoCheckBox extends AppCompatCheckBox {
    public Context context;

    public NeoCheckBox(Context context) {
        super(context);
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    public NeoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    public NeoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    /**
     * A ColorStateList returns the color of the first state set that matches, so order matters and
     * the empty set must stay last as the catch-all. Example: an unchecked, idle box matches none
     * of entries 0 to 4 and falls to entry 5, neo_gray; a checked box stops at entry 3 and gets
     * neo_main_color.
     */
    private ColorStateList getColorList() {
        int[][] states = new int[6][];

        int[] state_pressed = {android.R.attr.state_pressed};
        int[] state_focus = {android.R.attr.state_focused};
        int[] state_activated = {android.R.attr.state_activated};
        int[] state_checked = {android.R.attr.state_checked};
        int[] state_select = {android.R.attr.colorControlActivated};
        int[] def = new int[]{};

        states[0] = state_pressed;
        states[1] = state_focus;
        states[2] = state_activated;
        states[3] = state_checked;
        states[4] = state_select;
        states[5] = def;

        int[] colors = new int[]{
                NeoResHelper.getColor(context, "neo_main_color"),
                NeoResHelper.getColor(context, "neo_main_color"),
                NeoResHelper.getColor(context, "neo_main_color"),
                NeoResHelper.getColor(context, "neo_main_color"),
                NeoResHelper.getColor(context, "neo_main_color"),
                NeoResHelper.getColor(context, "neo_gray"),
        };
        return new ColorStateList(states, colors);
    }
}

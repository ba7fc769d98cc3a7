/*
 * Checks that the custom widgets apply their attributes and settings. NeoTextView's customText key
 * becomes its text, and NeoImageView's customImg path loads a bitmap. NeoCheckBox is tinted with
 * the main color when checked, and NeoEditText can turn autofill off while keeping text input.
 * Sdk.start runs first so resources and language data are loaded.
 */
package com.ixsazo.neo_ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;

import com.neo.neosdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Before
    public void start() throws Exception {
        Sdk.start();
    }

    @Test
    public void textAndImageFromTheirAttributes() {
        NeoTextView text = new NeoTextView(Sdk.game, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customText, "Neo_sure").build());
        // The key Neo_sure is resolved to the text "OK".
        assertEquals("OK", text.getText().toString());
        NeoImageView image = new NeoImageView(Sdk.game, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customImg, "fenlevo/img/user_secret/phone").build());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        text.showErrorIcon();
        // showErrorIcon sets the left compound drawable.
        assertNotNull(text.getCompoundDrawables()[0]);
    }

    @Test
    public void checkBoxAndEditText() {
        NeoCheckBox box = new NeoCheckBox(Sdk.game);
        box.setChecked(true);
        // The tint is read for the box's current drawable state, so this checks the checked color.
        assertEquals(Sdk.game.getColor(R.color.neo_main_color),
                box.getSupportButtonTintList().getColorForState(box.getDrawableState(), 0));
        NeoEditText edit = new NeoEditText(Sdk.game);
        edit.setDisableAutofillType(true);
        assertEquals(View.AUTOFILL_TYPE_NONE, edit.getAutofillType());
        // Masking with TYPE_MASK_CLASS ignores variation flags and compares only the input class.
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType() & InputType.TYPE_MASK_CLASS);
    }
}

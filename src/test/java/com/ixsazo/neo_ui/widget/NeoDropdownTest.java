package com.ixsazo.neo_ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BindEmailAct;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import na.JsonHelper;
import support.ItemSelectedListener;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class NeoDropdownTest {
    @Test
    public void bindItemsListsTheRolesAndTheSelectedOneIsPicked() throws Exception {
        Sdk.start();
        Sdk.signIn();
        BindEmailAct act = Robolectric.buildActivity(BindEmailAct.class).setup().get();
        ArrayList<RoleData> roles = new ArrayList<>(Arrays.asList(JsonHelper.fromJson("[{roleId:'r1',roleName:'Hero',"
                + "serverName:'S1'},{roleId:'r2',roleName:'Mage',serverName:'S2'}]", RoleData[].class)));
        act.spinner.setVisibility(View.VISIBLE);
        act.spinner.bindItems(act, roles, new ItemSelectedListener(act));
        assertEquals(2, act.spinner.getCount());
        assertEquals("Hero - S1", act.spinner.getSelectedItem().toString());
        ShadowLooper.idleMainLooper();
        assertSame(roles.get(0), act.role);
        act.spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertSame(roles.get(1), act.role);
    }
}

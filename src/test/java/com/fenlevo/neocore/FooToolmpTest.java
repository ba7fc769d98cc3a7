/*
 * Checks that after initSo(null) on a new FooToolmp the shared FoolToolInstances.fooTool becomes
 * null and hasLoadSo becomes false. Both are set first, so each change is visible. The test polls
 * for the null instead of expecting it at once.
 */
package com.fenlevo.neocore;

import static org.junit.Assert.assertFalse;

import com.fenlevo.neosdk.FoolToolInstances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class FooToolmpTest {
    @Test
    public void initSoRecordsThatTheNativeLibraryIsMissing() throws Exception {
        Sdk.start();
        FoolToolInstances.hasLoadSo = true;
        FoolToolInstances.fooTool = new FooToolmp();
        new FooToolmp().initSo(null);
        Sdk.waitFor(() -> FoolToolInstances.fooTool == null);
        assertFalse(FoolToolInstances.hasLoadSo);
    }
}

package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class TestWebviewActivityTest {
    private TestWebviewActivity open(String url) throws Exception {
        Sdk.start();
        Intent intent = new Intent(Sdk.game, TestWebviewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(TestWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheIntentsPageAndClosesFromItsScript() throws Exception {
        TestWebviewActivity page = open("http://127.0.0.1:18360/page/support");
        assertEquals("http://127.0.0.1:18360/page/support", shadowOf(page.webView).getLastLoadedUrl());
        TestWebviewActivity.JsBridge bridge = (TestWebviewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("webview");
        bridge.closewin();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closewinAndFlushEndsTheScreen() throws Exception {
        TestWebviewActivity page = open("http://127.0.0.1:18360/discord/x");
        ((TestWebviewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("webview")).closewinAndFlush();
        assertTrue(page.isFinishing());
    }
}

/*
 * Opens TestWebviewActivity with a url extra under Robolectric and checks, through the WebView
 * shadow, what it loaded, its cache mode and its JavaScript bridge named "webview". A support URL
 * loads with no cache, and a URL beginning with the Discord URL uses the default cache. Both
 * bridge close calls end the page. A plain page hides ll_buttons, and its head view's back arrow
 * finishes it.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import com.fenlevo.neosdk.config.NeoData;
import com.ixsazo.neo_ui.compontent.NeoUserHeadView;

import na.NeoResHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class TestWebviewActivityTest {
    private TestWebviewActivity open(String url) throws Exception {
        Intent intent = new Intent(Sdk.game, TestWebviewActivity.class).putExtra("url", url);
        // setup() drives the activity through creation to a resumed, visible state, so the URL has
        // been handed to the WebView before any assertion.
        return Robolectric.buildActivity(TestWebviewActivity.class, intent).setup().get();
    }

    private static TestWebviewActivity.JsBridge bridge(TestWebviewActivity page) {
        // Returns null if the page registered nothing under "webview", and the bridge calls in the
        // tests would then throw NullPointerException.
        return (TestWebviewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("webview");
    }

    @Test
    public void loadsTheIntentsPageAndClosesFromItsScript() throws Exception {
        Sdk.start();
        String support = NeoData.getInstance().getSupportUrl();
        TestWebviewActivity page = open(support);
        assertEquals(support, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, page.webView.getSettings().getCacheMode());
        bridge(page).closewin();
        assertTrue(page.isFinishing());
    }

    @Test
    public void discordPagesUseTheCacheAndCloseAfterTheFlush() throws Exception {
        Sdk.start();
        // The trailing "x" shows that a URL which only begins with the Discord URL still gets
        // LOAD_DEFAULT.
        TestWebviewActivity page = open(NeoData.getInstance().getDiscordUrl() + "x");
        assertEquals(WebSettings.LOAD_DEFAULT, page.webView.getSettings().getCacheMode());
        bridge(page).closewinAndFlush();
        assertTrue(page.isFinishing());
    }

    @Test
    public void plainPageHidesTheDeletionButtonsAndItsBackEndsIt() throws Exception {
        Sdk.start();
        TestWebviewActivity page = open(NeoData.getInstance().getSupportUrl());
        assertEquals(View.GONE, page.findViewById(NeoResHelper.getId(page, "ll_buttons")).getVisibility());
        ((NeoUserHeadView) page.findViewById(NeoResHelper.getId(page, "headView"))).backView.performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Covers the privacy screens. showPrivacyActivity picks the page from its "Viewstr" extra and
 * starts showWebViewActivity with the address in "web_view_url". That activity loads the address
 * in a WebView and returns to SplashActivity on close or back. The asset reader initAssets and the
 * stream helper getString are checked as well.
 */
package com.prividor.metalwarrior;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {
    private static String pageFor(String viewstr) {
        Intent intent = new Intent().putExtra("Viewstr", viewstr);
        // Only create() runs, so the web page must be started from there.
        showPrivacyActivity page = Robolectric.buildActivity(showPrivacyActivity.class, intent).create().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(showWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("web_view_url");
    }

    @Test
    public void policyOpensThePolicyUrlAndAnythingElseTheAgreement() {
        // "policy" gives the policy page, and any other value, here "agreement", gives the
        // agreement page.
        assertEquals("https://www.company.example/privacyPolicyCNStudio.html", pageFor("policy"));
        assertEquals("https://www.company.example/agreementCNStudio.html", pageFor("agreement"));
    }

    @Test
    public void webPageLoadsTheUrlAndCloseBackAndErrorsBehave() {
        Intent intent = new Intent().putExtra("web_view_url", "https://page.example/a.html");
        showWebViewActivity page = Robolectric.buildActivity(showWebViewActivity.class, intent).setup().get();
        // The WebView is added in code as the first child of contentContainer.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.contentContainer)).getChildAt(0);
        assertEquals("https://page.example/a.html", shadowOf(web).getLastLoadedUrl());

        // Code -2 is WebViewClient's host-lookup error; its description must come up as a toast
        // while the page stays open.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", "https://page.example/a.html");
        assertEquals("net::ERR_FAILED", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        TextView close = page.findViewById(R.id.btn_exit);
        // The button reads "Close" in Chinese.
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // A fresh page is built because the first one is already finishing.
        page = Robolectric.buildActivity(showWebViewActivity.class, intent).setup().get();
        // Back returns false yet still starts SplashActivity and finishes the page.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void assetTextIsReadWithLinesJoinedAndNullWhenMissing() {
        showPrivacyActivity page = Robolectric.buildActivity(showPrivacyActivity.class,
                new Intent().putExtra("Viewstr", "policy")).create().get();
        // Lines are joined with nothing between them, so the asset's newlines vanish while the
        // two-space indent stays.
        assertEquals("{  \"channel\": \"quicksdk\"}", page.initAssets("dataconfig.txt"));
        assertNull(page.initAssets("missing.txt"));
        // The stream is read as UTF-8, so the Chinese character survives: "a\n中\nb" becomes "a中b".
        assertEquals("a中b", showPrivacyActivity.getString(new ByteArrayInputStream("a\n中\nb".getBytes(StandardCharsets.UTF_8))));
    }
}

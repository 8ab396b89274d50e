/*
 * Drives the SDK's web screen through its WebViewClient callbacks instead of real page loads. A
 * page start whose URL carries Base64 JSON in extend_params sets the title text and left buttons.
 * A URL that fails to decode is tolerated, and a load error swaps in the bundled error page. The
 * yzsdk JavaScript bridge's reload then brings back the failed URL, and the second left button
 * closes the screen.
 */
package com.elvano.sdk.platform.module.web;

import static com.elvano.sdk.platform.SdkJobs.find;
import static com.elvano.sdk.platform.SdkJobs.nextScreen;
import static com.elvano.sdk.platform.SdkJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkJobs;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The SDK's web page screen as privacy() opens it, with the title bar a page asks for. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Builds the URL a page would start with: the JSON is Base64-encoded without line breaks and
     * then URL-encoded, because Base64 output may hold '+', '/' and '='. For example,
     * titled(privacy, "T") gives privacy + "?extend_params=" followed by the encoded form of
     * {"title":"T","leftButton":{"style":3}}.
     */
    private static String titled(String url, String title) throws Exception {
        String json = "{\"title\":\"" + title + "\",\"leftButton\":{\"style\":3}}";
        return url + "?extend_params=" + URLEncoder.encode(
                Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "UTF-8");
    }

    @Test
    public void privacyPageTakesItsTitleBarFromThePageAndReloadsAfterAnError() throws Exception {
        Activity game = SdkJobs.startGame(new GameConfig());
        SdkManager.getInstance().privacy(game);
        // The screen privacy() started from the game is found through nextScreen and brought up by
        // open.
        SdkActivity page = open(nextScreen(game));
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        String privacy = "https://sdk.gameplatform.example/page/privacy";
        // The first load is the bare privacy URL; no title parameters are involved yet.
        assertEquals(privacy, shadowOf(web).getLastLoadedUrl());

        // Calling the client directly lets the test feed any URL, including ones the WebView would
        // never load.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = titled(privacy, "隐私政策");
        client.onPageStarted(web, url, null);
        assertNotNull(find(page.getWindow().getDecorView(), TextView.class, "隐私政策"));
        LeftButtonsView buttons = find(page.getWindow().getDecorView(), LeftButtonsView.class, null);
        // leftButton style 3 from the parameters makes both of the first two left buttons visible.
        assertEquals(View.VISIBLE, buttons.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, buttons.getChildAt(1).getVisibility());
        // back goes back in the page (there is no history here), it does not close the screen
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        // a URL with a bare '%' does not decode: the page opens and is followed untouched
        client.onPageStarted(web, privacy + "?extend_params=x&rate=100%", null);
        // false means the WebView loads the malformed URL itself rather than the client taking it
        // over.
        assertFalse(client.shouldOverrideUrlLoading(web, privacy + "?rate=100%"));
        assertFalse(page.isFinishing());

        // a failed load shows the bundled error page, whose button loads the page again
        client.onReceivedError(web, -2, "net::ERR", url);
        // The error page is checked only after idling, so it need not be loaded within
        // onReceivedError itself.
        SdkJobs.idle(10);
        assertEquals("file:///android_asset/yzsdk_error/error.html", shadowOf(web).getLastLoadedUrl());
        ((WebPageBridge) shadowOf(web).getJavascriptInterface("yzsdk")).reload();
        SdkJobs.idle(10);
        // The reload returns to the URL passed to onReceivedError, the titled one, not the bare
        // privacy URL or the malformed one started later.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Unlike the back key, the second left button finishes the activity.
        buttons.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Tests the WebView rules of the recommended-apps screen. The rule check is a static,
 * package-visible helper, so another screen's test can run it on its own WebView. The helper calls
 * the WebViewClient's callbacks with made-up URLs, requests and an error, and it reads the started
 * intents and the view's visibility.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecoActivityTest {

    @Test
    public void recommendedAppsKeepsMarkedPagesInline() {
        RecoActivity activity = Robolectric.buildActivity(RecoActivity.class).setup().get();
        assertEquals(activity.getString(R.string.recommended_apps), activity.getTitle());
        // RecoActivity places its WebView as the first child of the content view.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertKeepsMarkedPagesInline(activity, webView);
    }

    /**
     * The rule of the app's inline WebViews: its own page is loaded with the keep_inline2345 marker,
     * a marked link stays, any other link opens outside, and a load error of the page, not of an
     * image in it, hides the WebView.
     */
    static void assertKeepsMarkedPagesInline(Activity activity, WebView webView) {
        // Takes off any intent already started, so the null check below can only come from the
        // marked URL.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("?keep_inline2345"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A URL with the marker stays in the WebView: no intent is started.
        client.onPageStarted(webView, "https://apps.example/more?keep_inline2345", null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A URL without the marker is handed to the system as ACTION_VIEW with the same URL.
        client.onPageStarted(webView, "https://apps.example/app", null);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://apps.example/app", outside.getDataString());

        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "not found"; }
        };
        // A failed request that is not for the main frame leaves the WebView visible. The same
        // error on the main frame hides it.
        client.onReceivedError(webView, request(false), error);
        assertEquals(View.VISIBLE, webView.getVisibility());
        client.onReceivedError(webView, request(true), error);
        assertEquals(View.GONE, webView.getVisibility());
    }

    /**
     * Only isForMainFrame varies. The URL, method and other answers are fixed values just large
     * enough to satisfy the interface.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://apps.example/app"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}

/*
 * Drives DownloadFragment as page 0 of MainActivity under Robolectric without any network; the
 * shadow WebView only records the URLs it is asked to load. Each test types a link and presses
 * Download. It then plays the page's part itself: it calls onPageFinished and invokes processHTML,
 * with the canned POST_PAGE, on the JavaScript object registered as HTMLOUT. The assertions follow
 * the result through the caption box, the copy buttons, the album entries in activity.vpItems and
 * the intent sent to DownloadActivity. They also check how links are normalized or rejected.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import galvorix.instagramdownloader.fragments.DownloadAlbumItemFragment;
import galvorix.instagramdownloader.fragments.DownloadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    static final String POST_PAGE = "<html><script>{\"items\":[{\"caption\":{\"text\":\"Sunny #beach day\"},"
            + "\"carousel_media\":[{\"image_versions2\":{\"candidates\":[{\"url\":\"file:///t1.jpg\"},"
            + "{\"url\":\"file:///m1.jpg\"},{\"url\":\"http://cdn.example/d1.jpg\"}]}},"
            + "{\"image_versions2\":{\"candidates\":[{\"url\":\"file:///t2.jpg\"},{\"url\":\"file:///m2.jpg\"},"
            + "{\"url\":\"http://cdn.example/d2.jpg\"}]},\"video_versions\":[{\"url\":\"http://cdn.example/v2.mp4\"}]}]}],"
            + "\"node\":{\"text\":\"Sunny #beach day\"}}</script></html>";

    MainActivity activity;
    WebView postView;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView that loads post pages; the tests inspect what it loaded, since nothing is
        // rendered.
        postView = activity.findViewById(R.id.thedldfrgmentwv);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void download(String link) {
        ((EditText) activity.findViewById(R.id.url_et)).setText(link);
        activity.findViewById(R.id.download_btn).performClick();
        // 500 ms of main-looper time lets the click's posted work run.
        idle(500);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void readPost(String html) throws Exception {
        Object htmlOut = shadowOf(postView).getJavascriptInterface("HTMLOUT");
        Method processHTML = htmlOut.getClass().getMethod("processHTML", String.class);
        // The object's class need not be public, so the method is made accessible before it is
        // invoked.
        processHTML.setAccessible(true);
        processHTML.invoke(htmlOut, html);
        // Gives the parsed result time to reach the views.
        idle(200);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pastePutsTheClipboardTextIntoTheField() {
        ((EditText) activity.findViewById(R.id.url_et)).setText("typed");
        activity.findViewById(R.id.paste_btn).performClick();
        // Robolectric's clipboard starts empty, so paste leaves the typed text as it was.
        assertEquals("typed", text(R.id.url_et));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/abc/"));
        activity.findViewById(R.id.paste_btn).performClick();
        assertEquals("https://www.instagram.com/p/abc/", text(R.id.url_et));
    }

    @Test
    public void readingAPostFillsCaptionCopyButtonsAndAlbum() throws Exception {
        // The link is cut out of the surrounding text.
        download("Look https://www.instagram.com/p/abc/");
        assertEquals(View.GONE, activity.findViewById(R.id.logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dld_pb).getVisibility());
        assertEquals("https://instagram.com/p/abc/", shadowOf(postView).getLastLoadedUrl());

        WebViewClient client = shadowOf(postView).getWebViewClient();
        // When a non-login page finishes, the fragment loads a javascript: URL, the step that
        // hands the page's HTML to HTMLOUT.
        client.onPageFinished(postView, "https://instagram.com/p/abc/info");
        assertEquals("javascript:", shadowOf(postView).getLastLoadedUrl().substring(0, 11));
        readPost(POST_PAGE);

        assertEquals(View.GONE, activity.findViewById(R.id.dld_pb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dldbox).getVisibility());
        assertEquals("Sunny #beach day", text(R.id.dldbox_text_tv));
        activity.findViewById(R.id.dldbox_copytext_btn).performClick();
        assertEquals("Sunny #beach day", clipboard());
        activity.findViewById(R.id.dldbox_copyhashtags_btn).performClick();
        // The expected hashtags string keeps its two leading spaces exactly.
        assertEquals("  #beach", clipboard());

        // One entry per carousel item.
        assertEquals(2, activity.vpItems.size());
        View firstPage = null;
        // Pages are picked out by getPosition, not by their order in the fragment manager's list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof DownloadAlbumItemFragment && ((DownloadAlbumItemFragment) fragment).getPosition() == 0)
                firstPage = fragment.getView();
        // Item 0 has no video_versions, so its video button is hidden.
        assertEquals(View.GONE, firstPage.findViewById(R.id.dlditem_dldvid).getVisibility());
        firstPage.findViewById(R.id.dlditem_dldimg).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("http://cdn.example/d1.jpg", download.getStringExtra("image_url"));
        assertEquals("Sunny #beach day", download.getStringExtra("item_descr"));
        assertEquals("image", download.getStringExtra("what"));
    }

    @Test
    public void fragmentDownloadsAnImageItemOfThePost() throws Exception {
        download("https://instagram.com/p/abc/");
        readPost(POST_PAGE);
        // Calls doDownload with the first album item on each DownloadFragment found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof DownloadFragment)
                ((DownloadFragment) fragment).doDownload(activity.vpItems.get(0), "image");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://cdn.example/d1.jpg", download.getStringExtra("image_url"));
        // An item without a video sends an empty string, not null, as video_url.
        assertEquals("", download.getStringExtra("video_url"));
    }

    @Test
    public void linkWithoutSchemeLoadsThePost() {
        // A link with no scheme still loads the same https address.
        download("www.instagram.com/p/abc/");
        assertEquals("https://instagram.com/p/abc/", shadowOf(postView).getLastLoadedUrl());
    }

    @Test
    public void emptyFieldLoadsNothing() {
        // With nothing typed, the logo stays and the WebView never loads.
        download("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertNull(shadowOf(postView).getLastLoadedUrl());
    }

    @Test
    public void anotherHostStops() {
        // instagram.com appears here only in the path, not the host, so nothing loads and the
        // spinner stops.
        download("https://evil.example/instagram.com/p/abc/");
        assertEquals(View.GONE, activity.findViewById(R.id.dld_pb).getVisibility());
        assertNull(shadowOf(postView).getLastLoadedUrl());
    }

    @Test
    public void loginPageOpensLoginActivity() {
        download("https://instagram.com/p/abc/");
        // Landing on the login page opens LoginActivity and hides the spinner.
        shadowOf(postView).getWebViewClient().onPageFinished(postView, "https://www.instagram.com/accounts/login/?next=/p/abc/");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.dld_pb).getVisibility());
    }

    @Test
    public void boxWebViewKeepsMarkedPagesInline() {
        // Applies RecoActivityTest's shared check to the box's own WebView, dldfrg_wv.
        RecoActivityTest.assertKeepsMarkedPagesInline(activity, activity.findViewById(R.id.dldfrg_wv));
    }
}

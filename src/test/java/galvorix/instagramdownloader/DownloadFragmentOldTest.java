/*
 * Exercises DownloadFragmentOld added on top of MainActivity's content, with one local server
 * playing both roles. Each test sets apiAnswer or postPage before calling download(). That helper
 * types a link, presses Download, runs the main looper and waits for the spinner to hide.
 * startedDownload then presses a result button and returns the intent sent to DownloadActivity.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import galvorix.instagramdownloader.fragments.DownloadFragmentOld;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * The older download screen, hosted in MainActivity. The JVM's proxy setting points the web API's
 * host at a local server; the post pages are served by it too.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentOldTest {
    HttpServer server;
    String base;
    /**
     * Body for proxied API requests. Left null, the server answers 500 and the fragment falls back
     * to the post page.
     */
    String apiAnswer;
    String postPage;
    MainActivity activity;
    View page;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A proxied request carries the full absolute URL, so its request URI starts with the
            // API host; direct requests to base carry only a path.
            boolean api = exchange.getRequestURI().toString().startsWith("http://www.sample-service.example/api.php?url=");
            // Only paths containing /p/ get postPage; anything else, or a null answer, becomes a
            // 500 with no body.
            String answer = api ? apiAnswer : exchange.getRequestURI().getPath().contains("/p/") ? postPage : null;
            byte[] body = answer == null ? new byte[0] : answer.getBytes();
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadFragmentOld fragment = new DownloadFragmentOld();
        // commitNow adds the fragment at once, so getView is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
    }

    @After
    public void stop() {
        // System properties outlive the test, so they are cleared before the next one runs.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void download() throws Exception {
        // The path contains /p/, so postPage answers this link when the API fails.
        download(base + "/instagram.com/p/abc/");
    }

    private void download(String text) throws Exception {
        ((EditText) page.findViewById(R.id.url_et)).setText(text);
        page.findViewById(R.id.download_btn).performClick();
        // Runs the work posted for the next 500 ms before polling for the spinner to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitUntil(() -> page.findViewById(R.id.dld_pb).getVisibility() == View.GONE);
    }

    private Intent startedDownload(int button) {
        page.findViewById(button).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        return download;
    }

    @Test
    public void apiAnswerFillsTheBox() throws Exception {
        apiAnswer = "{\"thumb_url\":\"" + base + "/t.jpg\",\"image_url\":\"" + base + "/i.jpg\","
                + "\"video_url\":\"\",\"descr\":\"Hello #sea\",\"hashtags\":\"#sea\"}";
        download();
        assertEquals(View.VISIBLE, page.findViewById(R.id.dldbox).getVisibility());
        assertEquals("Hello #sea", ((TextView) page.findViewById(R.id.dldbox_text_tv)).getText().toString());
        // The empty video_url in the answer hides the video button.
        assertEquals(View.GONE, page.findViewById(R.id.dldbox_dldvid).getVisibility());
        Intent download = startedDownload(R.id.dldbox_dldrepost);
        assertEquals(base + "/i.jpg", download.getStringExtra("image_url"));
        assertEquals("#sea", download.getStringExtra("item_hashtags"));
        assertEquals("repost", download.getStringExtra("what"));
    }

    @Test
    public void failedApiFallsBackToThePagesLinks() throws Exception {
        // Of the two img tags, the first (pic.jpg) is expected as the image link. The video tag
        // gives the video link, and the plain anchor is ignored.
        postPage = "<html><a href=\"" + base + "/home\">Home</a><img src=\"" + base + "/media/pic.jpg\">"
                + "<video src=\"" + base + "/media/clip.mp4\"><img src=\"" + base + "/media/other.jpg\"></html>";
        download();
        assertEquals(View.VISIBLE, page.findViewById(R.id.dldbox).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dldbox_dldvid).getVisibility());
        Intent download = startedDownload(R.id.dldbox_dldimg);
        assertEquals(base + "/media/pic.jpg", download.getStringExtra("image_url"));
        assertEquals(base + "/media/clip.mp4", download.getStringExtra("video_url"));
        assertEquals("image", download.getStringExtra("what"));
    }

    @Test
    public void pageWithoutPictureSaysServiceError() throws Exception {
        // The page has no img or video, so no box appears and the service error toast is shown.
        postPage = "<html>nothing here</html>";
        download();
        assertEquals(View.GONE, page.findViewById(R.id.dldbox).getVisibility());
        assertEquals(activity.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textWithoutALinkStopsTheSpinner() throws Exception {
        // The spinner must still be hidden, which download waits for, and the box stays hidden.
        download("no link here");
        assertEquals(View.GONE, page.findViewById(R.id.dldbox).getVisibility());
    }

    @Test
    public void socialButtonsOpenTheirPages() {
        // Drops any activity started during setup, so the next reads see only the buttons'
        // intents.
        shadowOf(activity).getNextStartedActivity();
        page.findViewById(R.id.facebook_btn).performClick();
        assertEquals("http://www.facebook.com/examplepage/", shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.instagram_btn).performClick();
        assertEquals("http://www.instagram.com/example_account", shadowOf(activity).getNextStartedActivity().getDataString());
        // The third social icon stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.twitter_icon).getVisibility());
    }
}

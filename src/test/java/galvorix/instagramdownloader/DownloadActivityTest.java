/*
 * Runs DownloadActivity end to end under Robolectric against a local HTTP server that serves one
 * image path and one video path and answers 404 to everything else. The download helper launches
 * the activity with a full set of extras and blocks until it either finishes or shows its done
 * area. rows counts the downloads rows for a file name and checks the stored caption columns. The
 * cases cover an image save with its View and Dismiss buttons, a repost that picks the video and
 * shares it, and a missing file that leaves nothing behind.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    static final byte[] IMAGE = "jpeg bytes".getBytes();
    static final byte[] VIDEO = "mp4 bytes, a little longer".getBytes();

    HttpServer server;
    String base;

    @Before
    public void startMediaHost() throws Exception {
        TestSupport.forgetFileProviderRoots();
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // getPath leaves out the query, so .../m/12345_n.jpg?x=1 still gets the image.
            byte[] body = path.equals("/m/12345_n.jpg") ? IMAGE : path.equals("/v/98765") ? VIDEO : null;
            // -1 tells the server that no body follows, which is what the 404 case sends.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopMediaHost() {
        server.stop(0);
    }

    private DownloadActivity download(String what, String image, String video) throws Exception {
        Intent intent = new Intent().putExtra("thumb_url", image).putExtra("image_url", image)
                .putExtra("video_url", video).putExtra("item_descr", "Sunny #beach")
                .putExtra("item_url", "https://instagram.com/p/abc/")
                .putExtra("item_hashtags", " #beach").putExtra("what", what);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Success shows the done area and failure finishes the activity, so waiting for either
        // outcome covers every case.
        TestSupport.waitUntil(() -> activity.isFinishing()
                || activity.findViewById(R.id.dldac_done_area).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static int rows(DownloadActivity activity, String filename) {
        SQLiteDatabase db = new MySQLiteHelper(activity).getReadableDatabase();
        // Callers assert the count, so a second insert would show up as 2; only the first row's
        // columns are compared.
        Cursor cursor = db.rawQuery("SELECT descr, url, hashtags FROM downloads WHERE filename = ?", new String[]{filename});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            assertEquals("Sunny #beach", cursor.getString(0));
            assertEquals("https://instagram.com/p/abc/", cursor.getString(1));
            assertEquals(" #beach", cursor.getString(2));
        }
        cursor.close();
        db.close();
        return count;
    }

    @Test
    public void imageIsSavedWithItsRowAndViewOpensIt() throws Exception {
        // The ?x=1 query must not reach the file name, which is why the test looks for
        // 12345_n.jpg.
        DownloadActivity activity = download("image", base + "/m/12345_n.jpg?x=1", base + "/v/98765");
        File file = new File(activity.getFilesDir(), "instagram_downloader/12345_n.jpg");
        assertArrayEquals(IMAGE, Files.readAllBytes(file.toPath()));
        assertEquals(1, rows(activity, "12345_n.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.dldac_progress_area).getVisibility());

        activity.findViewById(R.id.dldac_view).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), view.getStringExtra("filepath"));
        assertEquals("Sunny #beach", view.getStringExtra("descr"));

        activity.findViewById(R.id.dldac_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repostSavesTheVideoAndHandsItToInstagram() throws Exception {
        // video_url is non-empty, so the repost downloads the video, and the image file must not
        // exist.
        DownloadActivity activity = download("repost", base + "/m/12345_n.jpg", base + "/v/98765");
        File file = new File(activity.getFilesDir(), "instagram_downloader/98765.mp4");
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        assertEquals(1, rows(activity, "98765.mp4"));
        assertFalse(new File(activity.getFilesDir(), "instagram_downloader/12345_n.jpg").exists());

        // The first activity started is the share to Instagram, carrying the video type and a
        // content URI instead of a file path.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("video/mp4", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void missingFileSavesNothingAndSaysSo() throws Exception {
        // The image path gets a 404 and video_url is empty, so the image is fetched and fails.
        DownloadActivity activity = download("image", base + "/m/gone.jpg", "");
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "instagram_downloader/gone.jpg").exists());
        assertEquals(0, rows(activity, "gone.jpg"));
    }
}

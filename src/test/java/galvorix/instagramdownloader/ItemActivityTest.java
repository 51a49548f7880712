/*
 * Robolectric tests of the single-item screen. Each test calls open to write a small file into the
 * app's instagram_downloader folder and to start ItemActivity with the file's path, caption and
 * post link as extras. The tests then click the screen's buttons and check the clipboard or the
 * intents the activity started. The file's extension decides whether the image view or the video
 * view shows and which MIME type is shared. A caption of "unnamed" hides the caption and the text
 * buttons.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {
    /**
     * Every opened file gets these bytes, so the first test can compare the saved copy with them
     * byte for byte.
     */
    static final byte[] BYTES = "saved picture".getBytes();

    private static ItemActivity open(String name, String descr) throws Exception {
        // FileProvider keeps its roots in a static cache, while each test gets a fresh data
        // folder, so stale roots would point share URIs at an earlier test's folder.
        TestSupport.forgetFileProviderRoots();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "instagram_downloader");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BYTES);
        }
        Intent intent = new Intent().putExtra("filepath", file.getAbsolutePath()).putExtra("descr", descr)
                .putExtra("url", "https://instagram.com/p/abc/");
        // setup() runs the activity through create, start and resume, so its views are bound when
        // the method returns.
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        // Moves the main looper's clock forward 1.1 seconds, so work the activity posted with a
        // delay of up to that long runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip. If nothing was copied,
        // getPrimaryClip() returns null and the test fails here.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void imageWithCaptionCopiesSharesAndSavesACopy() throws Exception {
        ItemActivity activity = open("1_n.jpg", "Sunny #beach day #sun");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_iv).getVisibility());
        assertEquals("Sunny #beach day #sun", ((TextView) activity.findViewById(R.id.item_descr_tv)).getText().toString());
        activity.findViewById(R.id.item_copytext_btn).performClick();
        assertEquals("Sunny #beach day #sun", clipboard(activity));
        activity.findViewById(R.id.item_copyhashtags_btn).performClick();
        // Hashtags are pulled out of the caption in order, and each is followed by a space, the
        // last one too: "Sunny #beach day #sun" gives "#beach #sun ".
        assertEquals("#beach #sun ", clipboard(activity));

        activity.findViewById(R.id.item_view_ig).performClick();
        assertEquals("https://instagram.com/p/abc/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.item_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/jpeg", share.getType());
        // The shared stream is a content URI from the app's FileProvider, not a file path, and it
        // ends with the file's own name.
        assertEquals("content://galvorix.instagramdownloader.fileprovider/downloads/1_n.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        activity.findViewById(R.id.item_save_gallery).performClick();
        // Saving asks the system for a target document through a result request, and the file's
        // name is offered as the title.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("1_n.jpg", create.getStringExtra(Intent.EXTRA_TITLE));
        File copy = new File(activity.getCacheDir(), "copy.jpg");
        // Answers the request as if the user had picked a file in the cache folder. The activity
        // must then write the original bytes to that URI, which the next line checks.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        assertArrayEquals(BYTES, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void unnamedPngHidesCaptionAndTextButtonsAndSharesAsPng() throws Exception {
        // The caption "unnamed" counts as no caption.
        ItemActivity activity = open("2_n.png", "unnamed");
        assertEquals(View.GONE, activity.findViewById(R.id.item_descr_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_copytext_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_copyhashtags_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_view_ig).getVisibility());
        activity.findViewById(R.id.item_share).performClick();
        assertEquals("image/png", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void mp4PlaysAsVideoAndRepostsToInstagram() throws Exception {
        // An empty caption with an .mp4 name selects the video view and the video/mp4 type.
        ItemActivity activity = open("3_n.mp4", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_vv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_iv).getVisibility());
        activity.findViewById(R.id.item_repost).performClick();
        Intent repost = shadowOf(activity).getNextStartedActivity();
        // A repost is an intent pinned to the Instagram app's package, typed by the file's
        // extension.
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals("video/mp4", repost.getType());
    }
}

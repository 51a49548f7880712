/*
 * Robolectric tests of the main screen: its pager of Download and Downloads pages, the list of
 * saved files, the rating prompt, shared links and the drawer. For the list tests,
 * openDownloadsAfterSaving writes files with set modification times and inserts matching rows into
 * the downloads table. It then switches to the Downloads page and lays out the RecyclerView by
 * hand, so getChildAt returns bound rows. Rating tests preset the "rating_count" preference before
 * start, because MainActivity reads and updates it on every start.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetSharedUrl() {
        // sharedURL is static and outlives the activity, so a link shared in one test would
        // otherwise show up in the next one.
        MainActivity.sharedURL = null;
    }

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * A negative newValue only reads. Otherwise the value is written with commit(), which is
     * synchronous, and then read back. The result is -1 while the key is absent.
     */
    private static int ratingCount(Context context, int newValue) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        if (newValue >= 0)
            prefs.edit().putInt("rating_count", newValue).commit();
        return prefs.getInt("rating_count", -1);
    }

    @Test
    public void startShowsTheDownloadPageWhichFixesTheToolbar() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.url_et).getVisibility());
        // Leaves page 0 and comes back, so the toolbar's scroll flags are set by returning to the
        // Download page, which must leave them at 0.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(0, ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).getScrollFlags());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One plain start raises the count from absent to 1, and at that count no rating screen is
        // started.
        assertEquals(1, ratingCount(activity, -1));
    }

    /**
     * Starts the app, then saves an image with a caption and a video with none, then shows the
     * Downloads page.
     */
    private RecyclerView openDownloadsAfterSaving(MainActivity activity) throws Exception {
        File folder = new File(activity.getFilesDir(), "instagram_downloader");
        folder.mkdirs();
        // Both files are empty, because the list only needs their names and times.
        File image = new File(folder, "111_n.jpg");
        File video = new File(folder, "222_n.mp4");
        new FileOutputStream(image).close();
        new FileOutputStream(video).close();
        // The video gets the later time, so it is the newest file and must be listed first.
        image.setLastModified(1000000L);
        video.setLastModified(2000000L);
        // The rows are keyed by file name, which is how the list finds each file's caption. The
        // video's caption is empty.
        SQLiteDatabase db = new MySQLiteHelper(activity).getWritableDatabase();
        db.execSQL("INSERT INTO downloads(url, descr, filename, hashtags) VALUES (?, ?, ?, ?)",
                new Object[]{"https://instagram.com/p/x/", "A sunny day", "111_n.jpg", ""});
        db.execSQL("INSERT INTO downloads(url, descr, filename, hashtags) VALUES (?, ?, ?, ?)",
                new Object[]{"https://instagram.com/p/y/", "", "222_n.mp4", ""});
        db.close();

        activity.findViewById(R.id.navigation_downloads).performClick();
        // Runs the work queued by the page switch, so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Fragment 1 is the Downloads page, and its root view is the RecyclerView.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView();
        layOut(list);
        return list;
    }

    /**
     * An unattached RecyclerView creates no rows until it is measured and laid out. A fixed
     * 480x800 area is enough to hold the few rows these tests read.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void downloadsPageListsFilesSavedMeanwhileWithTheirCaptions() throws Exception {
        RecyclerView list = openDownloadsAfterSaving(start(new Intent(Intent.ACTION_MAIN)));
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first; an empty stored caption shows the file's name.
        assertEquals("222_n.mp4", textOfRow(list, 0));
        assertEquals("A sunny day", textOfRow(list, 1));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.video_item_video_sign).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.video_item_video_sign).getVisibility());
    }

    @Test
    public void rowsOpenDeleteOnlyAfterYesAndSwitchToGrid() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = openDownloadsAfterSaving(activity);
        // Row 1 is the older image, and a click on its card starts ItemActivity with the file's
        // absolute path.
        list.getChildAt(1).findViewById(R.id.video_item_card).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(activity.getFilesDir(), "instagram_downloader/111_n.jpg").getAbsolutePath(),
                open.getStringExtra("filepath"));

        File video = new File(activity.getFilesDir(), "instagram_downloader/222_n.mp4");
        // Cancel must keep the file. Yes must delete it and drop the list from two rows to one.
        deleteRow(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        deleteRow(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // The grid menu item replaces the layout manager. The list needs a new layout before its
        // rows show the grid variant of the item view.
        shadowOf(activity).clickMenuItem(R.id.action_grid);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        layOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.video_item_grid).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.video_item_list).getVisibility());
    }

    @Test
    public void deleteAfterARefreshRemovesTheRowsOwnFile() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = openDownloadsAfterSaving(activity);
        // The new file's time of 3000000 makes it the newest. After a refresh the order is
        // 333_n.jpg, 222_n.mp4, 111_n.jpg, so the video moves from row 0 to row 1.
        File newer = new File(activity.getFilesDir(), "instagram_downloader/333_n.jpg");
        new FileOutputStream(newer).close();
        newer.setLastModified(3000000L);
        // Showing the Downloads page again lists the new file.
        activity.findViewById(R.id.navigation_download).performClick();
        activity.findViewById(R.id.navigation_downloads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        // The video's row, bound before the new file was listed above it.
        assertEquals("222_n.mp4", textOfRow(list, 1));
        // Deleting row 1 must remove the file now shown there, the video, and not the file that
        // took its old position.
        deleteRow(list, 1, AlertDialog.BUTTON_POSITIVE);
        assertTrue(newer.exists());
        assertFalse(new File(activity.getFilesDir(), "instagram_downloader/222_n.mp4").exists());
    }

    /**
     * Opens the menu of the given row, picks Delete and answers the question with the given button.
     */
    private static void deleteRow(RecyclerView list, int row, int button) throws Exception {
        // The popup is reached through reflection, by the field val$popupMenu on the click
        // listener. This only works while the listener is an anonymous class that captures a local
        // named popupMenu.
        View actionsButton = list.getChildAt(row).findViewById(R.id.video_item_actions);
        View.OnClickListener actions = shadowOf(actionsButton).getOnClickListener();
        actions.onClick(null);
        Field popupField = actions.getClass().getDeclaredField("val$popupMenu");
        popupField.setAccessible(true);
        PopupMenu popup = (PopupMenu) popupField.get(actions);
        // Item 2 is taken to be Delete, and the title check makes the test fail loudly if the menu
        // order changes.
        MenuItem delete = popup.getMenu().getItem(2);
        assertEquals(list.getContext().getString(R.string.delete_video), delete.getTitle().toString());
        popup.getMenu().performIdentifierAction(delete.getItemId(), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs whatever the Yes or Cancel handler posted, such as removing the row, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String textOfRow(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.video_item_tv)).getText().toString();
    }

    @Test
    public void sharedLinkLandsInTheUrlField() {
        // A plain-text share of a post link must land unchanged in the URL field at start.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/abc/");
        MainActivity activity = start(share);
        assertEquals("https://www.instagram.com/p/abc/",
                ((EditText) activity.findViewById(R.id.url_et)).getText().toString());
    }

    @Test
    public void fifthStartAsksForARatingAndLaterResetsTheCount() {
        Context context = RuntimeEnvironment.getApplication();
        // A count of 4 makes this start the fifth one, which opens RatingActivity. Its "later"
        // button sets the count back to 0 and finishes.
        ratingCount(context, 4);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());

        RatingActivity ratingActivity = Robolectric.buildActivity(RatingActivity.class, rating).setup().get();
        ratingActivity.findViewById(R.id.rating_later).performClick();
        assertEquals(0, ratingCount(context, -1));
        assertEquals(true, ratingActivity.isFinishing());
    }

    @Test
    public void aRatingGivenIsNeverAskedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // 1000 is the value stored once a rating was given. At that value no rating screen starts
        // and the count is left as it is.
        ratingCount(context, 1000);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1000, ratingCount(context, -1));
    }

    @Test
    public void drawerItemOpensRecommendedApps() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer's first item is Recommended apps, and picking it must start RecoActivity.
        assertEquals(activity.getString(R.string.recommended_apps), nav.getMenu().getItem(0).getTitle());
        nav.getMenu().performIdentifierAction(nav.getMenu().getItem(0).getItemId(), 0);
        assertEquals(RecoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Two static helpers: one replaces the clipboard's text, the other shares a saved file to
 * Instagram through ItemActivity.shareImage.
 */
package galvorix.instagramdownloader.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import galvorix.instagramdownloader.ItemActivity;

public class el7rTools {

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Shares the file straight to the Instagram app.
     */
    public static void postToInstagram(Activity activity, String filepath) {
        // The package name limits the share to that app. In the tests, a video goes out as
        // video/mp4 with a content URI.
        ItemActivity.shareImage(filepath, activity, "com.instagram.android");
    }
}

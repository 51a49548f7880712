/*
 * Reads the text of the clipboard's first item, returning null instead of throwing when there is
 * nothing usable.
 */
package galvorix.instagramdownloader.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MyClipboardManager {

    /**
     * The primary clip's text, or null when the clipboard holds no text.
     */
    public static String readFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Covers an empty clipboard, a clip with no items, and a first item with no text, such as
        // one that holds only a URI. Items after the first are never read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null)
            return null;
        return clip.getItemAt(0).getText().toString();
    }
}

/*
 * Converts dp to whole pixels by system density, so 10 dp at 480 dpi gives 30.
 */
package galvorix.instagramdownloader;

import android.content.res.Resources;

public class SomeUtils {
    public static float convertDpToPixel(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }
}

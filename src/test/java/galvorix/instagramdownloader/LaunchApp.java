/*
 * Launches MainActivity with the intent the package manager gives a launcher, prints every visible
 * text in the window and renders the window into a PNG. Nothing is asserted: the output is for a
 * person to look at. Native graphics mode makes draw() produce real pixels, which the PNG needs.
 * The texts are printed depth-first, in view-tree order.
 */
package galvorix.instagramdownloader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, prints the texts its screen shows and writes
 * target/screens/MainActivity.png. Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("galvorix.instagramdownloader");
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The bitmap takes the decor view's size after setup() laid it out. Bitmap.createBitmap
        // throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the image lands under the working directory the test runs in.
        File out = new File("target/screens/MainActivity.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view stops the walk, so none of its children are printed, even ones
        // that are themselves visible.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text if there is any, otherwise the hint in brackets, otherwise nothing.
            if (text.getText().length() > 0)
                System.out.println(text.getText());
            else if (text.getHint() != null)
                System.out.println("[" + text.getHint() + "]");
        }
        // Walks a group's children in child order, recursing into nested groups.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}

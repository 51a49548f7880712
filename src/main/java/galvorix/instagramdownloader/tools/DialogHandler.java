/*
 * Wraps AlertDialog.Builder to ask a titled yes/no question whose buttons run callbacks from the
 * caller; the dialog closes after either button.
 */
package galvorix.instagramdownloader.tools;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHandler {

    /**
     * Asks a yes/no question. Yes runs onYes; no runs onNo when it is not null.
     */
    public static void Confirm(Activity activity, String title, String message, String noText,
                               String yesText, final Runnable onYes, final Runnable onNo) {
        // In the parameter order, noText comes before yesText, and it labels the negative button.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Run with no check, so onYes must not be null.
                        onYes.run();
                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null onNo, the no button only closes the dialog.
                        if (onNo != null)
                            onNo.run();
                    }
                })
                .show();
    }
}

/*
 * Dialog button listener whose only effect is to dismiss the dialog it is attached to.
 */
package app.webbridge;

import android.content.DialogInterface;

// Closes the dialog shown when no app takes a link
public final class PositiveButtonListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Builds a dialog without a title bar from dialog_result. With allRestored true the layout's own
 * message is kept, and with it false the message text is replaced. OK only dismisses the dialog.
 */
package app.media.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Tells that the chosen files were restored to the "Delete Data Recover" folder, or that some of
 * them could not be; OK closes it.
 */
public class ResultDialog extends Dialog {

    public ResultDialog(Activity activity, boolean allRestored) {
        super(activity);
        // A window feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_result);
        if (!allRestored) {
            ((TextView) findViewById(R.id.tvResultMessage)).setText("Some files could not be restored.");
        }
        findViewById(R.id.btnResultOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Closes the dialog held by the given builder on click and does nothing else.
 */
package app.ui.image;

import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class DialogDismissClickListener implements View.OnClickListener {
    public final BelritoAlertDialogBuilder dialogBuilder;

    /**
     * Only the builder is kept. The dialog it holds must already exist when the click arrives,
     * because it is dereferenced directly.
     */
    public DialogDismissClickListener(ChatListAdapter chatListAdapter, BelritoAlertDialogBuilder belritoAlertDialogBuilder) {
        this.dialogBuilder = belritoAlertDialogBuilder;
    }

    @Override
    public void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
    }
}

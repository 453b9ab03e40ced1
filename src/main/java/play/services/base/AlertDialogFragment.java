/*
 * Dialog fragment that shows a supplied AlertDialog when one is set, or else a single empty
 * AlertDialog built on first use. It forwards cancel events to an optional listener.
 */
package play.services.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.internal.Preconditions;
import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public AlertDialog defaultDialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            return alertDialog;
        }
        // With no supplied dialog, the fragment turns off showing a dialog. The fallback is built
        // only once and is reused on later calls.
        setShowsDialog(false);
        if (this.defaultDialog == null) {
            Context context = getContext();
            Preconditions.checkNotNull(context);
            this.defaultDialog = new AlertDialog.Builder(context).create();
        }
        return this.defaultDialog;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // With no listener set, a cancel is dropped.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}

/*
 * A dialog button listener that restarts a download through ListenerRegistry.startDownload with
 * the stored activity and holder. Both branches of the switch make the same call, so the kind
 * value does not change the outcome.
 */
package app.callback;

import android.content.DialogInterface;

import android.app.Activity;

public final class DispatchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity task;
    public final TaskHolder holder;

    /**
     * Unlike the other dispatch listeners, this constructor takes kind as its last argument.
     */
    public DispatchClickListener(Activity appActivity, TaskHolder taskHolder, int kind) {
        this.kind = kind;
        this.task = appActivity;
        this.holder = taskHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ListenerRegistry.startDownload(this.task, this.holder);
                return;
            default:
                ListenerRegistry.startDownload(this.task, this.holder);
                return;
        }
    }
}

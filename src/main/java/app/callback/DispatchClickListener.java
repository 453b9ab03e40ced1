package app.callback;

import android.content.DialogInterface;

import compat.AppActivity;

/**
 * Dialog button listener; both kinds restart the download with the same activity and holder.
 */
public final class DispatchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppActivity task;
    public final TaskHolder holder;

    public DispatchClickListener(AppActivity appActivity, TaskHolder taskHolder, int kind) {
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

/*
 * Handles a click by closing its AvatarFragment with close(false, false), for mode 0 and any other
 * mode alike.
 */
package app.account;

import android.view.View;

public final class DismissClickListener
        implements View.OnClickListener {
    public final int mode;
    public final AvatarFragment dialog;

    public DismissClickListener(AvatarFragment dialog, int mode){
        super();
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: this.dialog.close(false, false); break;
            default:this.dialog.close(false, false);
        }
    }
}

/*
 * Holds references to the dialog's root, its confirm button and its three text views, handed in by
 * whoever inflates the layout. The constructor stores each one unchanged, and every field is
 * final, so none can be replaced afterwards.
 */
package app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of the must-read notice dialog (layout notice_detail).
 */
public final class NoticeDetailBinding {
    public final RelativeLayout root;
    public final Button confirmButton;
    public final TextView boardNameView;
    public final TextView createTimeView;
    public final TextView titleView;

    public NoticeDetailBinding(RelativeLayout root, Button confirmButton, TextView boardNameView,
            TextView createTimeView, TextView titleView) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.boardNameView = boardNameView;
        this.createTimeView = createTimeView;
        this.titleView = titleView;
    }
}

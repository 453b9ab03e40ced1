package app.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the schedule's small dialogs: the root and four views, kept in the order given.
 * The date-time picker passes (button, date picker, close icon, time picker), the reminder-channel
 * dialog (button, SMS option, system-message option, close icon).
 */
public final class DialogViewBinding {

    public final ConstraintLayout root;
    /**
     * The slots mean different views per dialog. The close icon is thirdView in the date-time
     * picker but fourthView in the reminder-channel dialog.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    /** The layout kind is not kept: the fields mean what the caller passed. */
    public DialogViewBinding(ConstraintLayout root, View firstView, View secondView, View thirdView,
            View fourthView, int kind) {
        // kind is dropped, so the fields cannot tell which dialog they came from.
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
}

package app.schedule;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Reminder channel dialog: mode 0 toggles the system-message option, any other mode the SMS
 * option. Both may be checked at once.
 */
public final class CheckToggleListener implements View.OnClickListener {
    public final ReminderDialogFragment dialog;
    public final int mode;

    public CheckToggleListener(ReminderDialogFragment dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Each click flips only its own option and never clears the other; both views must be
        // CheckedTextViews or the cast throws.
        if (mode == 0) {
            ((CheckedTextView) dialog.binding.thirdView).toggle();
        } else {
            ((CheckedTextView) dialog.binding.secondView).toggle();
        }
    }
}

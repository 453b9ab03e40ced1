/*
 * Holds the views of a dialog with four checkable options, a confirm button and a close icon. The
 * views are handed in already found, so callers reach each one by field; the binding does no
 * lookup or wiring of its own.
 */
package app.schedule;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the schedule marker dialog (four single-choice options).
 */
public final class PriorityOptionsBinding {

    public final ConstraintLayout root;
    public final Button confirmButton;
    public final CheckedTextView optionOne;
    public final CheckedTextView optionTwo;
    public final CheckedTextView optionThree;
    public final CheckedTextView optionFour;
    public final ImageView closeIcon;

    /**
     * Stores each view as given; nothing is checked, so a null argument stays null in its field.
     */
    public PriorityOptionsBinding(ConstraintLayout root, Button confirmButton, CheckedTextView optionOne,
            CheckedTextView optionTwo, CheckedTextView optionThree, CheckedTextView optionFour,
            ImageView closeIcon) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.closeIcon = closeIcon;
    }
}

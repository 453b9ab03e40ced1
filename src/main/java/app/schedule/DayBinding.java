package app.schedule;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a calendar day cell: the has-schedule dot and the day text.
 */
public final class DayBinding {

    public final ConstraintLayout root;
    public final ImageView firstView;
    public final TextView secondView;

    /** The layout kind is not kept. */
    public DayBinding(ConstraintLayout root, ImageView firstView, TextView secondView, int kind) {
        // Any kind value gives the same binding; only the three views are stored.
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}

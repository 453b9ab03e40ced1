package app.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of a notice banner page (layout 0x7f0b006c): title, department and author, date.
 */
public final class RecordBinding {
    public final LinearLayout root;
    public final TextView dateText;
    public final TextView titleText;
    public final TextView subtitleText;

    public RecordBinding(LinearLayout root, TextView dateText, TextView titleText, TextView subtitleText) {
        // Only stores the views it is given; finding them in the layout is left to the caller.
        this.root = root;
        this.dateText = dateText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}

package app.schedule;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of the schedule tab (week strip and day list).
 */
public final class ScheduleTabBinding {

    public final ConstraintLayout root;
    /** New schedule. */
    public final ImageView actionImage;
    public final RelativeLayout emptyLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView calendarList;
    public final RecyclerView scheduleList;
    /** The selected date; the day callbacks call it titleText. */
    public final TextView dateText;
    public final TextView titleText;
    /** Opens the month calendar. */
    public final TextView actionText;
    /** Back to today, hidden while today is selected; the day callbacks call it emptyHint. */
    public final TextView todayText;
    public final TextView emptyHint;

    /**
     * Takes nine views for eleven fields. titleText and emptyHint are not separate views.
     */
    public ScheduleTabBinding(ConstraintLayout root, ImageView actionImage, RelativeLayout emptyLayout,
            SmartRefreshLayout refreshLayout, RecyclerView calendarList, RecyclerView scheduleList,
            TextView dateText, TextView actionText, TextView todayText) {
        this.root = root;
        this.actionImage = actionImage;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.calendarList = calendarList;
        this.scheduleList = scheduleList;
        this.dateText = dateText;
        // titleText is dateText: text set through either name shows in the same view.
        this.titleText = dateText;
        this.actionText = actionText;
        this.todayText = todayText;
        // emptyHint is todayText: hiding or showing the empty hint also hides or shows the
        // back-to-today link.
        this.emptyHint = todayText;
    }
}

/*
 * Holds the views of the month calendar screen. They are passed in once through the constructor
 * and kept in final fields. It does no lookup or checking itself, so each argument must already be
 * the matching view from the inflated layout; the screen reads the views only through these
 * fields.
 */
package app.schedule;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.binding.ItemRowBinding;

/**
 * View binding of the month calendar ("我的日程").
 */
public final class MonthCalendarBinding {

    public final ConstraintLayout root;
    /**
     * A nested binding for the header row rather than a single view, so its own views are reached
     * through it.
     */
    public final ItemRowBinding header;
    /** New schedule. */
    public final ImageView avatar;
    /** Next month. */
    public final ImageView logo;
    /** Previous month. */
    public final ImageView background;
    /** Shown when the selected day has no schedule. */
    public final RelativeLayout container;
    /**
     * The refresh container that wraps the calendar content.
     */
    public final SmartRefreshLayout refreshLayout;
    /** The month grid. */
    public final RecyclerView recyclerA;
    /** The selected day's schedules. */
    public final RecyclerView recyclerB;
    /** "yyyy年MM月". */
    public final TextView titleText;

    /**
     * Arguments are stored as given, without null checks. A null argument shows up only when a
     * caller later uses that field.
     */
    public MonthCalendarBinding(ConstraintLayout root, ItemRowBinding header, ImageView avatar, ImageView logo,
            ImageView background, RelativeLayout container, SmartRefreshLayout refreshLayout,
            RecyclerView recyclerA, RecyclerView recyclerB, TextView titleText) {
        this.root = root;
        this.header = header;
        this.avatar = avatar;
        this.logo = logo;
        this.background = background;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.recyclerA = recyclerA;
        this.recyclerB = recyclerB;
        this.titleText = titleText;
    }
}

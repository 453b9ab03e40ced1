/*
 * Holds one weekday header cell. The adapter builds its binding from a single TextView, so
 * firstText, the item view, and secondText, the label, are the same view.
 */
package app.schedule;

import app.binding.DualTextBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 日历顶部的星期表头，如：日、一、二....
 */
public final class WeekHeaderViewHolder extends ViewHolder {
    public final CalendarAdapter calendarAdapter;
    public final DualTextBinding binding;

    public WeekHeaderViewHolder(CalendarAdapter calendarAdapter, DualTextBinding dualTextBinding) {
        super(dualTextBinding.firstText);
        this.calendarAdapter = calendarAdapter;
        this.binding = dualTextBinding;
    }
}

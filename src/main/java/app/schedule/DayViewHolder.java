/*
 * Holds one day cell's views and a reference back to the adapter, whose mode, startDate, selection
 * and flags the bind step reads. It also holds four text colours, resolved once from resources
 * when the holder is created rather than on every bind.
 */
package app.schedule;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 日历中单日格子的ViewHolder
 */
public final class DayViewHolder extends ViewHolder {
    public final CalendarAdapter calendarAdapter;
    public final DayBinding binding;
    public final int colorNormal;
    public final int colorCurrentMonth;
    public final int colorOutMonth;
    public final int colorSelected;

    public DayViewHolder(CalendarAdapter calendarAdapter, DayBinding dayBinding) {
        super((ConstraintLayout) dayBinding.root);
        this.calendarAdapter = calendarAdapter;
        this.binding = dayBinding;
        ConstraintLayout constraintLayout = (ConstraintLayout) dayBinding.root;
        // The adapter uses this colour for today's label and the other three for in-month,
        // out-of-month and selected days.
        this.colorNormal = constraintLayout.getResources().getColor(2131034918);
        this.colorCurrentMonth = constraintLayout.getResources().getColor(2131034929);
        this.colorOutMonth = constraintLayout.getResources().getColor(2131034931);
        this.colorSelected = constraintLayout.getResources().getColor(2131034942);
    }
}

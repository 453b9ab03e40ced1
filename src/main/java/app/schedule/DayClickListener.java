/*
 * Selects the clicked day in its adapter. position is an index into dates captured at bind time,
 * and clicking the already-selected day does nothing, which avoids a full redraw and a repeated
 * listener call.
 */
package app.schedule;

import android.view.View;

import app.ui.click.ClickListenerBase;

/**
 日历中某一天(DayViewHolder)被点击时选中该日期
 */
public final class DayClickListener extends ClickListenerBase {
    public final DayViewHolder dayHolder;
    public final int position;

    public DayClickListener(DayViewHolder dayViewHolder, int i) {
        dayHolder = dayViewHolder;
        position = i;
    }

    @Override
    public final void onViewClick(View view) {
        CalendarAdapter holderAdapter = dayHolder.calendarAdapter;
        int selectIndex = holderAdapter.selectedIndex;
        int curIndex = position;
        if (selectIndex != curIndex) {
            holderAdapter.selectPosition(curIndex);
        }
    }
}

/*
 * Click handler for the schedule screen, chosen by mode. Mode 0 asks the fragment's calendar
 * adapter to select position 1. Every other mode replaces the screen with a new CalendarFragment
 * through the host MainActivity.
 */
package app.schedule;

import android.view.View;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.schedule.ScheduleFragment;

public final class ScheduleActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ScheduleFragment fragment;

    public ScheduleActionClickListener(ScheduleFragment owner, int mode) {
        this.mode = mode;
        this.fragment = owner;
    }

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 takes the default branch.
        switch (mode) {
            case 0: {
                // 模式 0：日期适配器选中位置 1
                this.fragment.calendarAdapter.selectPosition(1);
                break;
            }
            default: {
                // 其他模式：切换到 CalendarFragment
                ScheduleFragment fragment = this.fragment;
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                mainActivity.switchFragment(new CalendarFragment(), true);
                break;
            }
        }
    }
}

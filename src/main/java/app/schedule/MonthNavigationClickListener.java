/*
 * Handles two kinds of click on the calendar screen, chosen by the mode fixed at construction.
 * Mode 0 serves both month arrows and tells them apart by view identity. It moves the date
 * adapter's start date one month forward or back, refreshes the title and reloads events. Any
 * other mode clears the schedule being edited and opens the edit screen.
 */
package app.schedule;

import android.icu.util.Calendar;
import android.view.View;
import android.widget.ImageView;

import app.ui.click.ClickListenerBase;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import java.util.Date;
import java.util.Locale;

public final class MonthNavigationClickListener extends ClickListenerBase {

    // 0: 月份切换（logo 为下一月，background 为上一月），1: 新建日程
    public final int mode;
    public final CalendarFragment owner;

    public MonthNavigationClickListener(CalendarFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View view) {
        // Every mode other than 0 falls into the default branch and opens the editor.
        switch (this.mode) {
            case 0: {
                // 上一个月 / 下一个月（含年份进位/借位）
                if (view == ((ImageView) this.owner.binding.logo)) {
                    // logo 按钮：切换到下一个月
                    CalendarAdapter adapter = this.owner.dateAdapter;
                    Date start = adapter.startDate;
                    if (start != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(start);
                        int year = calendar.get(Calendar.YEAR);
                        // Example: a December start has MONTH 11, so month becomes 12. That
                        // exceeds 11 and wraps to January of the next year, while the day of month
                        // and the time are carried over from startDate.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        if (month > 11) {
                            year++;
                            month = Calendar.JANUARY;
                        }
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        adapter.startDate = calendar.getTime();
                        adapter.setMode(1);
                    }
                } else if (view == ((ImageView) this.owner.binding.background)) {
                    // background 按钮：切换到上一个月
                    CalendarAdapter adapter2 = this.owner.dateAdapter;
                    Date start2 = adapter2.startDate;
                    if (start2 != null) {
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(start2);
                        int year2 = calendar2.get(Calendar.YEAR);
                        // Example: a January start gives 0 - 1 = -1, which wraps to December of
                        // the previous year.
                        int month2 = calendar2.get(Calendar.MONTH) - 1;
                        if (month2 < Calendar.JANUARY) {
                            year2--;
                            month2 = Calendar.DECEMBER;
                        }
                        calendar2.set(Calendar.YEAR, year2);
                        calendar2.set(Calendar.MONTH, month2);
                        adapter2.startDate = calendar2.getTime();
                        adapter2.setMode(1);
                    }
                }
                // 更新标题并刷新事件
                android.icu.text.DateFormat df =
                        new android.icu.text.SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                // This also runs when neither arrow matched or startDate was null, so the title
                // and the query always follow the adapter's current startDate.
                this.owner.binding.titleText.setText(df.format(this.owner.dateAdapter.startDate));
                this.owner.reloadEvents();
                return;
            }
            default: {
                // 新建日程：清空编辑数据并打开编辑页
                CalendarFragment fragment = this.owner;
                // Clearing the shared editing value first means ScheduleEditFragment2 opens with
                // null rather than a schedule left over from an earlier edit.
                fragment.viewModel.editingSchedule.setValue(null);
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                mainActivity.showFragment(new ScheduleEditFragment2());
            }
        }
    }
}

/*
 * Called with the chosen date, or null when no valid index is selected.
 */
package app.schedule;

import java.util.Date;

/**
 日历中日期被选中时的回调
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}

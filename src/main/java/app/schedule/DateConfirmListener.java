/*
 * Receives the date and time confirmed in the picker dialog.
 */
package app.schedule;

import java.util.Date;

/**
 * 日期时间选择确认后的回调
 */
public interface DateConfirmListener {
    void onDateConfirmed(Date date);
}

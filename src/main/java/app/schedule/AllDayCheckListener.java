package app.schedule;

import android.widget.CompoundButton;

import java.util.Calendar;
import java.util.Date;

import app.model.ScheduleData;

/**
 * The form's all-day switch. Turning it on moves the start to 00:00:00 of its day and the end to
 * 23:59:59 of its day, the times by which a loaded schedule counts as all-day.
 */
public final class AllDayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ScheduleEditFragment2 fragment;
    public final ScheduleData scheduleData;

    public AllDayCheckListener(ScheduleEditFragment2 fragment, ScheduleData scheduleData) {
        this.fragment = fragment;
        this.scheduleData = scheduleData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The form sets the switch from the data on every change; that must not post again.
        if (scheduleData.allDay == isChecked) {
            return;
        }
        scheduleData.allDay = isChecked;
        // Turning it off keeps the current times. Turning it on, a 09:30 start becomes 00:00:00
        // and an 18:00 end becomes 23:59:59, each on its own day.
        if (isChecked) {
            scheduleData.startDate = atTime(scheduleData.startDate, 0, 0, 0);
            scheduleData.endDate = atTime(scheduleData.endDate, 23, 59, 59);
        }
        // setValue delivers at once, on the main thread where this switch callback runs.
        fragment.scheduleLiveData.setValue(scheduleData);
    }

    /**
     * A null date stays null; times are set in the default time zone.
     */
    private static Date atTime(Date date, int hour, int minute, int second) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

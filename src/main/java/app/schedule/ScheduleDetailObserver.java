/*
 * Serves ScheduleEditFragment2 in two roles. As a DateConfirmListener, it applies a picked date to
 * the start (type 3) or the end (other types) of the schedule in scheduleLiveData. It moves the
 * other bound so that the start never lies after the end, then posts the same object. As a
 * LiveData Observer, it renders each posted ScheduleData into the fragment's binding, so a date
 * change shows up through onChanged.
 */
package app.schedule;

import android.view.View;

import com.lanratra.xinshengjingoa.core.view.TagLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import app.model.Attendee;
import app.model.ScheduleData;

public final class ScheduleDetailObserver implements DateConfirmListener, androidx.lifecycle.Observer {
    public final ScheduleEditFragment2 fragment;

    public final int type;

    public ScheduleDetailObserver(ScheduleEditFragment2 scheduleEditFragment2, int i) {
        this.type = i;
        this.fragment = scheduleEditFragment2;
    }

    @Override
    public void onDateConfirmed(Date date) {
        switch (this.type) {
            default:
                ScheduleEditFragment2 fragment = this.fragment;
                // For an all-day event, the end becomes 23:59:59 of the picked day, and a later
                // start moves to 00:00:00 of that day. For example, a start on the 10th at 09:00
                // with an end picked on the 8th gives the 8th from 00:00:00 to 23:59:59.
                // Milliseconds keep the picked date's value.
                if (((ScheduleData) fragment.scheduleLiveData.getValue()).allDay) {
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.setTime(date);
                    dateCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    dateCalendar.set(Calendar.MINUTE, 59);
                    dateCalendar.set(Calendar.SECOND, 59);
                    Date endTime = dateCalendar.getTime();
                    ((ScheduleData) fragment.scheduleLiveData.getValue()).endDate = endTime;
                    // startDate must be non-null here, as must endDate in the start branch below.
                    if (((ScheduleData) fragment.scheduleLiveData.getValue()).startDate.after(endTime)) {
                        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        dateCalendar.set(Calendar.MINUTE, 0);
                        dateCalendar.set(Calendar.SECOND, 0);
                        ((ScheduleData) fragment.scheduleLiveData.getValue()).startDate = dateCalendar.getTime();
                    }
                } else {
                    ((ScheduleData) fragment.scheduleLiveData.getValue()).endDate = date;
                    // For a timed event, an end before the start pulls the start to the same
                    // instant, giving a zero-length event.
                    if (((ScheduleData) fragment.scheduleLiveData.getValue()).startDate.after(date)) {
                        ((ScheduleData) fragment.scheduleLiveData.getValue()).startDate = date;
                    }
                }
                // Posting the mutated object triggers onChanged, which redraws the fields.
                fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                break;
            case 3:
                ScheduleEditFragment2 fragment2 = this.fragment;
                // For an all-day event, the start keeps the picked date as given. Only an end that
                // now lies before it is pushed to 23:59:59 of the picked day.
                if (((ScheduleData) fragment2.scheduleLiveData.getValue()).allDay) {
                    ((ScheduleData) fragment2.scheduleLiveData.getValue()).startDate = date;
                    if (((ScheduleData) fragment2.scheduleLiveData.getValue()).endDate.before(date)) {
                        Calendar dateCalendar2 = Calendar.getInstance();
                        dateCalendar2.setTime(date);
                        dateCalendar2.set(Calendar.HOUR_OF_DAY, 23);
                        dateCalendar2.set(Calendar.MINUTE, 59);
                        dateCalendar2.set(Calendar.SECOND, 59);
                        ((ScheduleData) fragment2.scheduleLiveData.getValue()).endDate = dateCalendar2.getTime();
                    }
                } else {
                    ((ScheduleData) fragment2.scheduleLiveData.getValue()).startDate = date;
                    // For a timed event, a start after the end moves the end to the same instant.
                    if (((ScheduleData) fragment2.scheduleLiveData.getValue()).endDate.before(date)) {
                        ((ScheduleData) fragment2.scheduleLiveData.getValue()).endDate = date;
                    }
                }
                fragment2.scheduleLiveData.postValue(fragment2.scheduleLiveData.getValue());
                break;
        }
    }

    @Override
    public void onChanged(Object obj) {
        ScheduleData scheduleData = (ScheduleData) obj;
        ScheduleEditFragment2 fragment = this.fragment;
        // A null value leaves the views as they are.
        if (scheduleData == null) {
            return;
        }
        fragment.binding.titleView.setText(scheduleData.name);
        // The attendee section is hidden when the list is null or empty; otherwise it shows each
        // attendee's name as a tag, in list order.
        if (scheduleData.attendees == null || scheduleData.attendees.isEmpty()) {
            fragment.binding.tagsSection.setVisibility(View.GONE);
        } else {
            fragment.binding.tagsSection.setVisibility(View.VISIBLE);
            TagLayout tagLayout = fragment.binding.tagLayout;
            ArrayList tags = new ArrayList();
            Iterator it = scheduleData.attendees.iterator();
            while (it.hasNext()) {
                tags.add(((Attendee) it.next()).name);
            }
            tagLayout.setTags(tags);
        }
        fragment.binding.allDayCheck.setChecked(scheduleData.allDay);
        // All-day events show the date with its weekday, and timed events show the date and time.
        if (scheduleData.allDay) {
            fragment.binding.startDateView.setText(fragment.formatDateWithWeekday(scheduleData.startDate));
            fragment.binding.endDateView.setText(fragment.formatDateWithWeekday(scheduleData.endDate));
        } else {
            fragment.binding.startDateView.setText(fragment.formatDateTime(scheduleData.startDate));
            fragment.binding.endDateView.setText(fragment.formatDateTime(scheduleData.endDate));
        }
        // A new listener bound to the latest object replaces the one set on the previous change.
        fragment.binding.allDayCheck.setOnCheckedChangeListener(new AllDayCheckListener(fragment, scheduleData));
        if (scheduleData.repeatMode != null && !scheduleData.repeatMode.isEmpty()) {
            // repeatMode holds an index into repeatModeNames as a decimal string.
            fragment.binding.repeatView.setText(scheduleData.repeatModeNames[Integer.parseInt(scheduleData.repeatMode)]);
        } else {
            fragment.binding.repeatView.setText(null);
        }
        fragment.binding.locationView.setText(scheduleData.location);
        // Alert labels show only when alertCodeArray has entries.
        if (scheduleData.alertCodeArray() == null || scheduleData.alertCodeArray().length == 0) {
            fragment.binding.labelLayout.setVisibility(View.GONE);
        } else {
            fragment.binding.labelLayout.setVisibility(View.VISIBLE);
            fragment.binding.labelLayout.setTags(scheduleData.alertLabels());
        }
        fragment.binding.noteView.setText(scheduleData.notifyTypeText());
        // Priority codes map 0 to urgent, 3 to important, 1 to normal and 2 to other, each with
        // its own colour. Any other code clears the text and leaves the colour unchanged.
        if (scheduleData.priority == 0) {
            fragment.binding.priorityView.setText("紧急");
            fragment.binding.priorityView.setTextColor(fragment.getResources().getColor(2131034912));
        } else if (scheduleData.priority == 3) {
            fragment.binding.priorityView.setText("重要");
            fragment.binding.priorityView.setTextColor(fragment.getResources().getColor(2131034913));
        } else if (scheduleData.priority == 1) {
            fragment.binding.priorityView.setText("一般");
            fragment.binding.priorityView.setTextColor(fragment.getResources().getColor(2131034900));
        } else if (scheduleData.priority == 2) {
            fragment.binding.priorityView.setText("其他");
            fragment.binding.priorityView.setTextColor(fragment.getResources().getColor(2131034903));
        } else {
            fragment.binding.priorityView.setText((CharSequence) null);
        }
    }
}

package app.schedule;

import app.model.ScheduleData;

/**
 * A schedule in a day list was tapped.
 */
public interface ScheduleSelectListener {
    /**
     * Receives the tapped row's schedule, as the day list holds it.
     */
    void onScheduleSelected(ScheduleData scheduleData);
}

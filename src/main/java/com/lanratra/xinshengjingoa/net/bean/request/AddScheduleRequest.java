/*
 * Carries the fields for creating a schedule: name, description, start and end times, reminder and
 * repeat settings, the creating user, and joining user IDs as strings.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

import java.util.List;

public class AddScheduleRequest {
    public String reminderPeriod;
    public String userId;
    public String repeatingEvent;
    public String endTime;
    public String marker;
    public List<String> joinUserArray;
    public String repeatingEndTime;
    public String startTime;
    public String reminderType;
    public String scheduleName;
    public String scheduleDescription;
}

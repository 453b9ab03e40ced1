/*
 * Carries a full schedule record for an update: its id, timing, reminder and repeat settings,
 * audit fields such as createBy, updateTime, delFlag and tenantId, and string lists for users,
 * attendee names, joining users and period descriptions. Every field, allDay included, is a String
 * or a List<String>, so callers convert flags and times to strings before filling it.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

import java.util.List;

public class UpdateScheduleRequest {

    public String id;
    public String repeatingEvent;
    public String endTime;
    public String marker;
    public String nextReminderDatetime;
    public String reminderTime;
    public String reminderPeriod;
    public String allDay;
    public String creatorName;
    public String scheduleName;
    public String delFlag;
    public String updateBy;
    public String createBy;
    public String userId;
    public String repeatingEndTime;
    public String startTime;
    public String repeatRecord;
    public String updateTime;
    public String createTime;
    public String reminderType;
    public String scheduleDescription;
    public String tenantId;
    public List<String> users;
    public List<String> attendeeNameArray;
    public List<String> joinUserArray;
    public List<String> periodDescriptionArray;
}

/*
 * Holds one schedule record as public fields with no logic. Times, flags and reminder settings are
 * all kept as strings, so any date or boolean parsing is left to the code that reads them.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class Schedule {
    public String id;
    public String scheduleName;
    public String startTime;
    public String endTime;
    public String allDay;
    public String repeatingEvent;
    public String repeatRecord;
    public String repeatingEndTime;
    public String reminderType;
    public String reminderPeriod;
    public String marker;
    public String reminderTime;
    public String nextReminderDatetime;
    public String scheduleDescription;
    public String createTime;
    public String updateTime;
    public String createBy;
    public String updateBy;
    public String delFlag;
    public String tenantId;
    public String userId;
    public String creatorName;
    /**
     * The four list fields are separate collections, and nothing here keeps them the same length
     * or in step.
     */
    public List<String> users;
    public List<String> attendeeNameArray;
    public List<String> joinUserArray;
    public List<String> periodDescriptionArray;
}

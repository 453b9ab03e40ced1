/*
 * Carries one schedule entry for viewing and editing: a server Schedule plus plain fields for
 * people, timing, repetition, priority and reminders. Helper methods turn reminderType and the
 * "|"-separated codes in reminderPeriod into Chinese display labels, and copy gives a duplicate to
 * edit.
 */
package app.model;

import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;

import java.util.ArrayList;
import java.util.Date;

// 日程数据
public final class ScheduleData {
    public Schedule schedule;
    // "-1" marks a schedule not yet stored on the server
    public String id;
    public String userId;
    public String creatorName;
    public ArrayList<Attendee> attendees = new ArrayList<>();

    public String name;
    public String description;
    public String location;
    public String remark;
    public String reminderType;
    public String repeatMode = "0";
    public boolean allDay = false;
    // 0 紧急, 1 一般, 2 其他, 3 重要 (the server's marker)
    public int priority;
    // "0" ends on repeatEndDate, "1" repeats forever
    public String repeatEndMode;
    public Date repeatEndDate;

    public Date startDate;
    public Date endDate;

    public String reminderPeriod;
    public String repeatRule;
    public ArrayList alerts = new ArrayList();

    public String notifyTarget;
    public String notifyExtra;

    public Date remindTime;

    // 重复周期选项
    public final String[] repeatModeNames = {
            "不重复", "每天重复", "每周重复", "每月重复", "每年重复"};

    /**
     * Maps reminderType "0" to system message and SMS, "1" to system message only and "2" to SMS
     * only. Null or any other code gives null.
     */
    public final String notifyTypeText() {
        String notifyType = reminderType;
        if (notifyType == null) return null;
        if (notifyType.equals("0")) return "系统消息、短信";
        if (notifyType.equals("1")) return "系统消息";
        if (notifyType.equals("2")) return "短信";
        return null;
    }

    // ====== 提醒辅助方法 ======

    public final String[] alertCodeArray() {
        // The "|" is escaped because split takes a regex. Null gives an empty array, but an empty
        // string gives one empty element.
        String alertCodes = reminderPeriod;
        return alertCodes == null ? new String[0] : alertCodes.split("\\|");
    }

    public final ArrayList alertLabels() {
        String alertCodes = reminderPeriod;
        // Unlike alertCodeArray, empty text also gives an empty list.
        if (alertCodes == null || alertCodes.isEmpty()) return new ArrayList();
        String[] codes = alertCodes.split("\\|");
        ArrayList labels = new ArrayList();
        for (String code : codes) {
            // Codes 0 to 6 map to "at start" and to 15 minutes, 30 minutes, 1 hour, 2 hours, 1 day
            // and 2 days before. Unknown codes are skipped, so "1|9|5" yields two labels.
            switch (code) {
                case "0": labels.add("开始时"); break;
                case "1": labels.add("开始前15分钟"); break;
                case "2": labels.add("开始前30分钟"); break;
                case "3": labels.add("开始前1小时"); break;
                case "4": labels.add("开始前2小时"); break;
                case "5": labels.add("开始前1天"); break;
                case "6": labels.add("开始前2天"); break;
            }
        }
        return labels;
    }

    /** A copy to edit; the attendee list is copied too, the Attendee objects are shared. */
    public final ScheduleData copy() {
        // schedule and the Date fields are shared with the original. remark, repeatRule, alerts,
        // notifyTarget, notifyExtra and remindTime are not copied, so the copy keeps its own empty
        // alerts list and nulls for the rest.
        ScheduleData c = new ScheduleData();
        c.schedule = schedule;
        c.id = id;
        c.userId = userId;
        c.creatorName = creatorName;
        c.attendees = new ArrayList<>(attendees == null ? new ArrayList<Attendee>() : attendees);
        c.name = name;
        c.description = description;
        c.location = location;
        c.reminderType = reminderType;
        c.repeatMode = repeatMode;
        c.allDay = allDay;
        c.priority = priority;
        c.repeatEndMode = repeatEndMode;
        c.repeatEndDate = repeatEndDate;
        c.startDate = startDate;
        c.endDate = endDate;
        c.reminderPeriod = reminderPeriod;
        return c;
    }
}

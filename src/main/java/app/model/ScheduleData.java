package app.model;

import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;

import java.util.ArrayList;
import java.util.Date;

// 日程数据
public final class ScheduleData {
    public Schedule schedule;

    public String title;
    public String content;
    public String location;
    public String remark;
    public String notifyType;
    public int repeatMode = 1;
    public boolean allDay = false;

    public Date startTime;
    public Date endTime;

    public String alertCodes;
    public String repeatRule;
    public ArrayList alerts = new ArrayList();

    public String notifyTarget;
    public String notifyExtra;

    public Date remindTime;

    // 重复周期选项
    public final String[] repeatOptions = {
            "不重复", "每天重复", "每周重复", "每月重复", "每年重复"};

    /**
     * Only the codes "0", "1" and "2" have labels; null or any other code gives null, so callers
     * must handle null.
     */
    public final String notifyTypeText() {
        if (notifyType == null) return null;
        if (notifyType.equals("0")) return "系统消息、短信";
        if (notifyType.equals("1")) return "系统消息";
        if (notifyType.equals("2")) return "短信";
        return null;
    }

    // ====== 提醒辅助方法 ======

    public final String[] alertCodeArray() {
        // An empty string still yields one empty element, because split keeps it; only null gives
        // an empty array.
        return alertCodes == null ? new String[0] : alertCodes.split("\\|");
    }

    public final ArrayList alertLabels() {
        // Empty input gives an empty list, and unknown codes are skipped, so "1|9|5" gives two
        // labels.
        if (alertCodes == null || alertCodes.isEmpty()) return new ArrayList();
        String[] codes = alertCodes.split("\\|");
        ArrayList labels = new ArrayList();
        for (String code : codes) {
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

}

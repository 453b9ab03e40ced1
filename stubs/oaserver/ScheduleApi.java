package oaserver;

import static oaserver.OaServer.blank;
import static oaserver.OaServer.fail;
import static oaserver.OaServer.on;

import com.lanratra.xinshengjingoa.net.bean.request.AddScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stands in for the OA server's calendar. Times are "yyyy-MM-dd HH:mm:ss". repeatingEvent is the
 * app's repeat index: "0" once, "1" daily, "2" weekly, "3" monthly, "4" yearly; a repeating
 * schedule is stored once and answered as one Schedule per occurrence (same id, the occurrence's
 * start and end), up to the day of repeatingEndTime, or forever when that is empty.
 */
final class ScheduleApi {
    private ScheduleApi() {
    }

    static void routes() {
        on("GET /api/oa-business/schedule/schedule", ScheduleApi::inRange);
        on("GET /api/oa-business/schedule/scheduleById", ScheduleApi::byId);
        on("POST /api/oa-business/schedule/add", c -> {
            Schedule s = checked(c, c.json(AddScheduleRequest.class));
            s.id = c.db.nextId("s");
            s.userId = s.createBy = c.user.id;
            s.createTime = Data.now();
            s.delFlag = "0";
            c.db.schedules.add(named(c.db, s));
            return s.id;
        });
        on("PUT /api/oa-business/schedule/update", c -> {
            UpdateScheduleRequest r = c.json(UpdateScheduleRequest.class);
            Schedule s = own(c, r.id);
            Schedule in = checked(c, r);
            s.scheduleName = in.scheduleName;
            s.scheduleDescription = in.scheduleDescription;
            s.startTime = in.startTime;
            s.endTime = in.endTime;
            s.repeatingEvent = in.repeatingEvent;
            s.repeatingEndTime = in.repeatingEndTime;
            s.reminderType = in.reminderType;
            s.reminderPeriod = in.reminderPeriod;
            s.marker = in.marker;
            s.joinUserArray = in.joinUserArray;
            return touched(c, s);
        });
        on("PUT /api/oa-business/schedule/stopRepeatSchedule/", c -> {
            Schedule s = own(c, c.tail);
            LocalDate today = LocalDate.now();
            if ("0".equals(s.repeatingEvent)) throw fail(400, "该日程不是重复日程");
            if (s.repeatingEndTime != null && time(s.repeatingEndTime, "").toLocalDate().isBefore(today)) throw fail(400, "该重复日程已结束");
            if (time(s.startTime, "").toLocalDate().isAfter(today)) {
                // not started yet: only its first occurrence stays
                s.repeatingEvent = "0";
                s.repeatingEndTime = null;
            } else {
                s.repeatingEndTime = today.atTime(23, 59, 59).format(Data.TIME);
            }
            return touched(c, s);
        });
        on("DELETE /api/oa-business/schedule/delete/", c -> {
            Schedule s = visible(c, c.tail);
            if (s.userId.equals(c.user.id)) {
                c.db.schedules.remove(s);
            } else {
                // an attendee leaves the schedule
                s.joinUserArray.remove(c.user.id);
                s.joinUserArray.remove(c.user.sysUserId);
                named(c.db, s);
            }
            return "删除成功";
        });
    }

    /** Occurrences starting from startDate's day through endDate's day, of the user's own schedules and those they attend. */
    private static Object inRange(OaServer.Call c) {
        Data.User u = c.q("userId") == null ? c.user : c.db.userOr404(c.q("userId"));
        LocalDate from = time(c.q("startDate"), "开始日期").toLocalDate(), to = time(c.q("endDate"), "结束日期").toLocalDate();
        if (to.isBefore(from)) throw fail(400, "结束日期不能早于开始日期");
        List<Schedule> out = new ArrayList<>();
        for (Schedule s : c.db.schedules) {
            if (involves(s, u)) occurrences(s, from, to.plusDays(1), out);
        }
        out.sort(Comparator.comparing((Schedule s) -> s.startTime));
        return out;
    }

    /** One schedule; with startDate, its occurrence on that day (the first one when none falls there). */
    private static Object byId(OaServer.Call c) {
        Schedule s = visible(c, c.q("scheduleId"));
        if (c.q("startDate") != null) {
            LocalDate day = time(c.q("startDate"), "开始日期").toLocalDate();
            List<Schedule> that = new ArrayList<>();
            occurrences(s, day, day.plusDays(1), that);
            if (!that.isEmpty()) return that.get(0);
        }
        return s;
    }

    private static void occurrences(Schedule s, LocalDate from, LocalDate until, List<Schedule> out) {
        LocalDateTime start = time(s.startTime, ""), end = time(s.endTime, "");
        LocalDate last = blank(s.repeatingEndTime) ? null : time(s.repeatingEndTime, "").toLocalDate();
        int mode = Integer.parseInt(s.repeatingEvent);
        for (int k = 0; mode != 0 || k == 0; k++) {
            LocalDateTime at = mode == 1 ? start.plusDays(k) : mode == 2 ? start.plusWeeks(k) : mode == 3 ? start.plusMonths(k) : mode == 4 ? start.plusYears(k) : start;
            if (!at.toLocalDate().isBefore(until) || (last != null && at.toLocalDate().isAfter(last))) break;
            if (at.toLocalDate().isBefore(from)) continue;
            Schedule o = OaServer.copy(s);
            o.startTime = at.format(Data.TIME);
            o.endTime = at.plus(Duration.between(start, end)).format(Data.TIME);
            out.add(o);
        }
    }

    private static boolean involves(Schedule s, Data.User u) {
        return u.id.equals(s.userId) || s.joinUserArray.contains(u.id) || s.joinUserArray.contains(u.sysUserId);
    }

    private static Schedule visible(OaServer.Call c, String id) {
        Schedule s = Data.find(c.db.schedules, x -> x.id.equals(id));
        if (s == null || !involves(s, c.user)) throw fail(404, "日程不存在");
        return s;
    }

    /** A schedule only its creator may change. */
    private static Schedule own(OaServer.Call c, String id) {
        Schedule s = visible(c, id);
        if (!s.userId.equals(c.user.id)) throw fail(403, "只有创建人可以修改日程");
        return s;
    }

    private static String touched(OaServer.Call c, Schedule s) {
        s.updateTime = Data.now();
        s.updateBy = c.user.id;
        named(c.db, s);
        return "保存成功";
    }

    /** Fills the names the app shows beside the ids: creator, attendees (users, names and ids in step). */
    static Schedule named(Data db, Schedule s) {
        if (s.joinUserArray == null) s.joinUserArray = new ArrayList<>();
        s.creatorName = db.user(s.userId).name;
        s.users = new ArrayList<>(s.joinUserArray);
        s.attendeeNameArray = s.joinUserArray.stream().map(id -> db.user(id).name).collect(Collectors.toList());
        LocalDateTime start = time(s.startTime, ""), end = time(s.endTime, "");
        s.allDay = start.toLocalTime().toSecondOfDay() == 0 && end.toLocalTime().toSecondOfDay() == 86399 ? "1" : "0";
        return s;
    }

    /** The fields an add or update request carries, checked and in the stored formats. */
    private static Schedule checked(OaServer.Call c, Object request) {
        Schedule in = OaServer.GSON.fromJson(OaServer.GSON.toJsonTree(request), Schedule.class);
        if (blank(in.scheduleName)) throw fail(400, "请输入日程名称");
        LocalDateTime start = time(in.startTime, "开始时间"), end = time(in.endTime, "结束时间");
        if (end.isBefore(start)) throw fail(400, "结束时间不能早于开始时间");
        in.startTime = start.format(Data.TIME);
        in.endTime = end.format(Data.TIME);
        if (blank(in.repeatingEvent)) in.repeatingEvent = "0";
        if (!in.repeatingEvent.matches("[0-4]")) throw fail(400, "重复类型错误");
        if ("0".equals(in.repeatingEvent) || blank(in.repeatingEndTime)) {
            in.repeatingEndTime = null;
        } else {
            LocalDateTime last = time(in.repeatingEndTime, "重复终止时间");
            if (last.toLocalDate().isBefore(start.toLocalDate())) throw fail(400, "重复终止时间不能早于开始时间");
            in.repeatingEndTime = last.format(Data.TIME);
        }
        if (blank(in.marker)) in.marker = "0";
        if (!in.marker.matches("\\d")) throw fail(400, "日程标记错误");
        if (!blank(in.reminderType) && !in.reminderType.matches("[0-2]")) throw fail(400, "提醒方式错误");
        if (!blank(in.reminderPeriod) && !in.reminderPeriod.matches("[0-6](\\|[0-6])*")) throw fail(400, "提醒周期错误");
        if (in.joinUserArray == null) in.joinUserArray = new ArrayList<>();
        for (String id : in.joinUserArray) {
            if (c.db.user(id) == null) throw fail(400, "参与人不存在");
        }
        return in;
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (a 'T' may stand for the space). */
    static LocalDateTime time(String value, String name) {
        try {
            String s = value.trim().replace('T', ' ');
            return LocalDateTime.parse(s.length() == 10 ? s + " 00:00:00" : s.length() == 16 ? s + ":00" : s, Data.TIME);
        } catch (NullPointerException | DateTimeParseException e) {
            throw fail(400, name + "格式错误");
        }
    }
}

package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratra.xinshengjingoa.net.bean.request.AddScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** Schedule: add, list in a date range (repeats expanded), detail, update, stop repeating, delete. */
public class ScheduleTest extends OaClient {
    private final LocalDate today = LocalDate.now();

    private List<Schedule> range(String id, LocalDate from, LocalDate to) {
        return ok(api.getSchedules(headers, "u01", from.toString(), to.toString())).stream()
                .filter(s -> s.id.equals(id)).collect(Collectors.toList());
    }

    private static AddScheduleRequest request(String name, String start, String end, String repeat, String repeatEnd) {
        AddScheduleRequest r = new AddScheduleRequest();
        r.scheduleName = name;
        r.startTime = start;
        r.endTime = end;
        r.repeatingEvent = repeat;
        r.repeatingEndTime = repeatEnd;
        r.marker = "1";
        r.reminderType = "1";
        r.reminderPeriod = "0|2";
        r.joinUserArray = List.of("u02");
        return r;
    }

    @Test
    public void addListAndChange() {
        login("zhangsan", "Zs123456");
        LocalDate tomorrow = today.plusDays(1);
        String id = ok(api.addSchedule(headers, request("产品评审", tomorrow + " 14:00:00", tomorrow + " 15:00:00", "0", null)));
        List<Schedule> found = range(id, tomorrow, tomorrow);
        assertEquals(1, found.size());
        assertEquals("李四", found.get(0).attendeeNameArray.get(0));
        assertEquals(0, range(id, today, today).size());
        assertEquals(400, code(api.addSchedule(headers, request("倒序", tomorrow + " 15:00:00", tomorrow + " 14:00:00", "0", null))));

        // the attendee sees it too, but may not change it
        Map<String, String> lisi = session("lisi", "Ls123456");
        assertEquals(1, ok(api.getSchedules(lisi, "u02", tomorrow.toString(), tomorrow.toString())).stream().filter(s -> s.id.equals(id)).count());
        UpdateScheduleRequest u = new UpdateScheduleRequest();
        u.id = id;
        u.scheduleName = "产品评审（改期）";
        u.startTime = today.plusDays(2) + " 09:00:00";
        u.endTime = today.plusDays(2) + " 10:00:00";
        u.joinUserArray = List.of();
        assertEquals(403, code(api.updateSchedule(lisi, u)));

        ok(api.updateSchedule(headers, u));
        assertEquals(0, range(id, tomorrow, tomorrow).size());
        assertEquals("产品评审（改期）", range(id, today.plusDays(2), today.plusDays(2)).get(0).scheduleName);
        assertEquals(0, ok(api.getSchedules(lisi, "u02", today.toString(), today.plusDays(3).toString())).stream().filter(s -> s.id.equals(id)).count());

        ok(api.deleteSchedule(headers, id));
        assertEquals(0, range(id, today, today.plusDays(3)).size());
    }

    @Test
    public void repeatingSchedules() {
        login("zhangsan", "Zs123456");
        // weekly, ending two weeks on: three occurrences, same id, each on its own day
        String id = ok(api.addSchedule(headers, request("周会", today + " 10:00:00", today + " 11:00:00", "2", today.plusDays(14).toString())));
        List<Schedule> weekly = range(id, today.minusDays(7), today.plusDays(40));
        assertEquals(List.of(today + " 10:00:00", today.plusDays(7) + " 10:00:00", today.plusDays(14) + " 10:00:00"),
                weekly.stream().map(s -> s.startTime).collect(Collectors.toList()));
        assertEquals(today.plusDays(7) + " 11:00:00", weekly.get(1).endTime);
        assertEquals(today.plusDays(7) + " 10:00:00", ok(api.getScheduleById(headers, id, today.plusDays(7).toString())).startTime);

        // the seeded daily stand-up (s1) has one occurrence a day; the monthly one (s6) one a month
        assertEquals(7, range("s1", today, today.plusDays(6)).size());
        assertTrue(range("s6", today, today.plusDays(30)).size() >= 1);
        assertEquals(today.plusDays(1) + " 09:00:00", ok(api.getScheduleById(headers, "s1", today.plusDays(1).toString())).startTime);

        // stop repeating: nothing after today
        ok(api.stopRepeatSchedule(headers, id));
        assertEquals(1, range(id, today, today.plusDays(40)).size());
        assertEquals(400, code(api.stopRepeatSchedule(headers, "s3")));
        assertEquals(404, code(api.deleteSchedule(headers, "s999")));
    }
}

/*
 * Exercises the schedule tab (index 3) under Robolectric: the week strip and month calendar,
 * creating, editing, ending and deleting schedules, the form's checks, odd server replies and the
 * attendee tag layout. Setup logs in and waits until the tab has loaded events, so each test
 * begins with the current day's schedules listed. Screens are reached by clicking and read back
 * through main.fragment, and open pickers are found among the activity's fragments by dialog().
 * Saved results are checked by asking the server with serverSchedule for a name and day. All dates
 * are offsets from today, so the tests hold on any run date.
 */
package com.lanratra.xinshengjingoa.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import app.callback.ResultCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.schedule.CalendarFragment;
import com.lanratra.xinshengjingoa.core.view.TagLayout;
import app.schedule.ScheduleDetailFragment;
import app.schedule.JsBridge;
import app.schedule.RepeatSettingsFragment;
import app.schedule.ScheduleEditFragment2;
import testsupport.AppTest;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest extends AppTest {
    /**
     * Every date picked or checked is an offset from this value, so the server's fixtures have to
     * sit relative to the current day as well.
     */
    private final LocalDate today = LocalDate.now();
    private MainActivity main;
    private ScheduleFragment tab;

    @Before
    public void openScheduleTab() {
        clockNow();
        main = login("zhangsan", "Zs123456");
        tab = tab(main, 3, ScheduleFragment.class);
        // The test waits for the first events before settling, so the tests can read the day's
        // list at once.
        waitFor(() -> !tab.events.isEmpty());
        settle();
    }

    @Test
    public void weekStripAndMonthCalendarShowTheDaysSchedules() {
        View v = tab.requireView();
        assertEquals(today.toString(), tab.binding.dateText.getText().toString());
        assertTrue(texts(v).contains("部门晨会"));
        // The back-to-today button stays hidden while today is selected.
        assertFalse(v.findViewById(R.id.schedule_today).isShown());
        // the strip runs from yesterday: tomorrow is its third day
        day(v, 2).performClick();
        settle();
        assertEquals(today.plusDays(1).toString(), tab.binding.dateText.getText().toString());
        assertTrue(texts(v).contains("客户拜访"));
        v.findViewById(R.id.schedule_today).performClick();
        settle();
        assertEquals(today.toString(), tab.binding.dateText.getText().toString());

        v.findViewById(R.id.schedule_month_button).performClick();
        settle();
        CalendarFragment month = (CalendarFragment) main.fragment;
        waitFor(() -> !month.events.isEmpty());
        settle();
        View m = month.requireView();
        // MM pads the month to two digits, so the title always shows a two-digit month.
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(m, R.id.schedule_month_title));
        LocalDate checkup = today.plusDays(3);
        YearMonth shown = YearMonth.from(today);
        // The checkup is three days ahead and can fall into the next month. If the grid lacks that
        // date, the test pages forward and tracks the month in shown.
        if (!month.dateAdapter.dates.contains(date(checkup))) {
            m.findViewById(R.id.schedule_next_month).performClick();
            shown = shown.plusMonths(1);
            assertEquals(shown.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(m, R.id.schedule_month_title));
        }
        waitFor(() -> month.events.stream().anyMatch(e -> e.name.equals("年度体检")));
        settle();
        // The date's index in dateAdapter.dates maps to a grid cell through day(), which skips the
        // seven header cells; for example, index 10 is grid child 17.
        day(m, month.dateAdapter.dates.indexOf(date(checkup))).performClick();
        settle();
        RecyclerView list = m.findViewById(R.id.schedule_list);
        // The row's texts are, in order, the name, the all-day tag and the priority label.
        assertEquals(List.of("年度体检", "全天", "重要"), texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        settle();
        assertEquals("年度体检", text(main.fragment.requireView(), R.id.schedule_detail_title));
        main.goBack();
        settle();
        // Going back from the detail returns to the same calendar fragment, which is still
        // visible.
        assertTrue(month.isVisible());

        // This is one month before the month last shown, which is the following month if the test
        // paged forward.
        m.findViewById(R.id.schedule_prev_month).performClick();
        assertEquals(shown.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(m, R.id.schedule_month_title));
    }

    @Test
    public void newScheduleIsSavedWithItsRepeatReminderPriorityAndAttendees() {
        // Two days ahead is strip cell 3, because the strip starts yesterday; that cell is tapped
        // at the end.
        LocalDate day = today.plusDays(2);
        tab.requireView().findViewById(R.id.schedule_add).performClick();
        settle();
        View form = main.fragment.requireView();
        ((EditText) form.findViewById(R.id.schedule_edit_title)).setText("方案评审");
        // Start is 10:00 and end is 11:00 on that day, and the server must return them as day plus
        // 10:00:00 and 11:00:00.
        pickTime(form, R.id.schedule_edit_start_row, day, 10);
        pickTime(form, R.id.schedule_edit_end_row, day, 11);

        form.findViewById(R.id.schedule_edit_repeat_row).performClick();
        settle();
        View repeat = main.fragment.requireView();
        repeat.findViewById(R.id.schedule_check_6).performClick(); // 每周重复
        repeat.findViewById(R.id.schedule_check_end_date).performClick();
        repeat.findViewById(R.id.schedule_end_date_row).performClick();
        settle();
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        DatePicker endDate = dialog().requireView().findViewById(R.id.schedule_date_picker);
        LocalDate last = day.plusWeeks(3);
        endDate.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        dialog().requireView().findViewById(R.id.schedule_confirm).performClick();
        settle();
        repeat.findViewById(R.id.schedule_confirm).performClick();
        settle();

        form.findViewById(R.id.schedule_edit_period_row).performClick();
        settle();
        dialog().requireView().findViewById(R.id.schedule_check_10).performClick(); // 开始前1天
        dialog().requireView().findViewById(R.id.schedule_confirm).performClick();
        settle();
        form.findViewById(R.id.schedule_edit_remind_row).performClick();
        settle();
        dialog().requireView().findViewById(R.id.schedule_check_sms).performClick();
        dialog().requireView().findViewById(R.id.schedule_confirm).performClick();
        settle();
        form.findViewById(R.id.schedule_edit_priority_row).performClick();
        settle();
        dialog().requireView().findViewById(R.id.schedule_check_12).performClick(); // 重要
        dialog().requireView().findViewById(R.id.schedule_confirm).performClick();
        settle();

        form.findViewById(R.id.schedule_edit_attendee_row).performClick();
        settle();
        // The attendee page is a WebView. Its JS interface named HarmonyBridge is fetched through
        // the shadow and called directly, as the page's script would call it.
        WebView page = (WebView) main.fragment.requireView();
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("HarmonyBridge");
        // The dictionary handed to the page must carry the current user id u01.
        assertTrue(bridge.H5GetDictionaryMessage().contains("\"userId\":\"u01\""));
        // The page answers with a JSON array of chosen people; this one entry becomes the single
        // attendee.
        bridge.H5SendPersonMessageToNative("[{\"userId\":\"u02\",\"name\":\"李四\"}]");
        settle();
        List<String> shown = texts(form);
        // Every choice made above must show on the form; the list itself is the failure message.
        assertTrue(shown.toString(), shown.containsAll(List.of("每周重复", "李四", "开始时", "开始前1天", "系统消息、短信", "重要")));

        form.findViewById(R.id.schedule_edit_save).performClick();
        // Saving closes the edit screen, which leaves main.fragment null back on the tab.
        waitFor(() -> main.fragment == null);
        Schedule saved = serverSchedule("方案评审", day);
        assertNotNull(saved);
        assertEquals(day + " 10:00:00", saved.startTime);
        assertEquals(day + " 11:00:00", saved.endTime);
        // These are the stored values the server holds for the choices made above: weekly repeat,
        // one day before plus start time, system message and SMS, and important.
        assertEquals("2", saved.repeatingEvent);
        assertEquals(last.toString(), saved.repeatingEndTime.substring(0, 10));
        assertEquals("0|5", saved.reminderPeriod);
        assertEquals("0", saved.reminderType);
        assertEquals("3", saved.marker);
        assertEquals(List.of("u02"), saved.joinUserArray);
        // The same schedule is also returned a week later, so the weekly repeat is expanded on the
        // server.
        assertNotNull(serverSchedule("方案评审", day.plusWeeks(1)));

        View v = tab.requireView();
        day(v, 3).performClick();
        waitFor(() -> texts(v).contains("方案评审"));
    }

    @Test
    public void allDayScheduleSpansItsWholeDay() {
        LocalDate day = today.plusDays(4);
        tab.requireView().findViewById(R.id.schedule_add).performClick();
        settle();
        View form = main.fragment.requireView();
        ((EditText) form.findViewById(R.id.schedule_edit_title)).setText("团建");
        // All-day is switched on before the pick, so the 9 o'clock hour picked afterwards does not
        // end up in the stored times.
        form.findViewById(R.id.schedule_edit_all_day).performClick();
        settle();
        pickTime(form, R.id.schedule_edit_start_row, day, 9);
        // The date part of the end field, before the first space, must be the same day in 年月日 form
        // without zero padding.
        assertEquals(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日",
                text(form, R.id.schedule_edit_end).split(" ")[0]);
        form.findViewById(R.id.schedule_edit_save).performClick();
        waitFor(() -> main.fragment == null);
        Schedule saved = serverSchedule("团建", day);
        // The stored times span the whole day, from 00:00:00 to 23:59:59.
        assertEquals(day + " 00:00:00", saved.startTime);
        assertEquals(day + " 23:59:59", saved.endTime);
        View v = tab.requireView();
        // Cell 5 is today plus four, since the strip counts from yesterday.
        day(v, 5).performClick();
        waitFor(() -> texts(v).contains("团建"));
        assertTrue(texts(v).contains("全天"));
    }

    @Test
    public void detailEditsStopsRepeatingAndDeletes() {
        View v = tab.requireView();
        open("项目周例会");
        View detail = main.fragment.requireView();
        // The detail of an own repeating schedule lists its attendees, repeat type and reminder
        // methods.
        assertTrue(texts(detail).containsAll(List.of("赵磊", "刘洋", "每周重复", "系统消息、短信")));
        detail.findViewById(R.id.schedule_detail_edit).performClick();
        settle();
        ((EditText) main.fragment.requireView().findViewById(R.id.schedule_edit_title)).setText("项目周会");
        main.fragment.requireView().findViewById(R.id.schedule_edit_save).performClick();
        // After the edit, the flow returns to the detail screen. The title is read from the view
        // captured before the edit, so that same view must have been updated.
        waitFor(() -> main.fragment instanceof ScheduleDetailFragment);
        settle();
        assertEquals("项目周会", text(detail, R.id.schedule_detail_title));
        assertNotNull(serverSchedule("项目周会", today));

        // Ending the repeat keeps today's occurrence and removes the one a week later.
        detail.findViewById(R.id.schedule_detail_end_repeat).performClick();
        confirm("确定要结束重复日程吗？");
        waitFor(() -> main.fragment == null);
        assertNotNull(serverSchedule("项目周会", today));
        assertNull(serverSchedule("项目周会", today.plusWeeks(1)));

        // The list must show the renamed meeting before the next entry is opened from it.
        waitFor(() -> texts(v).contains("项目周会"));
        open("部门晨会");
        main.fragment.requireView().findViewById(R.id.schedule_detail_delete).performClick();
        confirm("确定要删除日程吗？");
        waitFor(() -> main.fragment == null);
        assertNull(serverSchedule("部门晨会", today));
        waitFor(() -> !texts(v).contains("部门晨会"));
    }

    @Test
    public void formRefusesIncompleteInputAndOthersSchedulesStayUnedited() {
        tab.requireView().findViewById(R.id.schedule_add).performClick();
        settle();
        View form = main.fragment.requireView();
        // With no title, saving is refused and the form stays open.
        form.findViewById(R.id.schedule_edit_save).performClick();
        assertEquals("请输入日程名称", ShadowToast.getTextOfLatestToast());
        assertTrue(main.fragment instanceof ScheduleEditFragment2);

        form.findViewById(R.id.schedule_edit_repeat_row).performClick();
        settle();
        View repeat = main.fragment.requireView();
        repeat.findViewById(R.id.schedule_check_5).performClick(); // 每天重复
        repeat.findViewById(R.id.schedule_check_end_date).performClick();
        // Daily repeat with an end date ticked but no date picked is refused, and the page stays
        // open.
        repeat.findViewById(R.id.schedule_confirm).performClick();
        assertEquals("请选择终止时间", ShadowToast.getTextOfLatestToast());
        assertTrue(main.fragment instanceof RepeatSettingsFragment);
        main.goBack();
        settle();

        form.findViewById(R.id.schedule_edit_remind_row).performClick();
        settle();
        dialog().requireView().findViewById(R.id.schedule_check_system).performClick(); // the only one ticked
        dialog().requireView().findViewById(R.id.schedule_confirm).performClick();
        // Unticking the only ticked method leaves none, which is refused while the dialog stays
        // open.
        assertEquals("请选择提醒方式", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the dialog up, so it is dismissed by hand before going back.
        dialog().dismiss();
        main.goBack();
        settle();

        // 人事面试 is lisi's; zhangsan only attends it
        open("人事面试");
        View detail = main.fragment.requireView();
        // For another user's schedule, the edit and end-repeat actions are hidden.
        assertFalse(detail.findViewById(R.id.schedule_detail_edit).isShown());
        assertFalse(detail.findViewById(R.id.schedule_detail_end_repeat).isShown());
    }

    /** Answers a server may give: a schedule without times, one without a repeat type, ones outside the shown days. */
    @Test
    public void answersMissingTimesOrOutsideTheShownDaysStillShow() {
        tab.requireView().findViewById(R.id.schedule_month_button).performClick();
        settle();
        CalendarFragment month = (CalendarFragment) main.fragment;
        waitFor(() -> !month.events.isEmpty());
        // Feeds a reply straight to a ResultCallback built with 10 and the month fragment: one
        // schedule without times, one a year back and one a year ahead.
        new ResultCallback(10, month).onSuccess(answer(schedule("待定", null, null),
                schedule("去年总结", today.minusYears(1) + " 09:00:00", today.minusYears(1) + " 10:00:00"),
                schedule("明年规划", today.plusYears(1) + " 09:00:00", today.plusYears(1) + " 10:00:00")));
        // No day in the shown grid may be flagged, because none of the three schedules falls in
        // it.
        assertFalse(month.dateAdapter.selectedFlags.contains(Boolean.TRUE));
        main.goBack();
        settle();

        Schedule standUp = schedule("站会", today + " 09:00:00", today + " 09:30:00");
        // A null repeat type must still open a detail, with the end-repeat action hidden.
        standUp.repeatingEvent = null;
        // The tab gets the same kind of reply through a callback built with 9, with an entry ten
        // days back added.
        new ResultCallback(9, tab).onSuccess(answer(schedule("待定", null, null), standUp,
                schedule("上月例会", today.minusDays(10) + " 09:00:00", today.minusDays(10) + " 10:00:00")));
        settle();
        open("站会");
        View detail = main.fragment.requireView();
        assertFalse(detail.findViewById(R.id.schedule_detail_end_repeat).isShown());
        detail.findViewById(R.id.schedule_detail_edit).performClick();
        settle();
        View form = main.fragment.requireView();
        // The repeat page with nothing ticked, confirmed as it is.
        form.findViewById(R.id.schedule_edit_repeat_row).performClick();
        settle();
        main.fragment.requireView().findViewById(R.id.schedule_confirm).performClick();
        settle();
        // Confirming with nothing ticked returns to the form and leaves the repeat text empty.
        assertTrue(main.fragment instanceof ScheduleEditFragment2);
        assertEquals("", text(form, R.id.schedule_edit_repeat));
    }

    @Test
    public void attendeeTagsTakeTheRoomTheyMeasured() {
        tab.requireView().findViewById(R.id.schedule_add).performClick();
        settle();
        TagLayout tags = main.fragment.requireView().findViewById(R.id.schedule_edit_attendees);
        tags.setTags(new ArrayList<>(List.of("李四", "王芳", "赵磊", "陈静", "刘洋", "孙丽", "周强", "张三")));
        // A box of fixed size.
        tags.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Under EXACTLY specs the height is the given 300 whatever the content, but the children
        // still get measured widths.
        assertEquals(300, tags.getMeasuredHeight());
        assertTrue(tags.getChildAt(0).getMeasuredWidth() > 0);
        // Boxes as wide as the widest tag up to all of them: the lines laid out end where measured.
        tags.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // widest is the width of the largest single tag; all is the width at which every tag fits
        // on one line.
        int widest = 0, all = tags.getMeasuredWidth();
        for (int i = 0; i < tags.getChildCount(); i++) widest = Math.max(widest, tags.getChildAt(i).getMeasuredWidth());
        // Tries every width from the widest tag plus padding up to the one-line width. At each
        // width, after layout, the last tag's bottom plus the bottom padding must equal the
        // measured height, so measuring and layout agree on the number of lines.
        for (int width = widest + tags.getPaddingLeft() + tags.getPaddingRight(); width <= all; width++) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
            View last = tags.getChildAt(tags.getChildCount() - 1);
            assertEquals("width " + width, tags.getMeasuredHeight(), last.getBottom() + tags.getPaddingBottom());
        }
    }

    /**
     * Builds a schedule of user u01 whose id and name are both the given name, with repeatingEvent
     * and marker both "0"; start and end may be null.
     */
    private static Schedule schedule(String name, String start, String end) {
        Schedule s = new Schedule();
        s.id = name;
        s.userId = "u01";
        s.scheduleName = name;
        s.startTime = start;
        s.endTime = end;
        s.repeatingEvent = "0";
        s.marker = "0";
        return s;
    }

    /**
     * Wraps the schedules as data in a Result whose other fields keep their defaults.
     */
    private static Result<List<Schedule>> answer(Schedule... schedules) {
        Result<List<Schedule>> result = new Result<>();
        result.data = new ArrayList<>(List.of(schedules));
        return result;
    }

    // ---- the user's hands ----

    /** Scrolls the day's list to the schedule of that name and taps it. */
    private void open(String name) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so each
        // position is scrolled to and settled before its holder is read.
        RecyclerView list = tab.requireView().findViewById(R.id.schedule_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains(name)) {
                item.performClick();
                settle();
                // A tap on the matching row must open the detail screen; the test fails if no row
                // bears the name.
                assertTrue(main.fragment instanceof ScheduleDetailFragment);
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    /** Sets the date and hour on the picker a form row opens, and confirms. */
    private void pickTime(View form, int row, LocalDate day, int hour) {
        // The picker is the dialog that this row opens. Its month is zero-based, and the minute is
        // set to 0 so that times come out on the hour.
        form.findViewById(row).performClick();
        settle();
        View picker = dialog().requireView();
        ((DatePicker) picker.findViewById(R.id.schedule_date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.schedule_time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.schedule_time_picker)).setMinute(0);
        picker.findViewById(R.id.schedule_confirm).performClick();
        settle();
    }

    private void confirm(String message) {
        // The latest dialog's message must match exactly before the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private DialogFragment dialog() {
        // Returns the first DialogFragment in the activity's list, so only one dialog should be
        // open when this is called.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog open");
    }

    /** A day cell of a calendar grid (the grid starts with the seven weekday headers). */
    private static View day(View screen, int index) {
        RecyclerView grid = screen.findViewById(R.id.schedule_calendar_list);
        // Index 0 is the first day cell, which is grid child 7.
        return grid.getChildAt(7 + index);
    }

    private static Date date(LocalDate day) {
        // contains and indexOf match on equal instants, so this has to be midnight in the default
        // zone.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The schedule of that name the server answers for that day, or null. */
    private static Schedule serverSchedule(String name, LocalDate day) {
        // Asks for u01's schedules with both start and end set to that day, and returns the first
        // one whose name matches.
        OaApi api = ApiClient.getInstance().create(OaApi.class);
        for (Schedule s : api.getSchedules(ApiHeaders.headers, "u01", day.toString(), day.toString()).blockingFirst().data) {
            if (s.scheduleName.equals(name)) return s;
        }
        return null;
    }
}

/*
 * Runs a form that creates or changes one schedule. onCreate puts a working schedule into the
 * shared view model slot, and text watchers and picker dialogs write straight into that object.
 * save checks the schedule, builds an add or update request and sends it off the main thread. A
 * schedule whose id is "-1" goes to addSchedule, and any other id goes to updateSchedule. The slot
 * must be filled in onCreate before onCreateView, which reads current() without a null check.
 */
package app.schedule;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.AddScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.api.OaApi;
import app.callback.ResultCallback;
import app.model.AccountStore;
import app.model.Attendee;
import app.model.ScheduleData;
import app.model.ScheduleViewModel;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;

/**
 * Create / edit schedule form. It works on the view model's editingSchedule slot: a copy of the
 * schedule being edited, or a new one with id "-1" when the slot was cleared before opening. The
 * repeat screen, the attendee picker and the option dialogs change that same schedule; saving
 * sends addSchedule or updateSchedule, and ResultCallback kind 8 finishes the job.
 */
public class ScheduleEditFragment2 extends BaseFragment {

    public ScheduleFormBinding binding;
    public ScheduleViewModel viewModel;
    /** The schedule being edited (the view model's editingSchedule slot). */
    public MutableLiveData scheduleLiveData;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday is 1, so it maps to index 0 (周日), and
     * Saturday is 7, which maps to index 6.
     */
    public final String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The server's time format. */
    public final SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        this.viewModel = new ViewModelProvider(requireActivity()).get(ScheduleViewModel.class);
        this.scheduleLiveData = this.viewModel.editingSchedule;
        // Runs on every creation of the fragment, so each new instance starts from whatever the
        // slot holds at that moment.
        ScheduleData editing = (ScheduleData) this.scheduleLiveData.getValue();
        // A copy, so leaving without saving does not change the schedule the detail shows.
        this.scheduleLiveData.setValue(editing == null ? newSchedule() : editing.copy());
    }

    /**
     * Builds the defaults for a new schedule. The start is the next full hour after now and the
     * end is one hour later, so at 14:37 the range is 15:00 to 16:00, and at 23:20 it rolls into
     * the next day, 00:00 to 01:00. The schedule belongs to the signed-in account, does not repeat
     * ("0"), and gets priority 1.
     */
    private ScheduleData newSchedule() {
        ScheduleData data = new ScheduleData();
        data.id = "-1";
        data.userId = AccountStore.getInstance(requireContext()).userId;
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        data.startDate = start.getTime();
        start.add(Calendar.HOUR_OF_DAY, 1);
        data.endDate = start.getTime();
        data.repeatMode = "0";
        data.repeatEndMode = "1";
        data.priority = 1;
        data.reminderType = "1";
        data.reminderPeriod = "0";
        return data;
    }

    private ScheduleData current() {
        return (ScheduleData) this.scheduleLiveData.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.schedule_edit, container, false);
        this.binding = ScheduleFormBinding.bind(root);
        bindView(this.binding.header);
        // The id "-1" written by newSchedule is what marks the form as new, and save makes the
        // same check.
        setTitleText("-1".equals(current().id) ? "新建日程" : "编辑日程");
        // Filled before the watchers are added, so this initial text does not pass back through
        // FieldWatcher.
        this.binding.descriptionView.setText(current().description);
        this.binding.titleView.addTextChangedListener(new FieldWatcher(0));
        this.binding.locationView.addTextChangedListener(new FieldWatcher(1));
        this.binding.descriptionView.addTextChangedListener(new FieldWatcher(2));
        // Each row reads the schedule at tap time, so a date chosen earlier is the one the picker
        // opens on.
        this.binding.startRow.setOnClickListener(v -> pickDate(current().startDate, 3));
        this.binding.endRow.setOnClickListener(v -> pickDate(current().endDate, 4));
        this.binding.repeatRow.setOnClickListener(v -> ((MainActivity) requireActivity()).showFragment(new RepeatSettingsFragment()));
        this.binding.attendeeRow.setOnClickListener(v -> ((MainActivity) requireActivity()).showFragment(new WebViewFragment()));
        this.binding.periodRow.setOnClickListener(v -> choosePeriods());
        this.binding.remindRow.setOnClickListener(v -> chooseChannel());
        this.binding.priorityRow.setOnClickListener(v -> choosePriority());
        this.binding.saveButton.setOnClickListener(v -> save());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle, so the kind 0 observer stops receiving values once the
        // view is destroyed, and it gets the current value again when a new view starts observing.
        this.scheduleLiveData.observe(getViewLifecycleOwner(), new ScheduleDetailObserver(this, 0));
    }

    /** Type 3 sets the start, any other type the end. */
    private void pickDate(Date date, int type) {
        DateTimePickerDialogFragment dialog = DateTimePickerDialogFragment.newInstance(getParentFragmentManager(),
                date == null ? new Date() : date, current().allDay);
        dialog.listener = new ScheduleDetailObserver(this, type);
    }

    private void choosePeriods() {
        ReminderPeriodDialogFragment dialog = new ReminderPeriodDialogFragment();
        dialog.detailObserver = new ScheduleDetailObserver(this, 0);
        // The dialog starts with the schedule's current alert codes selected; an empty code among
        // them is removed so that it does not count as a choice.
        dialog.selectedDays.addAll(Arrays.asList(current().alertCodeArray()));
        dialog.selectedDays.remove("");
        dialog.show(getParentFragmentManager(), String.valueOf(dialog.hashCode()));
    }

    private void chooseChannel() {
        ReminderDialogFragment dialog = new ReminderDialogFragment();
        dialog.listener = new ScheduleDetailObserver(this, 0);
        String type = current().reminderType;
        // Maps the stored type to the dialog's index: "1" to 1, "2" to 2, and null or any other
        // text to 0.
        dialog.selectedMode = "1".equals(type) ? 1 : "2".equals(type) ? 2 : 0;
        dialog.show(getParentFragmentManager(), String.valueOf(dialog.hashCode()));
    }

    private void choosePriority() {
        PriorityDialogFragment dialog = new PriorityDialogFragment();
        dialog.listener = new ScheduleDetailObserver(this, 0);
        int priority = current().priority;
        // Keeps the dialog index in the range 0 to 3; a stored -1 or 4 opens with 1 selected, the
        // same value a new schedule gets.
        dialog.selectedIndex = priority >= 0 && priority <= 3 ? priority : 1;
        dialog.show(getParentFragmentManager(), String.valueOf(dialog.hashCode()));
    }

    public final String formatDateWithWeekday(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1, so month index 2 prints as 3月. Numbers are
        // not zero-padded, and the weekday name follows after a space.
        return String.format(Locale.getDefault(), "%d年%d月%d日 %s", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                this.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    public final String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return formatDateWithWeekday(date) + new SimpleDateFormat(" HH:mm", Locale.getDefault()).format(date);
    }

    private void save() {
        ScheduleData data = current();
        // The checks run in this order, and the first failure shows a toast and stops: a blank or
        // whitespace-only name, then a missing date, then an end before the start. An end equal to
        // the start passes, because before is strict.
        if (data.name == null || data.name.trim().isEmpty()) {
            Toast.makeText(requireContext(), "请输入日程名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.startDate == null || data.endDate == null) {
            Toast.makeText(requireContext(), "请选择日程时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.endDate.before(data.startDate)) {
            Toast.makeText(requireContext(), "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> joinUsers = new ArrayList<>();
        for (Attendee attendee : data.attendees) {
            joinUsers.add(attendee.userId);
        }
        // A null or empty repeat mode is sent as "0", which the next line treats as not repeating.
        String repeatMode = data.repeatMode == null || data.repeatMode.isEmpty() ? "0" : data.repeatMode;
        // A repeat end time goes out only when the schedule repeats, its end mode is "0" and a
        // date is set. A non-repeating schedule, or one with end mode "1" as new schedules start,
        // sends null.
        String repeatEnd = !repeatMode.equals("0") && "0".equals(data.repeatEndMode) && data.repeatEndDate != null
                ? this.requestFormat.format(data.repeatEndDate) : null;
        OaApi api = ApiClient.getInstance().create(OaApi.class);
        Observable<Result<String>> request;
        // The add request takes the user id from the signed-in account. The update request keeps
        // the schedule's own user id and also sends the all-day flag as "1" or "0".
        if ("-1".equals(data.id)) {
            AddScheduleRequest add = new AddScheduleRequest();
            add.userId = AccountStore.getInstance(requireContext()).userId;
            add.scheduleName = data.name.trim();
            add.scheduleDescription = data.description;
            add.startTime = this.requestFormat.format(data.startDate);
            add.endTime = this.requestFormat.format(data.endDate);
            add.repeatingEvent = repeatMode;
            add.repeatingEndTime = repeatEnd;
            add.reminderType = data.reminderType;
            add.reminderPeriod = data.reminderPeriod;
            add.marker = String.valueOf(data.priority);
            add.joinUserArray = joinUsers;
            request = api.addSchedule(ApiHeaders.headers, add);
        } else {
            UpdateScheduleRequest update = new UpdateScheduleRequest();
            update.id = data.id;
            update.userId = data.userId;
            update.scheduleName = data.name.trim();
            update.scheduleDescription = data.description;
            update.startTime = this.requestFormat.format(data.startDate);
            update.endTime = this.requestFormat.format(data.endDate);
            update.allDay = data.allDay ? "1" : "0";
            update.repeatingEvent = repeatMode;
            update.repeatingEndTime = repeatEnd;
            update.reminderType = data.reminderType;
            update.reminderPeriod = data.reminderPeriod;
            update.marker = String.valueOf(data.priority);
            update.joinUserArray = joinUsers;
            request = api.updateSchedule(ApiHeaders.headers, update);
        }
        ResultCallback callback = new ResultCallback(8, this);
        callback.attach(LoadingDialog.create(requireContext(), "正在保存…"));
        // The request runs on the IO scheduler, and the callback gets its result on the main
        // thread, where it can touch views.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /** Keeps the typed title (0), location (1) and description (2) in the schedule being edited. */
    private final class FieldWatcher implements TextWatcher {
        private final int field;

        FieldWatcher(int field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ScheduleData data = current();
            if (data == null) {
                return;
            }
            // Any field number other than 0 or 1 writes the description. The text is stored
            // exactly as typed, and save trims only the name.
            if (field == 0) {
                data.name = s.toString();
            } else if (field == 1) {
                data.location = s.toString();
            } else {
                data.description = s.toString();
            }
        }
    }
}

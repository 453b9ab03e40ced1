/*
 * Edits the repeat rule of the schedule being edited, which is held in an activity-scoped
 * ScheduleViewModel so that the editing fragments read and write one LiveData. Five repeat options
 * and two end options each behave as a single-choice group through ToggleClickListener.
 * updateVisibility hides the end section or the end-date row according to which options are
 * checked. The saved state is restored into the views in onViewCreated, and the save button and
 * end-date row are handled by SaveClickListener. The picked end date is kept in repeatEndDate
 * until the save writes it back.
 */
package app.schedule;

import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.binding.ItemRowBinding;
import app.model.ScheduleData;
import app.model.ScheduleViewModel;
import app.net.ApiClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ui.base.BaseFragment;
import androidx.fragment.app.FragmentActivity;

public class RepeatSettingsFragment extends BaseFragment {

    public RepeatSettingsBinding binding;

    /**
     * Holds the editingSchedule LiveData of the activity's ScheduleViewModel. Its value must be
     * non-null by onViewCreated, which reads it without a check.
     */
    public androidx.lifecycle.MutableLiveData scheduleData;
    /**
     * Each index matches the repeatMode string stored in ScheduleData; for example, "2" checks the
     * third option.
     */
    public final CheckedTextView[] repeatOptionViews = new CheckedTextView[5]; // 重复选项数组
    /**
     * Stored in reverse of repeatEndMode: mode "0" checks index 1 and mode "1" checks index 0.
     */
    public final CheckedTextView[] endOptionViews = new CheckedTextView[2]; // 终止选项数组
    public final SaveClickListener saveClickListener = new SaveClickListener(this, 0); // 保存按钮点击监听器
    /**
     * Working copy of the end date, copied into ScheduleData only on save.
     */
    public Date repeatEndDate = null; // 重复结束时间
    public final CallbackDispatcher dateClickListener = new CallbackDispatcher(21, this); // 日期选择回调
    public final SaveClickListener repeatClickListener = new SaveClickListener(this, 1); // 重复终止时间监听器
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    public final String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        FragmentActivity host = requireActivity();
        ViewModelStore store = host.getViewModelStore();
        ViewModelProvider.Factory owner = host.getDefaultViewModelProviderFactory();
        // Uses the ViewModelStore of the activity, not of the fragment, so every fragment of this
        // activity asking with the same key gets the same ScheduleViewModel instance.
        ViewModelProvider provider = ErrorToaster.createProvider(owner, "factory", store, owner, host.getDefaultViewModelCreationExtras());
        Class<ScheduleViewModel> kClass = ScheduleViewModel.class;
        String key = kClass.getCanonicalName();
        // getCanonicalName is null only for local and anonymous classes, which cannot be keyed,
        // hence the exception below.
        if (key != null) {
            // The key follows the default key format of ViewModelProvider, so this lookup finds
            // the same instance a plain get(Class) would return.
            this.scheduleData = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + key, kClass).editingSchedule;
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427401, container, false);
        int id;
        // The lookups run in order and stop at the first missing view. Its id is kept, and the
        // single throw below reports its resource entry.
        View header = ApiClient.findView(rootView, 2131230778);
        if (header != null) {
            ItemRowBinding headerBinding = ItemRowBinding.bind(header);
            Button saveBtn = (Button) ApiClient.findView(rootView, 2131230842);
            if (saveBtn != null) {
                CheckedTextView option1 = (CheckedTextView) ApiClient.findView(rootView, 2131230898);
                if (option1 != null) {
                    CheckedTextView option2 = (CheckedTextView) ApiClient.findView(rootView, 2131230899);
                    if (option2 != null) {
                        CheckedTextView option3 = (CheckedTextView) ApiClient.findView(rootView, 2131230900);
                        if (option3 != null) {
                            CheckedTextView option4 = (CheckedTextView) ApiClient.findView(rootView, 2131230901);
                            if (option4 != null) {
                                CheckedTextView option5 = (CheckedTextView) ApiClient.findView(rootView, 2131230902);
                                if (option5 != null) {
                                    CheckedTextView endOption1 = (CheckedTextView) ApiClient.findView(rootView, 2131230909);
                                    if (endOption1 != null) {
                                        CheckedTextView endOption2 = (CheckedTextView) ApiClient.findView(rootView, 2131230910);
                                        if (endOption2 != null) {
                                            LinearLayout endTimeLayout = (LinearLayout) ApiClient.findView(rootView, 2131231144);
                                            if (endTimeLayout != null) {
                                                LinearLayout bottomContainer = (LinearLayout) ApiClient.findView(rootView, 2131231150);
                                                if (bottomContainer != null) {
                                                    TextView endTimeText = (TextView) ApiClient.findView(rootView, 2131231491);
                                                    if (endTimeText != null) {
                                                        // The layout root must be a LinearLayout, otherwise
                                                        // this cast throws ClassCastException.
                                                        LinearLayout root = (LinearLayout) rootView;
                                                        // The binding fields keep their names. topLeftCorner
                                                        // is the header row and topRightCorner the save
                                                        // button. bottomRightCorner through bottomRightSize
                                                        // are the five repeat options, and bottomLeftSize
                                                        // and topEdge are the two end options. rightEdge is
                                                        // the end-date row, bottomEdge the end section and
                                                        // leftEdge the end-date text.
                                                        RepeatSettingsBinding builder = new RepeatSettingsBinding();
                                                        builder.topLeftCorner = headerBinding;
                                                        builder.topRightCorner = saveBtn;
                                                        builder.bottomRightCorner = option1;
                                                        builder.bottomLeftCorner = option2;
                                                        builder.topLeftSize = option3;
                                                        builder.topRightSize = option4;
                                                        builder.bottomRightSize = option5;
                                                        builder.bottomLeftSize = endOption1;
                                                        builder.topEdge = endOption2;
                                                        builder.rightEdge = endTimeLayout;
                                                        builder.bottomEdge = bottomContainer;
                                                        builder.leftEdge = endTimeText;
                                                        binding = builder;
                                                        return root;
                                                    }
                                                    id = 2131231491;
                                                } else {
                                                    id = 2131231150;
                                                }
                                            } else {
                                                id = 2131231144;
                                            }
                                        } else {
                                            id = 2131230910;
                                        }
                                    } else {
                                        id = 2131230909;
                                    }
                                } else {
                                    id = 2131230902;
                                }
                            } else {
                                id = 2131230901;
                            }
                        } else {
                            id = 2131230900;
                        }
                    } else {
                        id = 2131230899;
                    }
                } else {
                    id = 2131230898;
                }
            } else {
                id = 2131230842;
            }
        } else {
            id = 2131230778;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header row is bound before its title is set.
        bindView((ItemRowBinding) binding.topLeftCorner);
        setTitleText("重复日程");
        ((Button) binding.topRightCorner).setOnClickListener(this.saveClickListener);
        this.repeatOptionViews[0] = (CheckedTextView) binding.bottomRightCorner;
        this.repeatOptionViews[1] = (CheckedTextView) binding.bottomLeftCorner;
        this.repeatOptionViews[2] = (CheckedTextView) binding.topLeftSize;
        this.repeatOptionViews[3] = (CheckedTextView) binding.topRightSize;
        this.repeatOptionViews[4] = (CheckedTextView) binding.bottomRightSize;
        // Type 0 makes the repeat options one single-choice group, and type 1 below does the same
        // for the end options. The end-date row is then wired to SaveClickListener type 1, which
        // opens the date picker.
        for (CheckedTextView option : this.repeatOptionViews) {
            option.setOnClickListener(new ToggleClickListener(this, option, 0));
        }
        this.endOptionViews[0] = (CheckedTextView) binding.bottomLeftSize;
        this.endOptionViews[1] = (CheckedTextView) binding.topEdge;
        for (CheckedTextView option : this.endOptionViews) {
            option.setOnClickListener(new ToggleClickListener(this, option, 1));
        }
        ((LinearLayout) binding.rightEdge).setOnClickListener(this.repeatClickListener);
        String repeatMode = ((ScheduleData) this.scheduleData.getValue()).repeatMode;
        // An unset or empty repeat mode leaves every repeat option unchecked.
        if (repeatMode != null && !repeatMode.isEmpty()) {
            this.repeatOptionViews[Integer.parseInt(((ScheduleData) this.scheduleData.getValue()).repeatMode)].setChecked(true);
        }
        String repeatEndMode = ((ScheduleData) this.scheduleData.getValue()).repeatEndMode;
        if (repeatEndMode != null && !repeatEndMode.isEmpty()) {
            // Uses the reverse mapping of SaveClickListener, which counts end options from the
            // last view: a stored "1" checks index 0 and a stored "0" checks index 1.
            this.endOptionViews[1 - Integer.parseInt(((ScheduleData) this.scheduleData.getValue()).repeatEndMode)].setChecked(true);
        }
        // Runs after the checks are restored, so visibility reflects the saved state rather than
        // the layout defaults.
        updateVisibility();
        // Copied as the working end date. A null date yields null from formatDate, which leaves
        // the end-date text empty.
        this.repeatEndDate = ((ScheduleData) this.scheduleData.getValue()).repeatEndDate;
        ((TextView) binding.leftEdge).setText(formatDate(this.repeatEndDate));
    }

    /**
     * 格式化日期
     */
    public final String formatDate(Date date) {
        // A null date gives a null result instead of a formatted string.
        if (date == null) {
            return null;
        }
        Locale locale = Locale.getDefault();
        Object month = null;
        Object day = null;
        Object weekday = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The Calendar month (field 2) is zero-based, hence the plus one. Field 5 is the day of
        // the month, and field 7 is the day of the week counted from 1 for Sunday, shifted down to
        // index weekdayNames. For example, the 5th of March falling on a Tuesday gives "3月5日 周二",
        // using the default time zone.
        int monthValue = calendar.get(2) + 1;
        int dayValue = calendar.get(5);
        int weekdayIndex = calendar.get(7) - 1;
        month = Integer.valueOf(monthValue);
        day = Integer.valueOf(dayValue);
        weekday = this.weekdayNames[weekdayIndex];
        return String.format(locale, "%d月%d日 %s", month, day, weekday);
    }

    /**
     * 更新可见状态
     */
    public final void updateVisibility() {
        // Repeat option 0 hides both the whole end section and the end-date row. With any other
        // repeat option the section shows, and the row shows unless end option 0, the choice saved
        // without a date, is checked.
        if (repeatOptionViews[0].isChecked()) {
            ((LinearLayout) binding.bottomEdge).setVisibility(View.GONE);
            ((LinearLayout) binding.rightEdge).setVisibility(View.GONE);
        } else {
            ((LinearLayout) binding.bottomEdge).setVisibility(View.VISIBLE);
            ((LinearLayout) binding.rightEdge).setVisibility(endOptionViews[0].isChecked() ? View.GONE : View.VISIBLE);
        }
    }
}

package app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanratra.xinshengjingoa.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.binding.ScheduleDetailBinding;
import app.callbacks.CallbackDispatcher;
import app.model.AccountStore;
import app.model.ScheduleData;
import app.model.ScheduleViewModel;
import app.ui.base.BaseFragment;
import app.ui.base.ClickListener;
import app.ui.base.LoadingDialog;

/**
 * Schedule detail: shows the schedule selected in a list (the view model's repository slot), and
 * offers edit, delete and, for a repeating schedule, stop repeating.
 */
public class ScheduleDetailFragment extends BaseFragment {

    public ScheduleDetailBinding binding;
    /** The activity's ScheduleViewModel; the click handlers call it scheduleViewModel. */
    public ScheduleViewModel viewModel;
    public ScheduleViewModel scheduleViewModel;
    /** The schedule shown (the view model's repository slot); the click handlers call it schedule. */
    public MutableLiveData scheduleLiveData;
    public MutableLiveData schedule;
    /** Result of stop repeating. */
    public final ApiResultCallback stopRepeatCallback = new ApiResultCallback(this, 0);
    /** Result of delete. */
    public final ApiResultCallback deleteCallback = new ApiResultCallback(this, 1);
    /** Loading dialogs shown while stop repeating and delete run. */
    public LoadingDialog stopRepeatLoading;
    public LoadingDialog deleteLoading;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        this.viewModel = new ViewModelProvider(requireActivity()).get(ScheduleViewModel.class);
        // Both pairs of fields hold the same objects. Replacing one field without the other leaves
        // the click handlers working on a different model or schedule.
        this.scheduleViewModel = this.viewModel;
        this.scheduleLiveData = this.viewModel.repository;
        this.schedule = this.scheduleLiveData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.schedule_detail, container, false);
        this.binding = ScheduleDetailBinding.bind(root);
        bindView(this.binding.header);
        setTitleText("日程详情");
        ClickListener buttons = new ClickListener(this, 5);
        this.binding.endRepeatButton.setOnClickListener(buttons);
        this.binding.editButton.setOnClickListener(buttons);
        this.binding.deleteButton.setOnClickListener(buttons);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialogs are created before the observers are registered, so they exist by the time
        // the callbacks can run.
        this.stopRepeatLoading = LoadingDialog.create(requireContext(), "正在结束重复…");
        this.deleteLoading = LoadingDialog.create(requireContext(), "正在删除…");
        // CallbackDispatcher kind 22 fills the screen from the schedule.
        this.schedule.observe(getViewLifecycleOwner(), new CallbackDispatcher(22, this));
        // Both observers run on every change to the schedule: the first fills the screen, and this
        // one sets which buttons show.
        this.schedule.observe(getViewLifecycleOwner(), value -> showActions((ScheduleData) value));
    }

    /** Only the creator may edit; stopping applies to a repeating schedule. */
    private void showActions(ScheduleData data) {
        if (data == null) {
            return;
        }
        String userId = AccountStore.getInstance(requireContext()).userId;
        // A schedule with no userId counts as the current user's own.
        boolean own = data.userId == null || data.userId.equals(userId);
        // A repeatMode of null, empty or "0" is not repeating; for example, "3" is repeating and
        // shows the stop button to the owner.
        boolean repeating = data.repeatMode != null && !data.repeatMode.isEmpty() && !data.repeatMode.equals("0");
        this.binding.editButton.setVisibility(own ? View.VISIBLE : View.GONE);
        // Only the edit and stop-repeating buttons change here; delete keeps the visibility set by
        // its layout.
        this.binding.endRepeatButton.setVisibility(own && repeating ? View.VISIBLE : View.GONE);
    }
}

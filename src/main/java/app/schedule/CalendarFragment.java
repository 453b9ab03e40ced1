/*
 * Shows a month grid of dates above a list of the schedules that start on the selected day.
 * onCreate obtains the schedule ViewModel from the host activity's store, onCreateView inflates
 * and binds the views, and onViewCreated wires the adapters and listeners and then starts the
 * first load. reloadEvents requests schedules for the range spanned by the date adapter.
 * getSelectedEvents filters the events list down to the selected day and toggles the empty-state
 * view. The callback and click-listener objects keep a reference back to this fragment and drive
 * it through these two methods.
 */
package app.schedule;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemRowBinding;
import app.callback.ResultCallback;
import app.callbacks.ErrorToaster;
import app.ui.base.BaseFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.AccountStore;
import app.model.ScheduleData;
import app.model.ScheduleViewModel;

import app.net.ApiClient;
import app.net.ApiHeaders;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class CalendarFragment extends BaseFragment {

    /**
     * Created in onCreateView. Every later step reads views through it, so it is null until the
     * view exists.
     */
    public MonthCalendarBinding binding;

    /**
     * Created in onViewCreated. Its selectedIndex, dates and startDate drive the day filter, the
     * query range and the month title.
     */
    public CalendarAdapter dateAdapter;
    // 回调对象：监听日期选择（日期卡片点击）
    public final CalendarFragmentCallbacks dateSelectCallbacks =
            new CalendarFragmentCallbacks(CalendarFragment.this);
    /**
     * Assigned in onCreate from a provider built on the activity's store. Any lookup with the same
     * key on that store returns this same instance.
     */
    public ScheduleViewModel viewModel;
    // 回调对象：监听日程条目选择
    public final CalendarFragmentCallbacks eventSelectCallbacks =
            new CalendarFragmentCallbacks(CalendarFragment.this);
    /**
     * Displays the list returned by getSelectedEvents and is created in onViewCreated.
     */
    public ScheduleAdapter eventAdapter;
    // 点击事件：上一月/下一月导航（两个按钮共用）
    public final MonthNavigationClickListener monthSwitchListener =
            new MonthNavigationClickListener(CalendarFragment.this, 0);
    // 点击事件：新建日程
    public final MonthNavigationClickListener addScheduleListener =
            new MonthNavigationClickListener(CalendarFragment.this, 1);
    // 事件列表数据缓存（按当前显示的日期范围加载）
    public final ArrayList<ScheduleData> events = new ArrayList<>();
    // 异步任务：加载日历事件
    public ResultCallback loadTask;

    // 返回当前选中日期下的日程集合。若未选日期或当日无日程，返回空列表
    public final ArrayList getSelectedEvents() {
        // A new list is built on each call, so a caller can keep it without it changing on a later
        // filter.
        ArrayList result = new ArrayList();

        int selectedIndex = dateAdapter.selectedIndex;
        // A negative index means no day is selected. This early return also leaves the empty-state
        // view with its previous visibility.
        if (selectedIndex < 0) {
            return result;
        }
        Date selectedDate = dateAdapter.getDate(selectedIndex);

        // Example: if the selected date is midnight at epoch millisecond T, the end is T +
        // 86,400,000, the next midnight. An event at T is kept through the equals check.
        long baseTs = selectedDate.getTime();

        // 当天的结束为选中日期之后 24 小时
        long dayEndTs = baseTs + 86400000L;

        // 遍历缓存的事件，筛选落在当天范围内的项目
        Iterator<ScheduleData> iterator = events.iterator();
        while (iterator.hasNext()) {
            ScheduleData item = iterator.next();
            Date startDate = item.startDate;

            // 若 startDate 等于 selectedDate 或在其之后，且在次日开始前，则纳入
            // An event without a start belongs to no day.
            if (startDate != null && (startDate.equals(selectedDate) || startDate.after(selectedDate))) {
                // The range is half-open, start inclusive and end exclusive, so an event starting
                // exactly at dayEndTs is not counted for this day.
                if (startDate.before(new Date(dayEndTs))) {
                    result.add(item);
                }
            }
        }

        // 根据结果数量控制空态可见性
        RelativeLayout emptyView = (RelativeLayout) binding.container;
        // An empty result shows the container and a non-empty one hides it. This step needs
        // binding, so the method must run only after onCreateView.
        int visibility = result.isEmpty() ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);

        return result;
    }

    // 加载当前日期范围内的日程
    public final synchronized void reloadEvents() {

        // 读取本地缓存的账号信息
        AccountStore account = AccountStore.getInstance(requireContext());

        // 计算当前日历视图的开始与结束日期（用于查询）
        Date startDate = dateAdapter.getDate(0);
        // Requires dateAdapter to exist and hold at least one date. Its first and last entries
        // bound the range that is requested.
        Date endDate = dateAdapter.getDate(dateAdapter.dates.size() - 1);

        // 若已有在途任务，取消以避免重复请求
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }

        // The new callback is stored before subscribing, so a later call can cancel exactly this
        // request. The method is synchronized so that two callers cannot both replace loadTask at
        // once.
        loadTask = new ResultCallback(10, this);

        // 按用户 ID + 起止日期拉取事件
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Both ends are formatted as yyyy-MM-dd in the default locale, so any time of day in the
        // adapter dates is dropped from the query.
        ApiHeaders.fetchSchedules(account.userId, dayFormat.format(startDate), dayFormat.format(endDate)).subscribe(loadTask);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consumeBottomInset = true;
        consumeEndInset = true;

        // 获取宿主 Activity 并创建共享的 Schedule ViewModel
        FragmentActivity host = requireActivity();
        // Taking the store and factory from the activity scopes the ViewModel to the activity
        // rather than to this fragment, so it outlives this fragment being replaced.
        ViewModelStore store = host.getViewModelStore();
        ViewModelProvider.Factory factory = host.getDefaultViewModelProviderFactory();
        ViewModelProvider viewModelProvider =
                ErrorToaster.createProvider(factory, "factory", store, factory, host.getDefaultViewModelCreationExtras());

        Class<ScheduleViewModel> clz = ScheduleViewModel.class;
        String keyName = clz.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, and such a class could
        // not give a stable key.
        if (keyName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default key that ViewModelProvider.get(Class) builds, so a lookup
        // through that overload on the same store returns this instance.
        viewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + keyName, clz);
    }

    // 加载布局并绑定日历、标题、日程列表等 UI 组件
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(2131427418, container, false);

        // 1) 标题头（itemRow）
        View headerView = ApiClient.findChildView(root, 2131230778);
        // 2) avatar
        View avatarView = ApiClient.findChildView(root, 2131231045);
        // 3) 下一月按钮（logo）
        View logoView = ApiClient.findChildView(root, 2131231071);
        // 4) 上一月按钮（background）
        View backgroundView = ApiClient.findChildView(root, 2131231074);
        // 5) 空状态视图（container）
        View containerView = ApiClient.findChildView(root, 2131231112);
        // 6) 仅校验存在的 LinearLayout
        LinearLayout listLayout = (LinearLayout) ApiClient.findChildView(root, 2131231120);
        // 7) 下拉刷新容器（refreshLayout）
        View refreshView = ApiClient.findChildView(root, 2131231306);
        // 8) 日期选择列表（recyclerA）
        View recyclerAView = ApiClient.findChildView(root, 2131231320);
        // 9) 日程列表（recyclerB）
        View recyclerBView = ApiClient.findChildView(root, 2131231328);
        // 10) 月标题（titleText）
        View titleTextView = ApiClient.findChildView(root, 2131231518);

        // 按顺序校验必需视图
        if (headerView == null) {
            // All ten views are looked up first and then checked in this fixed order. The first
            // missing one has its resource name put in the exception, and the header is bound only
            // once its own check has passed.
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230778));
        }
        ItemRowBinding header = ItemRowBinding.bind(headerView);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231045));
        }
        if (logoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231071));
        }
        if (backgroundView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231074));
        }
        if (containerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231112));
        }
        if (listLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231120));
        }
        if (refreshView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231306));
        }
        if (recyclerAView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231320));
        }
        if (recyclerBView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231328));
        }
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231518));
        }

        // The casts assume the view types declared in the layout. A different type there fails
        // here with ClassCastException.
        binding = new MonthCalendarBinding(
                (ConstraintLayout) root,
                header,
                (ImageView) avatarView,
                (ImageView) logoView,
                (ImageView) backgroundView,
                (RelativeLayout) containerView,
                (SmartRefreshLayout) refreshView,
                (RecyclerView) recyclerAView,
                (RecyclerView) recyclerBView,
                (TextView) titleTextView
        );

        // These BaseFragment calls run only after binding is fully assigned.
        bindView(header);

        setTitleText("我的日程");

        // 返回根 View
        return (ConstraintLayout) binding.root;
    }

    // View 层级就绪后初始化列表、监听器与数据加载
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireContext throws IllegalStateException when the fragment is not attached, so none
        // of the setup below runs while detached.
        requireContext();

        // 配置日期网格：7 列（一周）
        NonScrollingGridLayoutManager layoutManager = new NonScrollingGridLayoutManager(7, 1);
        ((RecyclerView) binding.recyclerA).setLayoutManager(layoutManager);

        // 初始化日期适配器并设置回调
        dateAdapter = new CalendarAdapter();
        dateAdapter.listener = dateSelectCallbacks;
        ((RecyclerView) binding.recyclerA).setAdapter(dateAdapter);
        // setMode runs after the listener is set and the adapter is attached. The title below and
        // reloadEvents both read startDate and dates from the adapter after this call.
        dateAdapter.setMode(1);

        // 刷新标题文本为当前月份
        Locale locale = Locale.getDefault();
        DateFormat df = new SimpleDateFormat("yyyy年MM月", locale);
        // MonthNavigationClickListener reformats the title with the same pattern after each month
        // change, so both places must stay in step.
        binding.titleText.setText(df.format(dateAdapter.startDate));

        // 绑定“上一月/下一月”导航点击事件
        ((ImageView) binding.logo).setOnClickListener(monthSwitchListener);
        ((ImageView) binding.background).setOnClickListener(monthSwitchListener);

        // 绑定下拉刷新
        ((SmartRefreshLayout) binding.refreshLayout).setOnRefreshListener(new CalendarFragmentCallbacks(this));

        // 为日程列表设置四周间距
        SpacingItemDecoration spacing = new SpacingItemDecoration();
        // Edges get 16 dp and gaps between items get 10 dp. dpToPx rounds up, so at a density of
        // 2.75, 10 dp is 27.5 px and becomes 28.
        Context ctx = requireContext();
        spacing.leftSpace =
                SpacingItemDecoration.dpToPx(ctx, 16.0F);
        spacing.topSpace =
                SpacingItemDecoration.dpToPx(ctx, 16.0F);
        spacing.rightSpace =
                SpacingItemDecoration.dpToPx(ctx, 16.0F);
        spacing.bottomSpace =
                SpacingItemDecoration.dpToPx(ctx, 16.0F);
        spacing.itemSpacing = SpacingItemDecoration.dpToPx(requireContext(), 10.0F);
        ((RecyclerView) binding.recyclerB)
                .addItemDecoration(spacing);

        // 初始化事件适配器并设置回调，设置到 recyclerB
        eventAdapter =
                new ScheduleAdapter();
        // Tapping an event stores it in the shared ViewModel and opens the detail screen. The
        // currentSchedule observer below is bound to the view lifecycle, so it stops when the view
        // is destroyed, and each change it receives calls reloadEvents again.
        eventAdapter.listener = eventSelectCallbacks;

        ((RecyclerView) binding.recyclerB)
                .setAdapter(eventAdapter);

        // 点击打开新建日程
        binding.avatar.setOnClickListener(addScheduleListener);

        // 观察数据变化并自动刷新
        viewModel.currentSchedule.observe(
                getViewLifecycleOwner(), new CalendarFragmentCallbacks(this));

        // 首次进入立即加载当前数据
        reloadEvents();
    }
}

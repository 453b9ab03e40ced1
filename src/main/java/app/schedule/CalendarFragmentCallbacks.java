/*
 * Bridges the calendar screen's listeners to its fragment. One class serves date taps, event taps,
 * pull-to-refresh and ViewModel changes, and every method works through the owner it holds. The
 * date and change handlers ignore their argument and recompute from the fragment's current state.
 */
package app.schedule;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.model.ScheduleData;

import java.util.Date;

public final class CalendarFragmentCallbacks implements com.scwang.smart.refresh.layout.listener.OnRefreshListener,
        androidx.lifecycle.Observer,
        DateSelectListener,
        ScheduleSelectListener {

    // 持有外部传入的 CalendarFragment 实例对象
    public final CalendarFragment owner;

    // 构造函数：传入 CalendarFragment 实例，用于后续回调中使用
    public CalendarFragmentCallbacks(CalendarFragment o) {
        owner = o;
    }

    // 当选择某个日程时的回调方法
    @Override
    public void onScheduleSelected(ScheduleData scheduleData) {
        // 记录被选中的日程数据
        owner.viewModel.repository.setValue(scheduleData);
        // 获取宿主 Activity 并转换为 MainActivity，跳转到详情界面
        MainActivity act = (MainActivity) owner.requireActivity();
        // The selection is written to the shared ViewModel before the detail fragment is created
        // and shown.
        act.showFragment(new ScheduleDetailFragment());
    }

    // 当选择某个日期时的回调方法
    @Override
    public void onDateSelected(Date selectedDate) {
        // 刷新事件列表（按日期筛选）
        owner.eventAdapter.setItems(owner.getSelectedEvents());
    }

    // 当刷新动作触发时的回调（下拉刷新）
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 重新加载事件数据
        owner.reloadEvents();
    }

    // 观察的数据发生变化时的回调
    @Override
    public void onChanged(Object event) {
        // 强制转换为 ScheduleData 类型
        ScheduleData scheduleData = (ScheduleData) event;
        // The changed schedule itself is not used. Any change simply reloads the whole visible
        // range.
        owner.reloadEvents();
    }
}

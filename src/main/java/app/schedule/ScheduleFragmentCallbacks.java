/*
 * Routes the schedule screen's listeners to its fragment. Event taps store the choice in the
 * shared ViewModel and open the detail screen. Date taps update the title, the hint and the day
 * list, and refreshes or ViewModel changes reload the events.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.schedule.ScheduleFragment;

import app.model.ScheduleData;
import app.util.DateUtils;

import java.util.Date;

/**
 * 回调处理器：处理日程选择、日期选择、刷新及观察数据变化等事件。
 */
public final class ScheduleFragmentCallbacks implements androidx.lifecycle.Observer, // 数据观察回调
        ScheduleSelectListener, // 日程条目点击监听
        DateSelectListener, // 日期选择监听
        com.scwang.smart.refresh.layout.listener.OnRefreshListener { // 下拉刷新监听

    public final ScheduleFragment fragment; // 持有 Fragment 实例引用

    public ScheduleFragmentCallbacks(ScheduleFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    @Override
    public void onScheduleSelected(ScheduleData scheduleData) {
        // 记录选中日程并跳转到详情页
        fragment.viewModel.repository.setValue(scheduleData);
        MainActivity mainActivity = (MainActivity) fragment.requireActivity();
        // The selection is set before switching, so it is already in place when the detail
        // fragment is created.
        mainActivity.switchFragment(new ScheduleDetailFragment(), true);
    }

    /**
     * A null date shows - as the title. 8 is View.GONE, so the hint is hidden only when the date
     * is today and shown for any other or null date.
     */
    @Override
    public void onDateSelected(Date selectedDate) {
        // 更新标题文本
        fragment.binding.titleText.setText(
                selectedDate == null ? "-" : fragment.dateFormat.format(selectedDate));
        // 根据所选日期决定该提示是否显示
        ((TextView) fragment.binding.emptyHint).setVisibility(
                selectedDate != null && DateUtils.isToday(selectedDate) ? 8 : View.VISIBLE);
        // 刷新日程列表适配器
        fragment.dayAdapter.setItems(fragment.getSelectedEvents());
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 下拉刷新时重新加载日程
        fragment.reloadEvents();
    }

    @Override
    public void onChanged(Object responseObj) {
        // 观察的数据变化后重新加载日程
        ScheduleData responseData = (ScheduleData) responseObj;
        // The cast value is unused, and any change reloads the events.
        fragment.reloadEvents();
    }
}

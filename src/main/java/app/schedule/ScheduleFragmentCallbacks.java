package app.schedule;

import android.view.View;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.schedule.ScheduleFragment;

import app.model.ScheduleData;
import util.DateUtil;

import java.util.Date;

/**
 * 回调处理器：处理日程选择、日期选择、刷新及观察数据变化等事件。
 */
public final class ScheduleFragmentCallbacks implements androidx.lifecycle.C_2, // 数据观察回调
        ScheduleSelectListener, // 日程条目点击监听
        DateSelectListener, // 日期选择监听
        D5.e_2 { // 下拉刷新监听

    /**
     * Every callback below reads or drives this fragment's binding, adapters and view model, so it
     * must outlive no view it touches.
     */
    public final ScheduleFragment fragment; // 持有 Fragment 实例引用

    public ScheduleFragmentCallbacks(ScheduleFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    @Override
    public void onScheduleSelected(ScheduleData scheduleData) {
        // 记录选中日程并跳转到详情页
        fragment.viewModel.repository.j(scheduleData);
        // The cast assumes the fragment is hosted by MainActivity; any other host throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) fragment.Q();
        mainActivity.switchFragment(new ScheduleDetailFragment(), true);
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        // 更新标题文本
        fragment.binding.titleText.setText(
                selectedDate == null ? "-" : fragment.dateFormat.format(selectedDate));
        // 根据所选日期决定该提示是否显示
        ((TextView) fragment.binding.emptyHint).setVisibility(
                selectedDate != null && DateUtil.isToday(selectedDate) ? 8 : View.VISIBLE);
        // 刷新日程列表适配器
        fragment.eventAdapter.setItems(fragment.getSelectedEvents());
    }

    /**
     * Pull-to-refresh and data changes both end in reloadEvents, which cancels any in-flight load
     * before starting a new one.
     */
    @Override
    public void j() {
        // 下拉刷新时重新加载日程
        fragment.reloadEvents();
    }

    /**
     * The cast checks the observed value is ScheduleData, but the value itself is not used; any
     * change triggers a full reload.
     */
    @Override
    public void w(Object responseObj) {
        // 观察的数据变化后重新加载日程
        ScheduleData responseData = (ScheduleData) responseObj;
        fragment.reloadEvents();
    }
}

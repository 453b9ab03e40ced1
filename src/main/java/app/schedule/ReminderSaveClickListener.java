/*
 * Handles the two buttons of the reminder period dialog. Mode 0 dismisses it. Any other mode
 * collects the indexes of the checked day views and refuses an empty choice with a toast, leaving
 * the dialog open. Otherwise it writes the indexes, joined by a vertical bar, into the edited
 * schedule's reminderPeriod and then dismisses.
 */
package app.schedule;

import android.view.View;
import android.widget.Toast;

import app.ui.click.ClickListenerBase;

import app.model.ScheduleData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 点击处理器：同时服务于“取消”和“保存”两个操作。
 * <ul>
 *   <li>mode=0：取消，直接关闭弹窗（不回传结果）</li>
 *   <li>mode=1：保存，收集选中项的索引并回传选择结果后关闭</li>
 * </ul>
 */
public final class ReminderSaveClickListener extends ClickListenerBase {

    // 0: 取消关闭；1: 保存提交选择结果
    public final int mode;
    // 周期选择页面实例
    public final ReminderPeriodDialogFragment owner;

    /**
     * 构造处理器。
     *
     * @param fragment 宿主 Fragment（用于访问已选项与回传接口）
     * @param mode     0=取消；1=保存
     */
    public ReminderSaveClickListener(ReminderPeriodDialogFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onViewClick(View view) {
        switch (mode) {
            case 0: {
                // 取消逻辑：直接关闭弹窗，不回传任何结果
                owner.dismiss();
                break;
            }
            default: {
                // 保存逻辑：将勾选项的索引（字符串形式）收集到 selectedDays
                owner.selectedDays.clear();
                for (int i = 0; i < owner.dayViews.length; i++) {
                    if (owner.dayViews[i].isChecked()) {
                        // The loop walks dayViews from 0, so indexes are stored as strings in
                        // ascending order.
                        owner.selectedDays.add(String.valueOf(i));
                    }
                }

                // 至少需要选择一项
                if (owner.selectedDays.isEmpty()) {
                    // The dialog stays open so the user can still pick a day.
                    Toast.makeText(owner.requireActivity(), "请选择提醒周期", Toast.LENGTH_SHORT).show();
                } else {
                    ScheduleDetailObserver listener = owner.detailObserver;
                    if (listener != null) {
                        // 将选择的“0|1|...”字符串回写到编辑数据
                        ScheduleEditFragment2 fragment = listener.fragment;
                        ArrayList<String> days = owner.selectedDays;
                        // Assumes scheduleLiveData already holds a schedule. It is changed in
                        // place and then re-posted so that observers see the change.
                        ScheduleData data = (ScheduleData) fragment.scheduleLiveData.getValue();
                        if (days.isEmpty()) {
                            data.reminderPeriod = null;
                            fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                        } else {
                            StringBuilder sb = new StringBuilder();
                            Iterator<String> it = days.iterator();
                            if (it.hasNext()) {
                                // A separator is appended only when another item follows. Checked
                                // indexes 0, 2 and 5 give 0|2|5, and a single index gives no bar.
                                while (true) {
                                    sb.append(it.next());
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    sb.append("|");
                                }
                            }
                            String joined = sb.toString();
                            data.reminderPeriod = joined;
                            fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                        }
                    }
                    // 关闭选择面板
                    owner.dismiss();
                }
            }
        }
    }
}

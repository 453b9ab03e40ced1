/*
 * Handles the two buttons of the priority dialog. Mode 0 only dismisses it. Any other mode writes
 * the index of the chosen option into the schedule being edited and then dismisses.
 */
package app.schedule;

import android.view.View;

import app.ui.click.ClickListenerBase;

import app.model.ScheduleData;

public final class PriorityOptionClickListener extends ClickListenerBase {

    // 0: 取消关闭；1: 确认设置日程标记并回调
    public final int mode;
    public final PriorityDialogFragment owner;

    /**
     * @param owner 日程标记弹层实例
     * @param mode  0=取消; 1=确认
     */
    public PriorityOptionClickListener(PriorityDialogFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View view) {
        switch (mode) {
            case 0: {
                // 取消：不回传结果，直接关闭弹窗
                owner.dismiss();
                return;
            }
            default: {
                // 确认：找到当前选中的选项索引，回传给监听者并关闭弹窗
                int selectedIdx = -1;
                for (int i = 0; i < owner.optionCheckBoxes.length; i++) {
                    if (owner.optionCheckBoxes[i].isChecked()) {
                        selectedIdx = i;
                        break;
                    }
                }
                ScheduleDetailObserver listener = owner.listener;
                if (listener != null) {
                    // 将日程标记索引写入到当前编辑中的日程数据并刷新
                    ScheduleEditFragment2 fragment = listener.fragment;
                    // Assumes scheduleLiveData already holds a schedule, which is changed in
                    // place.
                    ScheduleData data = (ScheduleData) fragment.scheduleLiveData.getValue();
                    data.priority = selectedIdx;
                    // Re-posting the same object notifies observers after the in-place change to
                    // priority.
                    fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                }
                // The dialog is dismissed whether or not a listener was set.
                owner.dismiss();
            }
        }
    }
}

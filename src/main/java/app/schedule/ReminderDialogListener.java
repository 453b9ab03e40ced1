/*
 * Handles the reminder dialog's buttons. Kind 0 dismisses. Any other kind turns the two checked
 * options into a reminder mode and passes it through the dialog's listener to its
 * ScheduleEditFragment2. That fragment's schedule gets the mode as reminderType, and its
 * scheduleLiveData is re-posted so observers see the change.
 */
package app.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import app.model.ScheduleData;

import app.ui.click.ClickListenerBase;

/**
 * 日程提醒方式弹窗(ReminderDialogFragment)的关闭与确认点击事件
 */
public final class ReminderDialogListener extends ClickListenerBase {
    public final ReminderDialogFragment dialog;
    public final int kind;

    public ReminderDialogListener(ReminderDialogFragment dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                ReminderDialogFragment reminderDialog = this.dialog;
                // With neither option checked, the toast asks for a choice and the dialog stays
                // open.
                if (!((CheckedTextView) reminderDialog.binding.thirdView).isChecked()) {
                    if (!((CheckedTextView) reminderDialog.binding.secondView).isChecked()) {
                        Toast.makeText(reminderDialog.requireContext(), "请选择提醒方式", 0).show();
                        return;
                    }
                }
                // Reset first so that a repeated confirm does not add onto the previous result.
                reminderDialog.selectedMode = 0;
                if (((CheckedTextView) reminderDialog.binding.thirdView).isChecked()) {
                    reminderDialog.selectedMode = 0 + 1;
                }

                if (((CheckedTextView) reminderDialog.binding.secondView).isChecked()) {
                    reminderDialog.selectedMode += 2;
                }
                // thirdView alone gives 1, secondView alone gives 2, and both give 1 + 2 = 3,
                // which is stored as 0.
                if (reminderDialog.selectedMode == 3) {
                    reminderDialog.selectedMode = 0;
                }
                if (reminderDialog.listener != null) {
                    ScheduleDetailObserver scheduleDetailObserver = reminderDialog.listener;
                    int i = reminderDialog.selectedMode;
                    ScheduleEditFragment2 scheduleEditFragment = scheduleDetailObserver.fragment;
                    if (i == -1) {
                        ((ScheduleData) scheduleEditFragment.scheduleLiveData.getValue()).reminderType = "";
                    }
                    ((ScheduleData) scheduleEditFragment.scheduleLiveData.getValue()).reminderType = String.valueOf(i);
                    // Re-posting the same object notifies observers of the changed field.
                    scheduleEditFragment.scheduleLiveData.postValue(scheduleEditFragment.scheduleLiveData.getValue());
                }
                reminderDialog.dismiss();
                return;
        }
    }
}

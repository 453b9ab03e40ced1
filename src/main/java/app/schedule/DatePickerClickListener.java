/*
 * Handles the picker dialog's buttons. Kind 0 just dismisses. Any other kind builds a Date from
 * the pickers, hands it to the dialog's listener if one is set, then dismisses.
 */
package app.schedule;

import android.icu.util.Calendar;
import android.view.View;

import app.ui.click.ClickListenerBase;

import com.lanratra.xinshengjingoa.core.view.CustomDatePicker;
import com.lanratra.xinshengjingoa.core.view.CustomTimePicker;

/**
 * 日期时间选择弹窗的关闭与确认点击事件
 */
public final class DatePickerClickListener extends ClickListenerBase {
    public final DateTimePickerDialogFragment dialog;
    public final int kind;

    public DatePickerClickListener(DateTimePickerDialogFragment dateTimePickerDialogFragment, int i) {
        this.kind = i;
        this.dialog = dateTimePickerDialogFragment;
    }

    @Override
    public final void onViewClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                Calendar selectedDateTime = Calendar.getInstance();
                // getMonth goes straight into MONTH, which matches how the dialog seeds the picker
                // from MONTH, so the month value round-trips unchanged.
                selectedDateTime.set(1, ((CustomDatePicker) this.dialog.binding.secondView).getYear());
                selectedDateTime.set(2, ((CustomDatePicker) this.dialog.binding.secondView).getMonth());
                selectedDateTime.set(5, ((CustomDatePicker) this.dialog.binding.secondView).getDayOfMonth());
                // With dateOnly set the time picker is hidden, so the time is fixed at midnight
                // instead of being read from it; a picked 14:30 becomes 00:00.
                if (this.dialog.dateOnly) {
                    selectedDateTime.set(11, 0);
                    selectedDateTime.set(12, 0);
                } else {
                    selectedDateTime.set(11, ((CustomTimePicker) this.dialog.binding.fourthView).getHour());
                    selectedDateTime.set(12, ((CustomTimePicker) this.dialog.binding.fourthView).getMinute());
                }
                // getInstance starts at the current moment, so zeroing seconds and milliseconds
                // makes the result depend only on the picked fields.
                selectedDateTime.set(13, 0);
                selectedDateTime.set(14, 0);
                if (this.dialog.listener != null) {
                    this.dialog.listener.onDateConfirmed(selectedDateTime.getTime());
                }
                this.dialog.dismiss();
                return;
        }
    }
}

/*
 * Handles two kinds of click for RepeatSettingsFragment: type 0 saves the chosen repeat rule into
 * the shared schedule and leaves the screen, and any other type opens the end-date picker.
 */
package app.schedule;

import android.view.View;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.ui.click.ClickListenerBase;
import app.model.ScheduleData;

public final class SaveClickListener extends ClickListenerBase {
    public final RepeatSettingsFragment owner;
    public final int type;

    public SaveClickListener(RepeatSettingsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v2) {
        int repeatIndex;
        int endIndex;
        switch (type) {
            case 0:
                // A search loop that ends without a break leaves its index equal to the array
                // length, and that is turned into -1 for "no choice".
                RepeatSettingsFragment fragment = owner;
                
                // Get repeat option index (0-4)
                for (repeatIndex = 0; repeatIndex < fragment.repeatOptionViews.length; ++repeatIndex) {
                    if (fragment.repeatOptionViews[repeatIndex].isChecked()) {
                        break;
                    }
                }
                if (repeatIndex == fragment.repeatOptionViews.length) {
                    repeatIndex = -1;
                }
                
                // Get end option index (0-1), counted from the last view
                for (endIndex = 0; endIndex < fragment.endOptionViews.length; ++endIndex) {
                    if (fragment.endOptionViews[fragment.endOptionViews.length - 1 - endIndex].isChecked()) {
                        break;
                    }
                }
                // Counting from the last view makes endIndex 0 mean endOptionViews[1] and endIndex
                // 1 mean endOptionViews[0]. This is the reverse mapping RepeatSettingsFragment
                // uses when restoring.
                if (endIndex == fragment.endOptionViews.length) {
                    endIndex = -1;
                }

                // A repeating rule with the dated end choice needs an end date. Without one, the
                // toast asks for it and nothing is saved.
                if (repeatIndex > 0 && endIndex == 0 && fragment.repeatEndDate == null) {
                    Toast.makeText(fragment.requireActivity(), "请选择终止时间", 0).show();
                    return;
                }
                // With no option checked the repeat mode stays unset, read as a one-off event.
                ((ScheduleData) fragment.scheduleData.getValue()).repeatMode = repeatIndex >= 0 ? String.valueOf(repeatIndex) : null;
                ((ScheduleData) fragment.scheduleData.getValue()).repeatEndMode = endIndex >= 0 ? String.valueOf(endIndex) : null;
                ((ScheduleData) fragment.scheduleData.getValue()).repeatEndDate = endIndex == 1 ? null : fragment.repeatEndDate;
                // Before this, the no-date end choice (endIndex 1) has dropped any picked date.
                // Posting the same object notifies observers of the edit on the main thread.
                fragment.scheduleData.postValue((ScheduleData) fragment.scheduleData.getValue());
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            default:
                RepeatSettingsFragment fragment1 = owner;
                DateTimePickerDialogFragment dialog = DateTimePickerDialogFragment.newInstance(fragment1.getFragmentManager(), fragment1.repeatEndDate, true);
                // The fragment's dateClickListener receives the picked date, and repeatEndDate is
                // passed as the picker's initial value.
                dialog.listener = fragment1.dateClickListener;
                break;
        }
    }
}

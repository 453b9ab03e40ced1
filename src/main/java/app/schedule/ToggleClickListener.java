/*
 * Makes a group of CheckedTextViews in RepeatSettingsFragment act as a single choice. Type 0 works
 * on the repeat options and any other type on the end options, and each change refreshes the
 * fragment's visibility.
 */
package app.schedule;

import android.view.View;
import android.widget.CheckedTextView;

public final class ToggleClickListener implements View.OnClickListener {
    public final CheckedTextView view;
    public final RepeatSettingsFragment owner;

    public final int type;

    public ToggleClickListener(RepeatSettingsFragment owner, CheckedTextView view, int type) {
        this.type = type;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                RepeatSettingsFragment fragment = this.owner;
                CheckedTextView checked = this.view;
                // Tapping an already checked option does nothing, so the user cannot clear a
                // group, only switch its choice.
                if (!checked.isChecked()) {
                    checked.setChecked(true);
                    for (CheckedTextView option : fragment.repeatOptionViews) {
                        // Compares by identity with the clicked view, which is the view this
                        // listener was set on.
                        if (v != option) {
                            option.setChecked(false);
                        }
                    }
                    fragment.updateVisibility();
                }                break;
            default:
                RepeatSettingsFragment fragment1 = this.owner;
                CheckedTextView checked1 = this.view;
                if (!checked1.isChecked()) {
                    checked1.setChecked(true);
                    for (CheckedTextView option : fragment1.endOptionViews) {
                        if (v != option) {
                            option.setChecked(false);
                        }
                    }
                    fragment1.updateVisibility();
                }                break;
        }
    }
}

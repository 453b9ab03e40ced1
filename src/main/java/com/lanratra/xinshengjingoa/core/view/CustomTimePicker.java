package com.lanratra.xinshengjingoa.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;

/**
 * A spinner-mode TimePicker whose number wheels can be spaced, like {@link CustomDatePicker}.
 * The layout should set android:timePickerMode="spinner"; in clock mode there are no wheels and
 * the margin setter does nothing.
 */
public class CustomTimePicker extends TimePicker {
    public final ArrayList<NumberPicker> pickers = new ArrayList<>();

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once, after super has built the wheels. Views added later are not in the list.
        collectPickers(this);
    }

    private void collectPickers(View view) {
        // NumberPicker is itself a ViewGroup. Testing it first stops the search from descending
        // into the wheel's own children.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                collectPickers(group.getChildAt(index));
            }
        }
    }

    public void setPickerMargin(int margin) {
        for (NumberPicker picker : pickers) {
            // Wheels whose params carry no margins are skipped without notice.
            if (picker.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) picker.getLayoutParams();
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
                // Setting the params again makes the parent lay out with the new margins.
                picker.setLayoutParams(lp);
            }
        }
    }
}

/*
 * A DatePicker that keeps its spinner NumberPickers in a list so their dividers and margins can be
 * styled, and reads and writes the date as a year-month-day string with a 1-based month. The
 * constructor relies on the spinner layout: child 0 must be a LinearLayout whose first child holds
 * the pickers, and any other layout fails the casts with a ClassCastException.
 */
package com.lanratra.xinshengjingoa.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class CustomDatePicker extends DatePicker {
    public final ArrayList pickers;
    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickers = new ArrayList();
        LinearLayout root = (LinearLayout) getChildAt(0);
        LinearLayout datePickerRoot = (LinearLayout) root.getChildAt(0);
        for (int index = 0; index < datePickerRoot.getChildCount(); index = index + 1) {
            pickers.add(index, (NumberPicker) datePickerRoot.getChildAt(index));
        }
    }

    public String getDate() {
        // DatePicker months start at 0, so 1 is added: month index 0 with day 5 prints as 01 and
        // 05.
        return String.format("%02d", getYear()) + "-" + String.format("%02d", (getMonth() + 1)) + "-" + String.format("%02d", getDayOfMonth());
    }

    public void setDate(String date) {
        int day;
        int month;
        int year;
        // Only a non-empty string with exactly three dash-separated parts is parsed, and a
        // non-numeric part throws NumberFormatException. The month is turned back into
        // DatePicker's 0-based index.
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            if (split.length == 3) {
                year = Integer.parseInt(split[0]);
                month = Integer.parseInt(split[1]) - 1;
                day = Integer.parseInt(split[2]);
                updateDate(year, month, day);
                return;
            }
        }
        // Fall back to today's date
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 5, 2 and 1 are DATE, MONTH (already 0-based) and YEAR.
        day = instance.get(5);
        month = instance.get(2);
        year = instance.get(1);
        updateDate(year, month, day);
    }

    public void setDividerColor(int color) {
        for (int index = 0; index < pickers.size(); index++) {
            NumberPicker picker = (NumberPicker) pickers.get(index);
            try {
                // This uses reflection on NumberPicker's private divider drawable; if the field is
                // missing or inaccessible, the error is only printed and that picker keeps its
                // divider.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(picker, new ColorDrawable(color));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPickerMargin(int margin) {
        Iterator it = pickers.iterator();
        while (it.hasNext()) {
            NumberPicker picker = (NumberPicker) it.next();
            // This assumes each picker sits in a LinearLayout; setting the params again makes the
            // margin change take effect.
            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) picker.getLayoutParams();
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            picker.setLayoutParams(lp);
        }
    }
}

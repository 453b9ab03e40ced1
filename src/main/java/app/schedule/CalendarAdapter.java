/*
 * Drives a RecyclerView calendar grid in which the first seven adapter positions are weekday
 * headers and each later position shows one entry of dates, offset by seven. setMode rebuilds
 * dates either as a seven-day strip or as whole weeks covering startDate's month. It keeps
 * selectedFlags the same length, with one false flag per date, and marks today as selected when
 * today is among the dates. Binding reads mode, startDate and selectedIndex back from the adapter.
 * A day click calls selectPosition, which redraws every cell and reports the chosen date, or null,
 * to listener.
 */
package app.schedule;

import app.util.InflaterUtils;

import android.icu.util.Calendar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DualTextBinding;

import app.net.ApiClient;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 日历网格适配器，前7项为星期表头，其后为日期格子
 */
public final class CalendarAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * 0 gives the seven-day strip; any other value gives the month grid with out-of-month days
     * recoloured.
     */
    public int mode = 0;
    public final ArrayList dates = new ArrayList();
    /**
     * Parallel to dates, with one Boolean per date; a true flag makes that day's image visible.
     */
    public ArrayList selectedFlags = new ArrayList();
    public final String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Index into dates, not an adapter position; -1 means nothing is selected.
     */
    public int selectedIndex = -1;
    public DateSelectListener listener = null;
    /**
     * Read only in month mode, where it picks the month; setMode fills it with the first of the
     * current month at midnight if it is null.
     */
    public Date startDate = null;

    @Override
    public final int getItemCount() {
        // With no dates the header row is hidden too, so nothing shows before setMode is called.
        if (this.dates.isEmpty()) {
            return 0;
        }
        return this.dates.size() + 7;
    }

    @Override
    public final int getItemViewType(int i) {
        if (i < 7) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            WeekHeaderViewHolder weekHeaderViewHolder = (WeekHeaderViewHolder) viewHolder;
            // Header cell i takes the weekday of dates[i]; because the first seven dates are
            // consecutive days, the header labels line up with the grid columns below them.
            Object obj = this.dates.get(i);
            Calendar instance = Calendar.getInstance();
            instance.setTime((Date) obj);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekNames, which
            // starts at Sunday.
            weekHeaderViewHolder.binding.secondText.setText(weekHeaderViewHolder.calendarAdapter.weekNames[instance.get(7) - 1]);
            return;
        }
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        Object obj2 = this.dates.get(i - 7);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime((Date) obj2);
        if (DateUtils.isToday((Date) obj2)) {
            ((TextView) dayViewHolder.binding.secondView).setText("今天");
            ((TextView) dayViewHolder.binding.secondView).setTextColor(dayViewHolder.colorNormal);
        } else {
            ((TextView) dayViewHolder.binding.secondView).setText(String.valueOf(instance2.get(5)));
            // In the week strip every day other than today uses the current-month colour; in the
            // month grid a day outside startDate's year and month gets the out-of-month colour.
            if (dayViewHolder.calendarAdapter.mode != 1) {
                ((TextView) dayViewHolder.binding.secondView).setTextColor(dayViewHolder.colorCurrentMonth);
            } else {
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(dayViewHolder.calendarAdapter.startDate);
                Calendar dayCalendar = Calendar.getInstance();
                dayCalendar.setTime((Date) obj2);
                ((TextView) dayViewHolder.binding.secondView).setTextColor((startCalendar.get(Calendar.YEAR) != dayCalendar.get(Calendar.YEAR) || startCalendar.get(Calendar.MONTH) != dayCalendar.get(Calendar.MONTH)) ? dayViewHolder.colorOutMonth : dayViewHolder.colorCurrentMonth);
            }
        }
        // Dates are distinct days, so this equals the cell's index into dates, i - 7.
        int indexOf = dayViewHolder.calendarAdapter.dates.indexOf(obj2);
        // Selection overrides the text colour chosen above. The else branch clears the background
        // because a recycled holder would otherwise keep the previous cell's highlight.
        if (indexOf == dayViewHolder.calendarAdapter.selectedIndex) {
            ((TextView) dayViewHolder.binding.secondView).setTextColor(dayViewHolder.colorSelected);
            ((TextView) dayViewHolder.binding.secondView).setBackgroundResource(2131165490);
        } else {
            ((TextView) dayViewHolder.binding.secondView).setBackground(null);
        }
        ((ImageView) dayViewHolder.binding.firstView).setVisibility(((Boolean) dayViewHolder.calendarAdapter.selectedFlags.get(indexOf)).booleanValue() ? 0 : 4);
        ((ConstraintLayout) dayViewHolder.binding.root).setOnClickListener(new DayClickListener(dayViewHolder, indexOf));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View inflate = InflaterUtils.inflate(viewGroup, 2131427441, viewGroup, false);
            if (inflate != null) {
                TextView textView = (TextView) inflate;
                return new WeekHeaderViewHolder(this, new DualTextBinding(textView, textView));
            }
            throw new NullPointerException("rootView");
        }
        View inflate2 = InflaterUtils.inflate(viewGroup, 2131427440, viewGroup, false);
        // i2 tracks the ID being looked up, so the exception names whichever view is missing.
        int i2 = 2131231057;
        ImageView imageView = (ImageView) ApiClient.findViewById(inflate2, 2131231057);
        if (imageView != null) {
            i2 = 2131231491;
            TextView textView2 = (TextView) ApiClient.findViewById(inflate2, 2131231491);
            if (textView2 != null) {
                return new DayViewHolder(this, new DayBinding((ConstraintLayout) inflate2, imageView, textView2, 19));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
    }

    public final Date getDate(int i) {
        return (Date) this.dates.get(i);
    }

    /**
     * Redraws all cells so the old and new selections both repaint. It then reports the date at
     * the new index, or null when the index falls outside dates, as -1 does.
     */
    public final void selectPosition(int i) {
        this.selectedIndex = i;
        notifyDataSetChanged();
        if (this.listener != null) {
            int i2 = this.selectedIndex;
            if (i2 < 0 || i2 >= this.dates.size()) {
                this.listener.onDateSelected((Date) null);
                return;
            }
            this.listener.onDateSelected((Date) this.dates.get(i));
        }
    }

    /**
     * mode 为 0 时显示从昨天起的连续7天；否则显示 startDate 所在月份按整周排列的日期。
     */
    public final void setMode(int i) {
        this.mode = i;
        this.selectedIndex = -1;
        this.dates.clear();
        this.selectedFlags.clear();
        int i2 = 0;
        if (i == 0) {
            Calendar instance = Calendar.getInstance();
            // Hours, minutes, seconds and milliseconds are zeroed so every generated date sits at
            // midnight.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            Date time = instance.getTime();
            // Starts one day (86,400,000 ms) before today, so the strip runs from yesterday to
            // five days ahead and today lands at index 1.
            long time2 = time.getTime() - 86400000;
            long time3 = new Date(time2).getTime();
            while (i2 < 7) {
                Date date = new Date((((long) i2) * 86400000) + time3);
                if (DateUtils.isToday(date)) {
                    this.selectedIndex = i2;
                }
                this.dates.add(date);
                this.selectedFlags.add(Boolean.FALSE);
                i2++;
            }
        } else {
            Calendar instance2 = Calendar.getInstance();
            if (this.startDate == null) {
                Calendar instance3 = Calendar.getInstance();
                instance3.set(11, 0);
                instance3.set(12, 0);
                instance3.set(13, 0);
                instance3.set(14, 0);
                instance2.setTime(instance3.getTime());
                instance2.set(5, 1);
                this.startDate = instance2.getTime();
            } else {
                instance2.setTime(this.startDate);
            }
            // Steps back from startDate to the Sunday on or before it. If the first falls on a
            // Wednesday, DAY_OF_WEEK is 4 and the grid starts three days earlier.
            long time4 = instance2.getTime().getTime() - ((long) ((instance2.get(7) - 1) * 86400000));
            for (int i3 = 0; i3 < 35; i3++) {
                Date date2 = new Date((((long) i3) * 86400000) + time4);
                if (DateUtils.isToday(date2)) {
                    this.selectedIndex = i3;
                }
                this.dates.add(date2);
                this.selectedFlags.add(Boolean.FALSE);
            }
            // If the 35th cell still falls before the month's last day, one more week is appended.
            // For a 31-day month whose first is a Saturday, the grid starts six days early, so
            // cell 34 is the 29th and 42 cells are built.
            Date date3 = (Date) this.dates.get(this.dates.size() - 1);
            instance2.setTime(this.startDate);
            instance2.set(5, instance2.getActualMaximum(5));
            if (date3.before(instance2.getTime())) {
                while (i2 < 7) {
                    Date date4 = new Date((((long) (i2 + 35)) * 86400000) + time4);
                    if (DateUtils.isToday(date4)) {
                        this.selectedIndex = i2 + 35;
                    }
                    this.dates.add(date4);
                    this.selectedFlags.add(Boolean.FALSE);
                    i2++;
                }
            }
        }
        notifyDataSetChanged();
    }
}

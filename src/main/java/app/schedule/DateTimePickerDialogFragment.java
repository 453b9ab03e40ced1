/*
 * Shows a date picker and a 24-hour time picker in a dialog and returns the chosen moment through
 * DateConfirmListener. newInstance sets dateOnly and initialDate before showing the dialog.
 * onCreateView binds the views, wires the root and close image to the cancel listener and the
 * button to the confirm listener, and hides the time picker when dateOnly is set. onViewCreated
 * seeds both pickers from initialDate, and the confirm listener later reads them back through
 * binding.
 */
package app.schedule;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanratra.xinshengjingoa.core.view.CustomDatePicker;
import com.lanratra.xinshengjingoa.core.view.CustomTimePicker;

import java.util.Date;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.net.ApiClient;
import app.views.DialogViewBinding;

import com.lanratra.xinshengjingoa.R;

/**
 * 日期时间选择弹窗
 */
public class DateTimePickerDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView; the click listeners read the pickers through it, so it cannot be used
     * before the view exists.
     */
    public DialogViewBinding binding;
    public final DatePickerClickListener confirmClickListener;
    public boolean dateOnly;
    /**
     * Not set by newInstance; callers assign it on the returned dialog, and confirmation skips
     * delivery while it is null.
     */
    public DateConfirmListener listener;
    public Date initialDate;
    public final DatePickerClickListener cancelClickListener;

    public DateTimePickerDialogFragment() {
        binding = null;
        this.confirmClickListener = new DatePickerClickListener(this, 1);
        this.dateOnly = false;
        this.initialDate = null;
        this.cancelClickListener = new DatePickerClickListener(this, 0);
    }

    public static DateTimePickerDialogFragment newInstance(FragmentManager fragmentManager, Date date, boolean dateOnly) {
        DateTimePickerDialogFragment dateTimePickerDialogFragment = new DateTimePickerDialogFragment();
        dateTimePickerDialogFragment.dateOnly = dateOnly;
        dateTimePickerDialogFragment.initialDate = date;
        // The instance's hash code serves as the fragment tag, so each shown dialog gets its own
        // tag.
        dateTimePickerDialogFragment.show(fragmentManager, String.valueOf(dateTimePickerDialogFragment.hashCode()));
        return dateTimePickerDialogFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ScheduleDialog);
        setCancelable(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131427392, viewGroup, false);
        // i holds the ID being looked up, so the exception names the first missing view; the
        // guideline is only checked for presence.
        int i = 2131230842;
        Button findViewById = (Button) ApiClient.findViewById(inflate, 2131230842);
        if (findViewById != null) {
            i = 2131230919;
            CustomDatePicker customDatePicker = (CustomDatePicker) ApiClient.findViewById(inflate, 2131230919);
            if (customDatePicker != null) {
                i = 2131231052;
                ImageView imageView = (ImageView) ApiClient.findViewById(inflate, 2131231052);
                if (imageView != null) {
                    i = 2131231163;
                    if (((Guideline) ApiClient.findViewById(inflate, 2131231163)) != null) {
                        i = 2131231453;
                        CustomTimePicker customTimePicker = (CustomTimePicker) ApiClient.findViewById(inflate, 2131231453);
                        if (customTimePicker != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            this.binding = new DialogViewBinding((ConstraintLayout) inflate, findViewById, customDatePicker, imageView, customTimePicker, 2);
                            // The root and the close image both dismiss without reporting; only
                            // the button reports a date. A date-only dialog sets the time picker
                            // to GONE (8), so it takes no space.
                            constraintLayout.setOnClickListener(this.cancelClickListener);
                            ((ImageView) this.binding.thirdView).setOnClickListener(this.cancelClickListener);
                            ((Button) this.binding.firstView).setOnClickListener(this.confirmClickListener);
                            ((CustomTimePicker) this.binding.fourthView).setIs24HourView(Boolean.TRUE);
                            ((CustomTimePicker) this.binding.fourthView).setVisibility(this.dateOnly ? 8 : 0);
                            return (ConstraintLayout) this.binding.root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Without an initial date, the pickers keep whatever values they start with and the margin
        // calls are skipped.
        if (this.initialDate != null) {
            Calendar instance = Calendar.getInstance();
            // The month is read as the Calendar MONTH value, the same field the confirm listener
            // writes back.
            instance.setTime(this.initialDate);
            ((CustomDatePicker) this.binding.secondView).setPickerMargin(3);
            ((CustomTimePicker) this.binding.fourthView).setPickerMargin(0);
            ((CustomDatePicker) this.binding.secondView).init(instance.get(1), instance.get(2), instance.get(5), null);
            ((CustomTimePicker) this.binding.fourthView).setHour(instance.get(11));
            ((CustomTimePicker) this.binding.fourthView).setMinute(instance.get(12));
        }
    }
}

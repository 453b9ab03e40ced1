/*
 * Builds a dialog with seven weekday toggles, a confirm button and an arrow icon, all of which
 * must exist in the inflated layout. The day toggles are kept in a Sunday-to-Saturday array whose
 * indices match the strings in selectedDays, so callers fill that list before the view is created
 * to have those days shown checked. The root, the arrow and the button are wired to two
 * ReminderSaveClickListener instances that differ only in their second argument, and each day
 * toggle gets its own ClickDispatcher.
 */
package app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.ArrayList;

import app.net.ApiClient;
import app.binding.BusinessCardBinding;
import app.ui.click.ClickDispatcher;
import androidx.fragment.app.DialogFragment;

import com.lanratra.xinshengjingoa.R;

public class ReminderPeriodDialogFragment extends DialogFragment {

    public BusinessCardBinding binding = null;
    public ScheduleDetailObserver detailObserver;
    /**
     * Index 0 holds the sunday view and index 6 the saturday view, the order filled in
     * onCreateView and expected by selectedDays.
     */
    public final CheckedTextView[] dayViews = new CheckedTextView[7];
    /**
     * Both listener instances share this fragment; the integer argument selects which action each
     * one runs.
     */
    public final ReminderSaveClickListener rootClickListener = new ReminderSaveClickListener(this, 0);
    /**
     * Holds day indices as decimal strings, "0" for Sunday through "6" for Saturday. The list is
     * read only when the view is created, so later changes do not update the toggles.
     */
    public final ArrayList selectedDays = new ArrayList<>();
    public final ReminderSaveClickListener repeatClickListener = new ReminderSaveClickListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(true) lets the dialog be dismissed with the back action.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ScheduleDialog);
        setCancelable(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427394, container, false);
        int id;
        // Each required view is looked up in turn. The first lookup that returns null skips the
        // rest and ends in its matching throw below, which names that view's resource entry.
        Button button = (Button) ApiClient.findView(rootView, 2131230842);
        if (button != null) {
            CheckedTextView sunday = (CheckedTextView) ApiClient.findView(rootView, 2131230899);
            if (sunday != null) {
                CheckedTextView monday = (CheckedTextView) ApiClient.findView(rootView, 2131230900);
                if (monday != null) {
                    CheckedTextView tuesday = (CheckedTextView) ApiClient.findView(rootView, 2131230901);
                    if (tuesday != null) {
                        CheckedTextView wednesday = (CheckedTextView) ApiClient.findView(rootView, 2131230902);
                        if (wednesday != null) {
                            CheckedTextView thursday = (CheckedTextView) ApiClient.findView(rootView, 2131230903);
                            if (thursday != null) {
                                CheckedTextView friday = (CheckedTextView) ApiClient.findView(rootView, 2131230904);
                                if (friday != null) {
                                    CheckedTextView saturday = (CheckedTextView) ApiClient.findView(rootView, 2131230905);
                                    if (saturday != null) {
                                        ImageView rightArrow = (ImageView) ApiClient.findView(rootView, 2131231052);
                                        if (rightArrow != null) {
                                            // The guideline is only checked for presence and is
                                            // not kept in the binding.
                                            if ((Guideline) ApiClient.findView(rootView, 2131231163) != null) {
                                                // The layout root must be a ConstraintLayout,
                                                // otherwise this cast throws ClassCastException.
                                                ConstraintLayout binding = (ConstraintLayout) rootView;
                                                this.binding = new BusinessCardBinding(binding, button, sunday, monday, tuesday, wednesday, thursday, friday, saturday, rightArrow);
                                                // Clicks on the root area and on the arrow icon go
                                                // to the same listener, and the confirm button goes
                                                // to the other one.
                                                binding.setOnClickListener(this.rootClickListener);
                                                ((ImageView) this.binding.iconView).setOnClickListener(this.rootClickListener);
                                                ((Button) this.binding.actionButton).setOnClickListener(this.repeatClickListener);
                                                this.dayViews[0] = (CheckedTextView) this.binding.sunday;
                                                this.dayViews[1] = (CheckedTextView) this.binding.monday;
                                                this.dayViews[2] = (CheckedTextView) this.binding.tuesday;
                                                this.dayViews[3] = (CheckedTextView) this.binding.wednesday;
                                                this.dayViews[4] = (CheckedTextView) this.binding.thursday;
                                                this.dayViews[5] = (CheckedTextView) this.binding.friday;
                                                this.dayViews[6] = (CheckedTextView) this.binding.saturday;
                                                // Each dispatcher receives the day view it is
                                                // attached to.
                                                for (CheckedTextView dayView : this.dayViews) {
                                                    dayView.setOnClickListener(new ClickDispatcher(10, dayView));
                                                }
                                                // Restores the previous selection; a stored "3"
                                                // checks the wednesday view. A non-numeric string
                                                // throws NumberFormatException, and a value outside
                                                // 0 to 6 throws ArrayIndexOutOfBoundsException.
                                                for (String day : (ArrayList<String>) this.selectedDays) {
                                                    this.dayViews[Integer.parseInt(day)].setChecked(true);
                                                }
                                                return (ConstraintLayout) this.binding.root;
                                            }
                                            id = 2131231163;
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                        }
                                        id = 2131231052;
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                    }
                                    id = 2131230905;
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                }
                                id = 2131230904;
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                            }
                            id = 2131230903;
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        }
                        id = 2131230902;
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    }
                    id = 2131230901;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                }
                id = 2131230900;
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
            id = 2131230899;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = 2131230842;
        // Reached only when the confirm button, the first view checked, is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

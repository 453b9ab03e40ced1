/*
 * A dialog with two checkable reminder options, a confirm button and a close image. onCreateView
 * looks up each required view in turn and builds the binding. It routes the root and the close
 * image to the cancel listener and the button to the confirm listener, gives each option its own
 * toggle listener, and presets the check marks from selectedMode. selectedMode and listener are
 * plain fields that the caller sets before the view is created.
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

import androidx.fragment.app.DialogFragment;
import app.net.ApiClient;
import app.views.DialogViewBinding;

import com.lanratra.xinshengjingoa.R;

/**
 * 日程提醒方式选择弹窗
 */
public class ReminderDialogFragment extends DialogFragment {
    /**
     * Null until onCreateView succeeds.
     */
    public DialogViewBinding binding = null;
    public final ReminderDialogListener confirmClickListener = new ReminderDialogListener(this, 1);
    public final ReminderDialogListener cancelClickListener = new ReminderDialogListener(this, 0);

    public ScheduleDetailObserver listener;
    /**
     * Read only in onCreateView. 0 checks both items, 1 checks only thirdView, 2 checks only
     * secondView, and any other value leaves both unchecked. Changing it after the view exists
     * does not update the marks.
     */
    public int selectedMode = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle must be called before the dialog is created, which is why it runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ScheduleDialog);
        setCancelable(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131427391, viewGroup, false);
        // i always holds the ID currently being checked, so the exception at the end names the
        // first view that was missing.
        int i = 2131230842;
        Button findViewById = (Button) ApiClient.findViewById(inflate, 2131230842);
        if (findViewById != null) {
            i = 2131230908;
            CheckedTextView checkedTextView = (CheckedTextView) ApiClient.findViewById(inflate, 2131230908);
            if (checkedTextView != null) {
                i = 2131230911;
                CheckedTextView checkedTextView2 = (CheckedTextView) ApiClient.findViewById(inflate, 2131230911);
                if (checkedTextView2 != null) {
                    i = 2131231052;
                    ImageView imageView = (ImageView) ApiClient.findViewById(inflate, 2131231052);
                    if (imageView != null) {
                        i = 2131231163;
                        // The guideline is only checked for presence and is not stored in the
                        // binding.
                        if (((Guideline) ApiClient.findViewById(inflate, 2131231163)) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            this.binding = new DialogViewBinding((ConstraintLayout) inflate, findViewById, checkedTextView, checkedTextView2, imageView, 1);
                            // Tapping the root view goes to the same cancel listener as the close
                            // image.
                            constraintLayout.setOnClickListener(this.cancelClickListener);
                            ((ImageView) this.binding.fourthView).setOnClickListener(this.cancelClickListener);
                            ((Button) this.binding.firstView).setOnClickListener(this.confirmClickListener);
                            ((CheckedTextView) this.binding.thirdView).setOnClickListener(new CheckToggleListener(this, 0));
                            ((CheckedTextView) this.binding.secondView).setOnClickListener(new CheckToggleListener(this, 1));
                            int selectedMode = this.selectedMode;
                            if (selectedMode == 0) {
                                ((CheckedTextView) this.binding.thirdView).setChecked(true);
                                ((CheckedTextView) this.binding.secondView).setChecked(true);
                            } else if (selectedMode == 1) {
                                ((CheckedTextView) this.binding.thirdView).setChecked(true);
                            } else if (selectedMode == 2) {
                                ((CheckedTextView) this.binding.secondView).setChecked(true);
                            }
                            return (ConstraintLayout) this.binding.root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}

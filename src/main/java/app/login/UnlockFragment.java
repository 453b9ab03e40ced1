/*
 * Builds the unlock screen and tracks which unlock mode is showing. onCreate sets the four option
 * labels and registers the result launcher. onCreateView then binds the views, wires the listeners
 * and fills the title and portrait from AccountStore. It also picks the start mode: face ID if
 * enabled, else gesture if the account has one, else password. selectedOption is shared with
 * UnlockClickListener, which builds the picker from it, and updateVisibility shows the input area
 * that matches it. Views stay null until onCreateView succeeds.
 */
package app.login;

import app.model.AccountStore;
import app.binding.DrawingDelegate;
import app.binding.UnlockBinding;
import app.callbacks.ScreenBinding;
import app.net.ApiClient;
import app.ui.click.ClickDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;
import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

public class UnlockFragment extends Fragment
{
    /**
     * Registered in onCreate with an UnlockInputCallback as its result callback; it is null before
     * then.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * Set together with views only when every required view is found, so both stay null if
     * onCreateView throws.
     */
    public ScreenBinding binding = null;
    public UnlockBinding views = null;

    /**
     * The four options are told apart by reference, not by label, so selectedOption must point at
     * one of these same objects for updateVisibility and the picker to match it.
     */
    public final UnlockOption offOption = new UnlockOption();
    public final UnlockOption gestureOption = new UnlockOption();
    public final UnlockOption faceOption = new UnlockOption();
    public final UnlockOption pinOption = new UnlockOption();

    /**
     * Read and compared by UnlockClickListener when it builds the picker. Selecting pinOption
     * matches no branch of updateVisibility, so the visible input area stays as it was.
     */
    public UnlockOption selectedOption;
    /**
     * Each listener is built once per fragment and attached in onCreateView. Each
     * UnlockClickListener holds this fragment and reads its views only when clicked.
     */
    public final UnlockClickListener optionClickListener;
    public final UnlockClickListener visibilityToggleListener;
    public final DrawingDelegate dialogListener;
    public final UnlockClickListener submitListener;
    public final UnlockInputCallback gestureListener;

    public UnlockFragment() {
        // Password (off) mode until onCreateView picks face or gesture from the account
        // settings.
        this.selectedOption = this.offOption;
        this.optionClickListener = new UnlockClickListener(this, 0);
        this.visibilityToggleListener = new UnlockClickListener(this, 1);
        // The submit listener passes this object to LoginTask as the listener for the login it
        // starts.
        this.dialogListener = new DrawingDelegate(19, this);
        // Any mode other than 0 and 1 submits, so mode 2 makes this the submit listener.
        this.submitListener = new UnlockClickListener(this, 2);
        this.gestureListener = new UnlockInputCallback(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Labels are filled here, after construction, so toString on an option returns null before
        // onCreate runs.
        final String offLabel = this.getString(2131689584);
        this.offOption.label = offLabel;

        final String gestureLabel = this.getString(2131689583);
        this.gestureOption.label = gestureLabel;

        final String faceLabel = this.getString(2131689582);
        this.faceOption.label = faceLabel;

        final String pinLabel = this.getString(2131689581);
        this.pinOption.label = pinLabel;

        // Registers the activity-result launcher here in onCreate, before the view is created.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UnlockInputCallback(this));
    }

    // Binds the unlock layout; throws if a required child view is missing.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to onGetLayoutInflater when the fragment's own inflater is null.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = this.onGetLayoutInflater(null);
        }
        // Inflated with no parent and not attached, so the result is the layout root itself and
        // the container adds it later.
        final View content = layoutInflater.inflate(2131427420, null, false);
        // n holds the ID about to be looked up, so when a lookup returns null, the chain falls
        // through with that ID and the exception names it. Example: if the Guideline is missing, n
        // was just set to the Guideline's ID, and the message names the Guideline.
        int n = 2131231095;
        final ConstraintLayout constraintLayout = (ConstraintLayout)ApiClient.findChildView(content, 2131231095);
        if (constraintLayout != null) {
            n = 2131231162;
            final Guideline guideline = (Guideline)ApiClient.findChildView(content, 2131231162);
            if (guideline != null) {
                n = 2131231290;

                final PortraitView portraitView = (PortraitView)ApiClient.findChildView(content, 2131231290);
                if (portraitView != null) {
                    n = 2131231472;

                    final TextView textView = (TextView)ApiClient.findChildView(content, 2131231472);
                    if (textView != null) {
                        n = 2131231561;

                        // The remaining eight views are searched inside this child rather than in
                        // the whole content view.
                        final View unlockRoot = ApiClient.findChildView(content, 2131231561);
                        if (unlockRoot != null) {
                            n = 2131230843;

                            final Button button = (Button)ApiClient.findChildView(unlockRoot, 2131230843);
                            if (button != null) {
                                n = 2131230968;

                                final EditText editText = (EditText)ApiClient.findChildView(unlockRoot, 2131230968);
                                if (editText != null) {
                                    n = 2131231002;

                                    final GesturePasswordView gesturePasswordView = (GesturePasswordView) ApiClient.findChildView(unlockRoot, 2131231002);
                                    if (gesturePasswordView != null) {
                                        n = 2131231060;

                                        final ImageView imageView = (ImageView) ApiClient.findChildView(unlockRoot, 2131231060);
                                        if (imageView != null) {
                                            n = 2131231072;

                                            final ImageView imageView2 = (ImageView) ApiClient.findChildView(unlockRoot, 2131231072);
                                            if (imageView2 != null) {
                                                n = 2131231109;
                                                final LinearLayout linearLayout = (LinearLayout) ApiClient.findChildView(unlockRoot, 2131231109);
                                                if (linearLayout != null) {
                                                    n = 2131231116;
                                                    final LinearLayout linearLayout2 = (LinearLayout) ApiClient.findChildView(unlockRoot, 2131231116);
                                                    if (linearLayout2 != null) {
                                                        n = 2131231541;
                                                        final TextView textView2 = (TextView) ApiClient.findChildView(unlockRoot, 2131231541);
                                                        if (textView2 != null) {
                                                            final ConstraintLayout unlockLayout = (ConstraintLayout) unlockRoot;
                                                            final UnlockBinding unlockBinding = new UnlockBinding(button, editText, gesturePasswordView, imageView, imageView2, linearLayout, linearLayout2, textView2);
                                                            // ScreenBinding wraps the outer layout with the
                                                            // portrait, the title and the inner binding, and its
                                                            // root is what onCreateView returns.
                                                            this.binding = new ScreenBinding((ConstraintLayout) content, portraitView, textView, unlockBinding);
                                                            this.views = unlockBinding;
                                                            // Listeners are attached only after views is
                                                            // assigned, because each listener reads
                                                            // fragment.views when it runs.
                                                            imageView2.setOnClickListener(this.visibilityToggleListener);
                                                            ((Button)this.views.submitButton).setOnClickListener(this.submitListener);
                                                            ((GesturePasswordView)this.views.gestureView).setInputListener(this.gestureListener);
                                                            ((ImageView)this.views.actionIcon).setOnClickListener(new ClickDispatcher(2, this));
                                                            ((TextView)this.views.switchModeText).setOnClickListener(this.optionClickListener);

                                                            // The same account record supplies the title, the
                                                            // portrait data and the gesture flag that chooses
                                                            // the start mode below.
                                                            final AccountStore accountStore = AccountStore.getInstance(this.requireContext());
                                                            ((TextView)this.binding.titleView).setText(accountStore.userName);

                                                            final PortraitView portraitView2 = (PortraitView)this.binding.portraitView;
                                                            // A portraitType of 0 selects portrait mode 1, and
                                                            // any other value selects mode 0. Any non-zero
                                                            // gender is passed on as 1, so a gender of 2 gives
                                                            // setGender(1).
                                                            final boolean styleUnset = accountStore.portraitType == 0;
                                                            final boolean badged = accountStore.gender != 0;
                                                            if (styleUnset) {
                                                                portraitView2.setMode(1);
                                                            }
                                                            else {
                                                                portraitView2.setMode(0);
                                                            }
                                                            portraitView2.setImageUrl(accountStore.portraitUrl);
                                                            portraitView2.setName(accountStore.userName);
                                                            portraitView2.setGender(badged ? 1 : 0);
                                                            // Face ID takes priority over gesture; if neither
                                                            // applies, the off option set in the constructor
                                                            // stays selected.
                                                            if (FaceDetectorActivity.isFaceIdEnabled(this.requireContext())) {
                                                                this.selectedOption = this.faceOption;
                                                            }
                                                            else if (accountStore.hasGesturePassword) {
                                                                this.selectedOption = this.gestureOption;
                                                            }
                                                            // Runs after views is bound, so only the start
                                                            // mode's input area is shown.
                                                            this.updateVisibility();
                                                            return (ConstraintLayout)this.binding.root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Reached when a view inside unlockRoot is missing; the ID's name is
                            // looked up through unlockRoot's resources.
                            final StringBuilder sb = new StringBuilder();
                            sb.append("Missing required view with ID: ");
                            sb.append(unlockRoot.getResources().getResourceName(n));
                            throw new NullPointerException(sb.toString());
                        }
                    }
                }
            }
        }
        // Reached when one of the lookups made on content fails, including the lookup of
        // unlockRoot itself; n names the view that failed.
        String resourceName = "Missing required view with ID: ";
        resourceName += content.getResources().getResourceName(n);
        throw new NullPointerException(resourceName);
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE. For off, gesture or face, exactly one of
     * the password, gesture and face areas is shown. Views must be bound before this is called.
     */
    public final void updateVisibility() {
        if (this.selectedOption == this.offOption) {
            ((LinearLayout)this.views.passwordLayout).setVisibility(0);
            ((GesturePasswordView)this.views.gestureView).setVisibility(8);
            ((LinearLayout)this.views.faceLayout).setVisibility(8);
        }
        else if (this.selectedOption == this.gestureOption) {
            ((LinearLayout)this.views.passwordLayout).setVisibility(8);
            ((GesturePasswordView)this.views.gestureView).setVisibility(0);
            ((LinearLayout)this.views.faceLayout).setVisibility(8);
        }
        else if (this.selectedOption == this.faceOption) {
            ((LinearLayout)this.views.passwordLayout).setVisibility(8);
            ((GesturePasswordView)this.views.gestureView).setVisibility(8);
            ((LinearLayout)this.views.faceLayout).setVisibility(0);
        }
    }
}

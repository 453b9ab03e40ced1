package app.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import app.binding.GesturePasswordBinding;

import app.callback.ResultCallback;

import app.ui.base.LoadingDialog;

import app.model.AccountStore;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.fragment.app.DialogFragment;
import androidx.activity.result.ActivityResultLauncher;

import app.net.ApiClient;

/**
 * Fragment that presents the user with three verification options:
 * password (EditText with eye toggle), gesture lock pattern, and face ID.
 * The selected option determines which input view is visible. When the
 * password option is active, the user can toggle its visibility and submit
 * it for verification.
 */
public class VerifyFragment extends DialogFragment {

    /** View binding holding the layout's views. */
    public VerifyFragmentBinding binding = null;

    /** Launcher for FaceDetectorActivity; its result is delivered to {@link VerifyCallbacks}. */
    public ActivityResultLauncher faceLauncher;

    /** Callback invoked when face ID verification succeeds. */
    public VerifyCallback loginCallback;

    /** Option representing password-based verification. */
    public final VerifyOption passwordOption = new VerifyOption();

    /** Option representing gesture-lock verification. */
    public final VerifyOption gestureOption = new VerifyOption();

    /** Option representing face-ID verification. */
    public final VerifyOption faceOption = new VerifyOption();

    /** Reference to the currently active verification option. */
    public VerifyOption selectedOption = passwordOption;

    /** Observer subscribed to the verification requests, with the loading dialog attached. */
    public final ResultCallback progressTracker = new ResultCallback(11, this);

    /** Click listener for the option picker button, opens the verification method selector. */
    public final VerifyButtonClickListener optionsClickListener = new VerifyButtonClickListener(this, 0);

    /** Click listener that toggles the password input between masked and visible modes. */
    public final VerifyButtonClickListener visibilityToggleListener = new VerifyButtonClickListener(this, 1);

    /** Click listener that encrypts and submits the password for verification. */
    public final VerifyButtonClickListener submitListener = new VerifyButtonClickListener(this, 2);

    /** Callbacks for gesture pattern completion and face ID activity result. */
    public final VerifyCallbacks gestureInputListener = new VerifyCallbacks(this);

    /**
     * Sets the option labels, registers the face ID result launcher and
     * attaches a loading dialog to the progress tracker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The option labels must be set here, before the picker in VerifyButtonClickListener reads
        // them.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        passwordOption.label = getString(2131689584);
        gestureOption.label = getString(2131689583);
        faceOption.label = getString(2131689582);

        // The launcher must be registered during creation, before the fragment is started, which
        // is why it is done here and not on click.
        faceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new VerifyCallbacks(this));

        // The dialog is attached to the tracker up front, so the tracker can show and hide it for
        // each request.
        LoadingDialog dialog = LoadingDialog.create(requireActivity(), "正在验证");
        progressTracker.attach(dialog);
    }

    /**
     * Inflates the layout and binds its views; throws if a required view is missing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427385, container, false);
        // i tracks the id being looked up, so that the failure message names the first view that
        // is missing.
        int i = R.id.btn_back;
        Button btnBack = (Button) ApiClient.findChildViewById(view, R.id.btn_back);
        if (btnBack != null) {
            i = R.id.et_pin;
            EditText etPin = (EditText) ApiClient.findChildViewById(view, R.id.et_pin);
            if (etPin != null) {
                i = R.id.gesture_pwd;
                GesturePasswordView gpwView = (GesturePasswordView) ApiClient.findChildViewById(view, R.id.gesture_pwd);
                if (gpwView != null) {
                    i = R.id.iv_avatar;
                    ImageView ivAvatar = (ImageView) ApiClient.findChildViewById(view, R.id.iv_avatar);
                    if (ivAvatar != null) {
                        i = R.id.iv_toggle;
                        ImageView ivToggle = (ImageView) ApiClient.findChildViewById(view, R.id.iv_toggle);
                        if (ivToggle != null) {
                            i = R.id.root_view;
                            ImageView rootView = (ImageView) ApiClient.findChildViewById(view, R.id.root_view);
                            if (rootView != null) {
                                i = R.id.settings_panel;
                                FrameLayout sp = (FrameLayout) ApiClient.findChildViewById(view, R.id.settings_panel);
                                if (sp != null) {
                                    i = R.id.toolbar;
                                    LinearLayout toolbarView = (LinearLayout) ApiClient.findChildViewById(view, R.id.toolbar);
                                    if (toolbarView != null) {
                                        i = R.id.tool_bar;
                                        LinearLayout toolbarView2 = (LinearLayout) ApiClient.findChildViewById(view, R.id.tool_bar);
                                        if (toolbarView2 != null) {
                                            i = R.id.tv_forgot;
                                            TextView forgotView = (TextView) ApiClient.findChildViewById(view, R.id.tv_forgot);
                                            if (forgotView != null) {
                                                i = R.id.tv_option;
                                                TextView optionView = (TextView) ApiClient.findChildViewById(view, R.id.tv_option);
                                                if (optionView != null) {
                                                    // settings_panel is checked but not
                                                    // passed to the binding.
                                                    binding = new VerifyFragmentBinding((ConstraintLayout) view, btnBack, etPin, gpwView, ivAvatar, ivToggle, rootView, toolbarView, toolbarView2, forgotView, optionView);
                                                    return (View) view;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Sets up the click listeners and the gesture input listener. Resolves
     * the default selected option based on face ID / gesture availability
     * and calls {@link #updateOptionVisibility()}.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Mode 0 dismisses the fragment, and mode 1 on rootView starts face ID login.
        binding.btnBack.setOnClickListener(new VerifyOptionClickListener(this, 0));
        ((ImageView) binding.ivToggle).setOnClickListener(visibilityToggleListener);
        ((ImageView) binding.ivAvatar).setOnClickListener(submitListener);
        ((GesturePasswordView) binding.gesturePwd).setInputListener(gestureInputListener);
        ((ImageView) binding.rootView).setOnClickListener(new VerifyOptionClickListener(this, 1));
        binding.tvOption.setOnClickListener(optionsClickListener);

        AccountStore account = AccountStore.getInstance(requireContext());

        // Face ID takes priority over gesture; if neither is enabled, the password option stays
        // selected.
        if (FaceDetectorActivity.isFaceIdEnabled(requireContext())) {
            this.selectedOption = faceOption;
        } else if (account.hasGesturePassword) {
            this.selectedOption = gestureOption;
        }

        // Must run after selectedOption is resolved, so that only its panel is visible.
        updateOptionVisibility();
    }

    /**
     * Shows or hides the three input panels so that only the corresponding
     * panel for the selected verification option is visible.
     */
    public void updateOptionVisibility() {
        // Comparison is by identity against the three option fields; any other value leaves
        // visibility unchanged.
        if (this.selectedOption == this.passwordOption) {
            ((LinearLayout) binding.toolbar).setVisibility(View.VISIBLE);
            ((GesturePasswordView) binding.gesturePwd).setVisibility(View.GONE);
            ((LinearLayout) binding.toolBar).setVisibility(View.GONE);
        } else if (this.selectedOption == this.gestureOption) {
            ((LinearLayout) binding.toolbar).setVisibility(View.GONE);
            ((GesturePasswordView) binding.gesturePwd).setVisibility(View.VISIBLE);
            ((LinearLayout) binding.toolBar).setVisibility(View.GONE);
        } else if (this.selectedOption == this.faceOption) {
            ((LinearLayout) binding.toolbar).setVisibility(View.GONE);
            ((GesturePasswordView) binding.gesturePwd).setVisibility(View.GONE);
            ((LinearLayout) binding.toolBar).setVisibility(View.VISIBLE);
        }
    }
}

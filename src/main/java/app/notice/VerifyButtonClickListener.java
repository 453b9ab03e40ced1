package app.notice;

import app.callbacks.CallbackDispatcher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.result.CheckPasswordRequest;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import app.ui.click.ClickListenerBase;

import app.ui.base.OptionPickerDialog;

import app.api.OaApi;

import app.model.AccountStore;

import app.crypto.CryptoHelper;

import app.net.ApiClient;
import app.net.ApiHeaders;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click listener for various buttons in the VerifyFragment. Extends
 * {@link ClickListenerBase} and dispatches click events based on a mode index
 * to display an option picker, toggle password visibility, or submit
 * the password for verification.
 */
public final class VerifyButtonClickListener extends ClickListenerBase {

    public final VerifyFragment fragment;
    public final int mode;

    /**
     * Creates a click listener for the given mode.
     *
     * @param fragment the enclosing verification fragment
     * @param mode determines which button action the listener performs
     */
    public VerifyButtonClickListener(VerifyFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Handles button click events based on the constructor mode. Mode 0
     * collects the other available verification options and opens the option
     * picker dialog. Mode 1 toggles the password field between visible
     * and hidden. Any other mode encrypts and submits the password.
     */
    @Override
    public void onViewClick(View v) {
        VerifyFragment vfFragment = this.fragment;
        switch (mode) {
            case 0:
                ArrayList<VerifyOption> options = new ArrayList<>();
                // The option already in use is never offered again.
                if (vfFragment.selectedOption != vfFragment.gestureOption) {
                    AccountStore accountStore = AccountStore.getInstance(vfFragment.requireContext());
                    // Gesture is offered only when the account has it enabled; password is always
                    // available as a fallback.
                    if (accountStore.hasGesturePassword) {
                        options.add(vfFragment.gestureOption);
                    }
                }
                if (vfFragment.selectedOption != vfFragment.passwordOption) {
                    options.add(vfFragment.passwordOption);
                }
                if (vfFragment.selectedOption != vfFragment.faceOption
                        && FaceDetectorActivity.isFaceIdEnabled(vfFragment.requireContext())) {
                    options.add(vfFragment.faceOption);
                }

                OptionPickerDialog dialog = OptionPickerDialog.newInstance(
                        vfFragment.getChildFragmentManager(), options);
                // The picker's selection is routed back through a dispatcher with tag 24.
                dialog.listener = new CallbackDispatcher(24, this);
                break;

            case 1:
                int inputType = ((EditText) vfFragment.binding.container).getInputType();
                int selEnd = ((EditText) vfFragment.binding.container).getSelectionEnd();
                // 129 is text plus password variation (masked), and 145 is text plus
                // visible-password; any other type is left unchanged.
                if (inputType == 129) {
                    ((EditText) vfFragment.binding.container).setInputType(145);
                    ((ImageView) vfFragment.binding.ivToggle).setImageResource(2131558445);
                } else if (inputType == 145) {
                    ((EditText) vfFragment.binding.container).setInputType(129);
                    ((ImageView) vfFragment.binding.ivToggle).setImageResource(2131558449);
                }
                ((EditText) vfFragment.binding.container).setSelection(selEnd);
                break;

            default:
                AccountStore.getInstance(vfFragment.requireContext());
                String input = ((EditText) vfFragment.binding.container).getText().toString();
                // An empty password is rejected locally and no request is sent.
                if (input.isEmpty()) {
                    Toast.makeText(vfFragment.requireActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String encPwd = CryptoHelper.encrypt(input);
                        HashMap headers = ApiHeaders.headers;
                        CheckPasswordRequest request = new CheckPasswordRequest();
                        request.psd = encPwd;
                        ((OaApi) ApiClient.getInstance().create(OaApi.class))
                                .checkPassword(ApiHeaders.headers, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(vfFragment.progressTracker);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
        }
    }
}

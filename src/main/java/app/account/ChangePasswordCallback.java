/*
 * Handles the replies of the three change-password requests, chosen by mode: 0 for sending the
 * verification code, 1 for checking it, and any other value for submitting the new password. A
 * success in mode 0 switches the tip text to its "code sent" form. Mode 1 changes the option
 * checks and swaps the bottom panel for the top one. The last mode shows a toast and navigates
 * back through MainActivity. Failures show a message with a prefix for each mode.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.callbacks.ErrorToaster;
import app.net.AbstractCallback;

public final class ChangePasswordCallback extends AbstractCallback {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordCallback(ChangePasswordFragment fragment, int mode){
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object rawData) {
        switch (mode) {
            case 0: {
                Result result = (Result) rawData;
                this.fragment.updateTipText(1);
                break;
            }
            case 1: {
                Result success = (Result) rawData;
                //验证成功
                ChangePasswordFragment fragment0 = this.fragment;
                // Once the code is verified, options A and B are cleared and C and D checked, then
                // the bottom panel is hidden and the top panel shown.
                fragment0.binding12.optionA.setChecked(false);
                fragment0.binding12.optionB.setChecked(false);
                fragment0.binding12.optionC.setChecked(true);
                fragment0.binding12.optionD.setChecked(true);

                fragment0.binding12.panelBottom.setVisibility(View.GONE);
                fragment0.binding12.panelTop.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                Result result = (Result) rawData;
                //修改成功
                ChangePasswordFragment fragment0 = this.fragment;
                Toast.makeText(fragment0.requireActivity(),"修改密码成功",Toast.LENGTH_SHORT).show();
                ((MainActivity) fragment0.requireActivity()).goBack();
            }
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        switch (mode) {
            // Modes 0 and 1 pass getContext(), which returns null once the fragment is detached.
            // The last mode uses requireActivity(), which throws instead.
            case 0: ErrorToaster.show("验证码发送失败:", message, this.fragment.getContext(), 0); break;
            case 1: ErrorToaster.show("验证验证码失败:", message, this.fragment.getContext(), 0); break;
            default:ErrorToaster.show("修改密码失败:", message, this.fragment.requireActivity(), 0);
        }
    }

    @Override
    public final void onRequestFailed(int code, String message) {
        switch (mode) {
            case 0: ErrorToaster.show("验证码发送失败:", message, this.fragment.getContext(), 0); break;
            // In mode 1, a request-level failure shows only the raw message, without the prefix
            // used in the other branches.
            case 1: Toast.makeText(this.fragment.getContext(),message,Toast.LENGTH_SHORT).show(); break;
            default:ErrorToaster.show("修改密码失败:", message, this.fragment.requireActivity(), 0);
        }
    }
}

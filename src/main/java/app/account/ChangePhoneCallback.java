/*
 * Handles the two change-phone replies by mode: 0 for sending a verification code and any other
 * value for the phone change itself. A code success only shows a toast. A change success shows a
 * toast, writes the fragment's cached newPhone into the account held by the view model, saves and
 * republishes it, then navigates back. Failures of either kind show an ErrorToaster message with a
 * prefix for each mode.
 */
package app.account;

import android.widget.Toast;

import app.callbacks.ErrorToaster;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import app.model.AccountStore;
import app.net.AbstractCallback;

public final class ChangePhoneCallback extends AbstractCallback {
    public final int mode;
    public final ChangePhoneFragment fragment;

    public ChangePhoneCallback(ChangePhoneFragment fragment, int mode){
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object rawData) {
        switch (mode) {
            case 0: {
                Result result = (Result) rawData;
                // 展示提示文本
                Toast.makeText(fragment.requireActivity(),"验证码已发送",Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Result result = (Result) rawData;
                //更换成功
                ChangePhoneFragment fragment0 = this.fragment;
                Toast.makeText(fragment0.requireActivity(),"更换手机号成功",Toast.LENGTH_SHORT).show();
                AccountStore userInfo0 =
                        (AccountStore) fragment0.viewModel.accountData.getValue();
                // If the LiveData holds no account, the toast and the navigation still happen, but
                // nothing is saved.
                if (userInfo0 != null) {
                    // newPhone is copied as it stands, including null, so it must be set before
                    // the change request's reply arrives.
                    userInfo0.mobile = fragment0.newPhone;
                    userInfo0.save();
                    //更新userInfo
                    fragment0.viewModel.accountData.setValue(userInfo0);
                }
                ((MainActivity) fragment0.requireActivity()).goBack();
                break;
            }
        }
    }
    @Override
    public final void onFailure(int code, String message) {
        switch (mode) {
            // Code failures pass getContext(), which returns null once the fragment is detached,
            // while change failures use requireActivity(). The numeric code is not used.
            case 0: ErrorToaster.show("验证码发送失败:", message, fragment.getContext(), 0); break;
            default:ErrorToaster.show("更换手机号失败:", message, fragment.requireActivity(), 0);
        }
    }
    @Override
    public final void onRequestFailed(int code, String message) {
        switch (mode) {
            case 0: ErrorToaster.show("验证码发送失败:", message, fragment.getContext(), 0); break;
            default:ErrorToaster.show("更换手机号失败:", message, fragment.requireActivity(), 0);
        }
    }
}

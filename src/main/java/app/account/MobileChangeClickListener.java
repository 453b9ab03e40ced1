/*
 * Handles the two buttons of ChangePhoneFragment: mode 0 sends a verification code to the entered
 * number, and any other mode submits the number and code to change the account's mobile. Both read
 * input from the fragment's binding11 and check it before any request, showing a toast and
 * stopping at the first empty field. The send path records lastSendTime, disables the send button
 * and messages countdownHandler before the request; results go to the fragment's sendCodeCallback
 * or changePhoneCallback.
 */
package app.account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.request.ModifyMobileRequest;

import java.util.HashMap;

import app.api.OaApi;
import app.model.AccountStore;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.click.ClickListenerBase;

public final class MobileChangeClickListener extends ClickListenerBase {
    public final int mode;
    public final ChangePhoneFragment fragment;

    public MobileChangeClickListener(ChangePhoneFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
        switch (mode) {
            case 0: {
                ChangePhoneFragment f = fragment;
                String phone = ((EditText) f.binding11.phoneInput).getText().toString();
                // An empty number stops here with no state change, so the send button stays
                // enabled.
                if (phone.isEmpty()) {
                    Toast.makeText(f.requireActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The timestamp and disabled button are set before the request is made, so a
                // disabled button ignores further taps while the request is pending.
                f.lastSendTime = System.currentTimeMillis();
                ((TextView) f.binding11.sendCodeButton).setTextColor(f.getResources().getColor(2131034931));
                ((TextView) f.binding11.sendCodeButton).setEnabled(false);
                f.countdownHandler.sendEmptyMessage(0);
                AbstractCallback callback = f.sendCodeCallback;
                // The fragment's current dialog is attached just before each send, so the callback
                // uses whatever dialog the fragment holds at that moment.
                callback.setLoadingDialog(f.loadingDialog);
                // Unlike the submit branch, no schedulers are set here; the observable is
                // subscribed exactly as sendVerifyCode returns it.
                ApiHeaders.sendVerifyCode(phone, "updateMobile").subscribe(callback);
                return;
            }
            default: {
                ChangePhoneFragment f = fragment;
                String phone = ((EditText) f.binding11.phoneInput).getText().toString();
                // The number is checked first, then the code, so only the first empty field is
                // reported.
                if (phone.isEmpty()) {
                    Toast.makeText(f.requireActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = ((EditText) f.binding11.codeInput).getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(f.requireActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without loaded account data there is no userId to send, so the click is ignored
                // without a message.
                AccountStore store = (AccountStore) f.viewModel.accountData.getValue();
                if (store == null) {
                    return;
                }
                // Stored on the fragment before the request is sent, so it holds the submitted
                // number when the result arrives.
                f.newPhone = phone;
                String userId = store.userId;
                HashMap headers = ApiHeaders.headers;
                // The request carries the user's id, the new number and the code the user typed.
                ModifyMobileRequest request = new ModifyMobileRequest();
                request.userId = userId;
                request.newMobile = phone;
                request.code = code;
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).updateMobile(headers, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(f.changePhoneCallback);
            }
        }
    }
}

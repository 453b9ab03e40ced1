/*
 * Routes the clicks of the change-password screen by mode: 0 sends a verification code, 1 checks
 * the entered code, 2 toggles password visibility, and any other value submits the new password.
 * Each network action subscribes the matching callback field of the fragment, so those callbacks
 * and their loading dialogs must already exist; the fragment creates them in onCreate. Checking
 * and submitting run the OaApi call on the io scheduler and deliver results on the Android main
 * thread, while sending the code goes through ApiHeaders.sendVerifyCode.
 */
package app.account;

import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.CheckVerifyCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPasswordRequest;

import app.api.OaApi;
import app.ui.base.LoadingDialog;
import app.ui.click.ClickListenerBase;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.crypto.CryptoHelper;

public final class ChangePasswordClickListener extends ClickListenerBase {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordClickListener(ChangePasswordFragment fragment, int mode){
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
        ChangePasswordFragment fragment0 = this.fragment;
        switch (mode) {
            case 0: {
                // The send time is recorded and the send text greyed and disabled before message 0
                // is posted to the countdown handler and the request is made.
                fragment0.lastSendTime = System.currentTimeMillis();
                fragment0.binding12.errorText.setTextColor(fragment0.getResources().getColor(R.color.grey));
                fragment0.binding12.errorText.setEnabled(false);

                fragment0.countdownHandler.sendEmptyMessage(0);

                //获取验证码(修改密码)
                LoadingDialog loadingDialog0 = fragment0.loadingDialog;

                final ChangePasswordCallback sendCodeCallback0 = fragment0.sendCodeCallback;
                // Before each request, the fragment's current loadingDialog is attached again to
                // the send-code callback.
                sendCodeCallback0.setLoadingDialog(loadingDialog0);

                // Sends the stored account mobile with the purpose tag "updatePsd". Nothing typed
                // by the user is used here.
                ApiHeaders.sendVerifyCode(fragment0.userInfo.mobile, "updatePsd")
                        //等待并得到结果
                        .subscribe(sendCodeCallback0);
                break;
            }
            case 1: {
                // Mode 1 reads the code from usernameField. An empty string only shows a toast and
                // sends nothing.
                String code = fragment0.binding12.usernameField.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(fragment0.requireActivity(),"请输入验证码",Toast.LENGTH_SHORT).show();
                } else {
                    String phone = fragment0.userInfo.mobile;
                    //请求校验验证码
                    CheckVerifyCodeRequest request = new CheckVerifyCodeRequest();
                    request.mobile = phone;
                    request.code = code;
                    OaApi oaApi0 = (OaApi) ApiClient.getInstance().
                            create(OaApi.class);
                    oaApi0.checkVerifyCode(ApiHeaders.headers, request
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fragment0.verifyCodeCallback);
                }
                break;
            }
            case 2: {
                //切换密码可见性
                int inputType = fragment0.binding12.passwordField.getInputType();
                // The cursor position is read before setInputType, which can reset the selection,
                // and restored afterwards.
                int index = fragment0.binding12.passwordField.getSelectionEnd();//记住光标位置
                // Only these two exact input-type combinations are toggled. Visible becomes hidden
                // with the txt_see icon, and hidden becomes visible with txt_glass. Any other
                // input type is left alone, but the cursor is still restored.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    fragment0.binding12.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    fragment0.binding12.avatar.setImageResource(R.drawable.txt_see);
                } else if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    fragment0.binding12.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragment0.binding12.avatar.setImageResource(R.drawable.txt_glass);
                }
                fragment0.binding12.passwordField.setSelection(index);
                break;
            }
            default: {
                //修改密码
                String password = fragment0.binding12.passwordField.getText().toString();
                // Empty passwords and passwords shorter than 6 characters are rejected with a
                // toast. For example, a 5-character password stops here, while a 6-character one
                // is encrypted and sent.
                if (password.isEmpty()) {
                    Toast.makeText(fragment0.requireActivity(),"请输入新密码",Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(fragment0.requireActivity(),"密码长度不足",Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // CryptoHelper.encrypt turns the plain text into the psd value. Any
                        // exception from it or from setting up the request is rethrown as a
                        // RuntimeException.
                        String newPassword = CryptoHelper.encrypt(password);
                        ModifyPasswordRequest request = new ModifyPasswordRequest();
                        request.psd = newPassword;
                        // The request body carries only the encrypted password. The mobile and
                        // code are not included, and the headers come from ApiHeaders.headers.
                        OaApi oaApi0 = (OaApi) ApiClient.getInstance().
                                create(OaApi.class);
                        oaApi0.refreshPassword(ApiHeaders.headers, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                //等待并得到结果
                                .subscribe(fragment0.changePasswordCallback);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}

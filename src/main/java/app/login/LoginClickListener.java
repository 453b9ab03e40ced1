/*
 * Handles the login screen's clicks, with one instance per mode held on LoginFragment. Mode 0
 * flips between password and phone login, mode 1 shows or hides the password, mode 2 sends a
 * verification code and starts the countdown, and any other mode runs doLogin.
 */
package app.login;

import app.ui.base.LoadingDialog;
import app.net.AbstractCallback;
import app.net.ApiHeaders;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.click.ClickListenerBase;

import com.lanratra.xinshengjingoa.R;

public final class LoginClickListener extends ClickListenerBase {
    public final int mode;
    public final LoginFragment owner;

    public LoginClickListener(LoginFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View view) {
        switch (this.mode) {
            case 0:
                LoginFragment fragment = this.owner;
                // Only 1 and 2 swap; any other value stays, and updateModeViews then changes
                // nothing.
                int oldMode = fragment.loginMode;
                if (oldMode == 1) {
                    fragment.loginMode = 2;
                } else if (oldMode == 2) {
                    fragment.loginMode = 1;
                }
                fragment.updateModeViews();
                return;
            case 1:
                LoginFragment fragment2 = this.owner;
                EditText passwdEdit = (EditText) fragment2.views.frameContainer;
                int inputType = passwdEdit.getInputType();
                // The cursor end is read before the input type changes and set again afterwards,
                // so it stays where the user left it.
                int selectionEnd = ((EditText) fragment2.views.frameContainer).getSelectionEnd();
                // The field flips only between these two types, with the eye icon following. Any
                // other type is left alone, though the cursor is still set back to its old end.
                if (inputType == 129) {
                    ((EditText) fragment2.views.frameContainer).setInputType(145);
                    fragment2.views.logoImage.setImageResource(R.drawable.eye_on);
                } else if (inputType == 145) {
                    ((EditText) fragment2.views.frameContainer).setInputType(129);
                    fragment2.views.logoImage.setImageResource(R.drawable.eye_off);
                }
                ((EditText) fragment2.views.frameContainer).setSelection(selectionEnd);
                return;
            case 2:
                LoginFragment fragment3 = this.owner;
                String input = ((EditText) fragment3.views.pagerView).getText().toString();
                if (input.isEmpty()) {
                    Toast.makeText(fragment3.requireActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The time and disabled state are set before the first tick, because
                // CountdownHandler counts from lastSendTime and stops at once on an enabled view.
                // The first tick right after this shows 60.
                fragment3.lastSendTime = System.currentTimeMillis();
                fragment3.views.titleText.setTextColor(fragment3.getResources().getColor(R.color.colorTextPrimaryDark));
                fragment3.views.titleText.setEnabled(false);
                fragment3.countdownHandler.sendEmptyMessage(0);
                LoadingDialog loadingDialog = fragment3.loadingDialog;
                AbstractCallback callback = fragment3.verifyCallback;
                callback.attach(loadingDialog);
                // The code request is subscribed after the countdown has already started, with
                // "login" as its purpose.
                ApiHeaders.sendVerifyCode(input, "login").subscribe(callback);
                return;
            default:
                this.owner.doLogin();
        }
    }
}

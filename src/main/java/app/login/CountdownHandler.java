/*
 * Runs the one-second resend countdown on a verification-code button for three screens, and in its
 * dialog mode passes dialog clicks and dismissals on. The mode is fixed at construction. In modes
 * 0 to 2, target is the fragment whose lastSendTime and disabled button each tick reads. Each tick
 * re-posts what 0 every 1000 ms until more than 60 seconds have passed since the send, then
 * re-enables and relabels the button. The caller must set lastSendTime and disable the button
 * before sending the first message, because a tick that finds the button enabled ends the loop.
 */
package app.login;

import app.account.ChangePasswordFragment;
import app.account.ChangePhoneFragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanratra.xinshengjingoa.R;

import java.lang.ref.WeakReference;

public final class CountdownHandler extends Handler{
    /**
     * Picks the branch in handleMessage: 0 is the login screen, 1 the change-phone screen, 2 the
     * change-password screen, and any other value the dialog branch. The message's what value
     * plays no part in this choice.
     */
    public final int mode;
    /**
     * Holds the fragment in modes 0 to 2. The dialog branch casts it to a WeakReference, so with
     * the no-argument constructor the caller must assign it before any message arrives.
     */
    public Object target;

    public CountdownHandler(int mode, Fragment loginFragment) {
        this.mode = mode;
        this.target = loginFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0:
                LoginFragment fragment = (LoginFragment) this.target;
                // A tick that finds the button enabled neither updates nor re-posts, which is how
                // the chain stops once the button is re-enabled.
                if (!fragment.views.titleText.isEnabled()) {
                    long nowMillis = System.currentTimeMillis();
                    long diff = nowMillis - fragment.lastSendTime;
                    // Exactly 60000 ms does not pass this test: remain is 0.0, the text shows 0,
                    // and one more tick follows before the button comes back.
                    if (diff > 60000) {
                        fragment.views.titleText.setEnabled(true);
                        fragment.views.titleText
                                .setTextColor(fragment.getResources().getColor(R.color.colorTextPrimary));
                        fragment.views.titleText.setText(fragment.getString(R.string.forgetPassword));
                        return;
                    } else {
                        // Example: 12,300 ms after the send, remain is 47.7 and ceil shows 48.
                        // Float division keeps the partial second, so the number drops once per
                        // whole second elapsed.
                        float remain = 60.0f - ((float) diff) / 1000.0f;
                        fragment.views.titleText.setText(String.format("%d秒后可重新获取", (int) Math.ceil(remain)));
                        // Re-posts what 0 to this same handler, whose fixed mode routes it back
                        // into this branch. The login screen's onDestroyView removes what 0 to
                        // break the chain.
                        sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                }
                return;
            case 1:
                // Same loop as mode 0, driven by the change-phone fragment's lastSendTime and its
                // send-code button.
                ChangePhoneFragment changePhoneFrag = (ChangePhoneFragment) this.target;
                if (!((TextView) changePhoneFrag.binding11.sendCodeButton).isEnabled()) {
                    long nowMillis2 = System.currentTimeMillis();
                    long diff2 = nowMillis2 - changePhoneFrag.lastSendTime;
                    if (diff2 > 60000) {
                        ((TextView) changePhoneFrag.binding11.sendCodeButton).setEnabled(true);
                        ((TextView) changePhoneFrag.binding11.sendCodeButton)
                                .setTextColor(changePhoneFrag.getResources().getColor(R.color.colorTextPrimary));
                        ((TextView) changePhoneFrag.binding11.sendCodeButton).setText(changePhoneFrag.getString(R.string.forgetPassword));
                        return;
                    } else {
                        float remain2 = 60.0f - ((float) diff2) / 1000.0f;
                        ((TextView) changePhoneFrag.binding11.sendCodeButton).setText(String.format("%d秒后可重新获取", (int) Math.ceil(remain2)));
                        sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                }
                return;
            case 2:
                // Same loop again, driven by the change-password fragment's lastSendTime and its
                // send-code button.
                ChangePasswordFragment changePwdFrag = (ChangePasswordFragment) this.target;
                if (!changePwdFrag.binding12.sendCodeButton.isEnabled()) {
                    long nowMillis3 = System.currentTimeMillis();
                    long diff3 = nowMillis3 - changePwdFrag.lastSendTime;
                    if (diff3 > 60000) {
                        changePwdFrag.binding12.sendCodeButton.setEnabled(true);
                        changePwdFrag.binding12.sendCodeButton
                                .setTextColor(changePwdFrag.getResources().getColor(R.color.colorTextPrimary));
                        changePwdFrag.binding12.sendCodeButton.setText(changePwdFrag.getString(R.string.forgetPassword));
                        return;
                    } else {
                        float remain3 = 60.0f - ((float) diff3) / 1000.0f;
                        changePwdFrag.binding12.sendCodeButton.setText(String.format("%d秒后可重新获取", (int) Math.ceil(remain3)));
                        sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                }
                return;
            default:
                // The three negative values go to the listener in msg.obj as its which argument,
                // together with the dialog from the weak reference, which can be null once it has
                // been collected. what 1 dismisses the dialog held in msg.obj, and other values
                // are ignored.
                if (msg.what == -3 || msg.what == -2 || msg.what == -1) {
                    ((DialogInterface.OnClickListener) msg.obj)
                            .onClick((DialogInterface) ((WeakReference) this.target).get(), msg.what);
                } else if (msg.what == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                }
        }
    }

    /**
     * Dialog mode: mode becomes 3 and target stays null until the caller sets it.
     */
    public CountdownHandler() {
        this.mode = 3;
    }
}

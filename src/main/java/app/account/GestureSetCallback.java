/*
 * Handles the result of a gesture-password request for GesturePasswordFragment: mode 0 is the
 * check of the old gesture, any other mode the setting of a new one. Failures show a toast, and in
 * set mode also send the fragment back to step 1. A successful check advances to step 1, while a
 * successful set marks the stored account, publishes a non-null value on gesturePasswordData and
 * leaves the screen.
 */
package app.account;

import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.callbacks.ErrorToaster;
import app.model.AccountStore;
import app.net.AbstractCallback;

public final class GestureSetCallback extends AbstractCallback {
    public final int mode;
    public final GesturePasswordFragment fragment;

    public GestureSetCallback(GesturePasswordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        // Any mode other than 0 falls out of the switch into the set-mode handling below.
        switch (mode) {
            case 0: {
                ErrorToaster.showMessage("网络请求失败:", message, fragment.requireActivity(), 0);
                return;
            }
        }
        GesturePasswordFragment f = fragment;
        ErrorToaster.showMessage("网络请求失败:", message, f.requireActivity(), 0);
        // Going back to step 1 makes the user draw the new gesture from the start.
        f.setStep(1);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        switch (mode) {
            case 0: {
                Toast.makeText(fragment.requireActivity(), "验证失败，请重新输入手势密码。", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        GesturePasswordFragment f = fragment;
        Toast.makeText(f.requireActivity(), "手势密码设置失败，请重新输入手势密码。", Toast.LENGTH_SHORT).show();
        f.setStep(1);
    }

    @Override
    public void onSuccess(Object value) {
        switch (mode) {
            case 0: {
                Result result = (Result) value;
                // The old gesture was accepted, so the user now draws the new one.
                fragment.setStep(1);
                return;
            }
        }
        Result result = (Result) value;
        GesturePasswordFragment f = fragment;
        Toast.makeText(f.requireActivity(), "手势密码设置成功。", Toast.LENGTH_SHORT).show();
        // When no account data is loaded, the flag update is skipped but the value and navigation
        // below still happen.
        AccountStore store = (AccountStore) f.viewModel.accountData.getValue();
        if (store != null) {
            store.hasGesturePassword = true;
            // save persists the flag, and setValue pushes the same object to observers of
            // accountData.
            store.save();
            f.viewModel.accountData.setValue(store);
        }
        // Any non-null, non-empty value works here: GesturePasswordFragment treats non-null as an
        // existing password, and GestureSettingsClickListener checks for non-empty.
        f.viewModel.gesturePasswordData.postValue("1");
        ((MainActivity) f.requireActivity()).goBack();
    }
}

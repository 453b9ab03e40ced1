/*
 * Handles the unlock screen's two inputs. A finished pattern starts a type-3 login under the
 * stored login name. A returned face-recognition activity result either opens the main screen or
 * shows a failure toast.
 */
package app.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.model.AccountStore;
import app.ui.base.OnPatternCompleteListener;
import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.MainActivity;

public final class UnlockInputCallback implements OnPatternCompleteListener, ActivityResultCallback {
    public final UnlockFragment owner;

    public UnlockInputCallback(UnlockFragment unlockFragment) {
        this.owner = unlockFragment;
    }

    @Override
    public void onPatternComplete(String pattern) {
        UnlockFragment unlockFragment = this.owner;
        // The pattern is a comma-separated list: "1,2,3" has 3 entries and is refused, while
        // "1,2,3,4" is accepted.
        if (pattern.split(",").length < 4) {
            Toast.makeText(unlockFragment.getContext(), "密码长度需要大于3", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] credentials = {AccountStore.getInstance(unlockFragment.requireContext()).loginName, pattern};
        LoginTask task = LoginTask.startLogin(unlockFragment.requireActivity(), 3, credentials);
        // The result goes to the unlock fragment's dialogListener.
        task.listener = unlockFragment.dialogListener;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Fragment hostFragment = this.owner;
        Log.d("VerifyFragment", "收到面容ID登录结果: " + result.getResultCode());

        // Only RESULT_OK opens MainActivity and finishes the current activity; a cancel or any
        // other code shows the toast and stays.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Log.d("VerifyFragment", "面容ID识别成功，开始执行登录");
            hostFragment.startActivity(new Intent(hostFragment.requireActivity(), MainActivity.class));
            hostFragment.requireActivity().finish();
        } else {
            Log.d("VerifyFragment", "面容ID识别失败或取消");
            Toast.makeText(hostFragment.requireActivity(), "面容ID登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}

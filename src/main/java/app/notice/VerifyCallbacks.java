package app.notice;

import android.util.Log;
import android.widget.Toast;

import app.ui.base.OnPatternCompleteListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.net.ApiHeaders;

import app.crypto.CryptoHelper;

/**
 * Callback implementations for the gesture password input and face ID
 * verification paths. Handles gesture pattern completion and face ID
 * activity result delivery.
 */
public final class VerifyCallbacks implements OnPatternCompleteListener, ActivityResultCallback {

    public final VerifyFragment fragment;

    public VerifyCallbacks(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the gesture pattern is drawn. Rejects patterns with fewer
     * than four points, otherwise encrypts the pattern and subscribes the
     * fragment's progress tracker to the resulting request.
     */
    @Override
    public void onPatternComplete(String pattern) {
        VerifyFragment gestureFragment = this.fragment;
        // A pattern is a comma-separated list of points; for example, "1,2,3" has 3 points and is
        // rejected.
        if (pattern.split(",").length < 4) {
            Toast.makeText(gestureFragment.getActivity(), "密码长度不足。", Toast.LENGTH_SHORT).show();
        } else {
            try {
                String encPsd = CryptoHelper.encrypt(pattern);
                ApiHeaders.verifyGesture(encPsd).subscribe(gestureFragment.progressTracker);
            } catch (Exception e) {
                // Any encryption or request failure is rethrown unchecked and is not shown to the
                // user.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Called when the face ID activity returns a result. If the activity
     * returned OK (resultCode -1), invokes the login callback.
     * Otherwise, shows an error toast.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult faceResult = (ActivityResult) result;
        VerifyFragment faceFragment = this.fragment;
        Log.d("VerifyFragment", "收到面容ID登录结果: " + faceResult.getResultCode());
        // -1 is the standard Activity RESULT_OK; any other code, including cancel, counts as
        // failure.
        if (faceResult.getResultCode() == -1) {
            Log.d("VerifyFragment", "面容ID识别成功，开始执行登录");
            VerifyCallback loginCB = faceFragment.loginCallback;
            // With no login callback set, a successful result does nothing.
            if (loginCB != null) {
                loginCB.onSuccess();
            }
            // Closed as after a password or gesture check (ResultCallback 11).
            faceFragment.dismiss();
        } else {
            Log.d("VerifyFragment", "面容ID识别失败或取消");
            Toast.makeText(faceFragment.requireActivity(), "面容ID登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Reacts to the face login switch. Turning it on launches FaceDetectorActivity with mode
 * "register" through the fragment's faceLauncher. Turning it off clears the stored face data and
 * shows a toast.
 */
package app.account;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

public final class FaceLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountSecurityFragment fragment;

    public FaceLoginSwitchListener(AccountSecurityFragment accountSecurityFragment) {
        this.fragment = accountSecurityFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AccountSecurityFragment accountSecurityFragment = this.fragment;
        // The switch stays on while registration runs; FaceLoginObserver turns it off if
        // registration fails.
        if (z) {
            Intent intent = new Intent(accountSecurityFragment.getContext(), (Class<?>) FaceDetectorActivity.class);
            intent.putExtra("mode", "register");
            accountSecurityFragment.faceLauncher.launch(intent);
            return;
        }
        // Also reached when FaceLoginObserver turns the switch off after a failed registration.
        FaceDetectorActivity.clearFaceData(accountSecurityFragment.getContext());
        Toast.makeText(accountSecurityFragment.getContext(), "面容ID登录已关闭，人脸数据已清除", 0).show();
    }
}

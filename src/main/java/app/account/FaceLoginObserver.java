/*
 * Serves AccountSecurityFragment in two roles. As a LiveData observer it copies an AccountStore's
 * portrait type, gender, image URL and user name into the PortraitView in binding6.fifthView. As
 * faceLauncher's result callback it reports the outcome of face registration, and turns the face
 * switch back off when the result code is not RESULT_OK.
 */
package app.account;

import androidx.lifecycle.Observer;

import android.widget.Switch;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.core.view.PortraitView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.AccountStore;

public final class FaceLoginObserver implements Observer, ActivityResultCallback {
    public final AccountSecurityFragment fragment;

    public FaceLoginObserver(AccountSecurityFragment accountSecurityFragment) {
        this.fragment = accountSecurityFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // Only AccountStore values may be posted to the observed data; anything else throws
        // ClassCastException.
        AccountStore accountStore = (AccountStore) obj;
        AccountSecurityFragment accountSecurityFragment = this.fragment;
        PortraitView portraitView = (PortraitView) accountSecurityFragment.binding6.fifthView;
        int defaultValue = PortraitView.DEFAULT_VALUE;
        // Portrait type 0 shows the image at portraitUrl; any other type draws the name on a disc
        // coloured by gender.
        portraitView.setMode(accountStore.portraitType == 0 ? 1 : 0);
        // A gender of 0 maps to 0 and any other value maps to 1.
        portraitView.setGender(accountStore.gender != 0 ? 1 : 0);
        portraitView.setImageUrl(accountStore.portraitUrl);
        portraitView.setName(accountStore.userName);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult faceLoginResult = (ActivityResult) obj;
        AccountSecurityFragment accountSecurityFragment = this.fragment;
        // -1 is Activity.RESULT_OK; every other code, including a cancel (0), counts as failure.
        if (faceLoginResult.getResultCode() == -1) {
            Toast.makeText(accountSecurityFragment.getContext(), "面容ID登录已启用", 0).show();
        } else {
            ((Switch) accountSecurityFragment.binding6.sixthView).setChecked(false);
            Toast.makeText(accountSecurityFragment.getContext(), "人脸注册失败，面容ID登录未启用！", 0).show();
        }
    }
}

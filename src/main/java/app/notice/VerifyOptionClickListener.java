package app.notice;

import android.content.Intent;
import android.view.View;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Click listener of the verification fragment. Mode 0 dismisses the
 * fragment; any other mode checks that face ID login is enabled, shows a
 * hint dialog if it is not and otherwise launches the face login flow.
 */
public final class VerifyOptionClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final VerifyFragment fragment;

    /**
     * Creates a click listener for the given mode.
     *
     * @param fragment the verification fragment
     * @param mode 0 to dismiss, any other value for face ID login
     */
    public VerifyOptionClickListener(VerifyFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.dismiss();
                break;

            default:
                // The setting is checked again on click, because it may have been turned off since
                // the option was offered.
                if (!FaceDetectorActivity.isFaceIdEnabled(fragment.requireActivity())) {
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireActivity());
                    dialogBuilder.setTitle("面容ID登录未开启");
                    dialogBuilder.setMessage("请先在账号与安全设置中开启面容ID登录功能");
                    dialogBuilder.setPositiveButton("确定", null);
                    dialogBuilder.show();
                } else {
                    Intent fdIntent = new Intent(fragment.requireActivity(), FaceDetectorActivity.class);
                    fdIntent.putExtra("mode", "login");
                    // The result comes back through the launcher registered in VerifyFragment.onCreate,
                    // not through this listener.
                    fragment.faceLauncher.launch(fdIntent);
                }
                break;
        }
    }
}

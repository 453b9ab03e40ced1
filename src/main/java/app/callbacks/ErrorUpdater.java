package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * Kind 16: shows on FaceDetectorActivity that the face-compare request itself failed (no answer
 * from the compare server). Run on the main thread by FaceCompareCallback.
 */
public final class ErrorUpdater implements Runnable {
    public final int kind;
    public final FaceDetectorActivity activity;
    public final Throwable error;

    public ErrorUpdater(int kind, FaceDetectorActivity activity, Throwable error) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    /**
     * Touches views, so it must run on the main thread. Nothing reads kind. RESULT_CANCELED tells
     * the caller the compare did not succeed.
     */
    @Override
    public void run() {
        activity.statusText.setText("人脸比对失败，请检查网络后重试");
        // A throwable without a message shows "null" after the prefix.
        Toast.makeText(activity, "人脸比对失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
        activity.setResult(Activity.RESULT_CANCELED);
    }
}

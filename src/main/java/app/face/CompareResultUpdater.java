/*
 * Shows the result of a face comparison and then closes the detector screen. Kind 0 reports a
 * match and returns RESULT_OK. Any other kind reports a mismatch and returns RESULT_CANCELED. Both
 * paths show the similarity score in the status text with four decimals before calling finish().
 */
package app.face;

import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * 比对结果更新器 - 显示比对结果并结束界面
 */
public final class CompareResultUpdater implements Runnable {
    public final FaceDetectorActivity activity;
    public final FaceCompareResponse.Result result;
    /**
     * Only 0 selects the match branch; every other value, including negatives, falls to the
     * mismatch branch.
     */
    public final int kind;

    public CompareResultUpdater(FaceDetectorActivity faceDetectorActivity, FaceCompareResponse.Result result, int kind) {
        this.kind = kind;
        this.activity = faceDetectorActivity;
        this.result = result;
    }

    @Override
    public final void run() {
        FaceCompareResponse.Result result = this.result;
        FaceDetectorActivity faceDetectorActivity = this.activity;
        switch (kind) {
            case 0:
                // The float is boxed for %.4f, so a similarity of 0.87654 is shown as 0.8765.
                String format2 = String.format("人脸识别成功！\n相似度: %.4f", Float.valueOf(result.similarity));
                faceDetectorActivity.statusText.setText(format2);
                Toast.makeText(faceDetectorActivity, "面容ID识别成功", 0).show();
                // -1 is Activity.RESULT_OK; it must be set before finish() so that the caller
                // receives it.
                faceDetectorActivity.setResult(-1);
                faceDetectorActivity.finish();
                return;
            default:
                String format = String.format("人脸不匹配，请重试\n相似度: %.4f", Float.valueOf(result.similarity));
                faceDetectorActivity.statusText.setText(format);
                // The mismatch uses a long toast (1) rather than the short one (0) used for
                // success, and returns RESULT_CANCELED (0).
                Toast.makeText(faceDetectorActivity, "人脸不匹配", 1).show();
                faceDetectorActivity.setResult(0);
                faceDetectorActivity.finish();
                return;
        }
    }
}

/*
 * Receives the outcome of the face-compare request. Kind 0 treats the value as a
 * FaceCompareResponse and any other kind treats it as a Throwable. Every path clears the
 * activity's loginInProgress flag and deletes the captured image at imagePath. Each path then
 * posts its screen update through runOnUiThread, so the views change on the UI thread whichever
 * thread calls accept.
 */
package app.face;

import android.util.Log;

import app.callbacks.ErrorUpdater;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 人脸比对回调 - 处理比对接口的结果或错误
 */
public final class FaceCompareCallback implements Consumer<Object> {
    public final FaceDetectorActivity activity;
    public final String imagePath;
    /**
     * The kind decides how value is cast, so a value of the wrong type throws ClassCastException.
     */
    public final int kind;

    public FaceCompareCallback(FaceDetectorActivity faceDetectorActivity, String imagePath, int kind) {
        this.kind = kind;
        this.activity = faceDetectorActivity;
        this.imagePath = imagePath;
    }

    public final void accept(Object value) {
        String imagePath = this.imagePath;
        FaceDetectorActivity faceDetectorActivity = this.activity;
        switch (kind) {
            case 0:
                FaceCompareResponse faceCompareResponse = (FaceCompareResponse) value;
                // Cleared before any branch runs, so the flag is reset for matches, mismatches and
                // malformed responses alike.
                faceDetectorActivity.loginInProgress = false;
                // A null response, success == false or a missing result all go to the generic
                // failure update (FaceUiTask kind 11).
                if (faceCompareResponse != null && faceCompareResponse.success && faceCompareResponse.result != null) {
                    FaceCompareResponse.Result result = faceCompareResponse.result;
                    // Only is_same_person decides the outcome; similarity is just logged (three
                    // decimals) and displayed.
                    if (result.is_same_person) {
                        Log.i("FaceRecognition", String.format("人脸识别成功: 相似度=%.3f", Float.valueOf(result.similarity)));
                        faceDetectorActivity.runOnUiThread(new CompareResultUpdater(faceDetectorActivity, result, 0));
                    } else {
                        Log.w("FaceRecognition", String.format("人脸不匹配: 相似度=%.3f", Float.valueOf(result.similarity)));
                        faceDetectorActivity.runOnUiThread(new CompareResultUpdater(faceDetectorActivity, result, 1));
                    }
                } else {
                    Log.e("FaceRecognition", "API返回结果异常: " + faceCompareResponse);
                    faceDetectorActivity.runOnUiThread(new FaceUiTask(faceDetectorActivity, 11));
                }
                // The file is deleted after the UI task is posted; the posted tasks read only the
                // result object, never the file.
                FaceDetectorActivity.deleteImageFile(imagePath);
                return;
            default:
                // The error path logs the full stack trace and hands the throwable to ErrorUpdater
                // kind 16 for display.
                Throwable error = (Throwable) value;
                Log.e("FaceRecognition", "API人脸比对失败", error);
                faceDetectorActivity.loginInProgress = false;
                FaceDetectorActivity.deleteImageFile(imagePath);
                faceDetectorActivity.runOnUiThread(new ErrorUpdater(16, faceDetectorActivity, error));
                return;
        }
    }
}

/*
 * Applies one fixed change to the face-detector screen, chosen by kind, when run as a Runnable.
 * Most kinds only set the status text. Failure kinds also show a long toast and record
 * RESULT_CANCELED without closing the screen. Kind 9 records success and schedules a kind 12 task
 * two seconds later, which finishes the activity. Kinds 0 and 18 stop the camera, kind 8 asks the
 * guide frame to lay out again, and kind 13 picks its text from the mode flags. Unknown kinds show
 * the same text as kind 16.
 */
package app.face;

import android.os.Handler;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * 活动UI更新器 - 按类型更新人脸检测界面状态
 */
public final class FaceUiTask implements Runnable {
    public final FaceDetectorActivity activity;
    /**
     * Several codes do the same thing: 1 and 20 set the same text, 7 and 11 are identical, and 0
     * and 18 both stop the camera.
     */
    public final int kind;

    public FaceUiTask(FaceDetectorActivity faceDetectorActivity, int kind) {
        this.kind = kind;
        this.activity = faceDetectorActivity;
    }

    @Override
    public final void run() {
        FaceDetectorActivity faceDetectorActivity = this.activity;
        switch (kind) {
            case 0: {
                faceDetectorActivity.stopCamera();
                return;
            }
            case 1:
                faceDetectorActivity.statusText.setText("人脸检测失败，请确保使用真实人脸");
                return;
            case 2:
                faceDetectorActivity.statusText.setText("准备比对中...");
                return;
            case 3:
                faceDetectorActivity.statusText.setText("未找到已注册的人脸，请先注册");
                Toast.makeText(faceDetectorActivity, "未找到已注册的人脸，请先注册", 1).show();
                // Only the result code is recorded; the activity stays open, so RESULT_CANCELED is
                // returned whenever it later finishes.
                faceDetectorActivity.setResult(0);
                return;
            case 4:
                faceDetectorActivity.statusText.setText("已注册的人脸数据异常，请重新注册");
                Toast.makeText(faceDetectorActivity, "已注册的人脸数据异常，请重新注册", 1).show();
                faceDetectorActivity.setResult(0);
                return;
            case 5:
                faceDetectorActivity.statusText.setText("图片处理失败，请重试");
                Toast.makeText(faceDetectorActivity, "图片处理失败，请重试", 1).show();
                faceDetectorActivity.setResult(0);
                return;
            case 6:
                faceDetectorActivity.statusText.setText("对比中...");
                return;
            case 7:
                faceDetectorActivity.statusText.setText("人脸比对失败，请重试");
                Toast.makeText(faceDetectorActivity, "人脸比对失败，请重试", 1).show();
                faceDetectorActivity.setResult(0);
                return;
            case 8:
                // requestLayout triggers measuring and layout again, not just a redraw.
                faceDetectorActivity.guideFrame.requestLayout();
                return;
            case 9:
                faceDetectorActivity.statusText.setText("面部注册成功！");
                Toast.makeText(faceDetectorActivity, "面容ID注册成功", 1).show();
                faceDetectorActivity.setResult(-1);
                // new Handler() binds to the current thread's Looper, so this case must run on a
                // Looper thread such as the UI thread. The 2000 ms delay leaves the success
                // message on screen before kind 12 calls finish().
                new Handler().postDelayed(new FaceUiTask(faceDetectorActivity, 12), 2000L);
                return;
            case 10:
                faceDetectorActivity.statusText.setText("注册失败，请重试");
                Toast.makeText(faceDetectorActivity, "注册失败，请重试", 0).show();
                faceDetectorActivity.setResult(0);
                return;
            case 11:
                faceDetectorActivity.statusText.setText("人脸比对失败，请重试");
                Toast.makeText(faceDetectorActivity, "人脸比对失败，请重试", 1).show();
                faceDetectorActivity.setResult(0);
                return;
            case 12:
                faceDetectorActivity.finish();
                return;
            case 13:
                // registerMode is checked first, so the register text wins if both flags are set;
                // if neither is set, the text is left unchanged.
                if (faceDetectorActivity.registerMode) {
                    faceDetectorActivity.statusText.setText("正在检测人脸...");
                    return;
                } else if (faceDetectorActivity.loginMode) {
                    faceDetectorActivity.statusText.setText("正在识别中...");
                    return;
                } else {
                    return;
                }
            case 14:
                faceDetectorActivity.statusText.setText("未检测到人脸，请确保人脸在画面中");
                return;
            case 15:
                faceDetectorActivity.statusText.setText("未检测到人脸");
                return;
            case 16:
                faceDetectorActivity.statusText.setText("正在进行人脸检测...");
                return;
            case 17:
                faceDetectorActivity.statusText.setText("正在保存数据...");
                return;
            case 18: {
                faceDetectorActivity.stopCamera();
                return;
            }
            case 19:
                faceDetectorActivity.statusText.setText("数据保存失败，请重试");
                return;
            case 20:
                faceDetectorActivity.statusText.setText("人脸检测失败，请确保使用真实人脸");
                return;
            // Any kind outside 0–20 falls back to the same detection-in-progress text as kind 16.
            default:
                faceDetectorActivity.statusText.setText("正在进行人脸检测...");
                return;
        }
    }
}

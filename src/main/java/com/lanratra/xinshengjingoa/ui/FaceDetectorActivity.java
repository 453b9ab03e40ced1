/*
 * Runs a camera screen that either registers a face or checks one for login, chosen by the
 * intent's "mode" extra. A bitmap handed to processFrame must first pass a clarity check and an
 * anti-spoofing check. In register mode it is then saved as a JPEG and its path is appended to the
 * face_recognition_prefs store. In login mode it is saved to a new file and sent to FaceCompareApi
 * together with the first registered image. The processing and loginInProgress flags stop a new
 * frame from starting while one is in flight, and outcomes are posted to the UI thread as numbered
 * FaceUiTask or GuideFrameUpdater runnables.
 */
package com.lanratra.xinshengjingoa.ui;

import antispoofing.FaceAntiSpoofing;

import androidx.camera.lifecycle.ProcessCameraProvider;
import callbacks.ResultCallback;



import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import app.face.FaceCompareCallback;
import app.face.FaceUiTask;
import app.face.GuideFrameUpdater;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.lanratra.xinshengjingoa.R;



import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import api.FaceCompareApi;


/**
 * FaceDetectorActivity
 * 描述：人脸识别/注册核心页面，包含CameraX预览、人脸检测算法调用、截图保存及API比对逻辑等。
 * 关联key：face_recognition_prefs, face_count, face_image_path_%d, face_id_enabled
 */
public class FaceDetectorActivity extends AppCompatActivity {
    /**
     * The permission checks read only index 0, and requestPermissions receives the whole array.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};
    public PreviewView previewView;
    public TextView statusText;
    public FaceGuideFrameView guideFrame;
    public ExecutorService executor;
    public ProcessCameraProvider cameraProvider;
    public FaceAntiSpoofing antiSpoofing;
    public SharedPreferences prefs;

    public boolean cameraRunning = false;
    public long lastFrameTime = 0;
    public long lastDetectTime = 0;
    /**
     * Guards register mode. This class clears it only on failure paths, so after a successful save
     * processFrame keeps returning early unless other code resets it.
     */
    public boolean processing = false;
    /**
     * Guards login mode. compareFace clears it on each early failure, but this class does not
     * clear it once the comparison has been started.
     */
    public boolean loginInProgress = false;
    public boolean registerMode = false;
    public String mode = "detect";
    /**
     * Set only when mode is exactly "login". Any mode other than "login" or "register" leaves both
     * mode flags false, so frames only update the guide frame.
     */
    public boolean loginMode = false;

    /**
     * Every stored path is read before clearing, because editor.clear removes face_count, the path
     * keys and face_id_enabled together. With face_count 2, it deletes the files named by
     * face_image_path_0 and face_image_path_1 and then empties the whole store.
     */
    public static void clearFaceData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("face_recognition_prefs", Context.MODE_PRIVATE);
        int faceCount = prefs.getInt("face_count", 0);
        for (int i = 0; i < faceCount; i++) {
            String imagePath = prefs.getString("face_image_path_" + i, null);
            if (imagePath != null) {
                deleteImageFile(imagePath);
            }
        }
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        Log.i("FaceRecognition", "清除所有存储的人脸数据和图片文件");
    }

    /**
     * Never throws: a missing file is skipped, a failed delete only logs a warning, and any
     * exception is caught and logged.
     */
    public static void deleteImageFile(String imagePath) {
        try {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                boolean deleted = imageFile.delete();
                if (!deleted) {
                    Log.w("FaceRecognition", "删除图片文件失败: ".concat(imagePath));
                }
            }
        } catch (Exception ex) {
            Log.e("FaceRecognition", "删除图片文件时发生错误: ".concat(imagePath), ex);
        }
    }

    /**
     * Returns false when the key was never written. saveFacePath is the only method here that sets
     * it to true.
     */
    public static boolean isFaceIdEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("face_recognition_prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("face_id_enabled", false);
    }

    /**
     * Returns false when the model is missing, when the image is too blurry, or on any error. The
     * frame passes only when its spoofing score is below 0.2: a score of 0.1 passes, and 0.3 or
     * 0.85 fails.
     */
    public final boolean checkLiveness(Bitmap bitmap) {
        // antiSpoofing stays null when the model failed to load in onCreate, so every frame then
        // fails here.
        if (this.antiSpoofing == null) {
            Log.w("FaceRecognition", "活体检测失败: 参数无效");
            return false;
        }
        try {
            // Sharpness is checked before the model runs. A frame with clarity 800 returns false
            // without being scored, and 1000 or more goes on to scoring.
            int clarity = FaceAntiSpoofing.clarity(bitmap);
            int threshold = 1000;
            if (clarity < threshold) {
                Log.w("FaceRecognition", String.format("活体检测失败: 清晰度不足, 清晰度=%d < 阈值=%d", clarity, threshold));
                return false;
            }
            float antiSpoofingThreshold = 0.2f;
            float score = this.antiSpoofing.antiSpoofing(bitmap);
            boolean result = score < antiSpoofingThreshold;
            if (result) {
                Log.i("FaceRecognition", String.format("活体检测通过: 分数=%.3f, 阈值=%.3f", score, antiSpoofingThreshold));
            } else {
                Log.w("FaceRecognition", String.format("活体检测失败: 分数=%.3f >= 阈值=%.3f", score, antiSpoofingThreshold));
            }
            return result;
        } catch (Exception e) {
            Log.e("FaceRecognition", "活体检测过程中发生错误", e);
            return false;
        }
    }

    public final void compareFace(Bitmap bitmap) {
        try {
            runOnUiThread(new FaceUiTask(this, 2));

            // Each early return clears loginInProgress, which processFrame set, so the next frame
            // can try again.
            final int faceCount = prefs.getInt("face_count", 0);
            if (faceCount == 0) {
                Log.w("FaceRecognition", "没有已注册的人脸数据");
                loginInProgress = false;
                runOnUiThread(new FaceUiTask(this, 3));
                return;
            }

            // Only the first registered path is compared, even when face_count is above 1.
            final String registeredImagePath = prefs.getString("face_image_path_0", null);
            if (registeredImagePath == null) {
                Log.w("FaceRecognition", "已注册的人脸图片路径为空");
                loginInProgress = false;
                runOnUiThread(new FaceUiTask(this, 4));
                return;
            }

            // The live frame is written to its own JPEG so that both sides of the comparison are
            // file paths.
            String tempImagePath = saveBitmapToFile(bitmap);
            if (tempImagePath == null) {
                Log.w("FaceRecognition", "临时图片保存失败");
                loginInProgress = false;
                runOnUiThread(new FaceUiTask(this, 5));
                return;
            }

            runOnUiThread(new FaceUiTask(this, 6));

            // Two FaceCompareCallback instances, flagged 0 and 1, both receive the new file's
            // path.
            FaceCompareApi.compare(tempImagePath, registeredImagePath).subscribe(
                    new FaceCompareCallback(this, tempImagePath, 0), new FaceCompareCallback(this, tempImagePath, 1));

        } catch (Exception e) {
            // Any exception, including one thrown by compare itself, clears loginInProgress as the
            // early returns do.
            Log.e("FaceRecognition", "API人脸比对过程中发生错误", e);
            loginInProgress = false;
            runOnUiThread(new FaceUiTask(this, 7));
        }
    }

    /**
     * 执行人脸检测和比对
     */
    public final void processFrame(Bitmap bitmap) {
        // Drops the frame while a registration or comparison is still in flight.
        if (processing || loginInProgress) {
            return;
        }
        try {
            updateGuideFrame(true, false);
            if (registerMode) {
                if (processing) return;
                // Set before the liveness check so that frames arriving meanwhile are dropped by
                // the guard above.
                processing = true;
                runOnUiThread(new FaceUiTask(this, 16));

                if (checkLiveness(bitmap)) {
                    Log.i("FaceRecognition", "注册模式：活体检测通过");
                    updateGuideFrame(true, true);
                    runOnUiThread(new FaceUiTask(this, 17));

                    // 直接保存收到的bitmap为文件
                    String savedPath = saveBitmapToFile(bitmap);
                    if (savedPath != null) {
                        Log.i("FaceRecognition", "图像处理完成，图片已保存到: " + savedPath);
                        runOnUiThread(new FaceUiTask(this, 18));
                        // Appends the path and turns on face_id_enabled. A failure in that step is
                        // reported by its own UI code.
                        saveFacePath(savedPath);
                    } else {
                        Log.e("FaceRecognition", "图片保存失败");
                        processing = false;
                        runOnUiThread(new FaceUiTask(this, 19));
                    }
                } else {
                    Log.w("FaceRecognition", "注册模式：活体检测失败，请确保使用真实人脸");
                    updateGuideFrame(true, false);
                    processing = false;
                    runOnUiThread(new FaceUiTask(this, 20));
                }
            } else if (loginMode && !loginInProgress) {
                loginInProgress = true;
                runOnUiThread(new FaceUiTask(this, 21));

                if (checkLiveness(bitmap)) {
                    Log.i("FaceRecognition", "登录模式：活体检测通过");
                    updateGuideFrame(true, true);
                    runOnUiThread(new FaceUiTask(this, 0));
                    // Runs on this same thread, and from here on compareFace clears
                    // loginInProgress on its failures.
                    compareFace(bitmap);
                } else {
                    Log.w("FaceRecognition", "登录模式：活体检测失败，请确保使用真实人脸");
                    updateGuideFrame(true, false);
                    loginInProgress = false;
                    runOnUiThread(new FaceUiTask(this, 1));
                }
            }
        } catch (Exception e) {
            Log.e("FaceRecognition", "直接处理图像过程中发生错误", e);
            // The guide frame goes back to showing no face, and a failure code that depends on the
            // mode is posted.
            updateGuideFrame(false, false);
            if (registerMode) {
                runOnUiThread(new FaceUiTask(this, 14));
            } else {
                runOnUiThread(new FaceUiTask(this, 15));
            }
        }
    }

    /**
     * 保存人脸图片路径并更新人脸管理Key
     */
    public final void saveFacePath(String imagePath) {
        // Appends at index face_count. With face_count 0 it writes face_image_path_0 and sets
        // face_count to 1, and a second registration writes face_image_path_1.
        try {
            int faceCount = prefs.getInt("face_count", 0);
            String keyName = "face_image_path_" + faceCount;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(keyName, imagePath);
            editor.putInt("face_count", faceCount + 1);
            editor.apply();

            // Writes to the same face_recognition_prefs file that prefs points to, through a
            // second editor, to turn on face login.
            SharedPreferences.Editor faceIdEditor = getSharedPreferences("face_recognition_prefs", MODE_PRIVATE).edit();
            faceIdEditor.putBoolean("face_id_enabled", true);
            faceIdEditor.apply();

            runOnUiThread(new FaceUiTask(this, 9));
            Log.i("FaceRecognition", "人脸注册成功，图片路径: ".concat(imagePath));
        } catch (Exception e) {
            Log.e("FaceRecognition", "保存人脸图片路径过程中发生错误", e);
            runOnUiThread(new FaceUiTask(this, 10));
        }
    }

    public final String saveBitmapToFile(Bitmap bitmap) {
        try {
            // The name is built from the current time in milliseconds, so each save normally
            // creates a new file instead of replacing an earlier one.
            String filename = "face_" + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = openFileOutput(filename, MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            // openFileOutput writes into getFilesDir, so this rebuilt path points at the file just
            // written. Callers treat the null returned on error as a failure.
            String filePath = getFilesDir().getAbsolutePath() + "/" + filename;
            Log.d("FaceRecognition", "图片已保存到: " + filePath);
            return filePath;
        } catch (Exception e) {
            Log.e("FaceRecognition", "保存图片失败", e);
            return null;
        }
    }

    public final void startCamera() {
        // 获取或创建相机提供者实例，完成后在主线程回调绑定
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(new ResultCallback(15, this, future), ContextCompat.getMainExecutor(this));
    }

    public final void stopCamera() {
        // Does nothing unless a provider exists and the camera is marked running, so a second call
        // has no effect.
        if (cameraProvider != null && cameraRunning) {
            cameraProvider.unbindAll();
            cameraRunning = false;
            Log.d("FaceRecognition", "相机已停止");
        }
    }

    public final void updateGuideFrame(boolean faceDetected, boolean livenessPassed) {
        // Skipped when the view is missing, and posted to the UI thread so it can be called from
        // any thread.
        if (guideFrame != null) {
            runOnUiThread(new GuideFrameUpdater(this, faceDetected, livenessPassed));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds the camera after a configuration change, but only when the permission is already
        // granted.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
        if (guideFrame != null) {
            guideFrame.post(new FaceUiTask(this, 8));
        }
        updateGuideFrame(false, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detector);

        // With no extra the screen registers: a missing "mode" becomes "register", and "login"
        // selects login.
        mode = getIntent().getStringExtra("mode");
        if (mode == null) mode = "register";

        previewView = findViewById(R.id.previewView);
        statusText = findViewById(R.id.statusText);
        guideFrame = findViewById(R.id.guideFrame);

        if ("register".equals(mode)) {
            statusText.setText("请将人脸正对摄像头以完成注册");
            registerMode = true;
        } else if ("login".equals(mode)) {
            statusText.setText("请将人脸正对摄像头以完成登录");
            loginMode = true;
        }


        // Must be set before frames arrive, since compareFace and saveFacePath read prefs without
        // a null check.
        prefs = getSharedPreferences("face_recognition_prefs", MODE_PRIVATE);

        executor = Executors.newSingleThreadExecutor();

        try {
            // On load failure antiSpoofing stays null and only a toast is shown, while the camera
            // still starts.
            antiSpoofing = new FaceAntiSpoofing(getAssets());
            Log.i("FaceRecognition", "FaceAntiSpoofing 活体检测模型初始化成功");
        } catch (IOException e) {
            Log.e("FaceRecognition", "FaceAntiSpoofing 活体检测模型加载失败", e);
            Toast.makeText(this, "人脸检测模型加载失败", Toast.LENGTH_SHORT).show();
        }

        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            // Request code 10 must match the check in onRequestPermissionsResult, which starts the
            // camera once permission is granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 10);
        } else {
            startCamera();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopCamera();
        executor.shutdown();
        if (antiSpoofing != null) {
            org.tensorflow.lite.InterpreterApi interpreter = antiSpoofing.interpreter;
            if (interpreter != null) {
                // Closing frees the interpreter's native resources, and setting it to null makes
                // the check above skip a second close.
                interpreter.close();
                antiSpoofing.interpreter = null;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // Re-checks the permission directly instead of reading grantResults. Without the
            // permission the screen shows a toast and finishes.
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "未授予相机权限，应用无法工作", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                startCamera();
            }
        }
    }

}

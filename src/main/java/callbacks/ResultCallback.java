package callbacks;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.face.FaceUiTask;

import com.google.common.util.concurrent.ListenableFuture;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * Kind 15: runs on the main thread once FaceDetectorActivity.startCamera's provider future is
 * done. It binds the front camera to the activity with a preview on previewView and an analysis
 * stream (latest frame only, on the activity's executor) whose frames go upright and mirrored to
 * processFrame, at most one every DETECT_INTERVAL ms.
 */
public final class ResultCallback implements Runnable {
    /** Camera frames closer than this to the last one are dropped unseen (ms). */
    public static final long FRAME_INTERVAL = 100;
    /** A frame goes to processFrame at most this often (ms). */
    public static final long DETECT_INTERVAL = 1000;

    public final int kind;
    public final FaceDetectorActivity activity;
    public final ListenableFuture<ProcessCameraProvider> future;

    public ResultCallback(int kind, FaceDetectorActivity activity, ListenableFuture<ProcessCameraProvider> future) {
        this.kind = kind;
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void run() {
        FaceDetectorActivity activity = this.activity;
        try {
            // Does not block, because this runs only once the future is done. A failed future
            // throws here and lands in the catch.
            ProcessCameraProvider provider = future.get();
            activity.cameraProvider = provider;
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
            // While a frame is being analysed, a newer one replaces any frame waiting, so analysis
            // never falls behind the camera.
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
            // analyze runs on the executor, not the main thread. The timing and busy fields it
            // uses are shared with the activity.
            analysis.setAnalyzer(activity.executor, this::analyze);
            // Clears any use cases from an earlier start before these are bound to the activity.
            provider.unbindAll();
            provider.bindToLifecycle(activity, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis);
            // Set only once binding has succeeded. A failure leaves it as it was and shows the
            // error text.
            activity.cameraRunning = true;
            Log.d("FaceRecognition", "相机已启动");
        } catch (Exception e) {
            Log.e("FaceRecognition", "相机启动失败", e);
            activity.statusText.setText("相机启动失败");
        }
    }

    /** On the executor: throttles, then hands the frame to processFrame. */
    public void analyze(ImageProxy image) {
        FaceDetectorActivity activity = this.activity;
        try {
            long now = System.currentTimeMillis();
            // Two gates. With frames 33 ms apart (30 fps), one in four passes this one (132 ms
            // apart), and at most one a second passes the next.
            if (now - activity.lastFrameTime < FRAME_INTERVAL) return;
            // Updated even when the busy check below then drops the frame.
            activity.lastFrameTime = now;
            if (activity.processing || activity.loginInProgress || now - activity.lastDetectTime < DETECT_INTERVAL) return;
            activity.lastDetectTime = now;
            activity.runOnUiThread(new FaceUiTask(activity, 13));
            // The bitmap is built before the image closes, so processFrame gets a copy it may
            // keep.
            activity.processFrame(upright(image));
        } finally {
            // Every frame is closed, dropped ones too. CameraX sends no new frames while one is
            // still open.
            image.close();
        }
    }

    /** The frame turned by its rotation and mirrored, as the user sees the front camera. */
    public static Bitmap upright(ImageProxy image) {
        Bitmap frame = image.toBitmap();
        Matrix matrix = new Matrix();
        // Rotate first, then flip horizontally. createBitmap shifts the result back to the origin,
        // so the negative scale does not push it out of frame. For example, a 640x480 frame at 90°
        // becomes 480x640.
        matrix.postRotate(image.getImageInfo().getRotationDegrees());
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }
}

/*
 * Drives FaceDetectorActivity's face-ID registration and login in Robolectric. faceScreen builds
 * the screen in a mode and swaps in a liveness model with a fixed score, then CameraFrames.deliver
 * hands it a frame of a numbered person. register stores person 0's face before a login test
 * compares later frames against it. A successful registration closes the screen only after two
 * seconds, which advance drives.
 */
package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import antispoofing.FaceAntiSpoofing;
import facedevice.AntiSpoofingModel;
import facedevice.CameraFrames;
import testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Face ID on FaceDetectorActivity: the camera stays off (no CAMERA grant); the device stand-ins
 * hand frames and liveness scores to the screen's own code, and the stand-in server compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceIdTest extends AppTest {
    private static FaceDetectorActivity faceScreen(String mode, float liveness) {
        Intent start = new Intent(app(), FaceDetectorActivity.class).putExtra("mode", mode);
        FaceDetectorActivity face = Robolectric.buildActivity(FaceDetectorActivity.class, start).setup().get();
        // The model is replaced after setup(), so every frame delivered afterwards is judged with
        // this score.
        face.antiSpoofing = new FaceAntiSpoofing(new AntiSpoofingModel(liveness));
        return face;
    }

    private static void register(int person) {
        FaceDetectorActivity face = faceScreen("register", AntiSpoofingModel.LIVE);
        CameraFrames.deliver(face, person);
        // The screen finishes two seconds after success, and the face stays stored for the
        // following login.
        advance(Duration.ofSeconds(2));
        assertTrue(face.isFinishing());
    }

    @Test
    public void registerAcceptsALiveFaceOnly() {
        // A spoof score shows the failure status and leaves face ID off.
        FaceDetectorActivity face = faceScreen("register", AntiSpoofingModel.SPOOF);
        CameraFrames.deliver(face, 0);
        assertEquals("人脸检测失败，请确保使用真实人脸", face.statusText.getText().toString());
        assertFalse(FaceDetectorActivity.isFaceIdEnabled(app()));
        // A higher spoofing score is no more live.
        face.antiSpoofing = new FaceAntiSpoofing(new AntiSpoofingModel(0.85f));
        CameraFrames.deliver(face, 0);
        assertFalse(FaceDetectorActivity.isFaceIdEnabled(app()));

        // The same screen then accepts a live frame: it shows the success status and toast, counts
        // one face in face_recognition_prefs, and sets RESULT_OK before closing.
        face.antiSpoofing = new FaceAntiSpoofing(new AntiSpoofingModel(AntiSpoofingModel.LIVE));
        CameraFrames.deliver(face, 0);
        assertEquals("面部注册成功！", face.statusText.getText().toString());
        assertEquals("面容ID注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FaceDetectorActivity.isFaceIdEnabled(app()));
        assertEquals(1, app().getSharedPreferences("face_recognition_prefs", Context.MODE_PRIVATE).getInt("face_count", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // The result is set at once, but the screen only finishes after the two-second delay.
        assertFalse(face.isFinishing());
        advance(Duration.ofSeconds(2));
        assertTrue(face.isFinishing());
    }

    @Test
    public void loginMatchesTheRegisteredFaceOnly() {
        register(0);

        FaceDetectorActivity same = faceScreen("login", AntiSpoofingModel.LIVE);
        CameraFrames.deliver(same, 0);
        // The comparison goes to the server, so the test polls until the screen finishes instead
        // of advancing a fixed time.
        waitFor(same::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(same).getResultCode());
        assertEquals("面容ID识别成功", ShadowToast.getTextOfLatestToast());

        FaceDetectorActivity other = faceScreen("login", AntiSpoofingModel.LIVE);
        // Person 1 was never registered, so the screen ends cancelled with a mismatch toast.
        CameraFrames.deliver(other, 1);
        waitFor(other::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertEquals("人脸不匹配", ShadowToast.getTextOfLatestToast());
    }
}

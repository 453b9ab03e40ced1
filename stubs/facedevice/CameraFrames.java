package facedevice;

import android.graphics.Bitmap;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * Stands in for the front camera, which does not run under Robolectric: it makes a plain frame
 * and hands it to the activity's own processFrame, as the camera analyzer (callbacks
 * ResultCallback) does with each upright, mirrored camera frame. A frame is a face-shaped oval
 * on a background, with a fine check inside so it passes the app's sharpness test; person 0 and
 * person 1 differ in their light and dark parts, so a plain image comparison tells them apart.
 */
public final class CameraFrames {
    public static final int WIDTH = 240, HEIGHT = 320;

    private CameraFrames() {
    }

    public static Bitmap frame(int person) {
        boolean darkRoom = person % 2 == 0;
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                float dx = (x - WIDTH / 2f) / (WIDTH * 0.35f), dy = (y - HEIGHT / 2f) / (HEIGHT * 0.35f);
                int grey;
                if (dx * dx + dy * dy > 1) {
                    grey = darkRoom ? 40 : 200;
                } else {
                    grey = (darkRoom ? 190 : 70) + (((x / 4 + y / 4) % 2 == 0) ? 40 : -40);
                }
                pixels[y * WIDTH + x] = 0xFF000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    }

    /** One frame of the given person into the activity's frame handling. */
    public static void deliver(FaceDetectorActivity activity, int person) {
        activity.processFrame(frame(person));
    }
}

package antispoofing;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.InterpreterApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Face liveness (anti-spoofing) with the FaceAntiSpoofing.tflite model from the assets, plus a
 * Laplacian sharpness measure that FaceDetectorActivity uses to reject blurry frames first.
 */
public final class FaceAntiSpoofing {
    /**
     * File name of the model inside the app assets; loadModel opens exactly this name.
     */
    public static final String MODEL_FILE = "FaceAntiSpoofing.tflite";
    /** The model takes a 256 x 256 RGB image, values 0..1, shape (1, 256, 256, 3). */
    public static final int INPUT_IMAGE_SIZE = 256;
    /** Number of leaves (routes) of the model's tree: both outputs have shape (1, 8). */
    public static final int LEAF_COUNT = 8;
    /** A pixel whose Laplacian response is above this counts as sharp. */
    public static final int LAPLACE_THRESHOLD = 50;

    /** Closed and set to null by FaceDetectorActivity.onDestroy. */
    public InterpreterApi interpreter;

    public FaceAntiSpoofing(AssetManager assets) throws IOException {
        // Runs the interpreter on four threads. An IOException from loadModel reaches the caller,
        // so no scorer exists without a model.
        this(new Interpreter(loadModel(assets), new Interpreter.Options().setNumThreads(4)));
    }

    /** Scores with a model that is already loaded. */
    public FaceAntiSpoofing(InterpreterApi interpreter) {
        this.interpreter = interpreter;
    }

    /** Reads the model from the assets into a direct buffer; IOException when it is missing. */
    public static ByteBuffer loadModel(AssetManager assets) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = assets.open(MODEL_FILE)) {
            byte[] chunk = new byte[8192];
            // read returns -1 at the end of the stream, and only the n bytes it filled are copied,
            // so a short read adds no stale bytes.
            for (int n; (n = in.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
        }
        // The interpreter reads the model from a direct buffer in native byte order, sized to the
        // exact byte count of the file.
        ByteBuffer model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
        // The rewind puts the position back to 0; otherwise the interpreter would start reading at
        // the end of the data.
        model.put(bytes.toByteArray()).rewind();
        return model;
    }

    /**
     * The attack score of a face image: the class predictions of the model's leaves ("Identity"),
     * each taken by its size and weighted by the leaf mask ("Identity_1"). Higher means more
     * likely a photo, screen or mask.
     */
    public float antiSpoofing(Bitmap bitmap) {
        int size = INPUT_IMAGE_SIZE;
        int[] pixels = pixels(bitmap);
        float[][][][] input = new float[1][size][size][3];
        // Pixels are row-major, so index i lands at row i / 256, column i % 256. For example, i =
        // 257 is row 1, column 1.
        for (int i = 0; i < pixels.length; i++) {
            float[] rgb = input[0][i / size][i % size];
            // Alpha is dropped and each channel is scaled to 0..1. For example, 0xFF8040 gives
            // 1.0, 128/255 ≈ 0.502 and 64/255 ≈ 0.251.
            rgb[0] = ((pixels[i] >> 16) & 0xFF) / 255f;
            rgb[1] = ((pixels[i] >> 8) & 0xFF) / 255f;
            rgb[2] = (pixels[i] & 0xFF) / 255f;
        }
        float[][] classPred = new float[1][LEAF_COUNT];
        float[][] leafNodeMask = new float[1][LEAF_COUNT];
        Map<Integer, Object> outputs = new HashMap<>();
        // Outputs are keyed by the index looked up from the tensor name, so the order of the
        // model's outputs does not matter.
        outputs.put(interpreter.getOutputIndex("Identity"), classPred);
        outputs.put(interpreter.getOutputIndex("Identity_1"), leafNodeMask);
        interpreter.runForMultipleInputsOutputs(new Object[]{input}, outputs);
        float score = 0;
        for (int i = 0; i < LEAF_COUNT; i++) {
            // The sign of a prediction is dropped before the mask weights it. For example, a mask
            // of 1 on one leaf with prediction -0.6 and 0 elsewhere gives 0.6.
            score += Math.abs(classPred[0][i]) * leafNodeMask[0][i];
        }
        return score;
    }

    /**
     * Sharpness: on the image scaled to 256 x 256 and turned grey, the number of pixels whose
     * Laplacian (4-neighbour kernel) is above LAPLACE_THRESHOLD.
     */
    public static int clarity(Bitmap bitmap) {
        int size = INPUT_IMAGE_SIZE;
        int[] grey = pixels(bitmap);
        for (int i = 0; i < grey.length; i++) {
            int p = grey[i];
            // The weights add up to 1, so grey stays within 0..255. The cast truncates: pure red
            // gives 255 * 0.3 = 76.5, stored as 76.
            grey[i] = (int) (((p >> 16) & 0xFF) * 0.3f + ((p >> 8) & 0xFF) * 0.59f + (p & 0xFF) * 0.11f);
        }
        int score = 0;
        // The one-pixel border is skipped because the kernel reads all four neighbours. That
        // leaves 254 * 254 = 64516 pixels, the largest possible score.
        for (int y = 1; y < size - 1; y++) {
            for (int x = 1; x < size - 1; x++) {
                int i = y * size + x;
                // Only positive responses count, so a centre must be darker than its neighbours.
                // For example, a centre of 0 with neighbours of 13 gives 52 and counts.
                int laplacian = grey[i - size] + grey[i + size] + grey[i - 1] + grey[i + 1] - 4 * grey[i];
                if (laplacian > LAPLACE_THRESHOLD) score++;
            }
        }
        return score;
    }

    /** The ARGB pixels of the image scaled to INPUT_IMAGE_SIZE square. */
    private static int[] pixels(Bitmap bitmap) {
        int size = INPUT_IMAGE_SIZE;
        // Stretches to a square without keeping the aspect ratio, with filtering on.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        int[] pixels = new int[size * size];
        // The stride equals the width, so the array is row-major with no padding.
        scaled.getPixels(pixels, 0, size, 0, 0, size, size);
        return pixels;
    }
}

package facedevice;

import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.Tensor;

import java.util.Map;

/**
 * Stands in for the FaceAntiSpoofing.tflite model, which is not in the tree and whose native
 * TensorFlow Lite runtime does not run under Robolectric. It answers every image with the
 * outputs it was given: "Identity" (class prediction per leaf) all zero but the first leaf, which
 * holds the score, and "Identity_1" (leaf mask) selecting that leaf, so the app's
 * FaceAntiSpoofing.antiSpoofing works the score out as it would from the model. Use:
 * {@code activity.antiSpoofing = new FaceAntiSpoofing(new AntiSpoofingModel(0.1f));}
 */
public final class AntiSpoofingModel implements InterpreterApi {
    /** A score FaceDetectorActivity.checkLiveness lets pass (below 0.2). */
    public static final float LIVE = 0.1f;
    /** A score FaceDetectorActivity.checkLiveness rejects (0.2 to 0.4). */
    public static final float SPOOF = 0.3f;

    public final float score;
    /** Images scored so far; true once closed. */
    public int runs;
    public boolean closed;

    public AntiSpoofingModel(float score) {
        this.score = score;
    }

    @Override
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) throw new IllegalStateException("model closed");
        if (inputs.length != 1 || !(inputs[0] instanceof float[][][][])) {
            throw new IllegalArgumentException("input must be float[1][256][256][3]");
        }
        float[] classPred = ((float[][]) outputs.get(0))[0];
        float[] leafNodeMask = ((float[][]) outputs.get(1))[0];
        classPred[0] = score;
        leafNodeMask[0] = 1f;
        runs++;
    }

    @Override
    public int getOutputIndex(String opName) {
        if ("Identity".equals(opName)) return 0;
        if ("Identity_1".equals(opName)) return 1;
        throw new IllegalArgumentException(opName);
    }

    @Override
    public int getOutputTensorCount() {
        return 2;
    }

    @Override
    public int getInputTensorCount() {
        return 1;
    }

    @Override
    public int getInputIndex(String opName) {
        return 0;
    }

    @Override
    public void close() {
        closed = true;
    }

    // Not used by the app.
    @Override public void run(Object input, Object output) { throw new UnsupportedOperationException(); }
    @Override public void allocateTensors() { }
    @Override public void resizeInput(int index, int[] dims) { throw new UnsupportedOperationException(); }
    @Override public void resizeInput(int index, int[] dims, boolean strict) { throw new UnsupportedOperationException(); }
    @Override public Tensor getInputTensor(int index) { throw new UnsupportedOperationException(); }
    @Override public Tensor getOutputTensor(int index) { throw new UnsupportedOperationException(); }
    @Override public Long getLastNativeInferenceDurationNanoseconds() { return null; }
}

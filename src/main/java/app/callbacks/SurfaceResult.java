package app.callbacks;

import android.view.Surface;

/**
 * What became of a surface given to a camera surface request: code 0 used, 1 request cancelled,
 * 3 a surface was already given (CameraX builds its SurfaceRequest.Result only inside its package).
 */
public final class SurfaceResult {
    /**
     * Only the codes listed above are described; surface is the one that was offered to the
     * request.
     */
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}

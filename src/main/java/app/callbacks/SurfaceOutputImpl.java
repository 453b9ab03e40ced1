package app.callbacks;

import android.util.Size;
import android.view.Surface;

public final class SurfaceOutputImpl extends camera.DeferredSurface {

    public final int mode;
    public final Object source;

    public SurfaceOutputImpl(Surface surface, Size size, int format) {
        super(size, format);
        mode = 1;
        source = surface;
    }

    /**
     * Mode 0 returns the pending surface's future. Mode 1 wraps the ready surface in an already
     * completed future.
     */
    @Override
    public final async.PendingResult getSurfaceFuture() {
        switch(mode){
            case 0:
                return ((PendingSurface) source).surfaceFuture;
            default:
                return futures.FutureUtils.immediate((Surface) source);
        }
    }

    /**
     * No size is known, so the undefined size and format 0 are used.
     */
    public SurfaceOutputImpl(Surface surface) {
        super(camera.DeferredSurface.UNDEFINED_SIZE, 0);
        mode = 1;
        source = surface;
    }

    public SurfaceOutputImpl(PendingSurface cameraSurface, Size size) {
        super(size, 34);
        mode = 0;
        source = cameraSurface;
    }
}

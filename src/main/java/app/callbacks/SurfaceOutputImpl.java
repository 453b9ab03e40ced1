/*
 * Provides a deferrable camera surface from either a ready Surface or a SurfaceRequest. The
 * constructor fixes mode, and provideSurface uses it to return an already-completed future or the
 * request's own surface future.
 */
package app.callbacks;

import android.util.Size;
import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SurfaceOutputImpl extends DeferrableSurface {

    public final int mode;
    public final Object source;

    public SurfaceOutputImpl(Surface surface, Size size, int format) {
        super(size, format);
        mode = 1;
        source = surface;
    }

    @Override
    public final ListenableFuture provideSurface() {
        switch(mode){
            case 0:
                return ((SurfaceRequest) source).getDeferrableSurface().getSurface();
            default:
                // Mode 1 wraps the stored Surface in an already-completed future.
                return Futures.immediateFuture((Surface) source);
        }
    }

    public SurfaceOutputImpl(Surface surface) {
        // Uses an undefined size with format 0 when only the Surface is known.
        super(DeferrableSurface.SIZE_UNDEFINED, 0);
        mode = 1;
        source = surface;
    }

    public SurfaceOutputImpl(SurfaceRequest cameraSurface, Size size) {
        super(size, 34);
        mode = 0;
        source = cameraSurface;
    }
}

package preview;

import android.graphics.SurfaceTexture;

/** The texture preview's texture kept while it is detached from the view (CameraX's package-private TextureViewImplementation). */
public final class TexturePreview {
    /**
     * Holds the texture while it is detached so it can be attached to the view again.
     */
    public SurfaceTexture pendingTexture;
}

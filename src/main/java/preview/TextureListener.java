package preview;

/** The texture preview's surface texture listener, which knows its preview (CameraX keeps it package-private). */
public final class TextureListener {
    /**
     * Set so the listener's callbacks can reach the preview and its pending texture.
     */
    public TexturePreview preview;
}

/*
 * Chooses a transcoding per instance from an int mode, either passing the resource through or
 * extracting the GIF drawable's byte buffer into a byte array wrapped as a bytes resource.
 */
package app.buffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.ByteBuffer;

/**
 * Mode 0 hands the resource back as it is (Glide's UnitTranscoder); mode 1 turns a GIF drawable
 * into its bytes (Glide's GifDrawableBytesTranscoder).
 */
public final class Transcoder implements ResourceTranscoder {
    /**
     * Shared pass-through instance; the mode never changes after construction.
     */
    public static final Transcoder IDENTITY = new Transcoder(0);
    public final int mode;

    public Transcoder(int mode) {
        this.mode = mode;
    }

    @Override // com.bumptech.glide.load.resource.transcode.ResourceTranscoder
    public final Resource transcode(Resource resource, Options options) {
        // Every mode other than 0 takes the default branch, which casts the resource content to
        // GifDrawable.
        switch (this.mode) {
            case 0:
                return resource;
            default:
                ByteBuffer asReadOnlyBuffer = ((GifDrawable) resource.get()).getBuffer();
                // The backing array is reused only if the buffer is writable, array-backed, starts
                // at offset zero and its limit equals the array length (e.g. limit 512 on a
                // 512-byte array); otherwise null forces a copy.
                byte[] bArr = (asReadOnlyBuffer.isReadOnly() || !asReadOnlyBuffer.hasArray()) ? null : asReadOnlyBuffer.arrayOffset() == 0 && asReadOnlyBuffer.limit() == asReadOnlyBuffer.array().length ? asReadOnlyBuffer.array() : null;
                if (bArr == null) {
                    // Copying through a read-only view lets position be reset to 0 without moving
                    // the original buffer's position.
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    bArr = new byte[asReadOnlyBuffer2.limit()];
                    asReadOnlyBuffer2.position(0);
                    asReadOnlyBuffer2.get(bArr);
                }
                return new BytesResource(bArr);
        }
    }
}

/*
 * Wraps a Drawable as a cacheable resource that reports its size, prepares its bitmap for drawing
 * and releases memory. Kind 0 treats it as a plain drawable; any other kind treats it as an
 * AnimatedDrawable whose FrameState holds a decoder, the current bitmap and three frame targets.
 * get hands out copies, getSize estimates the memory held, prepare warms the bitmap, and recycle
 * returns buffers and bitmaps to their pools.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.media.AnimatedDrawable;
import app.media.FileTaskHolder;
import app.media.FrameDecoder;
import app.media.FrameState;
import app.media.FrameTarget;
import app.pool.BitmapPool;
import app.pool.ByteArrayPool;
import app.resource.Initializable;
import app.resource.Resource;
import app.util.Preconditions;

import com.bumptech.glide.RequestManager;

/**
 * 可绘制资源
 */
public final class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;
    /**
     * Any non-zero kind casts drawable to AnimatedDrawable in getSize and recycle, so pairing it
     * with another drawable type throws ClassCastException.
     */
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // A null drawable is rejected here, so the other methods never check for it.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void placeholder() {}

    @Override // app.resource.Resource
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A new instance from the ConstantState keeps callers from sharing mutable state such as
        // bounds or alpha; a drawable without one is returned as the same shared instance.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override // app.resource.Resource
    public final Class getResourceClass() {
        switch (kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return AnimatedDrawable.class;
        }
    }

    @Override // app.resource.Resource
    public final int getSize() {
        switch (kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Assumes 4 bytes per pixel, so 100×50 gives 20000. An unknown intrinsic size of
                // -1 can make the product zero or negative (for example -1 × 50 × 4 = -200), and
                // the result is clamped to 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                FrameState frameState = (FrameState) ((AnimatedDrawable) this.drawable).state.decodeState;
                FrameDecoder frameDecoder = frameState.decoder;
                // Adds 4 bytes per colour-table int, the block length, the bytes up to rawData's
                // limit and extraBytes. For example, 256 colours, a 4096-byte block, 10000 bytes
                // of data and 0 extra give 1024 + 4096 + 10000 = 15120. This needs colorTable,
                // block and rawData to be non-null.
                return frameDecoder.colorTable.length * 4 + frameDecoder.block.length + frameDecoder.rawData.limit() + frameState.extraBytes;
        }
    }

    @Override // app.resource.Initializable
    public final void prepare() {
        switch (kind) {
            // Kind 1 assumes an animated drawable with a non-null current bitmap. Kind 0 and every
            // other kind take the type-checked default path, where other drawable types do
            // nothing.
            case 1:
                ((FrameState) ((AnimatedDrawable) this.drawable).state.decodeState).currentBitmap.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof AnimatedDrawable) {
                    ((FrameState) ((AnimatedDrawable) drawable).state.decodeState).currentBitmap.prepareToDraw();
                }
                return;
        }
    }

    @Override // app.resource.Resource
    public final void recycle() {
        switch (kind) {
            case 0:
                // A plain drawable holds no pooled memory, so there is nothing to release.
                return;
            default:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.drawable;
                // The animation is stopped and marked recycled before its frame state is torn
                // down.
                animatedDrawable.stop();
                animatedDrawable.recycled = true;
                FrameState frameState = (FrameState) animatedDrawable.state.decodeState;
                frameState.frames.clear();
                Bitmap bitmap = frameState.currentBitmap;
                if (bitmap != null) {
                    // The bitmap goes back to the pool and the field is nulled, so it cannot be
                    // drawn or pooled again.
                    frameState.bitmapPool.put(bitmap);
                    frameState.currentBitmap = null;
                }
                frameState.running = false;
                FrameTarget frameTarget = frameState.firstTarget;
                RequestManager requestManager = frameState.requestManager;
                // Each of the three targets is cleared through the same RequestManager and then
                // nulled; a null target is skipped.
                if (frameTarget != null) {
                    requestManager.clear(frameTarget);
                    frameState.firstTarget = null;
                }
                FrameTarget frameTarget2 = frameState.secondTarget;
                if (frameTarget2 != null) {
                    requestManager.clear(frameTarget2);
                    frameState.secondTarget = null;
                }
                FrameTarget frameTarget3 = frameState.thirdTarget;
                if (frameTarget3 != null) {
                    requestManager.clear(frameTarget3);
                    frameState.thirdTarget = null;
                }
                FrameDecoder frameDecoder = frameState.decoder;
                // Detaching the listener stops the decoder from reporting back to this drawable
                // after release.
                frameDecoder.listener = null;
                byte[] block = frameDecoder.block;
                FileTaskHolder fileTaskHolder = frameDecoder.taskHolder;
                if (block != null) {
                    // Arrays are returned only when the array pool is present. The bitmap pool
                    // below is cast and used without a null check, so it must exist.
                    ByteArrayPool byteArrayPool = (ByteArrayPool) fileTaskHolder.arrayPool;
                    if (byteArrayPool != null) {
                        byteArrayPool.put(block);
                    }
                }
                int[] colorTable = frameDecoder.colorTable;
                if (colorTable != null) {
                    ByteArrayPool byteArrayPool = (ByteArrayPool) fileTaskHolder.arrayPool;
                    if (byteArrayPool != null) {
                        byteArrayPool.put(colorTable);
                    }
                }
                Bitmap bitmap2 = frameDecoder.frame;
                if (bitmap2 != null) {
                    ((BitmapPool) fileTaskHolder.bitmapPool).put(bitmap2);
                }
                // References are dropped whether or not anything was pooled, leaving the decoder
                // without frame data.
                frameDecoder.frame = null;
                frameDecoder.rawData = null;
                frameDecoder.scratch = null;
                byte[] tempBuffer = frameDecoder.tempBuffer;
                if (tempBuffer != null) {
                    ByteArrayPool byteArrayPool = (ByteArrayPool) fileTaskHolder.arrayPool;
                    if (byteArrayPool != null) {
                        byteArrayPool.put(tempBuffer);
                    }
                }
                // released is set only after every buffer and bitmap has been handed back.
                frameState.released = true;
                return;
        }
    }
}

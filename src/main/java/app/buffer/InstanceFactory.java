package app.buffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class InstanceFactory implements Transformation {
    public static final InstanceFactory IDENTITY = new InstanceFactory(0);
    public final int mode;

    public InstanceFactory(int mode) {
        this.mode = mode;
    }

    @Override // app.buffer.Transformation
    public final Resource transform(Resource resource, Options decodeOptions) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                ByteBuffer asReadOnlyBuffer = ((GifDrawable) resource.get()).getBuffer();
                byte[] bArr = (asReadOnlyBuffer.isReadOnly() || !asReadOnlyBuffer.hasArray()) ? null : asReadOnlyBuffer.arrayOffset() == 0 && asReadOnlyBuffer.limit() == asReadOnlyBuffer.array().length ? asReadOnlyBuffer.array() : null;
                if (bArr == null) {
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    bArr = new byte[asReadOnlyBuffer2.limit()];
                    asReadOnlyBuffer2.position(0);
                    asReadOnlyBuffer2.get(bArr);
                }
                return new BytesResource(bArr);
        }
    }
}
